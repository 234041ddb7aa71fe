// Stand-in for PhotoView, its own attacher (a_5): a double tap zooms.
package com.github.chrisbanes.photoview

import android.content.Context
import android.view.*
import android.widget.ImageView

class PhotoView(context: Context) : ImageView(context) {
    var minimumScale = 1f
    var maximumScale = 3f
    var zoomable = true
    var scale = 1f
    val a_5 get() = this
    val h get() = this

    fun g(scale: Float, focalX: Float, focalY: Float, animate: Boolean) {
        this.scale = scale
        pivotX = focalX
        pivotY = focalY
        animate().scaleX(scale).scaleY(scale).duration = if (animate) 200 else 0
    }

    private val taps = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent) =
            zoomable.also { if (it) g(if (scale > minimumScale) minimumScale else maximumScale, e.x, e.y, true) }
    })

    override fun onTouchEvent(event: MotionEvent) = taps.onTouchEvent(event) || true
}
