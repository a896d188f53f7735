package app.chat

import com.tallafen.visitor.model.data.Contacts
import com.tallafen.visitor.ui.fragment.account.Question
import com.google.gson.annotations.SerializedName

/**
 * Data class containing account Support information
 *
 * @param[contacts] support contacts
 * @param[questions] list of questions
 */
data class SupportInfo (
    @SerializedName("contacts")
    var contacts: Contacts,

    @SerializedName("questions")
    var questions: List<Question>
) {
    /**
     * Properties are var, so equality and hash code change after reassignment.
     */
    override fun toString() = "SupportInfo(contacts=$contacts, questions=$questions)"
}
