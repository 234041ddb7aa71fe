// Stand-in for Play's in-app update: its check always answers "no update".
package r6

import android.app.Activity
import android.content.Intent
import android.net.Uri

open class a_2 {
    open fun n() = 1
}

class b_2 {
    fun info() = a_2()

    fun a(info: a_2, activity: Activity, requestCode: Int) = activity.startActivityForResult(
        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)), requestCode)
}
