/*
 * Fund kinds, each paired with the short name the API uses.
 */
package app.transaction2

import app.api.ApiNamed

enum class FundType(
    override val apiName: String
) : ApiNamed {
    TalkToMeFunds("ttmf"),
    TalkToMeBonus("ttmb"),
    GeneralFunds("igf")
}
