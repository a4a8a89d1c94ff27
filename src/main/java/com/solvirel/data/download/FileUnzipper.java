/*
 * Extracts every entry of a zip stream into a destination directory, rebuilding sub-directories.
 * Files of document requests, neither placeholder nor font, are written through a KeyManager
 * cipher for that docId, while placeholder and font files are written as plain bytes. Each target
 * path is checked to stay inside the destination, and failed entry reads are retried up to a cap.
 */
package com.solvirel.data.download;

import streams.StreamUtils;
import retrying.RetryingInputStream;

import app.injection2.Log;
import app.util3.IoUtils;
import app.util3.KeyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;

public class FileUnzipper {

	private static final String TAG = "FileUnzipper";

	private DownloadRequest request;
	private File destDir;
    private InputStream zipStream;

    public FileUnzipper(DownloadRequest request, File dest, InputStream zipStream) {
        this.request = request;
        this.destDir = dest;
        this.zipStream = zipStream;
    }

    public void unzip() throws IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        // The archive is read forward once through the retrying wrapper, and zis is closed in the
        // finally block whatever happens.
        RetryingInputStream zipInput = new RetryingInputStream(zipStream);
        ZipArchiveInputStream zis = new ZipArchiveInputStream(zipInput);

        try {
            if (!destDir.exists()) {
                Log.debugWithTag(TAG, "making directory: " + destDir.getAbsolutePath());
                if (!destDir.mkdirs()) {
                    throw new IOException("failed to make directory");
                }
            }

            // failures is never reset, so the cap applies to read errors across the whole archive,
            // not per entry; the 101st error rethrows the IOException.
            int failures = 0;
            ArchiveEntry entry = null;
            while (true) {
                try {
                    entry = zis.getNextEntry();
                } catch (IOException e) {
                    Log.errorWithThrowable(TAG, "IOException", e);
                    failures++;
                    // give up after 100 failed reads
                    if (failures > 100) {
                        Log.errorWithTag(TAG, "reached MAX_ZIP_FAILURES");
                        throw e;
                    }
                    continue;
                }
                if (entry == null) {
                    break;
                }

                long startTime = System.currentTimeMillis();

                String fullFilePath = entry.getName();
                String cleanFilePath = fullFilePath;

                String fileName = cleanFilePath;
                // Splits at the last separator: "books/ch1/a.txt" gives fileDir "books/ch1" and
                // fileName "a.txt"; "a.txt" gives fileDir "" so the file lands in destDir; a
                // directory entry "books/ch1/" gives fileDir "books/ch1" and an empty fileName.
                int indexOfSlash = cleanFilePath.lastIndexOf(File.separator);
                String fileDir;
                if (indexOfSlash == -1) {
                    fileDir = "";
                } else {
                    fileDir = cleanFilePath.substring(0, indexOfSlash);
                }

                if (indexOfSlash != -1) {
                    fileName = fileName.substring(indexOfSlash + 1);
                }

                String destPath = destDir.getAbsolutePath();

                Log.debugWithTag(TAG, "entry.getName() = " + entry.getName());

                if (entry.isDirectory()) {
                    String fullDirPath = destPath + File.separator + fileDir;
                    File dir = new File(fullDirPath);
                    // Directory entries only create directories; zip archives need not list every
                    // directory, so file entries create missing parents too.
                    checkInsideDestDir(dir);
                    if (!dir.exists()) {
                        if (!dir.mkdirs()) {
                            throw new IOException("failed to make directory");
                        } else {
                            Log.debugWithTag(TAG, "made directory: " + dir.getAbsolutePath() + "; fullDirPath" +fullDirPath);
                        }
                    }
                } else {
                    String fullDirPath = destPath + File.separator + fileDir;
                    File dir = new File(fullDirPath);
                    // Both the parent and the final file are checked, since an entry name such as
                    // "../x" resolves outside destDir and is rejected with IOException.
                    checkInsideDestDir(dir);
                    if (!dir.exists()) {
                        Log.debugWithTag(TAG, "making sub directory: " + dir.getAbsolutePath());
                        if (!dir.mkdirs()) {
                            throw new IOException("failed to make directory");
                        }
                    }

                    Log.debugWithTag(TAG, "creating new file at dir: " + fullDirPath);

                    File destFile = new File(fullDirPath, fileName);
                    checkInsideDestDir(destFile);

                    Log.debugWithTag(TAG, "creating outputStream: " + destFile.getAbsolutePath());
                    // The file is opened before the cipher is created, so the finally block still
                    // closes it when createCipher throws.
                    OutputStream outputStream = new FileOutputStream(destFile);
                    try {
                    if (!request.isPlaceholder() && !request.hasFontPackage()) {
                        Log.debugWithTag(TAG, "encrypting outputStream with cipher");
                        Cipher cipher = KeyManager.createCipher(request.docId);
                        // outputStream now refers to the CipherOutputStream, so closing it in the
                        // finally block writes the final cipher block and closes the file beneath.
                        outputStream = new CipherOutputStream(outputStream, cipher);
                    }

                    Log.debugWithTag(TAG, "copying file: " + destFile.getAbsolutePath());
                    // ZipArchiveInputStream signals end of stream at the end of the current entry,
                    // so this copies exactly one entry's bytes.
                    StreamUtils.copy(zis, outputStream);
                    Log.debugWithTag(TAG, "closing outputStream: " + destFile.getAbsolutePath());
                    } finally {
                    IoUtils.close(outputStream);
                    }

                    Log.debugWithTag(TAG, "save file: " + destFile.getAbsolutePath() + "; fullFilePath = " + fullDirPath);
                }

                long totalTime = System.currentTimeMillis() - startTime;
                Log.debugWithTag(TAG, fileName + " entry in " + totalTime + "ms");
            }
        } catch (IOException e) {
            Log.errorWithThrowable(TAG, "Error unzipping document", e);
            throw e;
        } catch (GeneralSecurityException e) {
            Log.errorWithThrowable(TAG, "Error encrypting document", e);
            throw e;
        } finally {
            Log.debugWithTag(TAG, "closing zip input stream");
            IoUtils.closeInput(zis);
        }
    }

    /**
     * Compares canonical paths so ".." and symbolic links are resolved first; requiring basePath
     * plus a separator as prefix stops a sibling such as "/data/doc2" passing for "/data/doc".
     */
    private void checkInsideDestDir(File target) throws IOException {
        String basePath = destDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
            throw new IOException("zip entry is outside of the destination directory: " + targetPath);
        }
    }
}
