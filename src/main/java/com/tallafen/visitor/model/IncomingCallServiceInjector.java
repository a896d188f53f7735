/*
 * Declares the method the component, once cast to this type, uses to inject an
 * IncomingCallService.
 */
package com.tallafen.visitor.model;

public interface IncomingCallServiceInjector {
  void injectIncomingCallService(IncomingCallService incomingCallService);
}
