/*
 * Builds a multipart upload for FollowUpDialogFragment that sends the follow-up form fields
 * together with one attached image. Replies go to LeadSubmitResultListener and errors to
 * VolleyErrorListener. getFileParts encodes the bitmap given at construction, while the text
 * fields, headers and file name are read from the fragment each time these methods are called. The
 * fragment's inputs, pdfUri and activity must therefore still be valid when the request is sent.
 */
package app.ui;

import android.graphics.Bitmap;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import app.context.ApiConfig;

import com.qualator.axiom.FollowUpDialogFragment;
import com.qualator.axiom.LeadSubmitResultListener;

public final class PhotoUploadRequest extends MultipartRequest {
    public final Bitmap attachmentBitmap;
    public final FollowUpDialogFragment fragment;

    public PhotoUploadRequest(final FollowUpDialogFragment fragment, final String s, final LeadSubmitResultListener leadSubmitResultListener, final VolleyErrorListener volleyErrorListener, final Bitmap attachmentBitmap) {
        super(s, leadSubmitResultListener, volleyErrorListener);
        this.fragment = fragment;
        this.attachmentBitmap = attachmentBitmap;
    }

    @Override
    public final Map<String, MultipartRequest.FilePart> getFileParts() {
        final HashMap<String, MultipartRequest.FilePart> hashMap = new HashMap<String, MultipartRequest.FilePart>();
        // The file name is the current time in milliseconds, a dot, and the extension that
        // MimeTypeMap gives for pdfUri's MIME type, for example 1700000000000.pdf for
        // application/pdf. The extension therefore follows pdfUri's type, not the format chosen
        // below.
        final String s = System.currentTimeMillis() + "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(this.fragment.activity.getContentResolver().getType(this.fragment.pdfUri));
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so Bitmap.compress ignores the quality value 80.
        this.attachmentBitmap.compress(Bitmap.CompressFormat.PNG, 80, byteArrayOutputStream);
        hashMap.put("pic", new MultipartRequest.FilePart(s, byteArrayOutputStream.toByteArray()));
        return hashMap;
    }

    @Override
    public final Map<String, String> getHeaders() {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("Authorization", "Bearer " + ApiConfig.getPrefs(this.fragment.getContext()).getString("token", ""));
        return hashMap;
    }

    @Override
    public final Map<String, String> getParams() {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("lead_id", this.fragment.leadIdArg);
        hashMap.put("listing_id", this.fragment.listingId);
        hashMap.put("staff_id", this.fragment.activity.agentId);
        hashMap.put("message", this.fragment.notesEdit.getText().toString());
        // success is sent as the constant YES on every upload made by this request.
        hashMap.put("success", "YES");
        // state and attention carry the text the two spinner views show at send time, not an
        // index.
        hashMap.put("state", this.fragment.lifecycleSpinner.getText().toString());
        hashMap.put("attention", this.fragment.attentionSpinner.getText().toString());
        hashMap.put("reminder", FollowUpDialogFragment.fullNameOf(this.fragment));
        hashMap.put("clientName", this.fragment.nameText.getText().toString());
        hashMap.put("phone", this.fragment.phone);
        return hashMap;
    }
}
