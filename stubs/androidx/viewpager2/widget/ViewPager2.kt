// Stand-in for AndroidX's ViewPager2: shows one page at a time.
package androidx.viewpager2.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ViewPager2(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    abstract class e_2 {
        abstract fun c(position: Int)
    }

    private val callbacks = ArrayList<e_2>()

    var currentItem = 0
        set(value) {
            field = value
            for (i in 0 until childCount) getChildAt(i).visibility = if (i == value) VISIBLE else GONE
            callbacks.forEach { it.c(value) }
        }

    fun registerOnPageChangeCallback(callback: e_2) = callbacks.add(callback)
}
