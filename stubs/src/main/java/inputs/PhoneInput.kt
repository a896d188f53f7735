/*
 * Stand-in for the text state of RedMadRobot's input-mask library (not served): a text and its
 * caret position.
 */
package inputs

class PhoneInput(val text: String, val caret: Int)
