package app.imageviewer.view

import android.content.Context
import android.view.View
import android.widget.*
import androidx.viewpager2.widget.ViewPager2
import app.imageviewer.gestures.GestureHandler
import com.github.chrisbanes.photoview.PhotoView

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
    var pageChangeListener: ViewPager2.e_2? = null
    var startView: ImageLoader<T>? = null
    var items = emptyList<T>()
    var startPosition = 0
    lateinit var animator: TransitionAnimator
    lateinit var gesture: GestureHandler
    private var scaleLimits = 1f to 3f

    init {
        addView(dimmingView)
        addView(backgroundView)
        addView(contentView)
        imageView.registerOnPageChangeCallback(object : ViewPager2.e_2() {
            override fun c(position: Int) {
                currentPosition = position
                onPageChange(position)
                pageChangeListener?.c(position)
            }
        })
    }

    override fun setBackgroundColor(color: Int) = dimmingView.setBackgroundColor(color)

    fun setScaleLimits(min: Float, max: Float) {
        scaleLimits = min to max
    }

    fun setImages(items: List<T>, startPosition: Int, loader: ImageLoader<T>) {
        this.items = items
        this.startPosition = startPosition
        startView = loader
        val pages = items.map {
            PhotoView(context).apply {
                minimumScale = scaleLimits.first
                maximumScale = scaleLimits.second
                zoomable = zoomingAllowed
                loader.bind(this, it)
            }
        }
        imagesAdapter = ImagesAdapter(pages.mapIndexed(::Holder))
        pages.forEach(imageView::addView)
        imageView.currentItem = startPosition
    }

    fun isScaled() = imagesAdapter?.holders?.getOrNull(currentPosition)?.attacher?.run { scale > minimumScale } == true

    fun close() = onDismiss()
}
