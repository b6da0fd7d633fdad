/*
 * Collects subject, message, sender address and phone. The send button shows a progress dialog and
 * queues an EmailRequest to the company URL's sendEmail.php. The request and both listeners
 * receive this activity.
 */
package com.qualator.axiom;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import app.context.ApiConfig;
import app.ui.EmailErrorListener;
import app.ui.EmailRequest;
import app.ui.EmailSuccessListener;

/**
 * The support email form that the login screen's contact sheet opens; EmailRequest posts it.
 */
public class EmailActivity extends AppCompatActivity {
    public EditText subjectField;
    public EditText messageField;
    public EditText senderAddressField;
    public EditText phoneField;
    public ProgressDialog progressDialog;
    public RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email);
        subjectField = findViewById(R.id.editEmailSubject);
        messageField = findViewById(R.id.editEmailMessage);
        senderAddressField = findViewById(R.id.editEmailAddress);
        phoneField = findViewById(R.id.editEmailPhone);
        // One dialog and one queue are created here and reused on every tap of send.
        progressDialog = new ProgressDialog(this);
        requestQueue = Volley.newRequestQueue(this);

        findViewById(R.id.btnSendEmail).setOnClickListener(v -> {
            progressDialog.setMessage("Sending...");
            progressDialog.show();
            // The request receives the activity itself, whose four input fields are public
            // members.
            requestQueue.add(new EmailRequest(this, ApiConfig.companyUrl + "sendEmail.php",
                    new EmailSuccessListener(this), new EmailErrorListener(this)));
        });
    }
}
