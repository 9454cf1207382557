/*
 * Lists file ids and opens a file by its id as a stream.
 */
package io.mfj.textricator.web

import java.io.InputStream

interface FileSource {
    fun list(): List<String>
    fun get(fileId: String): InputStream
}
