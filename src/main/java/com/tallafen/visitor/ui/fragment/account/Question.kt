/*
 * An expandable group titled with the given text, holding exactly one Answer child built from
 * answer.
 */
package com.tallafen.visitor.ui.fragment.account

import androidx.annotation.Keep
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import app.ui.Answer

@Keep
class Question(title: String, val answer: String) : ExpandableGroup<Answer>(title, listOf(Answer(answer)))
