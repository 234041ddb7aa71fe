package app.main.handlers

import android.graphics.drawable.Drawable
import app.common.FunctionConsumer
import com.highfivestudio.carwallpapers.presentation.main.PhotoViewActivity
import java.io.File

class LoadImageFileAction(private val activity: PhotoViewActivity) :
    b3.c_2<File>() {
    override fun a(resource: File) {
        val disposables = activity.disposables
        val single = gb.c_2(ShowFileRunnable(activity, resource))
            .a(wa.a_2.a())
            .d(ob.a_2.b)
        val observer = cb.f_2(
            FunctionConsumer(
                PostSnackbarOnLooper(
                    activity,
                ),
                1,
            ),
            FunctionConsumer(
                ThrowIllegalArgument,
                0,
            ),
        )
        // After subscribing, the observer is added to activity.disposables; the error side wraps
        // ThrowIllegalArgument.
        single.b(observer)
        disposables.b(observer)
    }

    override fun h(drawable: Drawable?) {
    }
}
