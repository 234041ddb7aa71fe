// Stand-in for Timber: b logs a throwable as an error.
package ae

import android.util.Log

object a_2 {
    fun b(throwable: Throwable) {
        Log.e("App", throwable.message, throwable)
    }
}
