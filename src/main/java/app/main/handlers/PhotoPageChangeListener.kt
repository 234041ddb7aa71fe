/*
 * On each page selection, clears isPageChanging, stores photos[position] in both PhotoState and
 * the view model, then loads that photo by photoId.
 */
package app.main.handlers

import androidx.viewpager2.widget.ViewPager2
import app.state.PhotoState
import com.highfivestudio.carwallpapers.presentation.main.PhotoViewActivity

class PhotoPageChangeListener(
    private val activity: PhotoViewActivity,
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        activity.isPageChanging = false
        PhotoState.photo = activity.photos[position]
        activity.viewModel.selectedPhoto = activity.photos[position]
        activity.viewModel.selectedPhoto?.let { activity.loadImage(it.photoId) }
    }
}
