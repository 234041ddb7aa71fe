// Stand-in for RxAndroid's AndroidSchedulers: a = mainThread().
package wa

import android.os.*
import io.reactivex.rxjava3.schedulers.Schedulers

object a_2 {
    fun a() = Schedulers.from(Handler(Looper.getMainLooper())::post)
}
