// Stand-in for Glide: c_2 is its target; download and load fetch an address.
package b3

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.*
import android.widget.ImageView
import java.io.File
import java.net.URL

abstract class c_2<T> {
    abstract fun a(resource: T)

    open fun h(drawable: Drawable?) {}
}

/**
 * A failed fetch is only logged, whereas Glide also notifies the target.
 */
fun download(context: Context, address: String, target: c_2<File>) = Thread {
    runCatching {
        File.createTempFile("img", ".jpg", context.cacheDir).apply { writeBytes(URL(address).readBytes()) }
    }.onSuccess { Handler(Looper.getMainLooper()).post { target.a(it) } }.onFailure(ae.a_2::b)
}.start()

fun load(context: Context, address: String, view: ImageView) = download(context, address, object : c_2<File>() {
    override fun a(resource: File) = view.setImageBitmap(BitmapFactory.decodeFile(resource.path))
})
