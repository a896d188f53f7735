/*
 * Final class with no fields, methods or behavior of its own.
 */
package app.base;

public final class Placeholder {
}
