package app.common

import io.reactivex.rxjava3.functions.Consumer

/** id only tells the call sites apart. */
class FunctionConsumer<T : Any>(private val function: (T) -> Unit, id: Int) : Consumer<T> {
    override fun accept(t: T) = function(t)
}
