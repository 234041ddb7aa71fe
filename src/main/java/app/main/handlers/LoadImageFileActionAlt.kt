package app.main.handlers

import android.graphics.drawable.Drawable
import app.common.FunctionConsumer
import com.highfivestudio.carwallpapers.presentation.main.PhotoViewActivity
import java.io.File

class LoadImageFileActionAlt(private val activity: PhotoViewActivity) :
    b3.c_2<File>() {

    override fun a(resource: File) {
        val disposables = activity.disposables
        val single = gb.c_2(ShowFileRunnable(activity, resource))
            .a(wa.a_2.a())
            .d(ob.a_2.b)
        val observer = cb.f_2(
            FunctionConsumer(
                PostSnackbarOnLooperAlt(activity),
                0,
            ),
            FunctionConsumer(
                ThrowIllegalArgumentAlt,
                0,
            ),
        )
        // Unlike LoadImageFileAction, uses the Alt pieces and passes 0 to the string consumer.
        single.b(observer)
        disposables.b(observer)
    }

    override fun h(drawable: Drawable?) {
    }
}
