// Stand-in for RxJava's CompositeDisposable.
package eb

import io.reactivex.rxjava3.disposables.*

class a_2(private val all: CompositeDisposable = CompositeDisposable()) : Disposable by all {
    fun b(disposable: Disposable) = all.add(disposable)
}
