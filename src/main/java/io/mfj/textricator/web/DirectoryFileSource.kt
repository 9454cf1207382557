/*
 * Serves files from one directory: get validates an id, then opens it as a stream; list gives the
 * names of regular files only, skipping subdirectories.
 */
package io.mfj.textricator.web

import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.nio.file.Path

class DirectoryFileSource(private val dir: File) : FileSource {
    /**
     * Canonicalized once so validate can compare it with the canonical parent of each requested
     * file.
     */
    private val dirPath: Path = dir.absoluteFile.canonicalFile.toPath()

    override fun get(fileId: String): InputStream {
        validate(fileId)
        val file = File(dir, fileId)
        return FileInputStream(file)
    }

    // Only files lying directly in dir are allowed, so ids like "../x" are rejected.
    private fun validate(fileId: String) {
        val path = File(dir, fileId).absoluteFile.canonicalFile.toPath()
        require(path.parent == dirPath) { "\"$fileId\" is not valid" }
    }

    override fun list(): List<String> = checkNotNull(dir.listFiles()) { "\"$dir\" cannot be listed" }
        .filter { it.isFile }
        .map { it.name }
}
