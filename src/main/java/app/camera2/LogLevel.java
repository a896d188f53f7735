/*
 * Ordered from most to least verbose, as BlurOptions.shouldLog compares them.
 */
package app.camera2;

public enum LogLevel {
  debug,
  warn,
  error,
  silent
}
