/*
 * Gson-mapped add-card reply; success is true only when the body's addCardResult is the Boolean
 * true, and false for a null body or any other type.
 */
package app.dto

import com.google.gson.annotations.SerializedName
import com.tallafen.visitor.network.response.Body

data class AddCardResponse<T>(@SerializedName("ok") private var ok: Boolean = false,
                              @SerializedName("body") private var body: Body<T>? = null) {

    val isAddCardSuccessful: Boolean
        get() = body?.addCardResult as? Boolean ?: false
}
