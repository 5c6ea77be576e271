// Stand-in for ML Kit's text recognizer (the build has no ML Kit; its engine cannot run on the JVM).
package com.google.mlkit.vision.text

import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import java.io.Closeable

interface TextRecognizer : Closeable {
    fun process(image: InputImage): Task<Text>

    /**
     * Releases nothing; ML Kit's close frees the recognizer.
     */
    override fun close() {}
}
