package a.a.a.b.a.a

interface ItemCallbacks {
    /**
     * Runs the callback once the app holds the permission that the Wi-Fi list needs.
     */
    fun interface PermissionCallback {
        fun onPermissionGet(callback: () -> Unit)
    }
}
