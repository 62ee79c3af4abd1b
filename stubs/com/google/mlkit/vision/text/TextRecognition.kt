// Stand-in for ML Kit text recognition (com.google.mlkit:text-recognition: TextRecognition,
// TextRecognizer, Text), whose recogniser is Android-only native code. No served library reads
// text from a picture, so this recogniser finds no text.
package com.google.mlkit.vision.text

import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.latin.TextRecognizerOptions

object TextRecognition {
    @JvmStatic
    fun getClient(options: TextRecognizerOptions): TextRecognizer = TextRecognizer()
}

class TextRecognizer internal constructor() : java.io.Closeable {
    fun process(image: InputImage): Task<Text> = Tasks.forResult(Text("", emptyList()))

    override fun close() {}
}

class Text(val text: String, val textBlocks: List<TextBlock>) {
    class TextBlock(val text: String, val boundingBox: Rect?, val lines: List<Line>)

    class Line(val text: String, val boundingBox: Rect?, val confidence: Float)
}
