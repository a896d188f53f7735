/*
 * Stores the given Api directly in a HeartbeatService's api field.
 */
package com.tallafen.visitor.model;

import presenter.factory.Api;

public final class HeartbeatService_MembersInjector {
  public static void injectDependency(HeartbeatService instance, Api api) {
    instance.api = api;
  }
}
