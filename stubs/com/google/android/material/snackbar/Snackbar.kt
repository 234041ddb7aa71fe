// Stand-in for Material's Snackbar: h = make (0 = long), i = show, as a Toast.
package com.google.android.material.snackbar

import android.view.View
import android.widget.Toast

class Snackbar(private val toast: Toast) {
    fun i() = toast.show()

    companion object {
        fun h(view: View, text: CharSequence, duration: Int) = Snackbar(Toast.makeText(view.context, text, 1 + duration))
    }
}
