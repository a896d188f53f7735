/*
 * Callbacks through which hint visibility and hiding are reported, each with a flag.
 */
package app.voice

interface HintEventListener {
    fun onHintVisible(showRadius: Boolean)
    fun onHintHidden(radius: Boolean)
}
