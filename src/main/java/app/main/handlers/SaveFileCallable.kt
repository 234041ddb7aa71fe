/*
 * Copies the given file into the app's external Pictures folder, overwriting any file with the
 * same name, and returns "Saved to " followed by the new path.
 */
package app.main.handlers

import android.os.Environment
import com.highfivestudio.carwallpapers.presentation.main.PhotoViewActivity
import java.io.File
import java.util.concurrent.Callable

/** Saves the downloaded photo among the app's pictures. */
class SaveFileCallable(private val activity: PhotoViewActivity, private val file: File) : Callable<String> {
    override fun call() =
        "Saved to " + file.copyTo(File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), file.name), true)
}
