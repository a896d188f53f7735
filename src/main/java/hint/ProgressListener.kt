/*
 * Single-method interface receiving a Float progress, so a lambda can implement it.
 */
package hint

fun interface ProgressListener {
    fun setProgress(progress: Float)
}
