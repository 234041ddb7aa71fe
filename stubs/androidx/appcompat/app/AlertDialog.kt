// Stand-in for AppCompat's AlertDialog: the platform Builder.
package androidx.appcompat.app

import android.content.Context

class AlertDialog {
    class Builder(context: Context, theme: Int) : android.app.AlertDialog.Builder(context, theme)
}
