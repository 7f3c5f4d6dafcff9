/*
 * Single-method callback for completion, with error true when the work failed.
 */
package callbacks

fun interface ResultCallback {
    fun onResult(error: Boolean)
}
