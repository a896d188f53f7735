/*
 * Static setters, one per dependency of MessageListenerService, each writing its argument directly
 * into a field of the instance. Go by the field each method assigns, not its name:
 * injectChannelPolicy fills notificationParser, injectSoundPlayer fills resources and injectLogger
 * fills setOnlineStatus.
 */
package com.tallafen.visitor.model.notifications;

import android.app.NotificationManager;

import mivatia.usecases.SetInmateStatusAsOnline;

import notifications.manager.NotificationInteractor;

import app.push.PushMessageParser;

import app.dispatch.Dispatchers;

public final class MessageListenerService_MembersInjector {
  public static void injectSettings(MessageListenerService instance,
      Dispatchers settings) {
    instance.settings = settings;
  }

  public static void injectPushRepository(MessageListenerService instance,
      NotificationInteractor pushRepository) {
    // The NotificationInteractor goes into the interactor field.
    instance.interactor = pushRepository;
  }

  public static void injectNotificationManager(MessageListenerService instance,
      NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectChannelPolicy(MessageListenerService instance,
      PushMessageParser channelPolicy) {
    instance.notificationParser = channelPolicy;
  }

  public static void injectSoundPlayer(MessageListenerService instance,
      NotificationResources resources) {
    // Stores the NotificationResources in resources.
    instance.resources = resources;
  }

  public static void injectLogger(MessageListenerService instance,
      SetInmateStatusAsOnline setOnlineStatus) {
    // Stores the SetInmateStatusAsOnline use case in setOnlineStatus.
    instance.setOnlineStatus = setOnlineStatus;
  }
}
