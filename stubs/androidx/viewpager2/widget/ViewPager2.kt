// Stand-in for AndroidX's ViewPager2: one page at a time; it takes vertical drags from its pages.
package androidx.viewpager2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.*
import android.widget.FrameLayout
import kotlin.math.abs

class ViewPager2(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    abstract class e_2 {
        abstract fun c(position: Int)
    }

    private val callbacks = ArrayList<e_2>()
    private var downY = 0f

    var currentItem = 0
        set(value) {
            field = value
            for (i in 0 until childCount) getChildAt(i).visibility = if (i == value) VISIBLE else GONE
            callbacks.forEach { it.c(value) }
        }

    fun registerOnPageChangeCallback(callback: e_2) = callbacks.add(callback)

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) downY = event.rawY
        return abs(event.rawY - downY) > ViewConfiguration.get(context).scaledTouchSlop
    }
}
