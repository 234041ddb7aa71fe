// Stand-in for AndroidX's ViewPager2: shows one page at a time.
package androidx.viewpager2.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ViewPager2(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    abstract class OnPageChangeCallback {
        abstract fun onPageSelected(position: Int)
    }

    private val callbacks = ArrayList<OnPageChangeCallback>()

    var currentItem = 0
        set(value) {
            field = value
            for (i in 0 until childCount) getChildAt(i).visibility = if (i == value) VISIBLE else GONE
            // Calls every callback even when the value is unchanged; AndroidX's ViewPager2 ignores
            // selecting the current item again.
            callbacks.forEach { it.onPageSelected(value) }
        }

    fun registerOnPageChangeCallback(callback: OnPageChangeCallback) = callbacks.add(callback)
}
