/*
 * Holds the current mode in Compose state, so readers of value are notified when setValue changes
 * it.
 */
package inputmode

import androidx.compose.runtime.mutableStateOf

public class InputModeState(
  mode: InputMode,
  private val onModeChange: (InputMode) -> Boolean
) : InputModeValue {
  private val modeState = mutableStateOf(mode)

  public override val value: InputMode
    get() = modeState.value

  public fun setValue(mode: InputMode) {
    modeState.value = mode
  }
}
