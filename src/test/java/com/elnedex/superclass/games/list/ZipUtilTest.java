/*
 * Builds a small zip with a directory entry, a nested file and a root file, unpacks it with the
 * logged unzip, and checks the directory and both file contents.
 */
package com.elnedex.superclass.games.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Unpacking a game's archive: each entry lands under its own name. */
@RunWith(RobolectricTestRunner.class)
public class ZipUtilTest {
    /**
     * Creates a new folder for each test and deletes it afterwards, so the output never mixes
     * between runs.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void loggedUnzipWritesEachEntryUnderItsName() throws Exception {
        File zip = folder.newFile("game.zip");
        // Try-with-resources closes the stream, which writes the archive's central directory
        // before it is unpacked.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The trailing slash marks a directory entry with no content.
            out.putNextEntry(new ZipEntry("img/"));
            out.closeEntry();
            // A nested entry, so the unzip must place it under the img directory.
            out.putNextEntry(new ZipEntry("img/a.txt"));
            out.write("A".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
            out.putNextEntry(new ZipEntry("b.txt"));
            out.write("B".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        File dest = folder.newFolder("out");

        // The third argument is only a label. It is passed the archive's file name.
        ZipUtil.unzipLogged(zip.getPath(), dest.getPath(), "game.zip");

        // The directory entry must become a real directory, not an empty file.
        assertTrue(new File(dest, "img").isDirectory());
        assertEquals("A", new String(Files.readAllBytes(new File(dest, "img/a.txt").toPath()), StandardCharsets.UTF_8));
        assertEquals("B", new String(Files.readAllBytes(new File(dest, "b.txt").toPath()), StandardCharsets.UTF_8));
    }
}
