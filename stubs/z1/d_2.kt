// Stand-in for the material dialog.
package z1

import android.app.AlertDialog
import android.content.Context

class d_2(context: Context) : AlertDialog(context) {
    fun button(which: Int, text: String, callback: (d_2) -> Unit) = setButton(which, text) { _, _ -> callback(this) }
}
