/*
 * Builds a multipart/form-data POST body by hand. getBody writes each text parameter from
 * getParams, then each file from getFileParts, then the closing boundary. The NetworkResponse is
 * delivered raw, with cache headers attached, so the listener reads the status and bytes itself.
 * Either map may be null or empty, and the body then holds only the closing boundary.
 */
package app.ui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

public class MultipartRequest2 extends com.android.volley.Request {

    /**
     * The boundary is fixed per request from its creation time, so every part and the content type
     * header use the same marker.
     */
    public final String boundary = "apiclient-" + System.currentTimeMillis();
    public final com.android.volley.Response.Listener<com.android.volley.NetworkResponse> listener;
    public final com.android.volley.Response.ErrorListener errorListener;

    public MultipartRequest2(String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
        // 1 is the POST method
        super(1, url, errorListener);
        this.listener = listener;
        this.errorListener = errorListener;
    }

    // overridden by requests that send files
    public Map<String, FileData> getFileParts() {
        throw null;
    }

    public final void writeTextPart(DataOutputStream outputStream, String name, String value)
            throws IOException {

        // Each part is written as "--boundary", a Content-Disposition line, a blank line and then
        // the value, and the CRLF after the value ends the part.
        outputStream.writeBytes("--" + boundary + "\r\n");

        outputStream.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"\r\n");
        outputStream.writeBytes("\r\n");
        // Only the value is encoded as UTF-8; writeBytes keeps just the low byte of each char, so
        // part names must be plain ASCII.
        outputStream.write((value + "\r\n").getBytes("UTF-8"));
    }

    public final void writeTextParts(DataOutputStream outputStream, Map<String, String> params)
            throws IOException {
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                this.writeTextPart(outputStream, e.getKey(), e.getValue());
            }
        } catch (UnsupportedEncodingException e) {
            // A missing UTF-8 charset becomes an unchecked exception, while other IOExceptions
            // still propagate to getBody.
            throw new RuntimeException("Encoding not supported: UTF-8", e);
        }
    }

    public final void writeFileParts(DataOutputStream out, Map<String, FileData> fileParts)
            throws IOException {

        for (Map.Entry<String, FileData> entry : fileParts.entrySet()) {
            FileData fileData = entry.getValue();
            String name = entry.getKey();

            out.writeBytes("--" + boundary + "\r\n");

            out.writeBytes(
                    "Content-Disposition: form-data; name=\"" + name
                            + "\"; filename=\"" + fileData.fileName + "\"\r\n");

            out.writeBytes("\r\n");

            ByteArrayInputStream content = new ByteArrayInputStream(fileData.content);
            // Bytes are copied in chunks of at most 1 MiB; for example, a 2,500,000-byte file goes
            // out as 1,048,576, then 1,048,576, then 402,848 bytes. An empty file gives a
            // zero-length buffer, and no bytes are written between the header and the trailing
            // CRLF.
            int bufferSize = Math.min(content.available(), 1048576);
            byte[] buffer = new byte[bufferSize];

            int bytesRead = -1;

            while ((bytesRead = content.read(buffer, 0, bufferSize)) > 0) {
                out.write(buffer, 0, bufferSize);
                bufferSize = Math.min(content.available(), 1048576);
            }

            out.writeBytes("\r\n");
        }
    }

    @Override
    public final String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public final byte[] getBody() throws com.android.volley.AuthFailureError {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        DataOutputStream outputStream = new DataOutputStream(byteArrayOutputStream);

        try {
            // populate text payload
            Map<String, String> params = this.getParams();
            if (params != null && params.size() > 0) {
                this.writeTextParts(outputStream, params);
            }

            // populate file payload
            Map<String, FileData> fileParts = this.getFileParts();
            if (fileParts != null && fileParts.size() > 0) {
                this.writeFileParts(outputStream, fileParts);
            }

            // close multipart form data after text and file data
            outputStream.writeBytes("--" + boundary + "--" + "\r\n");

            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            // On an IOException the trace is printed and the body is returned as null.
            return null;
        }
    }

    @Override
    public final com.android.volley.Response<com.android.volley.NetworkResponse> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        try {
            // parseCacheHeaders reads caching headers such as Cache-Control and ETag, and any
            // exception thrown here is reported to the error listener as a ParseError.
            com.android.volley.Cache.Entry cacheEntry = com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response);
            return com.android.volley.Response.success(response, cacheEntry);
        } catch (Exception e) {
            return com.android.volley.Response.error(new com.android.volley.ParseError(e));
        }
    }

    @Override
    public final void deliverResponse(Object response) {
        // The cast holds because parseNetworkResponse only ever succeeds with the NetworkResponse
        // itself.
        this.listener.onResponse((com.android.volley.NetworkResponse) response);
    }

    @Override
    public final void deliverError(com.android.volley.VolleyError error) {
        this.errorListener.onErrorResponse(error);
    }

    /**
     * This is an inner, non-static class, so each instance needs an enclosing request, as in
     * request.new FileData(name, bytes); fileName is written into the part header as is.
     */
    public final class FileData {

        public final String fileName;

        public final byte[] content;

        public FileData(String fileName, byte[] content) {
            this.fileName = fileName;
            this.content = content;
        }
    }
}
