/*
 * Saves a File through SaveFileCallable on an IO thread and handles the outcome on the main
 * thread. Success goes to PostSnackbarOnLooperAlt, and errors go to ThrowIllegalArgumentAlt, both
 * wrapped in FunctionConsumer with 0. The observer joins the activity's disposables, and h does
 * nothing.
 */
package app.main.handlers

import android.graphics.drawable.Drawable
import app.common.FunctionConsumer
import com.highfivestudio.carwallpapers.presentation.main.PhotoViewActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File

class LoadImageFileActionAlt(private val activity: PhotoViewActivity) :
    b3.c_2<File>() {

    override fun a(resource: File) {
        val single = Single.fromCallable(SaveFileCallable(activity, resource))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
        val observer = ConsumerSingleObserver(
            FunctionConsumer(
                PostSnackbarOnLooperAlt(activity),
                0,
            ),
            FunctionConsumer(
                ThrowIllegalArgumentAlt,
                0,
            ),
        )
        single.subscribe(observer)
        activity.disposables.add(observer)
    }

    override fun h(drawable: Drawable?) {
    }
}
