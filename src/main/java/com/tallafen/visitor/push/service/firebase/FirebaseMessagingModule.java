/*
 * Supplies the MessageConsumer set that DefaultMessageConsumers builds from a Context;
 * checkNotNullFromProvides throws NullPointerException on a null set, so a caller gets either a
 * set or an exception.
 */
package com.tallafen.visitor.push.service.firebase;

import android.content.Context;

import java.util.Set;

import consumers.MessageConsumer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseMessagingModule implements Factory {
    /**
     * Each call passes DefaultMessageConsumers.INSTANCE.getConsumers(context) through
     * Preconditions.checkNotNullFromProvides and returns the result.
     */
    public static Set<MessageConsumer> provideMessagingTopics(Context context) {
        return Preconditions.checkNotNullFromProvides(DefaultMessageConsumers.INSTANCE.getConsumers(context));
    }
}
