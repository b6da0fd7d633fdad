/*
 * Shows one task's approval record and lets the user respond to it. onCreate wires the views and
 * checks storage permissions below Android 10. loadApprovalDetails then posts the task id and
 * fills the header, the details text, the member list and the numbered log list from the JSON
 * reply. An approver picks APPROVE or REJECT, can attach an image or PDF through the system
 * picker, and submitApproval sends the response by one of three request types. The confirm dialogs
 * instead go through the server approvability check in the Approve/Reject listener classes, which
 * set actionState and call sendApproval; a successful send reloads both lists.
 */
package com.qualator.axiom;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.context.ApiConfig;
import app.ui.ApprovalErrorListener;
import app.ui.ApprovalLog;
import app.ui.ApprovalRequest;
import app.ui.ApprovalResponseListener;
import app.ui.ApprovalSpinnerListener;
import app.ui.ApprovalSubmitListener;
import app.ui.ApprovalSubmitRequest;
import app.ui.ApprovalUploadRequest;
import app.ui.ApprovalsErrorListener;
import app.ui.ApprovalsSuccessListener;
import app.ui.MembersAdapter;
import app.ui.NoNetworkErrorListener;
import app.ui.TeamMember;
import app.ui.UploadPicUrl;

/**
 * Registered as logAdapter's listener each time the logs load, so log row clicks come back to this
 * activity.
 */
public class ApprovalsDetails extends AppCompatActivity implements ApprovalLogsAdapter.ApprovalLogClickListener {
    public TextView titleText;
    public TextView createdByText;
    public TextView typeText;
    public TextView detailsText, filePickedText, loadingText;
    public EditText commentInput;
    /**
     * Intent extras that must carry role, task_id and agent_id; the requests here and the check
     * requests in the sibling classes read them when they are built or sent.
     */
    public Bundle extras;
    /**
     * Toggle states for the details section and the respond-with-comments panel; both start
     * collapsed.
     */
    public boolean detailsExpanded = false, commentsExpanded = false;
    public ImageView previewImage;

    /**
     * Both adapters are created again on every successful details load rather than reused.
     */
    public MembersAdapter memberAdapter;
    public ApprovalLogsAdapter logAdapter;

    public Spinner actionSpinner;

    public RecyclerView membersRecycler, logRecycler;
    /**
     * Filled by loadApprovalDetails, which appends, so a reload must clear these lists first or
     * rows would be doubled.
     */
    public ArrayList<TeamMember> members;
    public ArrayList<ApprovalLog> logEntries;
    /**
     * Created in onCreate, but submitApproval replaces it with a queue on the application context;
     * later requests, including the approve/reject checks, go onto whichever queue it holds at
     * that moment.
     */
    public RequestQueue requestQueue;

    /**
     * Non-null when the picked file decoded as a picture; submitApproval then uploads it as an
     * image instead of sending raw file bytes.
     */
    public Bitmap selectedBitmap;
    /**
     * Last URI returned by the picker; used for the raw-byte upload when no bitmap could be
     * decoded from it.
     */
    public Uri selectedFileUri;
    public File selectedFile;
    /**
     * Every pick is appended, so picking the same file twice adds it twice.
     */
    public ArrayList<Uri> selectedUris;

    /**
     * Target of the raw-byte upload; the bitmap upload goes to UploadPicUrl.url instead.
     */
    public final String uploadUrl= ApiConfig.BASE_URL + "api.php?apicall=uploadpic";

    /**
     * Request code passed to the file picker; onActivityResult branches on it.
     */
    public static final int PICK_FILE_REQUEST=1;
    public MaterialButton approveButton, rejectButton;
    /**
     * Looked up from the same ids as approveButton and rejectButton, so both pairs refer to the
     * same two buttons; this pair is the one hidden for non-approvers.
     */
    public Button legacyApproveButton, legacyRejectButton;
    public LinearLayout spinnerLayout;

