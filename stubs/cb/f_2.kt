// Stand-in for RxJava's ConsumerSingleObserver.
package cb

typealias f_2<T> = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver<T>
