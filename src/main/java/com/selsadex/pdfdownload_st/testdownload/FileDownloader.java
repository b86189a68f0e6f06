/*
 * Downloads one URL over an instrumented HttpURLConnection and streams the response body into a
 * given file, returning whether the copy completed.
 */
package com.selsadex.pdfdownload_st.testdownload;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloader {

    private static final int MEGABYTE = 1024 * 1024;

    /**
     * `directory` is opened as the output file itself, and any existing file at that path is
     * overwritten. Returns whether the download succeeded; a failed one leaves no file at that path.
     */
    public static boolean downloadFile(String fileUrl, File directory) {
        try {

            URL url = new URL(fileUrl);
            // The connection is wrapped by Firebase Performance Monitoring before connect, so the
            // request is recorded by that library.
            HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            urlConnection.connect();

            // try-with-resources closes both streams, and the finally disconnects even when
            // reading or writing throws, all before the outer catches run.
            try (InputStream inputStream = urlConnection.getInputStream();
                 FileOutputStream fileOutputStream = new FileOutputStream(directory)) {
                urlConnection.getContentLength();

                // The body is copied in chunks of at most 1,048,576 bytes. read returns -1 at end
                // of stream, which ends the loop.
                byte[] buffer = new byte[MEGABYTE];
                int bufferLength = 0;
                while ((bufferLength = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, bufferLength);
                }
                fileOutputStream.close();
            } finally {
                urlConnection.disconnect();
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after one of the caught exceptions has been printed; the partial or empty
        // output file is then removed.
        directory.delete();
        return false;
    }
}
