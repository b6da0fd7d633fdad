/*
 * Runs the login screen: it first posts to a configuration endpoint, stores the returned server
 * URLs in ApiConfig, and only then switches into online mode, where it queues a settings request
 * and a version check and arms the login button. The connectivity receiver reports state to
 * handleConnectionResult. While offline, the login button only shows a snackbar. While online with
 * no configuration yet, it fetches the configuration again. Login posts the stripped email, the
 * password and the app version, with a bearer token read from encrypted preferences. On success it
 * stores the new token and opens Agent_Profile. The activity also opens finished downloads, shows
 * support and password-reset bottom sheets, and queues a session-removal request in onStop.
 */
package com.qualator.axiom;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.context.ApiConfig;
import app.ui.SessionRemovalRequest;
import app.ui.MainErrorToastListener;
import app.ui.PasswordResetListener;
import app.ui.PasswordResetRequest;
import app.ui.SessionRemovalErrorListener;
import app.ui.SettingsErrorListener;
import app.ui.SettingsLoadListener;
import app.ui.StringResponseListener;
import app.ui.VersionCheckListener;
import app.ui.VersionCheckErrorListener;
import app.ui.VersionRequest;

/**
 * Implementing ConnectivityListener lets the receiver field hand connectivity changes straight to
 * handleConnectionResult once onCreate sets this activity as its listener.
 */
public class MainActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityListener {
    /**
     * Public because the static nested request and listener classes hold only an activity
     * reference and read the typed email and password through it.
     */
    public EditText passwordField;
    public EditText emailField;
    public Button loginButton;
    /**
     * Created once in onCreate before fetchConfig runs; every request in this class, including
     * those queued in onStop, goes through this queue.
     */
    public RequestQueue requestQueue;
    /**
     * Null until ConfigHandler builds it by appending "copylogin.php" to the received company URL.
     */
    public String loginServerUrl;
    /**
     * Shared by the password-reset sheet and the login flow; whichever listener handles the reply
     * dismisses it.
     */
    public ProgressDialog mProgressDialog;
    public LinearLayout mainLayout;
    public ArrayList<String> codecs;
    public static final int DEFAULT_VALUE = Configuration.ORIENTATION_UNDEFINED;

    /**
     * Five slots; the only write shown is agentId into index 1 in the online branch of
     * handleConnectionResult.
     */
    public final String[] slots = new String[5];
    /**
     * Filled from "agent_id" in a successful login reply.
     */
    public String agentId;
    /**
     * Sent as "app_version" with each login; the reply's "islatest" flag decides whether login may
     * proceed.
     */
    public final String appVersion = "3";

    /**
     * Read by both support buttons. The catch blocks there also take NullPointerException, so
     * while this is null the call button dials its fallback and the email button sends an empty
     * list.
     */
    public String contactsJson;
    /**
     * Holds the text "yes" or "no": changePasswordHandler sets "yes", onResume resets it to "no",
     * and a successful login passes it to Agent_Profile.
     */
    public String openChangePassword = "no";
    public TextView no_network;

    /**
     * The system property "axiom.configUrl" overrides the built-in default when it is set.
     */
    public final String configUrl = System.getProperty("axiom.configUrl", "https://apps.portal.example/index.php");
    /**
     * Stays false until ConfigHandler stores a full response; handleConnectionResult uses it to
     * choose between fetching the configuration and starting online work.
     */
    public Boolean configLoaded = false;

    /**
     * Built during activity construction, so the no-argument Handler binds to the main looper;
     * ConfigResponseListener posts raw response bodies here.
     */
    public final ConfigHandler configHandler = new ConfigHandler(this);

    /**
     * Applies a configuration reply on the main thread by parsing msg.obj as JSON and copying the
     * two URLs into ApiConfig.
     */
    static class ConfigHandler extends Handler {
        final MainActivity activity;

        ConfigHandler(MainActivity parent) {
            this.activity = parent;
        }

