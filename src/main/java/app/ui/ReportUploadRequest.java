/*
 * Uploads a new client's details and documents as a multipart POST. getParams sends the text
 * fields of NewClientFragment plus ids from its arguments, getFileParts puts up to two files under
 * the single key "pic[]", and getHeaders adds a bearer token from stored preferences. For each
 * document, a bitmap on the form is sent as PNG bytes; otherwise a chosen uri sends the raw bytes
 * passed to the constructor.
 */
package app.ui;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.webkit.MimeTypeMap;

import app.context.ApiConfig;

import com.qualator.axiom.ClientInfoCallback;
import com.qualator.axiom.NewClientFragment;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ReportUploadRequest extends MultipartRequest {
    public final NewClientFragment form;
    /**
     * Bytes sent for the ID document when the form has idUri but no idBitmap.
     */
    public final byte[] pdf;
    /**
     * Bytes sent for the PIN document when the form has pinUri but no pinBitmap.
     */
    public final byte[] pdfPin;

    public ReportUploadRequest(NewClientFragment form,
                        String url,
                        ClientInfoCallback listener,
                        ErrorListenerWithDialog errorListener,
                        byte[] pdf,
                        byte[] pdfPin) {
        super(url, listener, errorListener);
        this.form = form;
        this.pdf = pdf;
        this.pdfPin = pdfPin;
    }

    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> headerParams = new HashMap<>();
        headerParams.put("Authorization", "Bearer " + ApiConfig
                .getPreferences(form.getContext())
                .getString("token", ""));
        return headerParams;
    }

    @Override
    public final Map<String, ArrayList<FilePart>> getFileParts() {
        Map<String, ArrayList<MultipartRequest.FilePart>> parts = new HashMap<>();

        ArrayList<MultipartRequest.FilePart> filePartList = new ArrayList<>();

        // One timestamp t names both files, so the names are t.ext, tpdf.ext, tpin.ext or
        // tpdfpin.ext, differing only by suffix and extension.
        final String time = String.valueOf(System.currentTimeMillis());

        ContentResolver cr = form.getActivity().getContentResolver();
        MimeTypeMap mime = MimeTypeMap.getSingleton();

        MultipartRequest.FilePart part;
        if (form.idBitmap != null) {
            // The extension is the one MimeTypeMap gives for the resolver's type of idUri, for
            // example jpg for image/jpeg. An unrecognised type gives null, which is concatenated
            // as the text "null".
            String imageName = time
                    + "."
                    + mime.getExtensionFromMimeType(cr.getType(form.idUri));
            Bitmap bitmap = form.idBitmap;

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so Android ignores the quality value 80 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG,
                    80,
                    stream);
            byte[] fileBytes = stream.toByteArray();

            part = new MultipartRequest.FilePart(imageName,
                    fileBytes);

            filePartList.add(part);

        } else if (form.idUri != null) {
            String imageName = time
                    + "pdf"
                    + "."
                    + mime.getExtensionFromMimeType(cr.getType(form.idUri));
            byte[] fileBytes = pdf;

            part = new MultipartRequest.FilePart(imageName,
                    fileBytes);

            filePartList.add(part);
        }


        // The same choice for the PIN document, using pinBitmap, pinUri, pdfPin and the "pin" and
        // "pdfpin" name suffixes.
        if (form.pinBitmap != null) {
            String imageName = time + "pin" + "." + mime.getExtensionFromMimeType(cr.getType(form.pinUri));
            Bitmap bitmap = form.pinBitmap;

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, stream);
            byte[] fileBytes = stream.toByteArray();

            filePartList.add(new MultipartRequest.FilePart(imageName, fileBytes));
        } else if (form.pinUri != null) {
            String imageName = time
                    + "pdfpin"
                    + "."
                    + mime.getExtensionFromMimeType(cr.getType(form.pinUri));
            byte[] fileBytes = pdfPin;
            filePartList.add(new MultipartRequest.FilePart(imageName, fileBytes));
        }

        // If neither document is present, the key still maps to an empty list.
        parts.put("pic[]", filePartList);
        return parts;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();

        // Bundle.getString returns null for a missing key, and that null is stored as the map
        // value.
        params.put("user_id", form.arguments.getString("user_id"));
        params.put("project_id", form.arguments.getString("project_id"));
        params.put("client_name", form.fullNameField.getText().toString());
        params.put("client_unitid", form.arguments.getString("unit_id"));
        params.put("client_type", form.salutationField.getText().toString());
        params.put("client_email", form.emailEditField.getText().toString());
        params.put("client_phone", form.phoneField.getText().toString());
        params.put("client_idno", form.idNumberField.getText().toString());
        params.put("client_home", form.residenceField.getText().toString());
        // The lead comes from selectedLeadName rather than from a text field.
        params.put("lead", form.selectedLeadName);
        params.put("client_pin", form.kraField.getText().toString());
        params.put("discount_amount", form.unitDiscountField.getText().toString());
        return params;
    }
}
