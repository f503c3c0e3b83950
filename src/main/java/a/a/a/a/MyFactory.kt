/*
 * Maps a service interface's Class to a new implementation through one shared instance, creating a
 * fresh WifiServiceImpl or CleanServiceImpl on every call.
 */
package a.a.a.a

import a.a.a.a.a.WifiService
import a.a.a.a.a.WifiServiceImpl
import a.a.a.a.k.CleanService
import a.a.a.a.k.CleanServiceImpl

/**
 * Gives the app's implementation of each service interface.
 */
class MyFactory private constructor() {

    /**
     * The cast holds because each branch returns an implementation of the class it matched; any
     * other class throws instead.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> createService(clazz: Class<T>, param: Any?): T = when (clazz) {
        WifiService::class.java -> WifiServiceImpl()
        CleanService::class.java -> CleanServiceImpl()
        else -> throw IllegalArgumentException("No service for $clazz")
    } as T

    companion object {
        private val instance = MyFactory()

        @JvmStatic
        fun getInstance(): MyFactory = instance
    }
}
