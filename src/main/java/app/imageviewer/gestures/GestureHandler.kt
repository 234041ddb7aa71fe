/*
 * Moves the view vertically with the finger and reports each offset together with a limit of a
 * quarter of the view's height. On lift or cancel, an offset past the limit calls onRelease;
 * otherwise the view animates back and onMove gets 0.
 */
package app.imageviewer.gestures

import android.view.MotionEvent
import android.view.MotionEvent.*
import android.view.View
import kotlin.math.abs

class GestureHandler(
    private val view: View,
    private val canStart: () -> Boolean,
    private val onMove: (Float, Int) -> Unit,
    private val onRelease: () -> Unit,
) : View.OnTouchListener {
    private var startY: Float? = null

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val limit = view.height / 4
        // startY is fixed by the first event that canStart allows; until then events are not
        // consumed, and each new event asks canStart again.
        val start = startY ?: event.rawY.takeIf { canStart() }?.also { startY = it } ?: return false
        view.translationY = event.rawY - start
        onMove(view.translationY, limit)
        if (event.action == ACTION_UP || event.action == ACTION_CANCEL) {
            startY = null
            // With height 800 the limit is 200, so releasing at 250 dismisses and releasing at 150
            // springs back.
            if (abs(view.translationY) > limit) return true.also { onRelease() }
            view.animate().translationY(0f)
            onMove(0f, limit)
        }
        return true
    }
}
