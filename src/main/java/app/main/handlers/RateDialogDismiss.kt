/*
 * Stores true under rate_dialog in the activity's preferences, then dismisses the dialog and
 * finishes the activity.
 */
package app.main.handlers

import com.highfivestudio.carwallpapers.presentation.main.HomeActivity
import z1.d_2

class RateDialogDismiss(private val dialog: d_2, private val activity: HomeActivity) :
    (d_2) -> Unit {
    override fun invoke(p1: d_2) {
        activity.preferences.putBoolean("rate_dialog", true)
        dialog.dismiss()
        activity.finish()
    }
}
