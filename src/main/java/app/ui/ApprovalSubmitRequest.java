/*
 * Multipart request that uploads an approval decision from ApprovalsDetails, with the form fields,
 * one image part and a bearer token header. Each value is read from the screen when Volley asks
 * for it, not when the request is built. The screen's actionState, comment box, extras and
 * selected file must therefore still be set when the request is sent.
 */
package app.ui;

import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.webkit.MimeTypeMap;

import com.qualator.axiom.ApprovalsDetails;

import app.context.ApiConfig;

import java.util.HashMap;
import java.util.Map;

public final class ApprovalSubmitRequest extends MultipartRequest2 {
    public final ApprovalsDetails details;

    public final byte[] image;

    public ApprovalSubmitRequest(ApprovalsDetails details, String URL, ApprovalsSuccessListener Listener, ApprovalsErrorListener ErrorListener, byte[] image) {
        super(URL, Listener, ErrorListener);
        this.details = details;
        this.image = image;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("state", details.actionState);
        params.put("comment", details.commentInput.getText().toString());
        // task_id and agent_id come from the screen's extras bundle rather than from an input.
        params.put("task_id", details.extras.getString("task_id"));
        params.put("agent_id", details.extras.getString("agent_id"));
        return params;
    }

    @Override
    public Map<String, FileData> getFileParts() {
        Map<String, FileData> params = new HashMap<>();
        long timestamp = System.currentTimeMillis();
        ContentResolver cr = details.getContentResolver();
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        // The extension comes from the MIME type that the content resolver reports for the
        // selected URI. The uploaded bytes are the array given to the constructor.
        String extension = mime.getExtensionFromMimeType(cr.getType(details.selectedFileUri));
        // For example, a timestamp of 1234 with image/jpeg gives the name '1234.jpg'.
        String name = timestamp + "." + extension;
        params.put("pic", new MultipartRequest2.FileData(name, image));
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        SharedPreferences prefs = ApiConfig.getPrefs(details.getApplicationContext());
        String token = prefs.getString("token", "");
        // With no stored token, the default empty string yields the header 'Bearer '.
        params.put("Authorization", "Bearer " + token);
        return params;
    }
}
