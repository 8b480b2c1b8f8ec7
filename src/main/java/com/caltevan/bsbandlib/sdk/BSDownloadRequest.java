/*
 * Downloads one file from a URL on whichever thread runs it, saving it in saveDir/download/ under
 * the URL's last path segment. The server must report a positive content length, which is used to
 * turn progress into fractions of 1. In plain mode each chunk is written as it arrives. In decrypt
 * mode the whole body is buffered, decrypted with a key read from the JNI helper, and only the
 * decrypted result is written. The callback receives start, then progress, then either finish with
 * the file or error.
 */
package com.caltevan.bsbandlib.sdk;

import com.caltevan.bsbandlib.log.CryptoUtils;
import com.caltevan.bsbandlib.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class BSDownloadRequest implements Runnable {
    private static final String TAG = "FirmwareDownloadRequest";
    private String firmwareUrl;
    private URL url;
    private URLConnection connection;
    private InputStream inputStream;
    private int totalLength = 0;
    private float downloadedBytes = 0;
    private String saveDir;
    private OutputStream outputStream;
    private boolean decrypt = false;
    private BSDownloadCallback callback;

    /**
     * "/download/" is always appended, so saveDir ends in a slash.
     */
    public BSDownloadRequest(String firmwareUrl, String saveDir, boolean decrypt, BSDownloadCallback callback) {
        this.decrypt = decrypt;
        this.firmwareUrl = firmwareUrl;
        this.saveDir = saveDir +"/download/";
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            url = new URL(firmwareUrl);
            connection = url.openConnection();
            inputStream = connection.getInputStream();
            totalLength = connection.getContentLength();
            // A missing length of -1, or a length of zero, ends the download with onDownloadError
            // before any directory or file is created.
            if (totalLength <= 0) {
                callback.onDownloadError();
                inputStream.close();
                return;
            } else {
                callback.onDownloadStart(totalLength);
            }
            File dir = new File(saveDir);
            if (!dir.exists()) {
                // mkdir creates only the last directory level and its result is unused; if the
                // folder is still missing, opening the output stream throws an IOException that
                // reaches onDownloadError.
                dir.mkdir();
            }
            // The extracted name keeps its leading slash, so a URL ending in /fw/a.bin gives
            // "/a.bin" and the joined path contains a double slash, which File accepts.
            String fileName =
                    firmwareUrl.substring(firmwareUrl.lastIndexOf("/"));
            if (saveDir.lastIndexOf("/") != saveDir.length() - 1) {
                saveDir = saveDir + "/";
            }
            fileName = saveDir + fileName;
            Logger.debug(TAG, "fileName=" + fileName + " len=" + totalLength);
            File outputFile = new File(fileName);
            int len = 0;
            int total = totalLength;

            if(outputFile.exists()) {
                outputFile.delete();
            }
            outputStream = new FileOutputStream(outputFile);
            // The buffer holds at most 8192 bytes, and less when the reported length is shorter.
            byte buffer[] = new byte[Math.min(total, 8192)];

            byte[] encrypted = null, decrypted = null;
            if (decrypt) {
                // collect the whole encrypted file, then decrypt it at once
                while ((len = inputStream.read(buffer)) > 0) {
                    Logger.verbose(TAG, "len=" + len + " total=" + total);
                    downloadedBytes += len;
                    // Progress is a fraction of the reported length: after 4096 of 16384 bytes it
                    // reports 0.25.
                    callback.onDownloadProgress(downloadedBytes/totalLength);
                    if (encrypted == null) {
                        encrypted = new byte[len];
                        System.arraycopy(buffer, 0, encrypted, 0, len);
                    } else {
                        byte[] tmp = new byte[encrypted.length + len];
                        System.arraycopy(encrypted, 0, tmp, 0, encrypted.length);
                        System.arraycopy(buffer, 0, tmp, encrypted.length, len);
                        encrypted = tmp;
                    }
                }
                BSBandJniHelper jniHelper = BSBandJniHelper.getInstance();
                String cryptoKey = jniHelper.getConfig(BSBandJniHelper.BSConfigJniKey.CONFIG_JNI_KEY_AES256_KEY_DOWNLOAD);
                // When decryption returns null, onDownloadError is reported and the output file
                // stays on disk empty.
                decrypted = CryptoUtils.decrypt(cryptoKey, encrypted);
                if (decrypted != null) {
                    len = decrypted.length;
                    outputStream.write(decrypted, 0, len);
                } else {
                    callback.onDownloadError();
                    outputStream.close();
                    inputStream.close();
                    return;
                }
            } else {
                while ((len = inputStream.read(buffer)) > 0) {
                    Logger.verbose(TAG, "len=" + len + " total=" + total);
                    downloadedBytes += len;
                    callback.onDownloadProgress(downloadedBytes/totalLength);
                    outputStream.write(buffer, 0, len);
                }
            }
            outputStream.close();
            inputStream.close();
            callback.onDownloadFinish(outputFile);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            callback.onDownloadError();
        } catch (IOException e) {
            e.printStackTrace();
            callback.onDownloadError();
        }
    }

    /**
     * Calls arrive on the thread that runs run(), which is not necessarily the main thread.
     */
    public interface BSDownloadCallback {
        void onDownloadStart(int length);
        void onDownloadProgress(float percent);
        void onDownloadError();
        void onDownloadFinish(File binFile);
    }
}
