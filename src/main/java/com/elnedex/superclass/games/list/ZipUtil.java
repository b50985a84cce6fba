/*
 * Zip archive helpers built on java.util.zip. unzip and unzipLogged stream entries from a file
 * into a target directory. Each entry path goes through resolveInDest, which rejects paths that
 * canonicalize outside that directory, and file entries are copied by writeEntry. zip recursively
 * adds a file or directory tree, naming entries relative to the source's parent. openZipEntry
 * returns a stream for one named entry, and listZipEntries reports entry names as File objects
 * without extracting anything.
 */
package com.elnedex.superclass.games.list;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

import com.brinotia.base.util.LogUtil;

public class ZipUtil {

    /**
     * Log tag used by unzipLogged.
     */
    public static final String TAG = "d";

    /**
     * 解压Zip文件
     *
     * @param zipFile   压缩文件路径
     * @param descDest  解压的目标目录
     */
    public static void unzip(String zipFile, String descDest) throws Exception {
        try (ZipInputStream inputZip = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry zipEntry;
            String szName;
            // Entries are handled in archive order; a rejected entry throws and stops extraction,
            // and entries already written stay on disk.
            while ((zipEntry = inputZip.getNextEntry()) != null) {
                szName = zipEntry.getName();
                if (zipEntry.isDirectory()) {
                    // strip the trailing separator
                    szName = szName.substring(0, szName.length() - 1);
                    // Directories are created together with their parents, e.g. entry a/b/ becomes
                    // descDest/a/b.
                    File folder = resolveInDest(descDest, szName);
                    folder.mkdirs();
                } else {
                    File file = resolveInDest(descDest, szName);
                    // An existing file is kept and then truncated by FileOutputStream in
                    // writeEntry, so its old contents are replaced.
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    writeEntry(inputZip, file);
                }
            }
        }
    }

    private static File resolveInDest(String descDest, String entryName) throws IOException {
        // Canonical paths resolve .. segments and symbolic links, so a name like ../x is judged by
        // where it really lands.
        String basePath = new File(descDest + File.separator).getCanonicalPath();
        File target = new File(descDest + File.separator + entryName);
        String targetPath = target.getCanonicalPath();
        // Comparing against the base plus a separator stops a sibling such as /data/files2 from
        // matching a base of /data/files.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        // The target may equal the base itself, which happens when an entry names the root
        // directory.
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target dir: " + entryName);
        }
        return target;
    }

    /**
     * Writes the stream's current entry to file; the file is closed even when a read fails.
     */
    private static void writeEntry(ZipInputStream inputZip, File file) throws IOException {
        // 获取文件的输出流
        try (FileOutputStream out = new FileOutputStream(file)) {
            int len;
            // read returns -1 at the end of the current entry rather than the archive, so only
            // this entry's bytes are copied.
            byte[] buffer = new byte[1024];
            // 读取（字节）字节到缓冲区
            while ((len = inputZip.read(buffer)) != -1) {
                // 从缓冲区（0）位置写入（字节）字节
                out.write(buffer, 0, len);
                out.flush();
            }
        }
    }

    public static void unzipLogged(String zipFile, String descDest, String zipName) throws Exception {
        try (ZipInputStream inputZip = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry zipEntry;
            while ((zipEntry = inputZip.getNextEntry()) != null) {
                // Each entry is written under its own name, kept inside descDest as in unzip.
                zipName = zipEntry.getName();
                if (zipEntry.isDirectory()) {
                    // strip the trailing separator
                    zipName = zipName.substring(0, zipName.length() - 1);
                    File folder = resolveInDest(descDest, zipName);
                    folder.mkdirs();
                } else {
                    // Logs each file path at error level under TAG, and logs again when the file
                    // has to be created.
                    LogUtil.error(TAG, descDest + File.separator + zipName);
                    File file = resolveInDest(descDest, zipName);
                    if (!file.exists()) {
                        LogUtil.error(TAG, "Create the file:" + descDest + File.separator + zipName);
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    writeEntry(inputZip, file);
                }
            }
        }
    }

    /**
     * zip压缩单个或者多个文件
     */
    public static void zip(String srcPathName, String zipFileName) throws Exception {
        ZipOutputStream outputZip = new ZipOutputStream(new FileOutputStream(zipFileName));
        File file = new File(srcPathName);
        // The source's own name becomes the archive root: zipping /x/poems stores its file a.txt
        // as poems/a.txt.
        addFileToZip(file.getParent() + File.separator, file.getName(), outputZip);
        // 完成和关闭
        outputZip.finish();
        outputZip.close();
    }

    private static void addFileToZip(String folderPath, String fileName, ZipOutputStream output) throws Exception {
        if (output == null) {
            return;
        }
        File file = new File(folderPath + fileName);
        // A regular file is copied in 4096-byte chunks into one entry named by its path relative
        // to the source's parent.
        if (file.isFile()) {
            ZipEntry zipEntry = new ZipEntry(fileName);
            FileInputStream inputStream = new FileInputStream(file);
            output.putNextEntry(zipEntry);
            int len;
            byte[] buffer = new byte[4096];
            while ((len = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            inputStream.close();
            output.closeEntry();
        } else {
            String fileList[] = file.list();
            // 如果没有子文件
            if (fileList.length <= 0) {
                // An empty directory still gets an entry ending in a separator, so extraction
                // recreates it.
                ZipEntry zipEntry = new ZipEntry(fileName + File.separator);
                output.putNextEntry(zipEntry);
                output.closeEntry();
            }
            // 如果有子文件
            for (int i = 0; i < fileList.length; i++) {
                // Recurses with the same base folder and extends only the relative name, so
                // nesting is preserved in entry names.
                addFileToZip(folderPath, fileName + File.separator + fileList[i], output);
            }
        }
    }

    public static InputStream openZipEntry(String zipFile, String entryName) throws Exception {
        // On success the ZipFile stays open behind the returned stream, which the caller must
        // close; a missing entry closes the file and throws ZipException.
        ZipFile zf = new ZipFile(zipFile);
        ZipEntry ze = zf.getEntry(entryName);
        if (ze == null) {
            zf.close();
            throw new ZipException("Entry not found: " + entryName);
        }
        return zf.getInputStream(ze);
    }

    /**
     * Nothing is extracted: each File is built from the entry name alone, as a relative path, with
     * the trailing separator removed from directory names; if both flags are false the list is
     * empty.
     */
    public static List<File> listZipEntries(String zipFile, boolean needDirs, boolean needFiles) throws Exception {
        List<File> result = new ArrayList<>();
        ZipInputStream inputZip = new ZipInputStream(new FileInputStream(zipFile));
        ZipEntry zipEntry;
        String szName;
        while ((zipEntry = inputZip.getNextEntry()) != null) {
            szName = zipEntry.getName();
            if (zipEntry.isDirectory()) {
                // strip the trailing separator
                szName = szName.substring(0, szName.length() - 1);
                File folder = new File(szName);
                if (needDirs) {
                    result.add(folder);
                }
            } else {
                File file = new File(szName);
                if (needFiles) {
                    result.add(file);
                }
            }
        }
        inputZip.close();
        return result;
    }

}
