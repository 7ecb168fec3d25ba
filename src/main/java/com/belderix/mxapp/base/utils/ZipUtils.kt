package com.belderix.mxapp.base.utils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipFile

/**
 * Unpacks zip archives.
 */
object ZipUtils {

    /**
     * Unpacks every entry of the archive at zipPath under the directory toPath, creating it when
     * missing and overwriting files of the same name. Throws IOException when the archive cannot
     * be read, a file cannot be written, or an entry would land outside toPath (a name such as
     * "../x"); entries unpacked before the failure stay.
     */
    @Throws(IOException::class)
    fun unzipFile(zipPath: String, toPath: String) {
        val base = File(toPath).canonicalFile
        makeDirs(base)
        ZipFile(zipPath).use { zip ->
            for (entry in zip.entries().asSequence()) {
                val target = File(base, entry.name).canonicalFile
                // The separator keeps a sibling such as "h5/12" from passing as inside "h5/1".
                if (target != base && !target.path.startsWith(base.path + File.separator)) {
                    throw IOException("Zip entry outside target directory: ${entry.name}")
                }
                if (entry.isDirectory) {
                    makeDirs(target)
                } else {
                    // Archives do not always list a directory entry before its files.
                    target.parentFile?.let { makeDirs(it) }
                    zip.getInputStream(entry).use { input ->
                        FileOutputStream(target).use { output -> input.copyTo(output) }
                    }
                }
            }
        }
    }

    private fun makeDirs(dir: File) {
        if (!dir.isDirectory && !dir.mkdirs()) {
            throw IOException("Cannot create directory $dir")
        }
    }
}
