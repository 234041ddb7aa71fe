/*
 * Shows the message as a long snackbar on the activity's viewPager. run delegates to a, so it
 * serves both as a Runnable and as a d2.n_2.
 */
package app.main.handlers

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.snackbar.Snackbar
import com.highfivestudio.carwallpapers.R
import com.highfivestudio.carwallpapers.presentation.main.PhotoViewActivity

class SnackbarMessageAction(
    private val activity: PhotoViewActivity,
    private val message: String,
) : d2.n_2, Runnable {
    override fun run() = a()

    override fun a() {
        Snackbar.make(
            activity.requireViewById<ViewPager2>(R.id.viewPager),
            message,
            Snackbar.LENGTH_LONG,
        )
            .show()
    }
}