        public void handleMessage(Message msg) {
            try {
                // A body that is not a JSON object, or one missing "company_url" or "picasso_url",
                // is logged and changes nothing. configLoaded is set only after
                // both keys have been read and stored.
                JSONObject responseJson = new JSONObject((String) msg.obj);
                String companyUrl = responseJson.getString("company_url");
                String picassoUrl = responseJson.getString("picasso_url");

                ApiConfig.companyUrl = companyUrl;
                ApiConfig.picassoUrl = picassoUrl;
                // Chained assignment runs right to left, so apiUrl, baseUrl and BASE_URL all end
                // up holding companyUrl; the next line gives serverUrl and imageBaseUrl the
                // picassoUrl value.
                ApiConfig.BASE_URL = ApiConfig.baseUrl = ApiConfig.apiUrl = companyUrl;
                ApiConfig.serverUrl = ApiConfig.imageBaseUrl = picassoUrl;

                MainActivity a = activity;
                // Read before configLoaded is set to true. A later reply from a repeated
                // fetchConfig still updates the URLs but does not queue the online requests a
                // second time.
                boolean firstConfig = !a.configLoaded;
                a.configLoaded = true;
                // Paths are appended without a separator, so a companyUrl of "base/" gives
                // "base/copylogin.php"; every endpoint built in this class relies on that trailing
                // part of the stored value.
                a.loginServerUrl = ApiConfig.companyUrl + "copylogin.php";
                // The online work that needs the loaded URL runs once the first config is in.
                if (firstConfig) {
                    // configLoaded is already true at this point, so handleConnectionResult goes
                    // past its fetchConfig branch instead of looping back into another fetch.
                    a.handleConnectionResult("true");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call shows its own "Please wait" dialog and queues a new ConfigRequest. Both listeners
     * receive that dialog and dismiss it whether the request succeeds or fails. It is called from
     * onCreate and again from handleConnectionResult while configLoaded is false, so more than one
     * request can be in flight.
     */
    void fetchConfig() {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Please wait...");
        dialog.show();

        ConfigResponseListener responseListener = new ConfigResponseListener(this, dialog);
        ConfigErrorListener errorListener = new ConfigErrorListener(this, dialog);

        ConfigRequest request = new ConfigRequest(
                configUrl,
                responseListener,
                errorListener
        );

        requestQueue.add(request);
    }

    /**
     * Registered in onStart and unregistered in onStop. For a matching id it looks up the
     * download's row, and when the status is successful it opens the saved file with ACTION_VIEW
     * using the stored media type.
     */
    public final BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //Fetching the download id received with the broadcast
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            //Checking if the received broadcast is for our enqueued download by matching download id
            if (id == DEFAULT_VALUE) {
                Toast.makeText(getApplicationContext(), "Download Completed", Toast.LENGTH_SHORT).show();
                // Showing downloaded file
                Context c = getApplicationContext();
                DownloadManager downloadManager = (DownloadManager) c.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(id);
                // moveToFirst is false when no row exists for the id; then nothing opens, but the
                // cursor is still closed below.
                Cursor cursor = downloadManager.query(query);
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int status = cursor.getInt(columnIndex);
                    int fileNameIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                    String savedFilePath = cursor.getString(fileNameIndex);
                    int typeIndex = cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE);
                    String type = cursor.getString(typeIndex);
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        if (savedFilePath != null) {
                            // Parse the file path
                            Uri savedUri = Uri.parse(savedFilePath);
                            if (savedUri != null) {
                                // A file:// URI can't be handed to other apps, so share it through the FileProvider.
                                if ("file".equals(savedUri.getScheme())) {
                                    File savedFile = new File(savedUri.getPath());
                                    // getUriForFile throws IllegalArgumentException if no provider
                                    // with this authority covers the file's directory.
                                    savedUri = FileProvider.getUriForFile(MainActivity.this, "com.qualator.axiom.fileprovider", savedFile);
                                }
                                Intent openIntent = new Intent(Intent.ACTION_VIEW);
                                openIntent.setDataAndType(savedUri, type);
                                // The read grant lets the viewing app open the content URI.
                                // NEW_TASK is needed because the start goes through the
                                // application context rather than an activity.
                                openIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                                try {
                                    c.startActivity(openIntent);
                                } catch (ActivityNotFoundException e) {
                                    // The file type may not match what we have on the device.
                                    Toast.makeText(c, "Unable to open file", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                }
                cursor.close();
            }

        }
    };
    /**
     * Its listener is set in onCreate, and it receives CONNECTIVITY_ACTION broadcasts between
     * onStart and onStop.
     */
    public final ConnectivityReceiver receiver = new ConnectivityReceiver();

    // Flags the change-password prompt once a valid JSON message arrives
    public final Handler changePasswordHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // The parsed object is discarded and only a successful parse matters: a body of
                // "{}" sets "yes", while malformed text leaves the flag unchanged.
                new JSONObject((String) msg.obj);
                openChangePassword = "yes";
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Views and requestQueue are set up before fetchConfig runs. The configuration reply leads to
     * handleConnectionResult, which touches loginButton, no_network and the queue.
     */
    @SuppressLint("VisibleForTests")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)

                != PackageManager.PERMISSION_GRANTED) {

            // Request code 211 is the storage request; onRequestPermissionsResult only looks at
            // code 911.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    211);
        }
        passwordField = findViewById(R.id.editPassword);
        emailField = findViewById(R.id.editEmailLogin);
        loginButton = findViewById(R.id.btnLogin);
        TextView passwordResetNotice = findViewById(R.id.textReg);

        requestQueue = Volley.newRequestQueue(this);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCanceledOnTouchOutside(false);
        codecs = new ArrayList<>();
        mainLayout = findViewById(R.id.relaMain);
        no_network = findViewById(R.id.no_networkmain);
        // Set before onStart registers the receiver, so the first connectivity broadcast already
        // reaches this activity.
        receiver.setConnectivityListener(this);

        //To enable calling from the app
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CALL_PHONE}, 911);

        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                211);

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)

                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    211);
        }

        // Its reply, through ConfigHandler, triggers the first online setup; until then the login
        // button has no click listener unless the offline branch has set one.
        fetchConfig();

        try {
            KeyStore.getInstance("AndroidKeyStore").load(null);
        } catch (CertificateException | NoSuchAlgorithmException | KeyStoreException | IOException e) {
            e.printStackTrace();
        }

        CheckBox myCheckBox = findViewById(R.id.checkBoxRemember);
        // Checking the box saves the current email and password, plus a "remember" flag, to
        // encrypted preferences at that moment. Edits made afterwards are not saved unless the box
        // is toggled again.
        myCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isChecked()) {
                SharedPreferences.Editor editor = getSecurePrefs().edit();

                String emailSave = emailField.getText().toString();
                editor.putString("email", emailSave);
                String passwordSave = passwordField.getText().toString();
                editor.putString("password", passwordSave);
                editor.putString("remember", "true");
                editor.apply();

                Toast.makeText(getApplicationContext(), "Saved", Toast.LENGTH_SHORT).show();

            } else {
                if (buttonView.isChecked()) {
                    return;
                }
                Toast.makeText(getApplicationContext(), "Enter your credentials", Toast.LENGTH_SHORT).show();
            }
        });

        // Fields are prefilled from encrypted preferences; with nothing saved, both default to
        // empty strings. Each getSecurePrefs call opens the store anew.
        String email = getSecurePrefs().getString("email", "");
        emailField.setText(email);
        String password = getSecurePrefs().getString("password", "");
        passwordField.setText(password);
    }

    //Obtain a secure instance of shared prefs
    public EncryptedSharedPreferences getSecurePrefs() {
        // MasterKeys.getOrCreate returns the alias of an AES-256-GCM key in the Android keystore
        // and creates the key on first use.
        KeyGenParameterSpec keySpec = MasterKeys.AES256_GCM_SPEC;

        String keyString = null;

        try {
            keyString = MasterKeys.getOrCreate(keySpec);
        } catch (GeneralSecurityException | IOException e) {
            e.printStackTrace();
        }

        EncryptedSharedPreferences instance = null;

        try {
            // Key names are encrypted deterministically with AES-256-SIV, so the same name always
            // maps to the same stored entry; values use AES-256-GCM.
            instance = (EncryptedSharedPreferences) EncryptedSharedPreferences.create(ApiConfig.SECURE_PREFS, keyString, MainActivity.this, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (GeneralSecurityException | IOException e) {
            e.printStackTrace();
        }

        // If getting the key or creating the store throws, the exception is only logged and the
        // method returns null.
        return instance;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Check which request we're responding to
        if (requestCode == 911) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            }
        }
    }

    /**
     * The reset runs on every return to the foreground, so a "yes" set by changePasswordHandler
     * lasts only until the next resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        openChangePassword = "no";
    }

    @Override
    public void onStart() {
        // Each receiver registered here is unregistered in onStop. unregisterReceiver throws
        // IllegalArgumentException for a receiver that isn't registered, so the two callbacks must
        // stay paired.
        super.onStart();
        // Listen for finished downloads and connectivity changes
        IntentFilter completeFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(onDownloadComplete, completeFilter);
        IntentFilter filter2 = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter2);
    }


    @Override
    public void onStop() {
        super.onStop();

        SessionRemovalRequest sessionRemovalRequest = new SessionRemovalRequest(
                this,
                ApiConfig.companyUrl + "apps/agents/removeSession.php",
                new StringResponseListener(),
                new SessionRemovalErrorListener(this)
        );

        // With an initial timeout of 0, the connection gets no time limit; DEFAULT_MAX_RETRIES
        // allows one retry. The same policy is used for the reset, settings and login requests.
        sessionRemovalRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(sessionRemovalRequest);

        // The session request is already on the queue, so it keeps running after the receivers are
        // removed.
        unregisterReceiver(onDownloadComplete);
        unregisterReceiver(receiver);
    }

    //Bottom Sheet for Contact Support
    public void showContactSupportDialog(View view) {
        BottomSheetDialog contactSupportDialog = new BottomSheetDialog(MainActivity.this, R.style.BottomSheetDialogTheme);
        // Inflated with no parent; the view is attached to the sheet by setContentView below.
        View bottomSheetView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.contact_bottomsheet, null);

        View dismiss = bottomSheetView.findViewById((R.id.btnContactDismiss));


        dismiss.setOnClickListener(new DismissClickListener(contactSupportDialog));

        bottomSheetView.findViewById(R.id.imgCallSupport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ensure permission is granted before trying to call
                if (ContextCompat.checkSelfPermission(MainActivity.this,
                        Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // When the permission is missing, the button only asks for it and returns; the
                    // user has to tap again after granting it.
                    ActivityCompat.requestPermissions(MainActivity.this,
                            new String[]{Manifest.permission.CALL_PHONE}, 911);
                } else {
                    // Dialled when the contacts JSON is missing, malformed or holds no "phone"
                    // entry.
                    String numbers = "0700000000";
                    try {
                        // Expects an object whose "contacts" object holds a "contacts" array of
                        // entries with "type" and "value". The first entry of type "phone" wins:
                        // with [{"type":"email"},{"type":"phone","value":"123"}] the dialer opens
                        // "tel:123".
                        JSONObject mainJsonObject = new JSONObject(contactsJson);
                        JSONObject contacts = mainJsonObject.getJSONObject("contacts");
                        JSONArray phone = contacts.getJSONArray("contacts");
                        for (int i = 0; i < phone.length(); i++) {
                            JSONObject c = phone.getJSONObject(i);
                            String type = c.getString("type");
                            if (type.equals("phone")) {
                                String value = c.getString("value");
                                numbers = value;
                                break;
                            }
                        }
                    } catch (JSONException | NullPointerException e) {
                        e.printStackTrace();
                    }
                    Intent intents = new Intent(Intent.ACTION_DIAL);
                    intents.setData(Uri.parse("tel:" + numbers));
                    startActivity(intents);
                }
            }
        });

        bottomSheetView.findViewById(R.id.imgEmailSupport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the call button, this collects every entry of type "email", not just the
                // first one.
                ArrayList<String> emails = new ArrayList<>();
                try {
                    JSONObject mainJsonObject = new JSONObject(contactsJson);
                    JSONObject contacts = mainJsonObject.getJSONObject("contacts");
                    JSONArray contactArray = contacts.getJSONArray("contacts");
                    for (int i = 0; i < contactArray.length(); i++) {
                        JSONObject c = contactArray.getJSONObject(i);
                        String type = c.getString("type");
                        if (type.equals("email")) {
                            String value = c.getString("value");
                            emails.add(value);
                        }
                    }
                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                }
                // ArrayList.toString gives a bracketed, comma-separated string: ["a","b"] becomes
                // "[a, b]", and an empty list becomes "[]". EmailActivity receives that text.
                String emailList = emails.toString();

                Intent callSupport = new Intent(MainActivity.this, EmailActivity.class);
                callSupport.putExtra("emails", emailList);
                callSupport.putExtra("mi", "alex");
                startActivity(callSupport);
                // Must follow startActivity directly to replace the default transition with the
                // slide animations.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        contactSupportDialog.setContentView(bottomSheetView);
        //To show the dialog
        contactSupportDialog.show();
    }

    //Bottom Sheet for Forgot Password
    public void showForgotPasswordDialog(View view) {
        BottomSheetDialog passwordRecoveryDialog = new BottomSheetDialog(MainActivity.this, R.style.BottomSheetDialogTheme);
        View bottomSheetView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.reset_password, null);
        TextView newPasswordLabel = bottomSheetView.findViewById(R.id.textNewPassword);
        EditText etPhoneNumberInput = bottomSheetView.findViewById(R.id.phone_ResetPassword);
        LinearLayout newPasswordDisplay = bottomSheetView.findViewById(R.id.layoutNewPass);
        View buttonSend = bottomSheetView.findViewById(R.id.button_send_ResetPassword);

        // The shared progress dialog is shown before the input check and dismissed again if the
        // phone field is empty. Whitespace such as " " is not empty, so it is sent.
        buttonSend.setOnClickListener(v -> {
            mProgressDialog.setMessage("Generating...");
            mProgressDialog.show();

            String phoneNumber = etPhoneNumberInput.getText().toString();

            if (!phoneNumber.equals("")) {
                // PasswordResetListener gets this sheet's label and layout, and
                // MainErrorToastListener handles failures.
                PasswordResetRequest request = new PasswordResetRequest(
                        MainActivity.this,
                        ApiConfig.companyUrl + "resetPassword.php",
                        new PasswordResetListener(
                                this,
                                newPasswordLabel,
                                newPasswordDisplay
                        ),
                        new MainErrorToastListener(this),
                        phoneNumber
                );

                request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(request);
            } else {
                mProgressDialog.dismiss();
                etPhoneNumberInput.setError("Enter Phone Number");
            }
        });

        passwordRecoveryDialog.setContentView(bottomSheetView);
        //To show the dialog
        passwordRecoveryDialog.show();
    }


    /**
     * Holds the sheet it closes, so one class can serve any bottom sheet's dismiss button.
     */
    static class DismissClickListener implements View.OnClickListener {
        private final BottomSheetDialog dialog;

        public DismissClickListener(BottomSheetDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            this.dialog.dismiss();
        }

    }

    /**
     * Dismisses the wait dialog and forwards the raw body to configHandler as msg.obj. Parsing and
     * storing happen when the handler processes the message on the main looper.
     */
    static class ConfigResponseListener implements Response.Listener<String> {

        final MainActivity activity;
        final ProgressDialog dialog;

        ConfigResponseListener(MainActivity activity, ProgressDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onResponse(String response) {
            dialog.dismiss();
            Message msg = new Message();
            msg.obj = response;
            activity.configHandler.sendMessage(msg);
        }
    }

    // Receives "false" from the connectivity receiver when the device is offline
    @Override
    public void handleConnectionResult(String isConnected) {
        if (isConnected.equals("false")) {
            // Offline mode replaces the login listener with one that only shows a snackbar, so no
            // login request can be sent. The online branch puts a LoginClickListener back.
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Snackbar.make(mainLayout, "No internet connection", Snackbar.LENGTH_LONG).show();
                }
            });
            no_network.setVisibility(View.VISIBLE);
            Snackbar.make(mainLayout, "No internet connection", Snackbar.LENGTH_LONG).show();
        } else {
            no_network.setVisibility(View.GONE);

            // fetchConfig only queues a request. ApiConfig.companyUrl and loginServerUrl change
            // only when ConfigHandler handles the response, which then runs the requests below.
            if (!configLoaded) {
                fetchConfig();
                return;
            }

            Context c = getApplicationContext();
            Toast.makeText(c, "Online", Toast.LENGTH_SHORT).show();

            // GET to mainImages.php on the configured company URL; SettingsLoadListener and
            // SettingsErrorListener get the activity to act on the reply.
            StringRequest settingsRequest = new StringRequest(Request.Method.GET,
                    ApiConfig.companyUrl + "mainImages.php",
                    new SettingsLoadListener(this),
                    new SettingsErrorListener(this)
            );

            settingsRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(settingsRequest);

            VersionRequest versionRequest = new VersionRequest(
                    this,
                    ApiConfig.companyUrl + "check_app_version.php",
                    new VersionCheckListener(this),
                    new VersionCheckErrorListener(this));

            // Queued right after the settings request, using the default retry policy.
            requestQueue.add(versionRequest);

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

            String cache = preferences.getString("mainImages", "");

            // Each online call installs a fresh listener, replacing the offline snackbar listener.
            loginButton.setOnClickListener(new LoginClickListener(this));

            // Copies whatever agentId holds now; it stays null until a login reply has set it.
            slots[1] = agentId;
        }
    }


    /**
     * POSTs the login form. Volley calls getHeaders and getParams while building the HTTP request,
     * so values come from the activity's fields and preferences at send time, not at click time.
     */
    static class LoginRequest extends StringRequest {
        private final LoginClickListener clickListener;

        public LoginRequest(LoginClickListener clickListener, String url, LoginResponseListener listener, LoginErrorListener errorListener) {
            super(Method.POST, url, listener, errorListener);
            this.clickListener = clickListener;
        }

        public Map<String, String> getHeaders() {
            HashMap<String, String> params = new HashMap<>();
            EncryptedSharedPreferences jwtPref = clickListener.activity.getSecurePrefs();
            // With no stored token the header becomes "Bearer " followed by nothing; a successful
            // login stores the token used on later attempts.
            String token = jwtPref.getString("token", "");
            params.put("Authorization", "Bearer " + token);
            return params;
        }

        public Map<String, String> getParams() {
            Map<String, String> params = new HashMap<>();
            params.put("email", clickListener.activity.emailField.getText().toString().replaceAll("\\s", ""));
            params.put("password", clickListener.activity.passwordField.getText().toString());
            params.put("app_version", clickListener.activity.appVersion);

            return params;
        }
    }

    /**
     * Validates the email field and, if it passes, shows the progress dialog and queues a
     * LoginRequest whose listeners share this instance to reach the activity.
     */
    static class LoginClickListener implements View.OnClickListener {

        private final MainActivity activity;

        public LoginClickListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            String email = activity.emailField.getText().toString().replaceAll("\\s", "");
            String password = activity.passwordField.getText().toString();
            boolean valid = true;

            // Fails when the stripped email is empty or doesn't match Patterns.EMAIL_ADDRESS; then
            // an error is set on the field and no request is queued.
            if (!(!email.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches())) {
                activity.emailField.setError("enter a valid email address");
                valid = false;
            } else {
                // Clears an error left on the field by an earlier invalid attempt.
                activity.emailField.setError(null);
            }

            // This listener is set only once ConfigHandler has set loginServerUrl.
            if (valid) {
                activity.mProgressDialog.setTitle("Logging In");
                activity.mProgressDialog.setMessage("Please Wait");
                // Cancelable lets the user close the dialog with back while the request keeps
                // running.
                activity.mProgressDialog.setCancelable(true);
                activity.mProgressDialog.show();

                //If credentials are okay

                LoginRequest request = new LoginRequest(
                        this,
                        activity.loginServerUrl,
                        new LoginResponseListener(this),
                        new LoginErrorListener(this)
                );
                request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                activity.requestQueue.add(request);
            }

        }
    }

    /**
     * Decides in order: an empty body shows the missing-information toast; "islatest" false shows
     * the update toast; "success" false shows the wrong-credentials toast; otherwise the user is
     * logged in.
     */
    static class LoginResponseListener implements Response.Listener<String> {
        private final LoginClickListener clickListener;

        public LoginResponseListener(LoginClickListener clickListener) {
            this.clickListener = clickListener;
        }


        @Override
        public void onResponse(String response) {
            JSONObject jsonObject;
            if (!(response.isEmpty())) {
                try {
                    jsonObject = new JSONObject(response);
                    // "islatest" is checked first, so an outdated app gets the update message even
                    // with correct credentials.
                    if (jsonObject.getBoolean("islatest")) {
                        if (jsonObject.getBoolean("success")) {
                            JSONObject jsonObject2 = jsonObject.getJSONObject("user");
                            String email = jsonObject2.getString("email");
                            final MainActivity activity = this.clickListener.activity;
                            // "agent_id" and "token" come from the top-level object, while the
                            // email shown in the greeting comes from the nested "user" object.
                            activity.agentId = jsonObject.getString("agent_id");

                            activity.mProgressDialog.dismiss();
                            Toast.makeText(activity, "Welcome " + email, Toast.LENGTH_SHORT).show();


                            // The new token replaces the stored one; apply writes it to disk
                            // asynchronously.
                            String token = jsonObject.getString("token");
                            SharedPreferences.Editor editor = activity.getSecurePrefs().edit();
                            editor.putString("token", token);
                            editor.apply();

                            Intent homepage = new Intent(activity, Agent_Profile.class);
                            // Agent_Profile receives the whitespace-stripped email, the password
                            // as typed and the current openChangePassword value.
                            homepage.putExtra("email", activity.emailField.getText().toString().replaceAll("\\s", ""));
                            homepage.putExtra("password", activity.passwordField.getText().toString());
                            homepage.putExtra("openChangePassword", activity.openChangePassword);

                            activity.startActivity(homepage);
                        } else {
                            //jsonObject.getBoolean("success") is false
                            this.clickListener.activity.mProgressDialog.dismiss();
                            Toast.makeText(this.clickListener.activity, "Wrong Email or Password", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        //server not islatest
                        this.clickListener.activity.mProgressDialog.dismiss();
                        Toast.makeText(this.clickListener.activity, "Please update to continue", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    // A missing key or a body that isn't JSON ends here, where the exception is
                    // only logged.
                    e.printStackTrace();
                }
            } else {
                //response is empty
                this.clickListener.activity.mProgressDialog.dismiss();
                Toast.makeText(this.clickListener.activity, "Information Missing,Contact Administrator", Toast.LENGTH_LONG).show();
            }
        }
    }

    //for volley errorResponse
    static class LoginErrorListener implements Response.ErrorListener {
        private final LoginClickListener clickListener;

        public LoginErrorListener(LoginClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Dismissed first, so the dialog closes even for error types that don't produce a
            // toast.
            this.clickListener.activity.mProgressDialog.dismiss();

            Toast toast = null;

            // In Volley, NoConnectionError is a subclass of NetworkError, so it has to be tested
            // before NetworkError to keep its own message. Error types not listed leave toast
            // null, and nothing is shown.
            if (error instanceof NoConnectionError || error instanceof TimeoutError) {
                toast = Toast.makeText(this.clickListener.activity.getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT);
            } else if (error instanceof AuthFailureError) {
                toast = Toast.makeText(this.clickListener.activity.getApplicationContext(), "Authentication Error!", Toast.LENGTH_SHORT);

            } else if (error instanceof ServerError) {
                toast = Toast.makeText(this.clickListener.activity.getApplicationContext(), "Server Side Error!", Toast.LENGTH_SHORT);

            } else if (error instanceof NetworkError) {
                toast = Toast.makeText(this.clickListener.activity.getApplicationContext(), "Network Error!", Toast.LENGTH_SHORT);
            } else if (error instanceof ParseError) {
                toast = Toast.makeText(this.clickListener.activity.getApplicationContext(), "Parse Error!", Toast.LENGTH_SHORT);
            }

            if (toast != null) {
                toast.show();
            }
        }
    }


    /**
     * Volley sends the getParams map as a form-encoded POST body holding a single "company_name"
     * field.
     */
    static class ConfigRequest extends StringRequest {
        ConfigRequest(
                String serverUrl,
                ConfigResponseListener responseListener,
                ConfigErrorListener errorListener
        ) {
            super(
                    Method.POST,
                    serverUrl,
                    responseListener,
                    errorListener
            );
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> params = new HashMap<>();
            params.put("company_name", "northwind");
            return params;
        }
    }

    /**
     * Dismisses the wait dialog and shows a toast for known error types. configLoaded stays false,
     * so the next online report from the connectivity receiver calls fetchConfig again.
     */
    static class ConfigErrorListener implements Response.ErrorListener {
        final MainActivity activity;
        final ProgressDialog dialog;

        ConfigErrorListener(MainActivity activity, ProgressDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            dialog.dismiss();
            Context c = this.activity.getApplicationContext();
            // Same ordering reason as in LoginErrorListener: NoConnectionError must be caught here
            // before the NetworkError branch.
            if (error instanceof NoConnectionError || error instanceof TimeoutError) {
                Toast.makeText(c, "No Network!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(c, "Authentication Error!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ServerError) {
                Toast.makeText(c, "Server Side Error!", Toast.LENGTH_SHORT).show();

            } else if (error instanceof NetworkError) {
                Toast.makeText(c, "Network Error!", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ParseError) {
                Toast.makeText(c, "Parse Error!", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
