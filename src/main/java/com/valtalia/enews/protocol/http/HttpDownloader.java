/*
 * Fetches one URL into a file over HttpURLConnection and reports the outcome as a SuccessResult,
 * NotModifiedResult or ErrorResult. download writes straight to the target, while
 * downloadToTempFile writes to a temp file that is renamed onto the target only after a complete
 * body. A partial file is resumed with a Range header. A failed HTTP status can trigger a header
 * refresh and a fresh call. IO failures are retried up to three attempts in total. The buffer and
 * redirectCount belong to the instance, so one instance serves one download at a time;
 * IssueFileDownloader gives each of its chains its own instance.
 */
package com.valtalia.enews.protocol.http;

import com.valtalia.enews.authentication.CCIAccessProtocolManager;
import com.valtalia.enews.settings.CCISettingsManager;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import unnamed.CrashReporter;
import unnamed.ExceptionFactory;
import unnamed.FileStore;

/**
 * Downloads files over HTTP with resume, gzip and retry support.
 */

public class HttpDownloader {

    /**
     * Marker type: callers tell outcomes apart with instanceof checks on the three implementations
     * below.
     */
    public static interface DownloadResult {
    }

    public class SuccessResult implements DownloadResult {
        public String etag;
        public String lastModified;
        /**
         * Always null in this class, since the body goes to the file rather than into memory.
         */
        public Object payload;

        public SuccessResult(String etag, String lastModified, Object payload) {
            this.etag = etag;
            this.lastModified = lastModified;
            this.payload = payload;
        }
    }

    public class NotModifiedResult implements DownloadResult {
        /**
         * Always 304 when built here.
         */
        public int responseCode;

        public NotModifiedResult(int responseCode) {
            this.responseCode = responseCode;
        }
    }

    public class ErrorResult implements DownloadResult {
        public String message;
        /**
         * Null when the two-argument constructor is used, as for HTTP status failures;
         * IssueFileDownloader passes it on as technical info.
         */
        public String details;
        public int statusCode;

        public ErrorResult(String message, int responseCode) {
            this.message = message;
            this.statusCode = responseCode;
        }

        public ErrorResult(String message, int statusCode, String details) {
            this.message = message;
            this.statusCode = statusCode;
            this.details = details;
        }
    }

    /**
     * Read once, when the class loads; the setting is multiplied by 1000, so a setting of 30 gives
     * 30000 ms for both connect and read.
     */
    public static final int timeoutMillis = CCISettingsManager.INSTANCE.getSettings().getNetworkTimeout() * 1000;
    public int redirectCount = 0;
    public byte[] buffer = new byte[8192];

    /**
     * Passes cachingVersion for If-None-Match and writes into the target itself, which is deleted
     * first, so this path never resumes.
     */
    public DownloadResult download(final String basePath, final String uri, final String cachingVersion, final Map headers, final File file) {
        return downloadWithRetry(basePath, uri, cachingVersion, headers, file, false);
    }

    /**
     * Sends no If-None-Match, so a 304 is not expected on this path.
     */
    public DownloadResult downloadToTempFile(final String basePath, final String uri, final Map headers, final File file) {
        return downloadWithRetry(basePath, uri, null, headers, file, true);
    }

