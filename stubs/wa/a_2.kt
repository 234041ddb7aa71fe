// Stand-in for RxAndroid's AndroidSchedulers: a() runs on the main thread.
package wa

import android.os.Handler
import android.os.Looper
import io.reactivex.rxjava3.schedulers.Schedulers

object a_2 {
    fun a() = Schedulers.from(Handler(Looper.getMainLooper())::post)
}
