// Stand-in for ML Kit's text recognition entry point (its engine is native and cannot run on the
// JVM): the image goes to Debian's tesseract command (tesseract-ocr, tesseract-ocr-eng), which reads
// it at once; the returned Task is already complete.
package com.google.mlkit.vision.text

import android.graphics.Bitmap
import android.graphics.Matrix
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import java.io.File
import java.io.IOException

object TextRecognition {
    /**
     * The options are ignored here, while ML Kit builds the recognizer from them.
     */
    @JvmStatic
    fun getClient(options: TextRecognizerOptions): TextRecognizer = object : TextRecognizer {
        // Recognition runs on the calling thread and blocks it until tesseract exits; ML Kit
        // recognizes in the background.
        override fun process(image: InputImage): Task<Text> = try {
            Tasks.forResult(recognize(image))
        } catch (e: Exception) {
            Tasks.forException(e)
        }
    }

    private fun recognize(image: InputImage): Text {
        var bitmap = image.bitmap
        if (image.rotationDegrees != 0) {
            val matrix = Matrix().apply { postRotate(image.rotationDegrees.toFloat()) }
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
        val png = File.createTempFile("ocr", ".png")
        try {
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            val process = ProcessBuilder("tesseract", png.path, "stdout")
                .redirectError(ProcessBuilder.Redirect.to(File("/dev/null")))
                .start()
            val output = process.inputStream.bufferedReader().use { it.readText() }
            val exitCode = process.waitFor()
            if (exitCode != 0) throw IOException("tesseract exited with $exitCode")
            // tesseract puts a blank line between blocks
            val blocks = output.split(Regex("\\n\\s*\\n")).map { it.trim() }.filter { it.isNotEmpty() }
            return Text(blocks.joinToString("\n"))
        } finally {
            png.delete()
        }
    }
}
