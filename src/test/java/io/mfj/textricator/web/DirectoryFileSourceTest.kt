/*
 * Checks DirectoryFileSource against a temporary directory holding one file and one subdirectory.
 * The list call should name only regular files and throw IllegalStateException for a missing
 * directory. The get call should read through a symbolic link to the directory and throw
 * IllegalArgumentException for empty, parent-relative or nested ids.
 */
package io.mfj.textricator.web

import java.io.File
import java.nio.file.Files
import kotlin.io.path.createTempDirectory
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class DirectoryFileSourceTest {
    /**
     * The "sub" directory exists so that list is seen to skip directories.
     */
    private val dir = createTempDirectory().toFile().apply {
        File(this, "a.txt").writeText("hello")
        File(this, "sub").mkdir()
    }

    @Test
    fun listNamesFilesOnly() {
        assertEquals(listOf("a.txt"), DirectoryFileSource(dir).list())
        assertFailsWith<IllegalStateException> { DirectoryFileSource(File(dir, "no")).list() }
    }

    @Test
    fun getReadsFileThroughLink() {
        val link = Files.createSymbolicLink(createTempDirectory().resolve("link"), dir.toPath()).toFile()
        assertEquals("hello", DirectoryFileSource(link).get("a.txt").use { it.readBytes().decodeToString() })
    }

    @Test
    fun getRefusesIdsOutsideDir() {
        val source = DirectoryFileSource(dir)
        // Each id is passed as the failure message, so a failing case names itself.
        for (id in listOf("", "../x", "a/b")) {
            assertFailsWith<IllegalArgumentException>(id) { source.get(id) }
        }
    }
}
