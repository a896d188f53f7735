/*
 * Captures eleven values at construction and, on each call as a two-argument function, forwards
 * them to TabRowKt.TabRow with the composer and the changed value appended, returning what TabRow
 * returns. The fields are final, so every call forwards the same values.
 */
package app.compose.tabs;

import functions.Function2;
import functions.Function3;

import theme.ThemeHolder;

import runtime.Composer;

import ui.Modifier;

public final class ContentLambdaWithFraction
  implements Function2 {

  public final ThemeHolder.Theme state;
  public final int index;
  public final Modifier modifier;
  public final long startMillis;
  public final long endMillis;
  public final float fraction;
  public final Function3 shape;
  public final Function2 leadingContent;
  public final Function2 trailingContent;
  public final int count;
  public final int total;

  public ContentLambdaWithFraction(ThemeHolder.Theme state,
                            int index,
                            Modifier modifier,
                            long startMillis,
                            long endMillis,
                            float fraction,
                            Function3 shape,
                            Function2 leadingContent,
                            Function2 trailingContent,
                            int count,
                            int total) {
    super();
    this.state = state;
    this.index = index;
    this.modifier = modifier;
    this.startMillis = startMillis;
    this.endMillis = endMillis;
    this.fraction = fraction;
    this.shape = shape;
    this.leadingContent = leadingContent;
    this.trailingContent = trailingContent;
    this.count = count;
    this.total = total;
  }

  @Override
  public final Object invoke(Object composer, Object changed) {
    // The positional order, including the float fraction and the two int counts at the end, has to
    // match TabRow's parameters; the casts throw ClassCastException for a non-Composer or
    // non-Integer argument.
    return TabRowKt.TabRow(
      state,
      index,
      modifier,
      startMillis,
      endMillis,
      fraction,
      shape,
      leadingContent,
      trailingContent,
      count,
      total,
      (Composer) composer,
      (Integer) changed);
  }
}
