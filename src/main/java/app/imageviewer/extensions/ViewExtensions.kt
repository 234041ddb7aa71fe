/*
 * View helpers: a fade that first jumps to the start alpha, and a check that some of the view is
 * visible on screen.
 */
package app.imageviewer.extensions

import android.graphics.Rect
import android.view.View

fun View.animateAlpha(from: Float, to: Float, duration: Long) {
    alpha = from
    animate().alpha(to).setDuration(duration)
}

fun View.isVisibleOnScreen() = isShown && getGlobalVisibleRect(Rect())
