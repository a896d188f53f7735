/*
 * Gson-mapped support payload pairing a Contacts object with question-and-answer entries.
 */
package app.dto

import com.google.gson.annotations.SerializedName
import com.tallafen.visitor.network.response.Contacts

data class SupportInfo(
  @SerializedName("contacts")
  val contacts: Contacts,
  @SerializedName("questions")
  val questions: List<QuestionDto>
)
