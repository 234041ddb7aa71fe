// Stand-in for the shrunk one-method action interface that SnackbarMessageAction implements.
package d2

interface n_2 {
    fun a()
}
