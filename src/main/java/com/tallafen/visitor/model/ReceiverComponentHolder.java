/*
 * Empty final class with no fields or methods.
 */
package com.tallafen.visitor.model;

public final class ReceiverComponentHolder {}
