package app.caldador

import C6.c_2

/**
 * Every field defaults to null, so this class also has a no-argument constructor.
 */
data class CaldaDorResponse(
    @c_2("talkToMeFundsCaldaDor")
    var talkToMeFundsCaldaDor: Boolean? = null,
    @c_2("generalFundsCaldaDor")
    var generalFundsCaldaDor: Boolean? = null,
    @c_2("caldaDorText")
    var caldaDorText: String? = null
)
