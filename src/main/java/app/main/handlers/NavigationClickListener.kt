/*
 * One click listener that serves two callers, chosen by type. With 0, target is a HomeActivity and
 * FavoriteActivity is opened. With any other value, target is a PhotoFragment whose
 * PhotoViewActivity gets a PhotoFragment.Listener, added with false.
 */
package app.main.handlers

import android.view.View
import app.navigation.Navigator
import app.photo.PhotoFragment
import com.highfivestudio.carwallpapers.presentation.main.FavoriteActivity
import com.highfivestudio.carwallpapers.presentation.main.HomeActivity
import com.highfivestudio.carwallpapers.presentation.main.PhotoViewActivity

class NavigationClickListener(
    private val target: Any,
    private val type: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // target must match the class expected for type or the cast throws; type 1 with a
        // HomeActivity fails. requireActivity also throws if the fragment is detached.
        when (type) {
            0 -> {
                val activity = target as HomeActivity
                Navigator.open(activity, FavoriteActivity::class.java)
            }
            else -> {
                val fragment = target as PhotoFragment
                val activity = fragment.requireActivity()
                (activity as PhotoViewActivity).addPhotoListener(PhotoFragment.Listener(fragment), false)
            }
        }
    }
}
