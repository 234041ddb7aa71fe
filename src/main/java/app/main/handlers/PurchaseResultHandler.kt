/*
 * When p1.n() returns 2, passes p1, the splash activity and its launchTarget to handler.a. Any
 * other value lets the activity proceed.
 */
package app.main.handlers

import com.highfivestudio.carwallpapers.presentation.main.SplashActivity

class PurchaseResultHandler(private val handler: r6.b_2, private val activity: SplashActivity) :
    (r6.a_2) -> Unit {

    override fun invoke(p1: r6.a_2) {
        if (p1.n() == 2) {
            handler.a(p1, activity, activity.launchTarget)
        } else {
            activity.proceed()
        }
    }
}
