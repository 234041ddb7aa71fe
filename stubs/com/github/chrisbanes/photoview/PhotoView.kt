// Stand-in for PhotoView: two touches within 300 ms zoom it.
package com.github.chrisbanes.photoview

import android.content.Context
import android.view.MotionEvent
import android.widget.ImageView

class PhotoView(context: Context) : ImageView(context) {
    var minimumScale = 1f
    var maximumScale = 3f
    var isZoomable = true
    var scale = 1f
    private var lastTouch = -300L

    /**
     * Accepts any scale without checking the limits, where PhotoView throws outside the minimum to
     * maximum range.
     */
    fun setScale(scale: Float, focalX: Float, focalY: Float, animate: Boolean) {
        this.scale = scale
        pivotX = focalX
        pivotY = focalY
        animate().scaleX(scale).scaleY(scale).duration = if (animate) 200 else 0
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.eventTime - lastTouch < 300 && isZoomable) setScale(if (scale > minimumScale) minimumScale else maximumScale, event.x, event.y, true)
        lastTouch = event.eventTime
        return false
    }
}
