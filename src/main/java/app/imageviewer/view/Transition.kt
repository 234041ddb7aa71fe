package app.imageviewer.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import kotlin.math.abs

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
    override fun run() {
        animator.sourceImage.animate().scaleX(1f).scaleY(1f).setDuration(200).withEndAction {
            group.setPadding(padding[0], padding[1], padding[2], padding[3])
            onEnd()
        }
    }
}

class TransitionEndAction(private val viewer: ImageViewer<*>) : () -> Unit {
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
        viewer.dimmingView.alpha = (1 - abs(translation) / (2 * limit + 1)).coerceAtLeast(0f)
    }
}

class TouchReleaseCallback(private val viewer: ImageViewer<*>) : () -> Unit {
    override fun invoke() = viewer.close()
}
