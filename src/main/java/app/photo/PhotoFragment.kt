/*
 * Shows a single "Full screen" button whose clicks go to NavigationClickListener with code 1. Its
 * Listener is an ImageLoader that hands a photo's id and the target view to b3.load; the fragment
 * must be attached, or requireActivity throws.
 */
package app.photo

import android.os.Bundle
import android.view.*
import android.widget.*
import androidx.fragment.app.Fragment
import app.imageviewer.view.ImageLoader
import app.main.handlers.NavigationClickListener
import app.state.Photo

class PhotoFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        Button(activity).apply {
            text = "Full screen"
            setOnClickListener(NavigationClickListener(this@PhotoFragment, 1))
        }

    class Listener(private val fragment: PhotoFragment) : ImageLoader<Photo> {
        override fun bind(imageView: ImageView, item: Photo) =
            b3.load(fragment.requireActivity(), item.photoId, imageView)
    }
}
