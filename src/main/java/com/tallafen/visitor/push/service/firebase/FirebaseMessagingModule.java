package com.tallafen.visitor.push.service.firebase;

import java.util.Set;

import consumers.MessageConsumer;

public final class FirebaseMessagingModule implements ke.e_2 {
    /**
     * Each call passes DefaultMessageConsumers.INSTANCE.getConsumers() through ke.d_2.c and
     * returns the result.
     */
    public static Set<MessageConsumer> provideMessagingTopics() {
        return ke.d_2.c(DefaultMessageConsumers.INSTANCE.getConsumers());
    }
}
