// Stand-in for ML Kit's TextRecognizerOptions (com.google.mlkit:text-recognition), for the
// stand-in TextRecognition.
package com.google.mlkit.vision.text.latin

class TextRecognizerOptions private constructor() {
    companion object {
        @JvmField
        val DEFAULT_OPTIONS = TextRecognizerOptions()
    }
}
