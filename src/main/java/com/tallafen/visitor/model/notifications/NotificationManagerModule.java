/*
 * Provides the NotificationManager for a Context, taken from NotificationManagerProvider and
 * passed through NullChecks.checkNotNull before it is returned.
 */
package com.tallafen.visitor.model.notifications;

import android.app.NotificationManager;
import android.content.Context;

import checks.NullChecks;

import factory.InstanceFactory;

public final class NotificationManagerModule implements InstanceFactory {
  public static NotificationManager provideNotificationManager(Context context) {
    return NullChecks.checkNotNull(
        NotificationManagerProvider.INSTANCE.getNotificationManager(context));
  }
}
