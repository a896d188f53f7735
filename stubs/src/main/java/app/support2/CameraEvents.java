/*
 * Stand-in for the background blur library's camera preview events (an outside library, not
 * served; see PreviewSurface): what the preview tells its owner. The project's preview overrides
 * none of them.
 */
package app.support2;

public interface CameraEvents {
}
