package com.tallafen.visitor.model.server.response

import androidx.annotation.Keep
import s9.c_2

@Keep
data class Body<T>(
    @c_2("add_card_result")
    val addCardResult: T
)
