// Stand-in for RxAndroid's AndroidSchedulers.
package wa

import android.os.*
import io.reactivex.rxjava3.schedulers.Schedulers

object a_2 {
    fun a() = Schedulers.from(Handler(Looper.getMainLooper())::post)
}
