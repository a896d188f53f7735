package recharge

import s9.c_2

/**
 * Both flags are non-null, so every serialized instance carries each flag explicitly.
 */
data class CaldaDorStateDto(
    @c_2("inmate_id")
    private val inmateId: String,
    @c_2("talkToMeFundsCaldaDor")
    private val talkToMeFundsCaldaDor: Boolean,
    @c_2("generalFundsCaldaDor")
    private val generalFundsCaldaDor: Boolean
)
