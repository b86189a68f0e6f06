/*
 * Sends one HTTP request over HttpURLConnection and turns the reply into a response object for the
 * interceptor chain. intercept reads the Request2 from the chain and opens a connection through an
 * instrumentation wrapper. It sets headers, an optional Connection: close, the content type, the
 * method and the timeouts. writeBody then sends any JSON body, and getResponse2 reads status,
 * headers and body, and the result goes to chain.proceed. Reset and failed-connect errors become
 * an ErrorResponse with code -1200 and other failures the chain's default result; the three timing
 * fields are overwritten on every call.
 */
package unnamed;

import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;

/**
 * Makes a network call to the server.
 */
public final class CallServerInterceptor implements Interceptor2 {
    public final String TAG = "PLATFORM_1.1.0_RestClient_CallServerInterceptor";

    /**
     * When true, intercept never adds the Connection: close header, even for requests that ask to
     * close.
     */
    public final boolean keepAlive;
    /**
     * Milliseconds taken just before the connection is opened; -1 until the first intercept, then
     * overwritten by every later call on this instance.
     */
    public long connectStartTime = -1;
    public long disconnectTime = -1;
    /**
     * Set by getResponse2 once the body is read, so a call that fails earlier leaves the previous
     * value in place.
     */
    public long responseReadTime = -1;


    public CallServerInterceptor(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }


    /**
     * Sends the body as UTF-8 JSON text, gzipped on request. It has to run before getResponse2,
     * since HttpURLConnection allows no writing once the response has been read.
     */
    public final void writeBody(InterceptorChain chain, HttpURLConnection connection, AttributeMap body,
                           boolean shouldEncodeRequestBodyWithGzip) throws IOException {
        // getOutputStream refuses to hand out a stream unless doOutput is set.
        connection.setDoOutput(true);

        connection.setRequestProperty("Accept-Charset", "UTF-8");
        // Replaces the Content-type that intercept set from the request, so every request sent
        // with a body goes out as application/json.
        connection.setRequestProperty("Content-type", "application/json");

        OutputStream outputStream = connection.getOutputStream();

        if (body != null) {
            chain.log(TAG, "addBody(): Request Body: \n " + body);

            Charset charset = Charset.forName("UTF-8");
            byte[] bytes = body.toString().getBytes(charset);
            // Only the bytes are compressed here; the Content-Encoding: gzip header itself comes
            // from the request's own headers, copied onto the connection by addHeaders2.
            if (shouldEncodeRequestBodyWithGzip) {
                chain.log(TAG, "addBody(): Request Body: Encoding Request Body With Gzip");
                bytes = gzipCompress(bytes);
            }

            outputStream.write(bytes);
        }
        outputStream.close();
    }

    public final void setTimeouts(HttpURLConnection connection, int timeout) {
        // Seconds to milliseconds, e.g. 30 becomes 30000; 0 stays 0, which HttpURLConnection
        // treats as no timeout.
        int timeoutMillis = timeout * 1000;
        connection.setConnectTimeout(timeoutMillis);
        connection.setReadTimeout(timeoutMillis);
    }

    public final void addHeaders2(InterceptorChain chain, HttpURLConnection connection, Map<String, String> headers) {
        for (Map.Entry<String, String> headerTuple : headers.entrySet()) {
            String key = headerTuple.getKey();
            String value = headerTuple.getValue();
            chain.log(TAG, "addHeaders() " + key + " : " + value);
            // addRequestProperty appends, but the later setRequestProperty calls in intercept and
            // writeBody replace any Content-type or Connection header set here.
            connection.addRequestProperty(key, value);
        }
    }

