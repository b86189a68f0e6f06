/*
 * Builds a multipart/form-data HTTP body for Volley. Subclasses supply text fields through
 * Volley's getParams and files through getByteData. getBody writes each as a part, separated by a
 * random per-request boundary, and closes with the final boundary. The response is passed
 * unparsed, with cache headers from HttpHeaderParser, to the listener given at construction.
 */
package com.selsadex.straitstimes.upload;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/**
 * A Volley request whose body is multipart/form-data: one text part per entry of getParams() and
 * one file part per entry of getByteData(). The reply is handed on as the raw NetworkResponse.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {

    private static final String LINE_END = "\r\n";
    private static final String TWO_HYPHENS = "--";

    /**
     * The boundary is random per instance so it is unlikely to occur inside any part's bytes.
     * getBodyContentType and getBody must use this same value, or the server cannot split the
     * parts.
     */
    private final String boundary = "volley-" + UUID.randomUUID();
    private final Response.Listener<NetworkResponse> mListener;

    public VolleyMultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
    }

    /** The file parts, by form field name. */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        // The default is no files; subclasses override this to add file parts.
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Volley's default getParams returns null, so with neither method overridden the body
            // is just the closing boundary, "--" + boundary + "--" + CRLF.
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Each part opens with "--" plus the boundary on its own line, then its
                    // headers, a blank line and the content.
                    write(out, TWO_HYPHENS + boundary + LINE_END);
                    write(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                    write(out, "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END);
                    // The value is written as UTF-8 text, and the CRLF after it ends the part; a
                    // null value is written as the text "null".
                    write(out, entry.getValue() + LINE_END);
                }
            }
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    DataPart part = entry.getValue();
                    write(out, TWO_HYPHENS + boundary + LINE_END);
                    // The field name and file name are quoted as given, with no escaping of quotes
                    // inside them.
                    write(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
                            + part.getFileName() + "\"" + LINE_END);
                    // The Content-Type header is written only when a type is set; otherwise the
                    // part carries no type header.
                    if (part.getType() != null) {
                        write(out, "Content-Type: " + part.getType() + LINE_END);
                    }
                    write(out, LINE_END);
                    // The raw bytes go in unchanged, between the blank line above and the CRLF
                    // below.
                    out.write(part.getContent());
                    write(out, LINE_END);
                }
            }
            // The closing delimiter is the boundary with "--" on both sides, which marks the end
            // of the body.
            write(out, TWO_HYPHENS + boundary + TWO_HYPHENS + LINE_END);
        } catch (IOException e) {
            // getBody may declare only AuthFailureError, so the IOException is wrapped in it to
            // leave the method.
            throw new AuthFailureError("Could not build the multipart body", e);
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // There is no parsing: the NetworkResponse itself is the result, and its headers decide
        // how Volley caches it.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        // This receives the result of parseNetworkResponse as Volley delivers it, which is on the
        // main thread for a queue built with Volley.newRequestQueue.
        mListener.onResponse(response);
    }

    /** One file part: its file name, bytes and MIME type. */
    public static class DataPart {
        /**
         * DataPart keeps the array it is given, not a copy, so changing that array before the body
         * is built changes what is sent.
         */
        private final String fileName;
        private final byte[] content;
        private final String type;

        public DataPart(String fileName, byte[] content, String type) {
            this.fileName = fileName;
            this.content = content;
            this.type = type;
        }

        public String getFileName() {
            return fileName;
        }

        public byte[] getContent() {
            return content;
        }

        public String getType() {
            return type;
        }
    }
}
