/*
 * Declares the method the component, once cast to this type, uses to inject an
 * IncomingCallActivity.
 */
package com.tallafen.visitor.ui.activity;

public interface IncomingCallActivityInjector {
  void injectIncomingCallActivity(IncomingCallActivity incomingCallActivity);
}
