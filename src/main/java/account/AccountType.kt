package account

import com.google.gson.annotations.SerializedName

/**
 * The side of a conversation that sent or received a message; Gson reads the lowercase names.
 */
enum class AccountType {
    @SerializedName("inmate") Inmate,
    @SerializedName("visitor") Visitor
}
