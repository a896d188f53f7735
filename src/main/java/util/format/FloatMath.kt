/*
 * Linearly maps a float from one range to another, clamping inputs outside the input range to the
 * output bounds.
 */
package util.format

fun Float.mapRange(inputMin: Float, inputMax: Float, outputMin: Float, outputMax: Float): Float {
    require(inputMax > inputMin) { "inputMax must be greater than inputMin" }
    require(outputMax > outputMin) { "outputMax must be greater than outputMin" }

    if (this < inputMin) {
        return outputMin
    } else if (this > inputMax) {
        return outputMax
    }

    // With fraction t of the input range, 5 in 0..10 gives t = 0.5, so mapping onto 100..200
    // yields 150.
    return (outputMin * (1 - ((this - inputMin) / (inputMax - inputMin)))) +
            (outputMax * ((this - inputMin) / (inputMax - inputMin)))
}
