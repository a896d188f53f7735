package ui.elevation;

import app.resources3.ThemeAttrs;
import app.ui.style.ThemeUtils;
import color.ColorUtils;

import android.content.Context;
import android.graphics.Color;

/** A provider that overlays a color for representing surface elevation. */
public class ElevationOverlayProvider {

  /**
   * 255 * 0.02 = 5.1, rounded to an alpha of 5.
   */
  private static final int DEFAULT_ELEVATION_ALPHA =
      (int) Math.round(255 * /* 2% */ 0.02);

  /** Whether the elevation overlay is enabled. */
  private final boolean elevationOverlayEnabled;

  /**
   * The color that is blended over the given color with an alpha depending on the elevation. If not
   * specified, 0 will be used as default.
   */
  private final int backgroundColor;

  /** The color layered on top of the overlay with a fixed alpha. */
  private final int elevationOverlayColor;

  /** The surface color; only colors matching it get the overlay. */
  private final int colorSurface;

  /**
   * Useful for converting dp's to pixels. This factor grows larger as the screen density grows, and
   * vice-versa.
   */
  private final float displayDensity;

  /**
   * The alpha is forced to 255 before comparing, so translucent variants of the surface match; a
   * colorSurface that is not fully opaque never matches.
   */
  private boolean isOpaqueSurfaceColor(int color) {
    return androidx.core.graphics.ColorUtils.setAlphaComponent(color, 255) == colorSurface;
  }

  public ElevationOverlayProvider(Context context) {
    this(
        ThemeUtils.resolveBoolean(
            context, ThemeAttrs.elevationOverlayEnabled, false),
        ColorUtils.getColor(context, ThemeAttrs.elevationOverlayColor, 0),
        ColorUtils.getColor(context, ThemeAttrs.elevationOverlayAccentColor, 0),
        ColorUtils.getColor(context, ThemeAttrs.colorSurface, 0),
        context.getResources().getDisplayMetrics().density);
  }

  public ElevationOverlayProvider(
      boolean elevationOverlayEnabled,
      int backgroundColor,
      int elevationOverlayColor,
      int colorSurface,
      float displayDensity) {
    this.elevationOverlayEnabled = elevationOverlayEnabled;
    this.backgroundColor = backgroundColor;
    this.elevationOverlayColor = elevationOverlayColor;
    this.colorSurface = colorSurface;
    this.displayDensity = displayDensity;
  }

  /**
   * Returns the alpha fraction of the overlay for the given elevation, between 0 and 1.
   *
   * @param elevationDip The elevation value, in Density-independent Pixels (dp)
   * @return the overlay alpha fraction
   */
  public float calculateOverlayAlpha(float elevationDip) {
    // Zero or negative density or elevation gives no overlay.
    if (displayDensity <= 0f || elevationDip <= 0f) {
      return 0f;
    }
    // Elevation in dp goes straight into log1p; e.g. 8 gives (4.5 * ln 9 + 2) / 100, about 0.119,
    // capped at 1.
    return Math.min((4.5f * (float) Math.log1p(elevationDip) + 2f) / 100f, 1f);
  }

  /**
   * Returns the given color with the elevation overlay applied. The overlay's alpha is determined
   * by the {@code elevationDips} value.
   *
   * @param backgroundColor the surface color onto which the overlay will be applied
   * @param elevationDips the elevation in **Density-independent Pixels (DPs)**, used to determine
   *     the overlay color's alpha
   * @return the modified color
   */
  public int compositeOverlay(int backgroundColor, float elevationDips) {
    float overlayAlphaFraction = calculateOverlayAlpha(elevationDips);
    // The input's alpha is set aside and restored at the end; blending works on the opaque color.
    int backgroundAlpha = Color.alpha(backgroundColor);
    int backgroundOpaque = androidx.core.graphics.ColorUtils.setAlphaComponent(backgroundColor, 0xff);
    // This layers the backgroundColor field, not the parameter of the same name, at the computed
    // fraction.
    int composited = ColorUtils.layer(backgroundOpaque, this.backgroundColor, overlayAlphaFraction);
    // The accent layer uses the fixed alpha of 5 and is skipped at zero elevation or when its
    // color is 0.
    if (overlayAlphaFraction > 0f && elevationOverlayColor != 0) {
      composited = ColorUtils.layer(composited,
          androidx.core.graphics.ColorUtils.setAlphaComponent(elevationOverlayColor, DEFAULT_ELEVATION_ALPHA));
    }
    return androidx.core.graphics.ColorUtils.setAlphaComponent(composited, backgroundAlpha);
  }

  /**
   * Calls through to {@link #compositeOverlay(int, float)} but only if the provider is enabled and
   * the color, made opaque, matches the surface color.
   */
  public int compositeOverlayIfNeeded(int backgroundColor, float elevation) {
    // A disabled provider or a non-surface color returns the input unchanged.
    if (!elevationOverlayEnabled || !isOpaqueSurfaceColor(backgroundColor)) {
      return backgroundColor;
    }
    return compositeOverlay(backgroundColor, elevation);
  }

  public boolean isElevationOverlayEnabled() {
    return elevationOverlayEnabled;
  }
}
