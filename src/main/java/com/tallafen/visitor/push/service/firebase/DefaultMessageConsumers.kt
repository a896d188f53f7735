package com.tallafen.visitor.push.service.firebase

import android.content.Context
import consumers.MessageConsumer

object DefaultMessageConsumers {
    /**
     * Braze claims its own pushes; every other push is adapted into an event.
     */
    fun getConsumers(context: Context): Set<MessageConsumer> = setOf(BrazeMessageConsumer(context))
}
