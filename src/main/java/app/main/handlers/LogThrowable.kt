package app.main.handlers

/**
 * Logs throwables
 */
object LogThrowable : (Throwable) -> Unit {
    /**
     * Every throwable is passed unchanged to ae.a_2.b; none is filtered.
     */
    override fun invoke(p1: Throwable) {
        ae.a_2.b(p1)
    }
}
