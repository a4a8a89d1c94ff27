/*
 * Stores strings in files, reads them back and empties directories of files. Write and read
 * failures are logged instead of thrown. A failed write also deletes the partial file, so a later
 * read of it returns null.
 */
package app.annotations2

import app.injection2.Log
import com.solvirel.app.download.OutOfStorageUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException

class SerializedFileCache {

    /**
     * Only direct children are deleted. File.delete fails on a non-empty subdirectory, so such
     * folders and their contents stay. A non-directory argument, or a null listing, does nothing.
     */
    fun clearDirectory(directory: File) {
        if (directory.isDirectory) {
            directory.listFiles()?.forEach { file ->
                file.delete()
            }
        }
    }

    /**
     * Opening the file truncates it, and an error there is thrown. Errors while writing are
     * logged and the file is deleted.
     */
    fun writeToFile(content: String, file: File) {
        val fw = FileWriter(file)
        try {
            fw.write(content)
            fw.flush()
        } catch (e: IOException) {
            file.delete()
            if (OutOfStorageUtils.isOutOfStorageException(e)) {
                Log.nonFatal(TAG, "cannot write log because no storage space remaining")
            } else {
                Log.infoWithTag(TAG, "Couldn't write response to file: " + e.message)
            }
        } finally {
            fw.close()
        }
    }

    /**
     * Returns null only when the file is missing. Lines are joined without separators, so a file
     * with "a" and "b" on two lines reads back as "ab". On a read error, the text gathered so far
     * is returned.
     */
    fun readFromFile(file: File): String? {
        if (!file.exists()) {
            return null
        }

        val responseBuilder = StringBuilder()
        val reader = BufferedReader(FileReader(file))

        try {
            var line = reader.readLine()

            while (line != null) {
                responseBuilder.append(line)
                line = reader.readLine()
            }
        } catch (ioe: IOException) {
            Log.infoWithTag(TAG, "Couldn't read response from file: " + ioe.message)
        } finally {
            reader.close()
        }

        return responseBuilder.toString()
    }

    companion object {
        private const val TAG = "SerializedFileCache"
    }
}
