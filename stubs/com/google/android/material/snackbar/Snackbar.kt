// Stand-in for Material's Snackbar, shown as a Toast (LENGTH_LONG = 0).
package com.google.android.material.snackbar

import android.view.View
import android.widget.Toast

class Snackbar(private val toast: Toast) {
    fun show() = toast.show()

    companion object {
        const val LENGTH_LONG = 0

        fun make(view: View, text: CharSequence, duration: Int) = Snackbar(Toast.makeText(view.context, text, 1 + duration))
    }
}
