/*
 * Given a File, runs SaveFileCallable on an IO thread and receives its outcome on the main thread.
 * The success value goes through FunctionConsumer to PostSnackbarOnLooper, while errors go to
 * ThrowIllegalArgument, which rethrows them wrapped. The h callback ignores its drawable.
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

class LoadImageFileAction(private val activity: PhotoViewActivity) :
    b3.c_2<File>() {
    override fun a(resource: File) {
        // Although subscribeOn comes after observeOn, the callable still runs on the IO scheduler
        // and results arrive on the main thread.
        val single = Single.fromCallable(SaveFileCallable(activity, resource))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
        val observer = ConsumerSingleObserver(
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
        single.subscribe(observer)
        // Registering the observer in the activity's disposables means clearing them also disposes
        // this subscription.
        activity.disposables.add(observer)
    }

    override fun h(drawable: Drawable?) {
    }
}
