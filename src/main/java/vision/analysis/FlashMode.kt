/*
 * Lists the three flash modes ON, OFF and AUTO as enum constants.
 */
package vision.analysis

enum class FlashMode {

    ON,

    OFF,

    AUTO
}
