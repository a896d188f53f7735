/*
 * Declares an empty final class with no fields or methods.
 */
package com.tallafen.visitor.ui.activity.incoming;

public final class IncomingCallFlags {
}