    /**
     * Encodes the given byte array with GZIP.
     */
    public final byte[] gzipCompress(byte[] bytes) throws IOException {
        OutputStream outputStream = null;
        try {
            // Compress the body
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            outputStream = new GZIPOutputStream(byteArrayOutputStream);
            outputStream.write(bytes);
            outputStream.flush();
            // Closing finishes the gzip stream and writes its trailer; reading the bytes before
            // this would give incomplete gzip data.
            outputStream.close();

            // Return the compressed body
            return byteArrayOutputStream.toByteArray();
        } catch (Throwable throwable) {
            throw new IOException(throwable);
        } finally {
            // Try to close the stream
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Throwable ignore) {
                    // Our best attempt failed, oh well
                }
            }
        }
    }

    /**
     * Reads the whole stream as text and closes it. readLine drops line breaks, so a body of a,
     * newline, b comes back as ab; decoding uses the platform default charset.
     */
    public final String readBody(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder stringBuilder = new StringBuilder();

        // The stream is closed once read, also when reading fails
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (Throwable throwable) {
            CloseableUtils.closeFinally(inputStream, throwable);
            throw throwable;
        }
        CloseableUtils.closeFinally(inputStream, null);
        return stringBuilder.toString();
    }

    public final InputStream maybeWrapGzip(
            InputStream realInputStream, HttpURLConnection connection, InterceptorChain chain) throws IOException {
        // Ignore cases, just to be safe
        boolean responseIsGzipEncoded = StringExtensions.equals(connection.getContentEncoding(), "gzip", true);
        if (responseIsGzipEncoded) {
            chain.log(TAG, "getInputStream(): Decoding Request Body With Gzip");
            // The GZIPInputStream constructor reads the gzip header immediately, so a reply
            // labelled gzip whose body is not gzip fails here with an IOException.
            return new GZIPInputStream(realInputStream);
        }
        return realInputStream;
    }

    /**
     * Only 200 and 207 count as success. Any other code, e.g. 201 or 404, yields an ErrorResponse
     * holding that code and the error-stream text, or an empty body.
     */
    public final Response2 getResponse2(InterceptorChain chain, HttpURLConnection connection) throws IOException {
        // getResponseCode sends the request if needed and waits for the status line, under the
        // read timeout.
        int responseCode = connection.getResponseCode();
        Map<String, List<String>> responseHeaders = connection.getHeaderFields();
        String responseBody;
        chain.log(TAG, "getResponse(): Connection Response headers: " + responseHeaders);

        boolean isResponseSuccess = responseCode == HttpURLConnection.HTTP_OK ||
                responseCode == 207;

        if (isResponseSuccess) {
            InputStream realInputStream = connection.getInputStream();
            InputStream inputStream = maybeWrapGzip(realInputStream, connection, chain);

            responseBody = readBody(inputStream);
            chain.log(TAG, "getResponse(): Code: " + responseCode + " body: \n " + JsonUtils.formatJson(responseBody));
        } else {
            // A response without an error body (none sent, or a code below 400) has no error
            // stream; its body reads as empty.
            InputStream realInputStream = connection.getErrorStream();
            if (realInputStream == null) {
                responseBody = "";
            } else {
                InputStream inputStream = maybeWrapGzip(realInputStream, connection, chain);

                responseBody = readBody(inputStream);
            }

            InterceptorChain.logWarning$default(chain, TAG, "getResponse(): Code: " + responseCode + " body: \n " + JsonUtils.formatJson(responseBody), null, 4, null);
        }

        responseReadTime = TimeUtilsKt.currentTimeMillis() ;
        chain.log(TAG, "getResponse(): Connection Response stream read complete: " + TimeUtilsKt.currentTimeMillis());

        // Only the error response carries the status code; a null header map throws here, and
        // intercept handles that like any other failure.
        return isResponseSuccess ?
                new SuccessResponse(responseBody, Objects.requireNonNull(responseHeaders)) :
                new ErrorResponse(responseCode, responseBody, Objects.requireNonNull(responseHeaders));
    }

    /**
     * Returns a result for every call instead of throwing: the chain's proceed result, an
     * ErrorResponse with code -1200, or the default result.
     */
    @Override
    public InterceptResult intercept(InterceptorChain chain) {

        HttpURLConnection connection = null;

        chain.log(TAG,"intercept(): Will try server call ");
        try {
            Request2 request = chain.getCall().getRequest();

            String urlPath = request.getUri().toString();
            URL url = new URL(urlPath);

            chain.log(TAG, "intercept(): Request url: " + urlPath);



            // Open a connection to the given endpoint and submit a request
            connectStartTime = TimeUtilsKt.currentTimeMillis() ;
            chain.log(TAG, "intercept(): Connection opened: " + connectStartTime);

            if (EqualityUtils.areEqual("https",request.getUri().getScheme())){
                // If our endpoint starts with https://, we open a connection accordingly
                connection = (HttpsURLConnection) URLConnectionInstrumentation.openConnection(url.openConnection());

            }else {
                // If http://, we create one
                connection = (HttpURLConnection) URLConnectionInstrumentation.openConnection(url.openConnection());

            }

            addHeaders2(chain, connection, request.getHeaders());

            if (!this.keepAlive && request.isCloseConnection()) {
                chain.log(TAG, "setting connection close header");
                connection.setRequestProperty("Connection", "close");
            }
            // Placed after addHeaders2 so it replaces any Content-type from the request headers.
            connection.setRequestProperty("Content-type", request.getContentType());

            // Set request method
            connection.setRequestMethod(request.getMethod().toString());

            // Apply our timeout value
            setTimeouts(connection, request.getTimeout());

            // Add the body if there is any
            boolean shouldEncodeRequestBodyWithGzip = EqualityUtils.areEqual(
                    request.getHeaders().get("Content-Encoding"),
                    "gzip"
            );

            AttributeMap body = request.getBody();
            // A null or empty body opens no output stream, so a bodiless request such as a GET
            // never enables doOutput.
            if (body != null && !body.isEmpty()) {
                writeBody(chain, connection, body, shouldEncodeRequestBodyWithGzip);
            }

            // An exception thrown further down the chain by proceed is caught below and treated
            // like a network failure.
            Response2 response2 = getResponse2(chain, connection);
            return chain.proceed(new ResponseHolder(request, response2));

        } catch (Throwable throwable) {
            // Only two failures map to code -1200: a SocketException whose message equals
            // Connection reset, and a ConnectException whose message contains Failed to connect.
            // The message becomes the error text. Anything else, such as a read timeout, an
            // unknown host or a broken gzip body, ends in chain.defaultResult().
            chain.logError(TAG, "intercept(): ", throwable);
            if (throwable instanceof SocketException
                    && EqualityUtils.areEqual("Connection reset", throwable.getMessage())) {
                return new InterceptResult(new ErrorResponse(-1200, throwable.getMessage() != null ? throwable.getMessage() : ""));
            } else if (throwable instanceof ConnectException && throwable.getMessage() != null
                    && StringExtensions.contains$default(throwable.getMessage(), "Failed to connect", false, 2, null)) {
                return new InterceptResult(new ErrorResponse(-1200, throwable.getMessage() != null ? throwable.getMessage() : ""));
            }
            // Otherwise, we will carry on
            return chain.defaultResult();
        } finally {
            // The finally block runs after each return above, so the connection is released and
            // timings are logged on every path.
            if ( connection != null) {
                connection.disconnect();
            }

            disconnectTime = TimeUtilsKt.currentTimeMillis() ;
            chain.log(TAG, "intercept(): Connection disconnected: " + disconnectTime + " ms");
            // Elapsed time, e.g. opened at 1000 and disconnected at 1450 logs 450.
            chain.log(TAG, "intercept(): Connect to disconnect time: " + (disconnectTime - connectStartTime) + " milliseconds");
        }
    }
}
