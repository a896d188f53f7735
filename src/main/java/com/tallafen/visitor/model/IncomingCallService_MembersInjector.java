/*
 * Static setters that each write one argument directly into an IncomingCallService field. The
 * field assigned, not the method name, tells what is filled: sessionStore gets an Api,
 * callRepository an AuthHolder, callHandler a PusherHolder and callPolicy a RingtoneAlert.
 */
package com.tallafen.visitor.model;

import presenter.factory.Api;

import auth.AuthHolder;

import pusher.PusherHolder;

import app.alert.RingtoneAlert;

public final class IncomingCallService_MembersInjector {
  public static void injectSessionStore(IncomingCallService instance, Api sessionStore) {
    instance.sessionStore = sessionStore;
  }

  public static void injectCallRepository(IncomingCallService instance, AuthHolder callRepository) {
    instance.callRepository = callRepository;
  }

  public static void injectCallHandler(IncomingCallService instance, PusherHolder callHandler) {
    instance.callHandler = callHandler;
  }

  public static void injectCallPolicy(IncomingCallService instance, RingtoneAlert callPolicy) {
    instance.callPolicy = callPolicy;
  }
}
