// Stand-in for AppCompat's AlertDialog: its Builder is the platform one.
package androidx.appcompat.app

import android.content.Context

class AlertDialog {
    class Builder(context: Context, theme: Int) : android.app.AlertDialog.Builder(context, theme)
}
