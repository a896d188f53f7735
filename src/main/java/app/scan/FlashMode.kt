/*
 * Three flash settings, ON, OFF and AUTO, as an enum.
 */
package app.scan

enum class FlashMode {
    ON, OFF, AUTO
}
