package app.ui

import java.io.FileWriter

/**
 * Replaces the file's contents with this string. Any exception is printed and swallowed, so
 * callers get no failure signal.
 */
fun String.writeToFile(path: String) {
    try {
        val writer = FileWriter(path, false)
        writer.flush()
        writer.write(this)
        writer.close()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

object TextFileWriter {
    fun writeText(text: String, path: String) {
        text.writeToFile(path)
    }
}
