/*
 * When invoked, dismisses the stored dialog, not the argument, then finishes the home activity.
 */
package app.main.handlers

import com.highfivestudio.carwallpapers.presentation.main.HomeActivity
import z1.d_2

class DismissDialogFinishAction(private val dialog: d_2, private val activity: HomeActivity) :
    (d_2) -> Unit {
    override fun invoke(p1: d_2) {
        dialog.dismiss()
        activity.finish()
    }
}
