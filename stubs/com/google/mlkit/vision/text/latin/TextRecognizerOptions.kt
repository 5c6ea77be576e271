// Stand-in for ML Kit's Latin-script recognizer options (the build has no ML Kit): Latin text is
// what tesseract's default English model reads.
package com.google.mlkit.vision.text.latin

class TextRecognizerOptions private constructor() {
    companion object {
        @JvmField
        val DEFAULT_OPTIONS = TextRecognizerOptions()
    }
}
