package com.belnevio.sse.models

/** The emulator check's result: its score and the emulator it recognised, if any. */
class EmulatorData {
    var emulatorScore: Int? = null
        private set
    var emulatorName: String? = null
        private set

    fun setEmulatorScore(score: Int) {
        emulatorScore = score
    }

    fun setEmulatorType(type: EmulatorType) {
        emulatorName = type.name
    }

    enum class EmulatorType { ANDROID_STUDIO, BLUE_STACKS, GENYMOTION, NOX_PLAYER }
}
