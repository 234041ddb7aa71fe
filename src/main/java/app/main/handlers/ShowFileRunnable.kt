package app.main.handlers

import android.net.Uri
import android.os.Environment
import com.highfivestudio.carwallpapers.presentation.main.PhotoViewActivity
import java.io.File
import java.util.concurrent.Callable

/** Saves the downloaded photo among the app's pictures under the selected photo's name. */
class ShowFileRunnable(private val activity: PhotoViewActivity, private val file: File) : Callable<String> {
    override fun call(): String {
        val name = Uri.parse(activity.viewModel.selectedPhoto!!.photoId).lastPathSegment!!
        val pictures = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return "Saved to " + file.copyTo(File(pictures, name), true)
    }
}
