package app.account

import com.google.gson.annotations.SerializedName

/**
 * Whose account a call or message belongs to (smallest form that the call model needs).
 */
enum class AccountType {
    @SerializedName("inmate") Inmate,
    @SerializedName("visitor") Visitor;

    companion object {
        /** The account type as the backend names it (its serialized name). */
        fun toValue(type: AccountType): String = type.name.lowercase()
    }
}
