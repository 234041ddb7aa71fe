// Stand-in for RxJava's Schedulers.
package ob

import io.reactivex.rxjava3.schedulers.Schedulers

object a_2 {
    val b = Schedulers.io()
}
