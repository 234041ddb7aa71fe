/*
 * Ignores its argument; dismisses the captured dialog and then finishes the captured home
 * activity.
 */
package app.main.handlers

import com.highfivestudio.carwallpapers.presentation.main.HomeActivity
import z1.d_2

class DismissDialogFinishHandler(private val dialog: d_2, private val activity: HomeActivity) :
    (d_2) -> Unit {

    override fun invoke(p1: d_2) {
        dialog.dismiss()
        activity.finish()
    }
}
