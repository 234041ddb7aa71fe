// Stand-in for RxJava's Single.
package gb

import io.reactivex.rxjava3.core.*
import java.util.concurrent.Callable

class c_2<T : Any>(private val single: Single<T>) {
    constructor(callable: Callable<T>) : this(Single.fromCallable(callable))

    fun a(scheduler: Scheduler) = c_2(single.observeOn(scheduler))

    fun d(scheduler: Scheduler) = c_2(single.subscribeOn(scheduler))

    fun b(observer: SingleObserver<in T>) = single.subscribe(observer)
}
