// Stand-in for Timber.
package ae

object a_2 {
    fun b(throwable: Throwable) = android.util.Log.e("App", throwable.message, throwable)
}
