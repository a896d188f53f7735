/*
 * Gson-mapped title and answer pair, listed under questions in SupportInfo.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class QuestionDto(
  @SerializedName("title")
  val title: String,
  @SerializedName("answer")
  val answer: String
)
