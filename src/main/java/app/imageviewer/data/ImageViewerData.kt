/*
 * Bundles display options; the defaults are a black background, four zero paddings, a hidden
 * status bar, zoom and swipe enabled, and scale from 1 to 3.
 */
package app.imageviewer.data

import android.graphics.Color

class ImageViewerData<T>(
    val backgroundColor: Int = Color.BLACK,
    val containerPadding: IntArray = IntArray(4),
    val hideStatusBar: Boolean = true,
    val zoomingAllowed: Boolean = true,
    val swipeToDismissAllowed: Boolean = true,
    val minScale: Float = 1f,
    val maxScale: Float = 3f,
)
