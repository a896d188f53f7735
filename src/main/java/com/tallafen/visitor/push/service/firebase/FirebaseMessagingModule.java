package com.tallafen.visitor.push.service.firebase;

import android.content.Context;

import java.util.Set;

import consumers.MessageConsumer;

public final class FirebaseMessagingModule implements ke.e_2 {
    /**
     * Each call passes DefaultMessageConsumers.INSTANCE.getConsumers(context) through ke.d_2.c and
     * returns the result.
     */
    public static Set<MessageConsumer> provideMessagingTopics(Context context) {
        return ke.d_2.c(DefaultMessageConsumers.INSTANCE.getConsumers(context));
    }
}
