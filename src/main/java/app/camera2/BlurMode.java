/*
 * Choices for BlurOptions.mode, where blur is the default.
 */
package app.camera2;

public enum BlurMode {
  blur,
  replace
}
