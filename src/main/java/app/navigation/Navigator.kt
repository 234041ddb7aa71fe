/*
 * Starts the given activity class from the calling activity with an explicit intent.
 */
package app.navigation

import android.app.Activity
import android.content.Intent

object Navigator {
    fun open(activity: Activity, screen: Class<*>) = activity.startActivity(Intent(activity, screen))
}
