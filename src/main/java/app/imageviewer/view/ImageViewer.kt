/*
 * Builds a full-screen pager of zoomable photos over a dimming layer, with small callback classes
 * that connect a drag handler, an opening transition and dismissal to it. setImages creates one
 * PhotoView per item using the current scale limits and zoom flag, binds each page through the
 * loader and selects the start page. The page callback registered in init keeps currentPosition in
 * step. Drags are allowed only when swipe-to-dismiss is on, no transition is running and the
 * current page is not zoomed; they fade the dimming view and close the viewer on release.
 */
package app.imageviewer.view

import android.content.Context
import android.view.*
import android.widget.*
import androidx.viewpager2.widget.ViewPager2
import app.imageviewer.gestures.GestureHandler
import com.github.chrisbanes.photoview.PhotoView
import kotlin.math.abs

fun interface ImageLoader<T> {
    fun bind(imageView: ImageView, item: T)
}

class Holder(val index: Int, val attacher: PhotoView)

class ImagesAdapter(val holders: List<Holder>)

class ImageViewer<T>(context: Context) : FrameLayout(context) {
    val dimmingView = View(context)
    val startImage = ImageView(context)
    val backgroundView = FrameLayout(context).apply { addView(startImage) }
    val imageView = ViewPager2(context, null)
    val container = FrameLayout(context).apply { addView(imageView) }
    val contentView = FrameLayout(context).apply { addView(container) }
    var overlayView: View? = null
    var imagesAdapter: ImagesAdapter? = null
    var currentPosition = 0
    var zoomingAllowed = true
    var swipeToDismissAllowed = true
    var containerPadding = IntArray(4)
    var imagesMargin = 0
    var onPageChange: (Int) -> Unit = {}
    var onDismiss: () -> Unit = {}
    var pageChangeListener: ViewPager2.OnPageChangeCallback? = null
    var startView: ImageLoader<T>? = null
    var items = emptyList<T>()
    var startPosition = 0
    lateinit var animator: TransitionAnimator
    lateinit var gesture: GestureHandler
    private var scaleLimits = 1f to 3f

    /**
     * Added in this order, so dimmingView is drawn lowest and contentView, which holds the pager,
     * is drawn on top.
     */
    init {
        addView(dimmingView)
        addView(backgroundView)
        addView(contentView)
        imageView.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentPosition = position
                onPageChange(position)
                pageChangeListener?.onPageSelected(position)
            }
        })
    }

    /**
     * The color goes to dimmingView, so TouchMoveCallback can fade it during a drag while the
     * photos stay opaque.
     */
    override fun setBackgroundColor(color: Int) = dimmingView.setBackgroundColor(color)

    /**
     * Only setImages reads these limits, so this must be called before it to affect the pages.
     */
    fun setScaleLimits(min: Float, max: Float) = run { scaleLimits = min to max }

    fun setImages(items: List<T>, startPosition: Int, loader: ImageLoader<T>) {
        this.items = items
        this.startPosition = startPosition
        startView = loader
        val pages = items.map {
            PhotoView(context).apply {
                minimumScale = scaleLimits.first
                maximumScale = scaleLimits.second
                isZoomable = zoomingAllowed
                loader.bind(this, it)
            }
        }
        imagesAdapter = ImagesAdapter(pages.mapIndexed(::Holder))
        pages.forEach(imageView::addView)
        imageView.currentItem = startPosition
    }

    /**
     * False when no images are set or currentPosition has no page; otherwise true only when that
     * page's scale exceeds its minimum, such as 2 against 1.
     */
    fun isScaled() = imagesAdapter?.holders?.getOrNull(currentPosition)?.attacher?.run { scale > minimumScale } == true

    fun close() = onDismiss()
}

class TransitionAnimator(val sourceImage: ImageView, private val container: ViewGroup) {
    var isAnimating = false

    fun prepareLayout() {
        sourceImage.scaleX = 0.5f
        sourceImage.scaleY = 0.5f
    }

    fun transitionContainer() = container
}

class OpenTransitionRunnable(
    private val group: ViewGroup,
    private val animator: TransitionAnimator,
    private val onEnd: () -> Unit,
    private val padding: IntArray,
) : Runnable {
    /**
     * After 200 ms the padding is applied in left, top, right, bottom order, so the array needs at
     * least four entries; then onEnd runs.
     */
    override fun run() {
        animator.sourceImage.animate().scaleX(1f).scaleY(1f).setDuration(200).withEndAction {
            group.setPadding(padding[0], padding[1], padding[2], padding[3])
            onEnd()
        }
    }
}

class TransitionEndAction(private val viewer: ImageViewer<*>) : () -> Unit {
    /**
     * Ends the opening transition by swapping the start-image layer for the pager layer and
     * letting TouchCallback accept drags again.
     */
    override fun invoke() {
        viewer.backgroundView.visibility = View.GONE
        viewer.contentView.visibility = View.VISIBLE
        viewer.animator.isAnimating = false
    }
}

class TouchCallback(private val viewer: ImageViewer<*>) : () -> Boolean {
    override fun invoke() = viewer.swipeToDismissAllowed && !viewer.animator.isAnimating && !viewer.isScaled()
}

class TouchMoveCallback(private val viewer: ImageViewer<*>) : (Float, Int) -> Unit {
    override fun invoke(translation: Float, limit: Int) {
        // Alpha falls linearly and reaches 0 at an offset of 2*limit+1. With limit 200, an offset
        // of 100 gives 1 - 100/401, about 0.75. The +1 keeps the divisor above zero when limit is
        // 0.
        viewer.dimmingView.alpha = (1 - abs(translation) / (2 * limit + 1)).coerceAtLeast(0f)
    }
}

class TouchReleaseCallback(private val viewer: ImageViewer<*>) : () -> Unit {
    override fun invoke() = viewer.close()
}
