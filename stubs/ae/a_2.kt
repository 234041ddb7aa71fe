// Stand-in for Timber: b logs a throwable as an error.
package ae

object a_2 {
    fun b(throwable: Throwable) = android.util.Log.e("App", throwable.message, throwable)
}
