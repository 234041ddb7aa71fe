/*
 * Posts a SnackbarMessageAction to the calling thread's Looper one second later. A thread without
 * a Looper shows nothing.
 */
package app.main.handlers

import android.os.Handler
import android.os.Looper
import com.highfivestudio.carwallpapers.presentation.main.PhotoViewActivity

class PostSnackbarOnLooper(private val activity: PhotoViewActivity) : (String) -> Unit {
    override fun invoke(p1: String) {
        Looper.myLooper()?.let { Handler(it).postDelayed(SnackbarMessageAction(activity, p1), 1000) }
    }
}
