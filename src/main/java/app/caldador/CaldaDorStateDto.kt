package app.caldador

import C6.c_2

/**
 * Unlike the response types, these fields are non-null; only inmate_id uses snake_case.
 */
data class CaldaDorStateDto(
    @c_2("inmate_id")
    val inmateId: String,
    @c_2("talkToMeFundsCaldaDor")
    val talkToMeFundsCaldaDor: Boolean,
    @c_2("generalFundsCaldaDor")
    val generalFundsCaldaDor: Boolean
)