    /**
     * Sent as the state parameter by sendApproval; it stays DRAFT until the approve or reject
     * listener sets APPROVE or REJECT just before calling it.
     */
    public String actionState="DRAFT";
    /**
     * Compared with EXTRA_DOWNLOAD_ID in downloadReceiver, so only the completion broadcast
     * carrying this id is handled.
     */
    public long downloadId;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approvals_details);

        //RECYCLE VIEWS FOR MEMBERS
        membersRecycler=findViewById(R.id.recyclerTeamMembers);
        membersRecycler.setHasFixedSize(true);
        membersRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        //ARRAYLIST FOR MEMBERS
        members=new ArrayList<>();

        //RECYCLER VIEW FOR APPROVAL LOGS
        logRecycler=findViewById(R.id.recyclerApprovalLog);
        logRecycler.setHasFixedSize(true);
        previewImage=findViewById(R.id.imageViewApprovals);
        filePickedText=findViewById(R.id.text_file_picked_approvals);
        commentInput=findViewById(R.id.edit_comment_ApprovalLogs);
        approveButton=findViewById(R.id.btn_approve_Approvals_Details);
        rejectButton=findViewById(R.id.btn_reject_Approvals_Details);
        actionSpinner=findViewById(R.id.spinnerRejectOrApprove);

        legacyApproveButton=findViewById(R.id.btn_approve_Approvals_Details);
        legacyRejectButton=findViewById(R.id.btn_reject_Approvals_Details);

        spinnerLayout=findViewById(R.id.layout_spinner_Approval);

        selectedUris=new ArrayList<>();

        logRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        logEntries= new ArrayList<>();
        // Created before loadApprovalDetails runs, because that method adds its request to this
        // queue.
        requestQueue= Volley.newRequestQueue(this);

        extras=getIntent().getExtras();

        loadingText=findViewById(R.id.text_loading_approvals_details);

        // Stays true only if both storage checks pass; then the details load right here, otherwise
        // they load later from onRequestPermissionsResult once the user grants.
        boolean permissionsGranted = true;
        // From Android 10 on, neither is needed: files are picked as content URIs and downloads go
        // through the DownloadManager, and a recent Android refuses these legacy permissions.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
            permissionsGranted = true;
        }else{
            // Request code 3 is handled in onRequestPermissionsResult, which loads the details on
            // a grant and leaves the screen on a denial.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},3);
            permissionsGranted = false;
        }

        if(permissionsGranted){
            // Write access is checked only after read access passed; a missing write grant is
            // requested with code 2, which follows the same grant path.
            permissionsGranted=(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
            if (!permissionsGranted)
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},2);
            // Example: on Android 10 or newer both checks pass, so the details load and the
            // receiver registers at once, and the return skips the toast below.
            if(permissionsGranted) {
                loadApprovalDetails();
                registerDownloadReceiver();
                return;
            }
        }
        // Reached only when a permission dialog was started; loading is then left to
        // onRequestPermissionsResult.
        Toast.makeText(this, "Allow Permissions", Toast.LENGTH_SHORT).show();
    }

    /**
     * Posts task_id with the bearer token to check_approvals.php and builds the whole screen from
     * the reply. Each call appends to members and logEntries and creates new adapters, so a caller
     * that reloads must clear the lists first, as sendApproval does.
     */
    public final void loadApprovalDetails(){
        final StringRequest request=new StringRequest(Request.Method.POST,
                ApiConfig.BASE_URL + "check_approvals.php",
                (Response.Listener<String>) response -> {


                   // These views are looked up inside the response, so detailsText stays null
                   // until the first reply; showMoreApproval before then does nothing.
                   titleText=findViewById(R.id.text_title_approvalsDetails);
                   createdByText=findViewById(R.id.text_createdby_approvalsDetails);
                   typeText=findViewById(R.id.text_type_approvalsDetails);
                   detailsText=findViewById(R.id.text_details_Approvals_Details);

                    // Non-approvers get no approve/reject buttons and a spinner holding only
                    // COMPLETED; submitApproval accepts that item because it is not SELECT ACTION.
                    if(!extras.getString("role").equals("approver")) {
                        legacyApproveButton.setVisibility(View.GONE);
                        legacyRejectButton.setVisibility(View.GONE);
                        spinnerLayout.setVisibility(View.GONE);
                        String[] items = new String[]{"COMPLETED"};
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getApplicationContext(),
                                android.R.layout.simple_list_item_1,
                                items);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        actionSpinner.setAdapter(dataAdapter);
                    } else{
                        // SELECT ACTION is the placeholder at position 0; submitApproval refuses
                        // to send while it is selected.
                        String[] items = new String[]{"SELECT ACTION","APPROVE","REJECT"};
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getApplicationContext(),
                                android.R.layout.simple_list_item_1,
                                items);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        actionSpinner.setAdapter(dataAdapter);
                    }

                    actionSpinner.setOnItemSelectedListener(new ApprovalSpinnerListener(this));

                    try {
                        // Expects a task object holding task_name, creator_name, task_type and
                        // task_details plus the arrays task_members and logs; any missing key
                        // throws JSONException, caught below, and the loading text then stays
                        // visible.
                        JSONObject parentObject = new JSONObject(response);;
                        JSONObject task=parentObject.getJSONObject("task");
                        //PROPS
                        String title=task.getString("task_name");
                        String createdby=task.getString("creator_name");
                        String type=task.getString("task_type");
                        String details= task.getString("task_details");

                        titleText.setText(title);
                        createdByText.setText(createdby);
                        typeText.setText(type);

                        // task_details is treated as HTML markup and shown as styled text.
                        detailsText.setText(Html.fromHtml(details));



                        JSONArray membersArray=task.getJSONArray("task_members");
                        for(int i=0;i<membersArray.length();i++) {
                            JSONObject jsonMember = membersArray.getJSONObject(i);
                            String state=jsonMember.getString("state");
                            String userFname=jsonMember.getString("user_fname");
                            String responsibility=jsonMember.getString("responsibility");
                            // Each member entry must have state, user_fname and responsibility, or
                            // the whole parse stops.
                            members.add(new TeamMember(responsibility,userFname,state));
                        }
                        memberAdapter=new MembersAdapter(getApplicationContext(), members);
                        membersRecycler.setAdapter(memberAdapter);

                        JSONArray remarksArray=task.getJSONArray("logs");
                        for(int i=0;i<remarksArray.length();i++) {
                            JSONObject jsonMember = remarksArray.getJSONObject(i);
                            String state=jsonMember.getString("fp_state");
                            String userFname=jsonMember.getString("author");
                            String date= jsonMember.getString("fp_date");
                            String message=jsonMember.getString("fp_message");
                            String filename=jsonMember.getString("file_name");
                            // Logs are numbered from 1 in reply order, so the third entry gets
                            // "3".
                            logEntries.add(new ApprovalLog(String.valueOf(i+1),userFname,
                                    date,state,message,filename));

                        }
                        logAdapter=new ApprovalLogsAdapter(getApplicationContext(), logEntries);

                        logRecycler.setAdapter(logAdapter);
                        // Set after setAdapter on the new adapter, so each reload reattaches row
                        // clicks to this activity.
                        logAdapter.listener = this;

                        // Hidden only after every part of the reply parsed.
                        loadingText.setVisibility(View.GONE);

                    }catch (JSONException e){
                        // After a parse failure, the views filled before the failing key keep
                        // their values.
                        e.printStackTrace();
                    }

                },
                error -> {
                    // On a request failure the activity is closed with onBackPressed, and the
                    // Volley error text is shown in a toast.
                    loadingText.setText("No Network");
                    onBackPressed();
    Toast.makeText(getApplicationContext(),error.toString(),Toast.LENGTH_LONG).show();
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String,String> params=new HashMap<>();
                // The token is read from shared preferences each time Volley asks for headers.
                params.put("Authorization","Bearer "+ApiConfig.getPrefs(getApplicationContext())
                        .getString("token",""));
                return params;
            }
            @Override
            protected Map<String,String> getParams(){
                Map<String,String> params = new HashMap<>();
                // getParams runs when Volley builds the POST body, so task_id is read from the
                // extras at send time.
                params.put("task_id",extras.getString("task_id"));
                return params;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Toggles the details text and swaps the title's end icon between expand-less and expand-more;
     * detailsExpanded records which state is shown.
     */
    public void showMoreApproval(View v){
        if (detailsText == null) return;
        TextView detailsTitle=findViewById(R.id.title_Approvals_Details);
            if (!detailsExpanded) {
                detailsText.setVisibility(View.VISIBLE);
                detailsTitle.setCompoundDrawablesWithIntrinsicBounds(0,0,
                        R.drawable.ic_baseline_expand_less_green24,0);
                detailsExpanded = true;
            }else{
                detailsText.setVisibility(View.GONE);
                detailsTitle.setCompoundDrawablesWithIntrinsicBounds(0,0,
                        R.drawable.ic_baseline_expand_more_green_24,0);
                detailsExpanded = false;
            }
    }

    /**
     * Toggles the respond panel: the action spinner layout, comment input, upload button and
     * submit button are shown or hidden together, the title icon is swapped, and commentsExpanded
     * records the current state.
     */
    public void revealHidden(View view) {
        if(!commentsExpanded) {
            LinearLayout spinner=findViewById(R.id.layout_spinner_Approval);
            TextInputLayout inputLayout=findViewById(R.id.inputlayoutApproval);
            Button upload=findViewById(R.id.btnUpload_Approval);
            Button submit=findViewById(R.id.btn_submit_Approval);
            Button commentsTitle=findViewById(R.id.title_respond_with_comments_);
            commentsTitle.setCompoundDrawablesWithIntrinsicBounds(0,0,
                    R.drawable.ic_expand_less_white_quiet_24dp,0);

            spinner.setVisibility(View.VISIBLE);
            inputLayout.setVisibility(View.VISIBLE);
            upload.setVisibility(View.VISIBLE);
            submit.setVisibility(View.VISIBLE);
            commentsExpanded = true;
        }else{
            LinearLayout spinner=findViewById(R.id.layout_spinner_Approval);
            TextInputLayout inputLayout=findViewById(R.id.inputlayoutApproval);
            Button upload=findViewById(R.id.btnUpload_Approval);
            Button submit=findViewById(R.id.btn_submit_Approval);
            Button commentsTitle=findViewById(R.id.title_respond_with_comments_);
            commentsTitle.setCompoundDrawablesWithIntrinsicBounds(0,0,
                    R.drawable.ic_expand_more_white_quiet_24dp,0);
            spinner.setVisibility(View.GONE);
            inputLayout.setVisibility(View.GONE);
            upload.setVisibility(View.GONE);
            submit.setVisibility(View.GONE);
            commentsExpanded = false;
        }

    }
    public void textBackClicked(View v){
        onBackPressed();
    }

    public void uploadfile(View object) {
        String [] mimeType = {"image/*", "application/pdf"};

        Intent get_file_intent= new Intent();
        get_file_intent.setAction(Intent.ACTION_GET_CONTENT);
        get_file_intent.addCategory(Intent.CATEGORY_OPENABLE);
        get_file_intent.setType("*/*");
        get_file_intent.putExtra(Intent.EXTRA_MIME_TYPES,mimeType);

        startActivityForResult(get_file_intent,PICK_FILE_REQUEST);

    }

    /**
     * Sends the response by one of three paths, checked in order: a decoded picture goes as an
     * image upload, otherwise a picked file goes as raw bytes, otherwise a plain ApprovalRequest
     * goes to approve.php. Example: picking a PDF leaves selectedBitmap null but selectedFileUri
     * set, so its bytes are uploaded to uploadUrl.
     */
    public void submitApproval(View view) {
        // Null means the spinner has no adapter yet, which is the case before the first details
        // reply arrives.
        if (actionSpinner.getSelectedItem() == null || actionSpinner.getSelectedItem().toString().equals("SELECT ACTION")){
            Toast.makeText(getApplicationContext(),
                    "NOT SUBMITTED, SELECT APPROVE/REJECT",Toast.LENGTH_SHORT).show();
        }
        else {
            if (selectedBitmap != null) {

                loadingText.setVisibility(View.VISIBLE);

                final ApprovalUploadRequest volleyMultiPartRequest1 = new ApprovalUploadRequest(this,
                        UploadPicUrl.url,
                        new ApprovalResponseListener(this),
                        new ApprovalErrorListener(this), selectedBitmap);
                // With -1 retries no attempt remains after the first failure, so the upload is
                // sent only once.
                volleyMultiPartRequest1.setRetryPolicy(new DefaultRetryPolicy(
                        0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                // Later requests from this activity and from its confirm listeners use this new
                // queue.
                requestQueue = Volley.newRequestQueue(getApplicationContext());
                requestQueue.add(volleyMultiPartRequest1);
            } else if (selectedFileUri != null) {
                loadingText.setVisibility(View.VISIBLE);
                InputStream iStream = null;
                try {
                    iStream = getContentResolver().openInputStream(selectedFileUri);
                    final ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
                    int bufferSize = 1024; // read 1024 bytes at a time
                    byte[] buffer = new byte[bufferSize];
                    int len;
                    // Copies the whole stream into memory in chunks; a 2500-byte PDF is read as
                    // 1024, 1024 and 452 bytes before read returns -1.
                    while ((len = iStream.read(buffer)) != -1) {
                        byteBuffer.write(buffer, 0, len);
                    }
                    // The complete file goes to the request as one array.
                    byte[] fileInBytes = byteBuffer.toByteArray();
                    ApprovalSubmitRequest submitRequest = new ApprovalSubmitRequest(this,
                            uploadUrl,
                            new ApprovalsSuccessListener(this),
                            new ApprovalsErrorListener(this), fileInBytes);
                    submitRequest.setRetryPolicy(new DefaultRetryPolicy(0,
                            -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue = Volley.newRequestQueue(getApplicationContext());
                    requestQueue.add(submitRequest);

                } catch (FileNotFoundException e) {
                    // If the URI can no longer be opened or read, nothing is sent and the loading
                    // text stays visible.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                loadingText.setVisibility(View.VISIBLE);
                // With no attachment, the request goes onto the current queue, which is the
                // original one unless an earlier upload replaced it.
                ApprovalRequest approvalRequest = new ApprovalRequest(this,
                        ApiConfig.BASE_URL + "approve.php",
                        new ApprovalSubmitListener(this),
                        new NoNetworkErrorListener(this));
                requestQueue.add(approvalRequest);
            }
        }
    }

    /**
     * Posts actionState, the fixed comment NO POST, task_id and agent_id to approve.php. A reply
     * with success true triggers a full reload of the screen, which hides the loading text again.
     */
    public final void sendApproval(){
        loadingText.setVisibility(View.VISIBLE);
            final StringRequest request=new StringRequest(Request.Method.POST,
                    ApiConfig.BASE_URL + "approve.php",
                    (Response.Listener<String>) response -> {

                                 try {
                                     JSONObject object= new JSONObject(response);
                                     boolean success=object.getBoolean("success");
                                     if(success){
                                         Toast.makeText(getApplicationContext(),"success",Toast.LENGTH_SHORT).show();
                                         // Both lists are emptied and the adapters notified before
                                         // the reload, because loadApprovalDetails appends and
                                         // would otherwise double every row.
                                         members.clear();
                                       memberAdapter.notifyDataSetChanged();
                                         logEntries.clear();
                                         logAdapter.notifyDataSetChanged();
                                         loadApprovalDetails();
                                     }else{
                                         // With success false the loading text stays visible and
                                         // the lists are left unchanged.
                                         Toast.makeText(getApplicationContext(),"Error",Toast.LENGTH_SHORT).show();
                                     }


                                 }catch (JSONException e){
                                     e.printStackTrace();
                                 }

                                },
                    error -> {
                        // Maps Volley error types to toasts; NoConnectionError is tested before
                        // NetworkError because it is a subclass of it, and any other error type
                        // returns without a toast, leaving only the text set here.
                        loadingText.setText("No network");
                        String errorMessage = "";
    if (error instanceof NoConnectionError || error instanceof TimeoutError)
        errorMessage="No Network!";
    else if (error instanceof AuthFailureError)
       errorMessage="Authentication Error!";
    else if (error instanceof ServerError)
       errorMessage="Server Side Error!";
    else if (error instanceof NetworkError)
        errorMessage="Network Error!";
    else if (error instanceof ParseError)
       errorMessage="Parse Error!";
    else
        return;
    Toast.makeText(getApplicationContext(),errorMessage,Toast.LENGTH_SHORT).show();

    }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String,String> params=new HashMap<>();
                params.put("Authorization","Bearer "+ApiConfig.getPrefs(getApplicationContext())
                        .getString("token",""));
                return params;
            }
            @Override
            protected Map<String,String> getParams(){
                Map<String,String> params = new HashMap<>();
                    // Read when Volley builds the body, so actionState has to be set before the
                    // request is queued, as the approve and reject listeners do.
                    params.put("state",actionState);

                    params.put("comment","NO POST");

                params.put("task_id",extras.getString("task_id"));
                params.put("agent_id",extras.getString("agent_id"));

                return  params;

            }
    };

        requestQueue.add(request);
}

    // The download-complete receiver is only registered on API 26 and above
     public final void registerDownloadReceiver(){
        final IntentFilter downloadCompleteFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        // RECEIVER_EXPORTED lets the system DownloadManager broadcast reach this receiver; this
        // three-argument overload needs API 26, hence the check above.
        registerReceiver(downloadReceiver,downloadCompleteFilter, Context.RECEIVER_EXPORTED);
    }

    /**
     * For the download whose id is in downloadId it toasts, asks DownloadManager for the status,
     * local URI and media type, and on success opens the file in a viewer app.
     */
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A broadcast without the extra yields -1.
            long downlaodId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadId == downlaodId) {
                Toast.makeText(ApprovalsDetails.this, "Download Completed", Toast.LENGTH_SHORT).show();
                Context ctx = getApplicationContext();

                DownloadManager.Query ImageDownloadQuery = new DownloadManager.Query();
                //set the query filter to our previously Enqueued download
                ImageDownloadQuery.setFilterById(downloadId);

                //Query the download manager about downloads that have been requested.
                Cursor cursor = ((DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE)).query(ImageDownloadQuery);
                // An empty cursor, for example when the download was removed, skips straight to
                // close.
                if (cursor.moveToFirst()) {
                    int status = cursor.getInt(cursor
                            .getColumnIndex(DownloadManager.COLUMN_STATUS));
                    String filePath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    String dataType = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
                    // Only STATUS_SUCCESSFUL is acted on; any other status just falls through to
                    // closing the cursor.
                    switch (status) {
                        case DownloadManager.STATUS_SUCCESSFUL:
                            if (filePath != null) {
                                Uri pdfFileUri = Uri.parse(filePath);
                                if (pdfFileUri != null) {
                                    if (ContentResolver.SCHEME_FILE.equals(pdfFileUri.getScheme())) {
                                        File file = new File(pdfFileUri.getPath());
                                        pdfFileUri = FileProvider.getUriForFile(getApplicationContext(), "com.qualator.axiom.fileprovider", file);
                                    }
                                    Intent openPdfIntent = new Intent(Intent.ACTION_VIEW);
                                    // The media type recorded by DownloadManager lets the system
                                    // choose a matching viewer.
                                    openPdfIntent.setDataAndType(pdfFileUri, dataType);
                                    // Without this grant the receiving app cannot read the content
                                    // URI; the new task lets the application context start it.
                                    openPdfIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    try {
                                        ctx.startActivity(openPdfIntent);
                                    } catch (ActivityNotFoundException e) {
                                        // Shown when no installed app handles that URI and type.
                                        Toast.makeText(ctx, "Unable to open file", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                            break;
                    }
                }
                cursor.close();
            }
        }
    };

    /**
     * Asks for confirmation. Yes hands off to ApproveConfirmListener, which checks with the server
     * whether the task is still approvable before anything is sent; No only shows a toast.
     */
    public void approveClicked(View v){

        AlertDialog.Builder adBuilder= new AlertDialog.Builder(this);
        adBuilder.setTitle("Are you sure you want to proceed");
        adBuilder.setMessage("Action cannot be reversed");
        adBuilder.setPositiveButton("Yes", new ApproveConfirmListener(this));
                        adBuilder.setNegativeButton("No", (dialog, which) -> Toast.makeText(getApplicationContext(),
                                "Nothing Happened",Toast.LENGTH_LONG).show());

                        AlertDialog ad=adBuilder.create();
                        ad.show();

    }
    /**
     * Same dialog as approveClicked, but Yes goes to RejectConfirmListener.
     */
    public void rejectClicked(View v){

        AlertDialog.Builder adBuilder= new AlertDialog.Builder(this);
        adBuilder.setTitle("Are you sure you want to proceed");
        adBuilder.setMessage("Action cannot be reversed");
        adBuilder.setPositiveButton("Yes", new RejectConfirmListener(this));
        adBuilder.setNegativeButton("No", (dialog, which) -> Toast.makeText(getApplicationContext(),
                "Nothing Happened",Toast.LENGTH_LONG).show());

        AlertDialog ad=adBuilder.create();
        ad.show();

    }

    /**
     * Stores the picked URI and tries to decode it as a picture. Request code 100 only decodes and
     * previews a bitmap; PICK_FILE_REQUEST also shows the picked-file label, records the URI and
     * looks up a display name. The Range suppression covers getColumnIndex, which can return -1.
     */
    @Override
    @SuppressLint("Range")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Nothing was returned, e.g. when the picker was cancelled
        if (data == null)
            return;

        // Set for any non-null data, before the request and result codes are checked.
        selectedFileUri = data.getData();

        if (requestCode == 100 && resultCode == RESULT_OK) {
            Toast.makeText(getApplicationContext(),"IMAGE PICKED",Toast.LENGTH_SHORT).show();
            Uri filePath = data.getData();

            String filenamee = filePath.toString();

            try {
                // Setting image on image view using Bitmap
                selectedBitmap = MediaStore
                        .Images
                        .Media
                        .getBitmap(
                                getContentResolver(), filePath);

                previewImage.setImageBitmap(selectedBitmap);
                // Hides the preview when decoding produced no bitmap.
                if(selectedBitmap==null)
                    previewImage.setVisibility(View.GONE);

            } catch (IOException e) {
                // Log the exception
                e.printStackTrace();
            }
        }else if(requestCode == PICK_FILE_REQUEST && resultCode==RESULT_OK){
            Toast.makeText(getApplicationContext(),"FILE PICKED",Toast.LENGTH_SHORT).show();
            filePickedText.setVisibility(View.VISIBLE);
            previewImage.setVisibility(View.VISIBLE);
            // Only the next line belongs to this if; the statements after it run on every file
            // pick.
            if(previewImage.getDrawable()==null)
                previewImage.setVisibility(View.GONE);
                // PDFs cannot be decoded as bitmaps, so this throws and selectedBitmap stays null:
                // a new pick does not keep an earlier picture.
                selectedBitmap = null;
                try {
                    // Loading the picked file as a Bitmap
                    selectedBitmap = MediaStore
                            .Images
                            .Media
                            .getBitmap(
                                    getContentResolver(), selectedFileUri);
                } catch (IOException e) {
                    // Log the exception
                    e.printStackTrace();
                }
                // Setting a null bitmap clears whatever the preview showed before.
                previewImage.setImageBitmap(selectedBitmap);

                selectedUris.add(selectedFileUri);
            String filenamee=selectedFileUri.toString();
            File myFile=new File(filenamee);
            String path=myFile.getAbsolutePath();
            String displayName=null;

            if (filenamee.startsWith("content://")) {
                Cursor cursor = null;
                try {
                    cursor = getContentResolver().query(selectedFileUri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                        Log.d("nameeeee>>>>  ", displayName);
                    }
                } finally {
                    cursor.close();
                }
            } else if (filenamee.startsWith("file://")) {
                displayName = myFile.getName();
                Log.d("nameeeee>>>>  ", displayName);
            }




            // Final visibility: the preview stays visible only when a bitmap was decoded.
            if(selectedBitmap==null)
                previewImage.setVisibility(View.GONE);


            }
    }

    /**
     * Resumes the start-up that onCreate deferred. Codes 2 (write) and 3 (read) are handled alike:
     * a grant registers the download receiver and loads the details, and a denial leaves the
     * screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 2:
                if(grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    registerDownloadReceiver();
                    loadApprovalDetails();
                    return;
                }else onBackPressed();
                // The receiver may not be registered on this path, in which case
                // unregisterReceiver throws IllegalArgumentException, caught and logged here.
                try{
                    unregisterReceiver(downloadReceiver);
                }catch (IllegalArgumentException ex){
                    ex.printStackTrace();
                }
                break;
            case 3:
                if(grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    registerDownloadReceiver();
                    loadApprovalDetails();
                    return;
                }else onBackPressed();
                try{
                    unregisterReceiver(downloadReceiver);
                }catch (IllegalArgumentException e){
                    e.printStackTrace();
                }
                break;
        }
    }
}
