/*
 * Keeps the PIN screen state in Compose state and changes it only through onAction and
 * sessionCallback. Digit actions build a PIN of at most four characters, and Submit sends a PIN
 * through the current AssuranceHolder. sessionCallback then sets the status to Idle on success or
 * Error on failure, keeping the entered digits.
 */
package com.pelveno.internal.internal

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

public class PinEntryViewModel(
    private val sessionId: String,
    private val environment: SessionEnvironment
) : qs8() {

    private val _state = mutableStateOf(PinUiState())
    public val state: State<PinUiState> = _state

    private val sessionCallback = object : SessionCallback {
        override fun onSuccess() {
            _state.value = _state.value.copy(status = PinStatus.Idle)
        }

        override fun onError(error: ErrorCode) {
            _state.value = _state.value.copy(status = PinStatus.Error(error))
        }
    }

    /**
     * A blank sessionId sets UNEXPECTED_ERROR without calling the holder. A null holder leaves the
     * status unchanged and sends nothing, so Loading appears only when a request goes out.
     */
    private fun submitPin(pin: String) {
        val holder = AssuranceHolder.current()

        if (sessionId.isBlank()) {
            _state.value = _state.value.copy(
                status = PinStatus.Error(ErrorCode.UNEXPECTED_ERROR)
            )
            return
        }
        if (holder != null) {
            _state.value = _state.value.copy(status = PinStatus.Loading)
        }
        holder?.b(
            sessionId,
            pin,
            environment,
            sessionCallback,
            PinType.PIN
        )
    }



    public fun onAction(action: PinAction) {
        val pin = _state.value.pin

        when (action) {

            is PinAction.Digit -> {
                // From "123", a digit gives "1234", and any further digits are ignored until one
                // is removed.
                if (pin.length < 4) {
                    _state.value = _state.value.copy(pin = pin + action.value)
                }
            }

            is PinAction.Backspace -> {
                if (pin.isNotBlank()) {
                    _state.value = _state.value.copy(pin = pin.dropLast(1))
                }
            }

            is PinAction.Submit -> {
                // Submits the PIN carried by the action, which may differ from the one held in
                // state.
                submitPin(action.pin)
            }

            is PinAction.Cancel -> {
                val holder = AssuranceHolder.current()

               // Cancel only calls the holder and leaves the state as it is.
               holder?.a()
            }

            // ---------- RESET ----------
            is PinAction.Reset -> {
                // Replaces the whole state, clearing both the PIN and any status.
                _state.value = PinUiState()
            }
        }
    }

}
