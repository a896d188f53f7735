/*
 * Holds a fixed set of values captured at construction and, each time it is invoked as a
 * two-argument function, passes them unchanged to TabKt.Tab, followed by the composer and the
 * changed value, and returns Tab's result. Nothing is recomputed between calls, so new values need
 * a new instance.
 */
package app.compose.tabs;

import functions.Function0;
import functions.Function2;

import material.ColorScheme;

import theme.ThemeHolder;

import runtime.Composer;

import ui.Modifier;

public final class ContentLambda
  implements Function2 {

  public final ThemeHolder.Theme state;
  public final boolean enabled;
  public final Function2 content;
  public final Function0 trailingContent;
  public final Modifier modifier;
  public final Function2 header;
  public final boolean expanded;
  public final long startMillis;
  public final long endMillis;
  public final ColorScheme colors;
  public final int index;
  public final int count;

  public ContentLambda(ThemeHolder.Theme state,
                boolean enabled,
                Function2 content,
                Function0 trailingContent,
                Modifier modifier,
                Function2 header,
                boolean expanded,
                long startMillis,
                long endMillis,
                ColorScheme colors,
                int index,
                int count) {
    this.state = state;
    this.enabled = enabled;
    this.content = content;
    this.trailingContent = trailingContent;
    this.modifier = modifier;
    this.header = header;
    this.expanded = expanded;
    this.startMillis = startMillis;
    this.endMillis = endMillis;
    this.colors = colors;
    this.index = index;
    this.count = count;
  }

  @Override
  public final Object invoke(Object composer, Object changed) {
    // The arguments go in the constructor's order, and that order has to stay in step with Tab's
    // parameters; the two casts throw ClassCastException if the caller passes anything other than
    // a Composer and an Integer.
    return TabKt.Tab(
      state,
      enabled,
      content,
      trailingContent,
      modifier,
      header,
      expanded,
      startMillis,
      endMillis,
      colors,
      index,
      count,
      (Composer) composer,
      (Integer) changed);
  }
}
