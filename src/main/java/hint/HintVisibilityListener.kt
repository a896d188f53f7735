/*
 * Callback that HintTimer drives with separate visible and shown flags.
 */
package hint

interface HintVisibilityListener {

    fun setHintVisible(isVisible: Boolean)

    fun setHintShown(isVisible: Boolean)
}
