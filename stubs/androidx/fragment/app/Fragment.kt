// Stand-in for AndroidX's Fragment.
package androidx.fragment.app

import android.app.Activity

/**
 * Extends the framework Fragment, unlike AndroidX's Fragment, which is a separate class.
 */
open class Fragment : android.app.Fragment() {
    fun requireActivity(): Activity = activity ?: throw IllegalStateException("$this is not attached")
}
