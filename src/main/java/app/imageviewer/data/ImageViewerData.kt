package app.imageviewer.data

import android.graphics.Color

/**
 * The viewer's settings; containerPadding is left, top, right, bottom.
 */
class ImageViewerData<T>(
    val backgroundColor: Int = Color.BLACK,
    val containerPadding: IntArray = IntArray(4),
    val hideStatusBar: Boolean = true,
    val zoomingAllowed: Boolean = true,
    val swipeToDismissAllowed: Boolean = true,
    val minScale: Float = 1f,
    val maxScale: Float = 3f,
)
