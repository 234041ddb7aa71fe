// Stand-in for a one-method action interface.
package d2

interface n_2 {
    fun a()
}
