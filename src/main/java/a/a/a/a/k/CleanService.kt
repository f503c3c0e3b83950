package a.a.a.a.k

import d.a.a.a.AppUtils

interface CleanService {
    /** Whether there is junk of this type to clean now. */
    fun canClean(type: Int): Boolean
}

/**
 * Type 0 is the app's cache files.
 */
class CleanServiceImpl : CleanService {
    override fun canClean(type: Int): Boolean =
        type == 0 && !AppUtils.context.cacheDir.listFiles().isNullOrEmpty()
}
