// Stand-in for AppCompat's AlertDialog.
package androidx.appcompat.app

import android.content.Context

/**
 * Builds a framework android.app.AlertDialog, whereas AppCompat's Builder creates its own
 * AlertDialog class.
 */
class AlertDialog {
    class Builder(context: Context, theme: Int) : android.app.AlertDialog.Builder(context, theme)
}