    public DownloadResult downloadWithRetry(final String basePath, final String uri, final String cachingVersion, final Map headers, final File file, final boolean onTempFile) {
        // Downloads to a temp file in case the thread was interrupted.

        File destinationFile = file;
        if (onTempFile) {
            destinationFile = FileStore.getInstance().getTempFile(file);
        } else {
            // The target is removed so a leftover file neither triggers a Range request nor gets
            // appended to.
            destinationFile.delete();
        }
        destinationFile.getParentFile().mkdirs();

        FileOutputStream outputStream = null;

        try {
            for (int i = 0; ; i++) {
                IOException error;
                boolean retryable = true;
                try {
                    URL url;
                    try {
                        // MalformedURLException is an IOException, so it reaches the shared
                        // handler, but with retryable cleared.
                        url = new URL(uri);
                    } catch (IOException ex) {
                        // A malformed URL is not retried.
                        retryable = false;
                        throw ex;
                    }
                    HttpURLConnection connection = (HttpURLConnection) URLConnectionInstrumentation.openConnection(url.openConnection());
                    // A resumed download asks for plain bytes, since the partial file holds
                    // decoded bytes and Range counts the encoded ones.
                    connection.setRequestProperty("Accept-Encoding", destinationFile.exists() ? "identity" : "gzip");
                    if (cachingVersion != null) {
                        connection.setRequestProperty("If-None-Match", cachingVersion);
                    }
                    connection.setConnectTimeout(timeoutMillis);
                    connection.setReadTimeout(timeoutMillis);
                    connection.setRequestMethod("GET");

                    // Resumes from the current length: a 4096-byte partial file sends
                    // "bytes=4096-".
                    if (destinationFile.exists()) {
                        // For partially downloaded file, set download range as HTTP request header Range
                        connection.setRequestProperty("Range", "bytes=" + destinationFile.length() + '-');
                    }
                    // Passes extra headers.
                    if (headers != null && !headers.isEmpty()) {
                        for (Iterator it = headers.entrySet().iterator(); it.hasNext(); ) {
                            Map.Entry entry = (Map.Entry) it.next();
                            connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
                        }
                    }

                    connection.connect();

                    int responseCode = connection.getResponseCode();
                    if (responseCode == 304) {
                        // Not modified
                        return new NotModifiedResult(responseCode);
                    } else if (responseCode != 200 && (!destinationFile.exists() || responseCode != 206)) {
                        String message = "HTTP request failed with response code=" + responseCode + ": " + url;
                        CrashReporter.report(ExceptionFactory.create(message));
                        // Check if we should retry.
                        CCIAccessProtocolManager cciAccessProtocolManager = CCIAccessProtocolManager.INSTANCE;
                        if (cciAccessProtocolManager.getHeaderProvider() != null && CCISettingsManager.INSTANCE.getSettings().getAccessProtocols().length > 0 && ++redirectCount < 3) {
                            // Refreshes the HTTP headers.
                            final Map newHeaders = cciAccessProtocolManager.getHeaderProvider().refreshHeaders(basePath);
                            // Retries to download the resource with the same url but with new HTTP headers.
                            return downloadWithRetry(basePath, uri, cachingVersion, newHeaders, file, onTempFile);
                        } else {
                            return new ErrorResult(message, responseCode);
                        }
                    }

                    // getContentLength gives -1 when unknown. Resuming 1000 bytes with a 500-byte
                    // 206 body expects 1500.
                    long expectedBytes = connection.getContentLength();
                    // A 206 body only holds the rest, so the whole file adds the partial bytes.
                    if (responseCode == 206 && expectedBytes > 0) {
                        expectedBytes += destinationFile.length();
                    }

                    InputStream inputStream = null;
                    try {
                        // Download the HTTP body (file) => the first invocation of getInputStream
                        // throws IOException for bad responses
                        inputStream = connection.getInputStream();
                        // Check if response is in gzip format then decompress it.
                        final boolean isGzipCompression = "gzip".equalsIgnoreCase(connection.getHeaderField("Content-Encoding"));
                        // The length check is disabled and the stream is decompressed. Only a
                        // non-chunked response declaring Content-Length 0 stays unwrapped.
                        if (isGzipCompression) {
                            // Content-Length counts compressed bytes, so the size check is skipped.
                            expectedBytes = -1;
                            // Parse entity
                            if ("chunked".equals(connection.getHeaderField("Transfer-Encoding"))) {
                                // If Transfer-Encoding=chunked, Content-Length should not be
                                // specified, so treat them the same way.
                                inputStream = new GZIPInputStream(inputStream, 8192);
                            } else if (!"chunked".equals(connection.getHeaderField("Transfer-Encoding"))
                                    && connection.getContentLength() != 0) {
                                inputStream = new GZIPInputStream(inputStream, 8192);
                            }
                        }
                        // Appends only when resuming with a 206; a 200 answer to a Range request
                        // rewrites the file from the start.
                        outputStream = new FileOutputStream(destinationFile, destinationFile.exists() && responseCode == 206);
                        int bufferContent = 0;
                        int bytesRead;
                        while (true) {
                            // Fills the 8192-byte buffer before each write; at end of stream the
                            // remainder, possibly zero bytes, is flushed.
                            bytesRead = inputStream.read(buffer, bufferContent, 8192 - bufferContent);
                            if (bytesRead <= -1) {
                                outputStream.write(buffer, 0, bufferContent);
                                break;
                            }
                            bufferContent += bytesRead;
                            if (bufferContent == 8192) {
                                outputStream.write(buffer, 0, 8192);
                                bufferContent = 0;
                            }
                        }
                    } catch (Throwable ex) {
                        // Close the opened streams before passing the failure on.
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                        throw ex;
                    }
                    // paranoid
                    inputStream.close();
                    outputStream.close();
                    outputStream = null;

                    // Download is finished, check size
                    long realizedBytes = destinationFile.length();
                    // A mismatch is only reported; the download still counts as a success.
                    if (expectedBytes > 0 && realizedBytes != expectedBytes) {
                        CrashReporter.report(ExceptionFactory.create("Downloaded file size mismatch - " + file.getName() + " Expected: " + expectedBytes + ", Got: " + realizedBytes));
                    }
                    // Returned as the etag, which a caller can later pass back as cachingVersion
                    // for If-None-Match.
                    String newCachingVersion = connection.getHeaderField("Etag");
                    String lastModified = connection.getHeaderField("Last-Modified");
                    // The target's own directory may differ from the temp file's, so it is created
                    // before the rename.
                    file.getParentFile().mkdirs();
                    if (destinationFile != file) {
                        destinationFile.renameTo(file);
                    }
                    return new SuccessResult(newCachingVersion, lastModified, null);
                } catch (IOException ex) {
                    // Kept so the last IO failure can be rethrown once retries stop.
                    error = ex;
                }
                // silently retry
                if (i + 1 < 3 && retryable) {
                    // Back-off grows per attempt: 5000 ms after the first failure and 10000 ms
                    // after the second; the third failure is rethrown.
                    long waitMillis = (i + 1) * 5 * 1000;
                    LogInstrumentation.e(this.getClass().toString(), "Retrying in " + waitMillis + " seconds to download after something went wrong with attempt " + (i + 1) + " out of 3", error);
                    try {
                        Thread.sleep(waitMillis);
                    } catch (InterruptedException ex) {
                        // An interrupt during the wait ends all retries with the last download
                        // error.
                        throw error;
                    }
                } else {
                    throw error;
                }

            }
        } catch (IOException ex) {
            // Only the direct target is deleted; the temp file is left where it is.
            if (!onTempFile) {
                file.delete();
            }
            LogInstrumentation.e(this.getClass().toString(), "Something went wrong while downloading and storing", ex);
            // Status -1 marks a failure without an HTTP code; buildErrorInfo then uses the generic
            // error texts, with the technical info as failure reason.
            return new ErrorResult("Something went wrong while downloading and storing: " + ex.getMessage(), -1, ex.toString());
        }
    }

}
