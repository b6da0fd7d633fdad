/*
 * Builds a multipart approval upload for the ApprovalsDetails screen. The request carries one file
 * part named "pic" that holds the preview bitmap, form fields for the approval state, comment,
 * task and agent, and a bearer token header. All three maps are built from the screen's current
 * state whenever MultipartRequest asks for them.
 */
package app.ui;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.webkit.MimeTypeMap;

import app.context.ApiConfig;

import com.qualator.axiom.ApprovalsDetails;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public final class ApprovalUploadRequest extends MultipartRequest {
    /**
     * The screen whose fields, extras and selected file are read when the parts are built.
     */
    public final ApprovalsDetails details;
    /**
     * Bitmap encoded as the uploaded image. It must be non-null when the file parts are built.
     */
    public final Bitmap photo;

    public ApprovalUploadRequest(ApprovalsDetails d, String url,
                                 ApprovalResponseListener listener, ApprovalErrorListener errorListener, Bitmap photoPreview) {
        super(url, listener, errorListener);
        details = d;
        photo = photoPreview;
    }

    @Override
    public Map<String, FilePart> getFileParts() {
        Map<String, FilePart> params = new HashMap<>();
        // The file name is the current time in milliseconds, a dot, and the extension that
        // MimeTypeMap maps from the selected file's MIME type. For example, a time of 12345 and a
        // type of image/png give "12345.png".
        long pid = System.currentTimeMillis();
        String filename = pid + "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(details.getContentResolver().getType(details.selectedFileUri));
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value 80, and the bytes are the full
        // bitmap.
        photo.compress(Bitmap.CompressFormat.PNG, 80, byteArrayOutputStream);
        byte[] file = byteArrayOutputStream.toByteArray();
        FilePart filePart = new FilePart(filename, file);
        params.put("pic", filePart);
        return params;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // tags is always sent as an empty string.
        params.put("tags", "");
        params.put("state", details.actionState);
        params.put("comment", details.commentInput.getText().toString());
        // The task and agent ids come from the screen's extras Bundle, not from a profile object.
        params.put("task_id", details.extras.getString("task_id"));
        params.put("agent_id", details.extras.getString("agent_id"));

        return params;
    }

    @Override
    public Map<String, String> getHeaders() {

        HashMap<String, String> headers = new HashMap<>();
        String token = "";
        // The application context is used for the preferences, so the lookup does not depend on
        // the screen's own lifecycle.
        SharedPreferences prefs= ApiConfig.getPrefs(details.getApplicationContext());
        token=prefs.getString("token","");
        headers.put("Authorization", "Bearer " + token);

        return headers;
    }
}
