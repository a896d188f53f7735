package com.tallafen.visitor.push.service.firebase

import consumers.MessageConsumer

object DefaultMessageConsumers {
    /**
     * Empty set: with it, no consumer claims a message.
     */
    fun getConsumers(): Set<MessageConsumer> = setOf()
}
