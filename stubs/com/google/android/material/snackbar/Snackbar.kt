// Stand-in for Material's Snackbar, shown as a Toast (0 = long).
package com.google.android.material.snackbar

import android.view.View
import android.widget.Toast

class Snackbar(private val toast: Toast) {
    fun i() = toast.show()

    companion object {
        fun h(view: View, text: CharSequence, duration: Int) = Snackbar(Toast.makeText(view.context, text, 1 + duration))
    }
}
