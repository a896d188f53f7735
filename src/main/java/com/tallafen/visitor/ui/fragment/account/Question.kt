package com.tallafen.visitor.ui.fragment.account

import androidx.annotation.Keep
import com.thoughtbot.expandablerecyclerview.models.a_2
import app.ui.Answer

@Keep
class Question(title: String, val answer: String) : a_2<Answer>(title, listOf(Answer(answer)))
