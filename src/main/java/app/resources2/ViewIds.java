/*
 * Holds two fixed int constants named as view ids.
 */
package app.resources2;

public final class ViewIds {

  public static final int firstViewId = 2131362444;

  public static final int secondViewId = 2131362739;
}
