/*
 * Rethrows every throwable as the cause of an IllegalArgumentException.
 */
package app.main.handlers

object ThrowIllegalArgument : (Throwable) -> Unit {

    override fun invoke(p1: Throwable) {
        throw IllegalArgumentException(p1)
    }
}
