/*
 * Uploads a follow-up as a multipart request. Form fields are read from the follow-up dialog's
 * views when the request is sent, and a single "pic" part carries the byte array passed in. The
 * part's file name gets its extension from the content type of the dialog's pdfUri.
 */
package app.ui;

import android.content.ContentResolver;
import android.webkit.MimeTypeMap;

import app.context.ApiConfig;
import com.qualator.axiom.FollowUpDialogFragment;
import com.qualator.axiom.ZoneLoadCallback;

import java.util.HashMap;
import java.util.Map;

//file upload through multipart
public final class LeadImageUploadRequest extends MultipartRequest2 {
    public final FollowUpDialogFragment fragment;
    public final byte[] bytes;

    public LeadImageUploadRequest(FollowUpDialogFragment fragment_, String url_, ZoneLoadCallback listener_, FollowUpUploadErrorListener errorListener_, byte[] bytedata) {
        // The URL and both listeners go to MultipartRequest2. This class only adds the fields, the
        // file part and the header.
        super(url_, listener_, errorListener_);
        fragment = fragment_;
        bytes = bytedata;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("lead_id", fragment.leadIdArg);
        params.put("listing_id", fragment.listingId);
        params.put("staff_id", fragment.activity.staffId);
        // Read from the views at send time, so this is the text on screen when Volley builds the
        // body, not when the request was created.
        params.put("message", fragment.notesEdit.getText().toString());
        // Always sent as "YES"; nothing here sets another value.
        params.put("success", "YES");
        params.put("state",  fragment.lifecycleSpinner.getText().toString());
        params.put("attention",fragment.attentionSpinner.getText().toString() );
        params.put("reminder", FollowUpDialogFragment.fullNameOf(fragment));
        params.put("clientName", fragment.nameText.getText().toString());
        params.put("phone", fragment.phone);


        return params;
    }

    @Override
    public Map<String, FileData> getFileParts() {
        Map<String, FileData> files = new HashMap<>();
        // The current time in milliseconds becomes the file's base name.
        long imageName = System.currentTimeMillis();
        ContentResolver cR = fragment.activity.getContentResolver();
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        // The content type maps to an extension. For example, "image/jpeg" gives "jpg", so the
        // name is "<millis>.jpg". An unknown type gives null, and the name ends in ".null".
        String type = mime.getExtensionFromMimeType(cR.getType(fragment.pdfUri));

        // The bytes were read before construction, and pdfUri is used here only to name them.
        files.put(
                "pic", new FileData(imageName + "." + type, bytes));


        return files;
    }

    @Override
    public Map<String, String> getHeaders() {
         Map<String, String> headers = new HashMap<>();

        // An absent token still sends the header, as "Bearer ".
        headers.put("Authorization", "Bearer "+ ApiConfig.getPreferences(fragment.getContext()).getString("token", ""));
        return headers;
    }
}
