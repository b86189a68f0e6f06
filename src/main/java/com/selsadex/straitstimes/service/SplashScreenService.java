/*
 * Downloads a zip archive from a URL given in the intent extras, writes it to a local path, then
 * empties the target folder's files and extracts the archive into it. When extraction succeeds,
 * the zip is deleted and the current splash screen URL is recorded as the previous one in the app
 * session, so the stored value follows the last extracted archive. The three paths are kept in
 * fields that onHandleIntent fills before downloadFile and unpackZip read them. I/O failures are
 * caught, so a failed download leaves the cached URL unchanged.
 */
package com.selsadex.straitstimes.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.selsadex.cachingmodule.session.STAppSession;
import com.selsadex.straitstimes.common.AppConfigHelper;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SplashScreenService extends IntentService {
    /**
     * Extra keys for the zip destination path, the extraction folder and the download URL.
     */
    public static String ZIP_FILE_PATH = "zip_file_path";
    public static String UN_ZIP_FILE_PATH = "un_zip_file_path";
    public static String ZIP_URL = "zip_url";
    /**
     * These keep the values from the last intent whose extras were present, so an intent without
     * extras reuses the previous values.
     */
    String zipFilePath;
    String unZipFilePath;
    String zipUrl;

    public SplashScreenService() {
        super("SplashScreenService");
    }

    private void downloadFile(String downloadUrl) {
        if (downloadUrl != null) {
            try {
                URL url = new URL(downloadUrl);
                URLConnection ucon = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                // This connection is used only for its length; getContentLength returns -1 when
                // the server sends none, which selects the chunked read below.
                int lenghtOfFile = ucon.getContentLength();
                File file = new File(zipFilePath);
                // The bytes are read through a second stream opened on the same URL, not through
                // ucon.
                DataInputStream inputStream = new DataInputStream(FirebasePerfUrlConnection.openStream(url));
                byte[] buffer;
                try {
                    // With an unknown length, the code reads 8192-byte chunks into memory until
                    // the end of the stream; with a known length, readFully fills exactly that
                    // many bytes and throws EOFException if the stream ends early.
                    if (lenghtOfFile < 0) {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        byte[] chunk = new byte[8192];
                        int n;
                        while ((n = inputStream.read(chunk)) != -1) {
                            bos.write(chunk, 0, n);
                        }
                        buffer = bos.toByteArray();
                    } else {
                        buffer = new byte[lenghtOfFile];
                        inputStream.readFully(buffer);
                    }
                } finally {
                    inputStream.close();
                }
                // The whole archive is held in memory and written in one call before extraction
                // starts.
                DataOutputStream byteArrayOutputStream = new DataOutputStream(
                        new FileOutputStream(file));
                try {
                    byteArrayOutputStream.write(buffer);
                    byteArrayOutputStream.flush();
                } finally {
                    byteArrayOutputStream.close();
                }

                boolean unZip = unpackZip(zipFilePath);

                if (unZip) {
                    deleteZipFile();
                    // Records the current splash URL when nothing was stored before or the stored
                    // value differs, so repeated runs with the same URL skip the write.
                    if (AppConfigHelper.getPrevSplashScreenUrl(this) == null ||
                            !AppConfigHelper.getSplashScreenUrl(this).equals(AppConfigHelper.getPrevSplashScreenUrl(this))) {
                        //Cache values to preference
                        STAppSession.getInstance(this).cacheValue("key_prev_splash_screen", AppConfigHelper.getSplashScreenUrl(this), true);
                    }
                }
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            }
        }
    }

    /**
     * Returns true when every entry was read without an IOException, including entries skipped by
     * the folder check, and returns false on the first failure.
     */
    private boolean unpackZip(String zipFile) {
        try {
            FileInputStream fis = new FileInputStream(zipFile);
            ZipInputStream zipIs = new ZipInputStream(new BufferedInputStream(fis));
            ZipEntry zEntry;
            FileOutputStream fos;
            byte[] buffer = new byte[1024];
            int len;
            File dirFile = new File(unZipFilePath);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            } else if (dirFile.isDirectory()) {
                //deletes files inside extracted folder
                String[] children = dirFile.list();
                // File.delete removes only files and empty folders, so non-empty subfolders from
                // an earlier extraction stay.
                for (int i = 0; i < children.length; i++) {
                    new File(dirFile, children[i]).delete();
                }
            }

            try {
                while ((zEntry = zipIs.getNextEntry()) != null) {
                    String fileName = zEntry.getName();
                    // skip entries that would be written outside the target folder
                    if (!new File(unZipFilePath, fileName).getCanonicalPath()
                            .startsWith(dirFile.getCanonicalPath() + File.separator)) {
                        continue;
                    }
                    // Directory entries only create folders; a file entry depends on its parent
                    // folder already existing, or the stream below throws and the unpack returns
                    // false.
                    if (zEntry.isDirectory()) {
                        File fmd = new File(unZipFilePath + "/" + fileName);
                        fmd.mkdirs();
                        continue;
                    }
                    fos = new FileOutputStream(unZipFilePath + "/" + fileName);
                    try {
                        // Copies the entry in 1024-byte blocks; read returns -1 at the end of the
                        // current entry, not the end of the archive.
                        while ((len = zipIs.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }
                    } finally {
                        fos.close();
                    }
                    zipIs.closeEntry();

                }
            } finally {
                zipIs.close();
            }
        } catch (IOException e1) {
            e1.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs on the IntentService worker thread, so the blocking download and extraction happen
        // off the main thread.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                zipFilePath = bundle.getString(ZIP_FILE_PATH);
                unZipFilePath = bundle.getString(UN_ZIP_FILE_PATH);
                zipUrl = bundle.getString(ZIP_URL);
            }
            String action = intent.getAction();
            // User Splash Screen Image
            downloadFile(zipUrl);
        }
    }

    private void deleteZipFile() {
        try {
            File file = new File(zipFilePath);
            // Deletes only a regular file; a missing path or a folder is left alone.
            if (file.isFile()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
