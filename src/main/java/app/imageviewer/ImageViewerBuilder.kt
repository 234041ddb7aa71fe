/*
 * Wraps an ImageViewer in an AlertDialog and connects the two: the viewer is configured from
 * builderData, its onDismiss closes the dialog, and the dialog's key and show listeners drive the
 * viewer. The back key first undoes zoom on the shown page and closes the viewer only when nothing
 * is scaled. Each show binds the start image, attaches gesture handling, and then either runs the
 * open transition or reveals the content at once. animateOpen must be set before show() to take
 * effect.
 */
package app.imageviewer

import android.content.Context
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.imageviewer.data.ImageViewerData
import app.imageviewer.extensions.animateAlpha
import app.imageviewer.extensions.isVisibleOnScreen
import app.imageviewer.gestures.GestureHandler
import app.imageviewer.view.ImageViewer
import app.imageviewer.view.OpenTransitionRunnable
import app.imageviewer.view.TouchCallback
import app.imageviewer.view.TouchMoveCallback
import app.imageviewer.view.TouchReleaseCallback
import app.imageviewer.view.TransitionAnimator
import app.imageviewer.view.TransitionEndAction
import com.highfivestudio.carwallpapers.R

/**
 * Shows an image viewer inside a dialog
 */
class ImageViewerBuilder<T>(context: Context, val builderData: ImageViewerData<T>) {

    /**
     * onDismiss refers to dialog, which is assigned after viewer. The lambda reads it only when
     * invoked, so it must not fire while this builder is still being constructed.
     */
    val viewer: ImageViewer<T> = ImageViewer<T>(context).apply {
        zoomingAllowed = builderData.zoomingAllowed
        swipeToDismissAllowed = builderData.swipeToDismissAllowed
        containerPadding = builderData.containerPadding
        // Margin and overlay are fixed here rather than taken from builderData.
        imagesMargin = 0
        overlayView = null
        setBackgroundColor(builderData.backgroundColor)
        setScaleLimits(builderData.minScale, builderData.maxScale)
        onPageChange = { }
        onDismiss = { dialog.dismiss() }
    }

    /**
     * hideStatusBar picks the dialog theme once, when the dialog is built.
     */
    val dialog = AlertDialog.Builder(
        context, if (builderData.hideStatusBar) R.style.ImageViewerDialog_NoStatusBar
        else R.style.ImageViewerDialog_Default
    ).apply {
        setView(viewer)
        setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && !event.isCanceled) {
                if (viewer.isScaled()) {
                    // reset the zoom of the page currently shown
                    viewer.imagesAdapter?.let { adapter ->
                        val position = viewer.currentPosition
                        // If no held page has the current index, nothing is reset, yet the key is
                        // still consumed.
                        adapter.holders.firstOrNull { item -> item.index == position }
                            ?.run {
                                attacher.apply {
                                    // The pivot uses integer halves before conversion: right 1081
                                    // and bottom 1920 give (540F, 960F). The final true animates
                                    // the change.
                                    setScale(
                                        minimumScale,
                                        (right / 2).toFloat(),
                                        (bottom / 2).toFloat(),
                                        true,
                                    )
                                }
                            }
                    }
                } else {
                    viewer.close()
                }
                true
            } else {
                false
            }
        }
    }.create().apply {
        // Runs on every show. The content stays hidden until the transition ends, and
        // startPosition must index items or the bind throws.
        setOnShowListener {
            viewer.apply {
                backgroundView.visibility = View.VISIBLE
                contentView.visibility = View.GONE
                pageChangeListener = null

                startView?.bind(startImage, items[startPosition])

                animator = TransitionAnimator(startImage, backgroundView)

                gesture = GestureHandler(
                    container,
                    TouchCallback(this),
                    TouchMoveCallback(this),
                    TouchReleaseCallback(this),
                )
                // A new gesture handler replaces the previous one on each show.
                imageView.setOnTouchListener(gesture)
                if (animateOpen) {
                    val onTransitionEnd = TransitionEndAction(this)
                    // animate from the source image only when it can be seen
                    if (animator.sourceImage.isVisibleOnScreen()) {
                        // Dimming and overlay fade in over 200 ms alongside the image transition.
                        val duration = 200L
                        dimmingView.animateAlpha(0F, 1F, duration)
                        overlayView?.animateAlpha(0F, 1F, duration)
                        animator.isAnimating = true
                        animator.prepareLayout()
                        val group = animator.transitionContainer()
                        // Posting defers the transition to the container's message queue, after
                        // the layout prepared above; isAnimating is already true when it runs.
                        group.post(OpenTransitionRunnable(group, animator, onTransitionEnd, containerPadding))
                    } else {
                        // With the source image off screen, the end state is applied immediately
                        // without a transition.
                        onTransitionEnd()
                    }
                } else {
                    // Without animation, full dimming and the final visibility are set directly.
                    dimmingView.alpha = 1F
                    backgroundView.visibility = View.GONE
                    contentView.visibility = View.VISIBLE
                }
            }
        }
        setOnDismissListener { }
    }

    /**
     * Read only inside the show listener, so a change applies to the next show().
     */
    var animateOpen = true
}
