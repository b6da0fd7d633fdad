/*
 * Builds a multipart/form-data POST body in memory and hands the raw network response back
 * unparsed. getBody writes each text field from getParams, then each file part from getFileParts,
 * then the closing delimiter. All delimiters and the content type share one boundary fixed when
 * the request is created. Subclasses supply files by overriding getFileParts, which returns null
 * here, so the base class sends text fields only.
 */
package app.ui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

public class MultipartRequest extends Request<NetworkResponse> {
    /**
     * Fixed per instance from the construction time in milliseconds. The same value must appear in
     * the content type and in every delimiter, and it must not occur inside any part's data.
     */
    public final String boundary = "apiclient-" + System.currentTimeMillis();
    public final Response.Listener<NetworkResponse> listener;
    public final Response.ErrorListener errorListener;
    public MultipartRequest(String url, Response.Listener<NetworkResponse> callback, Response.ErrorListener errorListener) {
        super( Method.POST, url, errorListener);
        listener = callback;
        this.errorListener = errorListener;
    }

    /**
     * Non-static inner class, so parts are created through a request instance. filename goes into
     * the part header, and data is written as the raw bytes.
     */
    public final class FilePart {
        public final String filename;
        public final byte[] data;

        public FilePart(String name, byte[] data) {
            filename = name;
            this.data = data;
        }
    }
    /**
     * Each text part is a delimiter line, a Content-Disposition header, a blank line, then the
     * UTF-8 value followed by CRLF.
     */
    public final void writeTextPart(DataOutputStream out, String name, String value) throws IOException {
        out.writeBytes("--" + boundary + "\r\n");
        out.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"\r\n");
        out.writeBytes("\r\n");
        out.write((value + "\r\n").getBytes("UTF-8"));
    }
    public Map<String, ?> getFileParts() {
        return null;
    }
    public final void writeTextParts(DataOutputStream out, Map params) throws IOException {
        try {
            for (Object param : params.entrySet()) {
                Map.Entry entry = (Map.Entry) param;
                writeTextPart(out, (String) entry.getKey(), (String) entry.getValue());
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Encoding not supported: UTF-8", e);
        }
    }
    public final void writeFileParts(DataOutputStream out, Map<String, ?> files) throws IOException {
        // A name maps to one part, or to a list of parts sent under that name.
        for (Map.Entry<String, ?> file : files.entrySet()) {
            Object value = file.getValue();
            // A single value is wrapped in a one-element list so both cases share the loop;
            // elements that are not FilePart throw ClassCastException.
            for (Object each : value instanceof java.util.List ? (java.util.List<?>) value : java.util.Collections.singletonList(value)) {
                FilePart part = (FilePart) each;
                String name = file.getKey();
                out.writeBytes("--" + boundary + "\r\n");
                out.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"; filename=\""
                        + part.filename + "\"\r\n");
                out.writeBytes("\r\n");
                ByteArrayInputStream in = new ByteArrayInputStream(part.data);
                int maxBufferSize = 1024 * 1024;
                // Copies in chunks of at most 1 MiB. For 2,500,000 bytes the buffer is 1,048,576,
                // and the reads are 1,048,576, 1,048,576 and 402,848; the stream is then exhausted
                // and the loop ends. Empty data writes no bytes.
                int bufferSize = Math.min(in.available(), maxBufferSize);
                byte[] buffer = new byte[bufferSize];

                int bytesRead;
                for (bytesRead = in.read(buffer, 0, bufferSize); bytesRead > 0; bytesRead = in.read(buffer, 0, bufferSize)) {
                    out.write(buffer, 0, bufferSize);
                    bufferSize = Math.min(in.available(), maxBufferSize);
                }
                out.writeBytes("\r\n");
            }
        }
    }

    @Override
    public final byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataOutputStream os = new DataOutputStream(stream);
        try {
            Map<String, String> params = getParams();
            // Text fields are skipped when getParams returns null or an empty map; the closing
            // delimiter is written whenever no IOException occurs.
            if (params != null && params.size() > 0) {
                writeTextParts(os, params);
            }
            Map<String, ?> data = getFileParts();
            if (data != null && data.size() > 0) {
                writeFileParts(os, data);
            }
            os.writeBytes("--" + boundary + "--\r\n");
            return stream.toByteArray();
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public final String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public final void deliverResponse(NetworkResponse networkResponse) {
        listener.onResponse(networkResponse);
    }

    @Override
    public final void deliverError(VolleyError volleyError) {
        errorListener.onErrorResponse(volleyError);
    }

    @Override
    public final Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            // The response is passed through whole; only the cache headers are parsed, and any
            // exception there becomes a ParseError.
            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
            return Response.success(response, cacheEntry);
        } catch (Exception e) {
            ParseError error = new ParseError(e);
            return Response.error(error);
        }
    }
}
