// Stand-in for RxJava's ConsumerSingleObserver under its shrunk name.
package cb

typealias f_2<T> = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver<T>
