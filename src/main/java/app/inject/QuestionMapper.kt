/*
 * Builds a Question from a QuestionDto's title and answer fields.
 */
package app.inject

import app.dto.QuestionDto
import com.tallafen.visitor.ui.fragment.account.Question

fun QuestionDto.toQuestion() = Question(this.title, this.answer)
