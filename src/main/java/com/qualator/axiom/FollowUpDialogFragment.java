/*
 * Shows a dialog where a user reads one lead's follow-up history and composes a new follow-up,
 * optionally with an attached image, PDF or spreadsheet. onCreateDialog inflates the layout, fills
 * the yes/no dropdowns, and queues requests for lifecycle values, forward names and this lead's
 * follow-ups on one Volley queue. The compose button switches between the list and the form.
 * onResume takes over the submit button so that submitting checks the dropdowns and then chooses a
 * bitmap upload, a raw file upload or a plain form post. Tapping a follow-up opens a bottom sheet
 * with a preview and a DownloadManager download; the receiver registered in onResume opens the
 * finished file.
 */
package com.qualator.axiom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.context.ApiConfig;
import app.ui.LeadNamesRequest;
import app.ui.CycleResponseListener;
import app.ui.ActivityDatePickerFragment;
import app.ui.ComparableStub;
import app.ui.FollowUpUploadErrorListener;
import app.ui.FragmentErrorListener;
import app.ui.NewFollowUpErrorListener;
import app.ui.LeadImageUploadRequest;
import app.ui.LeadInfoRequest;
import app.ui.LeadUpdateRequest;
import app.ui.NetworkErrorListener;
import app.ui.NetworkErrorToastListener;
import app.ui.PhotoUploadRequest;
import app.ui.TimePickerFragment;
import app.ui.TokenAuthRequest;
import app.ui.UsersSuccessListener;
import app.ui.VolleyErrorListener;

/**
 * Implements the date callback and the click callbacks of both adapters; onEditClick is empty,
 * while onFollowUpClick and onCampaignClick do the work.
 */
public class FollowUpDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener, FollowUpAdapter2.OnFollowUpClickListener, CampaignAdapter.CampaignClickListener  {
    /** The names under which the request and listener classes read these members. */
    public AutoCompleteTextView lifecycleSpinner, attentionSpinner;
    /**
     * onCreateDialog assigns many of these fields in pairs to the same view or list, such as
     * nameText and fullName or followUpList and recyclerView, so both names always refer to one
     * object.
     */
    public TextView nameText, listingNameText;
    public android.net.Uri pdfUri;
    /**
     * Set to the same ProgressDialog as progressDialog in onCreateDialog.
     */
    public ProgressDialog loadingDialog;
    public RecyclerView followUpList;
    public LinearLayout followUpLayout, leadLayout;
    public RelativeLayout originalTitleLayout, titleLayout;
    public ArrayList<String> forwardNames;
    public AlertDialog.Builder dialogBuilder;
    public AlertDialog dialog;
    public ProgressDialog searchingDialog;
    /**
     * fullNameOf joins firstName and lastName only when both are non-empty; state holds the
     * "state" argument.
     */
    public  String firstName="",lastName="",state="";
    public SharedPreferences.Editor prefsEditor;
      public TextView fullName,date,time,emptyView,textFilePickedFollowUp,textListingName;
     public  ScrollView scroll;
     public ImageView image_picked,datebtn,timebtn;
         public EditText notesEdit;
        public  AutoCompleteTextView spinner,spinner2;
        public  Spinner spinner3;
         public   TextInputLayout textInputLayout;
          /**
           * Becomes true once a file is picked, and onResume applies it to the submit button's
           * enabled state.
           */
          public boolean canSubmit = false;
            public LinearLayout compose,linearFollowUp,linearLayoutLead;
             public ExtendedFloatingActionButton composeBtn;
             public MaterialButton followbtn;
             public Button submitbtn;
              public    RecyclerView recyclerView;
                 public    FollowUpAdapter2 adapter;
                  public   ArrayList<FollowUpItem> followUps;
                 public  ArrayList<ComparableStub> leads;
   public RelativeLayout searchingLayout,layouFragement;
    public ProgressDialog progressDialog;
    public String leadId,listingId,phone;
              public Agent_Profile activity;
public Resources resource;

public Bitmap bitmap;
/**
 * Each picked Uri is appended here, and the list is never cleared in this class.
 */
public ArrayList<Uri> images;
    /**
     * Both file-upload paths post to this endpoint, while the no-attachment path uses
     * newfollowup.php instead.
     */
    public final String followUpUrl = ApiConfig.baseUrl + "apitwo.php?apicall=uploadpic";
    /**
     * The last picked Uri of any type; when bitmap is null, a non-null value here selects the
     * raw-bytes upload path.
     */
    public Uri pdf;

    /**
     * Written by onFollowUpClick from the tapped item's file name and read later by that sheet's
     * download click, so opening a newer sheet overwrites it.
     */
    public String fileExtension="";

    /**
     * The id returned by the latest enqueue; downloadReceiver ignores completion broadcasts for
     * any other id.
     */
    public long downloadId;
    public File file;


    public RecyclerView recyclerViewL;
    public TextView searchingText,tempPostion;
    /**
     * Submission treats an empty list as a failed lifecycle load and refuses to send.
     */
    public ArrayList lifecycleList;



    public final String leadNamesUrl = ApiConfig.baseUrl + "lead_forward_names.php";
    public final String forwardLeadUrl = ApiConfig.baseUrl + "forward_lead.php";
    public AutoCompleteTextView spinnerForwardLead;
    public ArrayList<String> leadNamesList;
    /**
     * A raw map from a forward display name to its id; values are cast to String when a name is
     * picked.
     */
    public HashMap leadIdsNames;
    public static final int DEFAULT_ID = 0;
    /**
     * Stays "0" until the user picks a name from spinnerForwardLead.
     */
    public String selectedForwardId = String.valueOf(DEFAULT_ID);

  public String leadIdArg;

    public LeadSelectionListener listener;

    /**
     * Created in onCreateDialog; both file-upload branches replace it with a fresh queue before
     * adding their request.
     */
    public RequestQueue requestQueue;

    public View v;


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Context my_context = getActivity();
        dialogBuilder = new AlertDialog.Builder(my_context);
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        v = getActivity().getLayoutInflater().inflate(R.layout.new_follow_up,null);
        Animation dialogAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.custom_anim);
        v.setAnimation(dialogAnimation);
        v.startAnimation(dialogAnimation);
        // Both button listeners are empty. onResume later replaces the positive button's click
        // handler, which also stops that button from closing the dialog.
        dialogBuilder.setView(v).setNeutralButton("Cancel",new NeutralButtonListener());
        dialogBuilder.setPositiveButton("SUBMIT",new PositiveButtonListener());

        progressDialog = loadingDialog = new ProgressDialog(getContext());
        progressDialog.setCanceledOnTouchOutside(false);
        // Throws ClassCastException unless the host activity is Agent_Profile; agentId is later
        // read from it for requests.
        activity = (Agent_Profile) getActivity();
        // onCampaignClick stores the tapped position through this editor.
        prefsEditor = activity.getSharedPreferences("checkbox", Context.MODE_PRIVATE).edit();
        spinner = attentionSpinner = (AutoCompleteTextView)v.findViewById(R.id.spinnerAttentionManager);
        spinner2 = lifecycleSpinner = (AutoCompleteTextView)v.findViewById(R.id.spinnerLeadLifeCycle);
        spinner3 = (Spinner)v.findViewById(R.id.spinnerSuccess);
        scroll = (ScrollView)v.findViewById(R.id.layoutnewfollowup);
        date = (TextView)v.findViewById(R.id.datenewfollowupText);
        time = (TextView)v.findViewById(R.id.timenewfollowupText);
        LinearLayout reminderLayout = (LinearLayout)v.findViewById(R.id.lin_layout_reminder);
        datebtn = (ImageView) v.findViewById(R.id.datenewfollowup);
        timebtn = (ImageView) v.findViewById(R.id.timenewfollowup);
        textInputLayout = (TextInputLayout)v.findViewById(R.id.txtinput_spinnerlife);


          fullName = nameText = (TextView)v.findViewById(R.id.textClientNameNewFollowUp);
        tempPostion = (TextView)v.findViewById(R.id.textTemporaryPositionHolder);
        searchingText = (TextView)v.findViewById(R.id.textSearchingFollowUps);
        LinearLayout rootLayout = (LinearLayout)v.findViewById(R.id.rootlayoutNewFollowUp);



        // The fragment must be created with an arguments bundle, or the reads below fail on null.
        // Each key falls back to "" when absent.
        Bundle bundle = getArguments();
        state = bundle.getString("state","");
        // Sent as the lead_id request parameter, while leadId, read from the same key below,
        // filters the response.
        leadIdArg = bundle.getString("lead_id","");
        listingId = bundle.getString("listing_id","");
         phone = bundle.getString("phone","");

        fullName.setText(bundle.getString("name",""));

        notesEdit = (EditText) v.findViewById(R.id.editleadNotes);
        recyclerView = followUpList = (RecyclerView) v.findViewById(R.id.recyclerviewFollowUp);


        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerViewL = (RecyclerView)v.findViewById(R.id.recyclerviewFollowUpChooser);
        recyclerViewL.setHasFixedSize(true);
        recyclerViewL.setLayoutManager(new LinearLayoutManager(getContext()));
        followUps = new ArrayList<>();

        lifecycleList = new ArrayList();
        textListingName = listingNameText = (TextView)v.findViewById(R.id.textListingName);

        leads = new ArrayList<>();
        linearLayoutLead = leadLayout = (LinearLayout)v.findViewById(R.id.linearfollowuplead);
        linearFollowUp = followUpLayout = (LinearLayout)v.findViewById(R.id.linearfollowup);

        composeBtn = (ExtendedFloatingActionButton) v.findViewById(R.id.fabFollowUpBack);
        searchingLayout = titleLayout = (RelativeLayout)v.findViewById(R.id.relativeLayoutFragmentFollowUpTitle);
        layouFragement = originalTitleLayout = (RelativeLayout)v.findViewById(R.id.relativeLayoutOriginalTitle);

        // Shown again just before loadFollowUps is called below.
        linearFollowUp.setVisibility(View.INVISIBLE);



        // A single queue shared by the lifecycle, forward-name, follow-up and plain-submit
        // requests.
        requestQueue = Volley.newRequestQueue(getContext());
        searchingDialog = new ProgressDialog(getContext());
        searchingDialog.setCanceledOnTouchOutside(false);

        emptyView = (TextView)v.findViewById(R.id.textNoDataFollowUps);
        compose = (LinearLayout)v.findViewById(R.id.layoutfollowUpsP);


        resource = getResources();
        followbtn = (MaterialButton)v.findViewById(R.id.btn_attach_specific_followup);
        textFilePickedFollowUp = (TextView)v.findViewById(R.id.txt_file_picked_Specific_FollowUp);
        image_picked = (ImageView)v.findViewById(R.id.image_specific_followup);



        images = new ArrayList<>();

        lifecycleList = new ArrayList();
        spinnerForwardLead = (AutoCompleteTextView)v.findViewById(R.id.spinnerForwardLead);
        leadNamesList = forwardNames = new ArrayList<>();

        leadIdsNames = new HashMap();


        // Submission requires a non-empty value in this attention dropdown.
        final String[] mike = {"YES","NO"};

        ArrayAdapter<String> adapter3 = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, mike);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter3);


        // spinner3 starts on "SELECT", and its selected item is read at submit time.
        String[] mikee = {"SELECT", "YES","NO"};

        ArrayAdapter<String> mikee2 = new ArrayAdapter<>(getContext(),  R.layout.mike_spinner, mikee);
        mikee2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner3.setAdapter(mikee2);


        //get lifecycle from api
        String url = ApiConfig.baseUrl + "getLifecycle.php";
        // CycleResponseListener handles the lifecycle response; submission checks lifecycleList
        // for emptiness before using spinner2.
        TokenAuthRequest stringRequest = new TokenAuthRequest(this, url, new  CycleResponseListener(this),
                new NetworkErrorToastListener(this));
        requestQueue.add(stringRequest);






        //getlead names for leadNamesForward

        LeadNamesRequest stringRequest2 = new LeadNamesRequest(this,
                leadNamesUrl, new UsersSuccessListener(this),
                new FragmentErrorListener(this));

        // UsersSuccessListener receives this fragment so it can fill the forward-name fields.
        requestQueue.add(stringRequest2);


        spinnerForwardLead.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the id by the displayed text. A name missing from leadIdsNames gives
                // null here, not the "0" default.
                selectedForwardId = (String) leadIdsNames.get(parent.getItemAtPosition(position));
            }
        });






        // The host must implement LeadSelectionListener, or this throws with a user-facing
        // message; onAttach makes the same check.
        try {
            listener = (LeadSelectionListener) getActivity();
        }catch (ClassCastException ignored) {
            throw new ClassCastException("Error in retrieving data. Please try again");
        }



        datebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                DialogFragment date = new ActivityDatePickerFragment();
                // Both pickers are shown on the activity's fragment manager, not on this
                // fragment's child manager.
                date.show(activity.getSupportFragmentManager(), "date picker");


            }
        });
        timebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                DialogFragment time = new TimePickerFragment();
                time.show(activity.getSupportFragmentManager(), "time picker");



            }
        });


        ((TextView)v.findViewById(R.id.fname)).setText(bundle.getString("name",""));
        // Comes from the same "lead_id" argument as leadIdArg, and loadFollowUps uses it to keep
        // only matching entries.
        leadId = bundle.getString("lead_id","");
        bundle.getString("data","");
        linearFollowUp.setVisibility(View.VISIBLE);
          // Starts the first follow-up fetch as soon as the dialog is built, before it is shown.
          loadFollowUps();

     // Toggles between the follow-up list (compose visible) and the form (scroll visible),
     // enabling submit only while the form shows.
     composeBtn.setOnClickListener(new View.OnClickListener() {
         @SuppressLint("RestrictedApi")
         @Override
         public void onClick(View v) {

             Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.custom_anim);

             if(!composing) {

                 scroll.setAnimation(animation);
                 scroll.startAnimation(animation);

                 compose.setVisibility(View.GONE);
                 composeBtn.setIcon(resource.getDrawable(R.drawable.ic_arrow_back_black_24dp));
                 composeBtn.setText("BACK");
                 scroll.setVisibility(View.VISIBLE);
                 scroll.setBackgroundColor(Color.parseColor("#ffffff"));
                 // dialog is assigned at the end of this method, so it is set by the time any
                 // click arrives.
                 dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                 composing = true;
             }
             else {
                 compose.setAnimation(animation);
                 compose.startAnimation(animation);

                 compose.setVisibility(View.VISIBLE);
                 composeBtn.setIcon(resource.getDrawable(R.drawable.ic_add_white_24dp));
                 composeBtn.setText("COMPOSE");
                 scroll.setVisibility(View.GONE);
                 dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                 composing = false;
             }




         }
     });

followbtn.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {

        textFilePickedFollowUp.setVisibility(View.GONE);
        //file extentions
        final String[] extensions = new String[]{"image/*", "application/pdf", "application/vnd.ms-excel"};


        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, extensions);
        // Request code 1 is the only code onActivityResult acts on.
        startActivityForResult(intent, 1);




    }
});



        // Kept in the field so the click handlers can reach the dialog's buttons.
        return dialog = dialogBuilder.create();



    }
    /**
     * True while the compose form is showing; the compose button and a successful submit both flip
     * it.
     */
    public boolean composing = false;
    @Override
    public void onResume() {
        super.onResume();
        // On Android O and above the flags overload is used. onStop unregisters the receiver.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),  Context.RECEIVER_EXPORTED);
        }
        else {
            activity.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }

        // getDialog is null when no dialog exists, so the submit wiring is skipped in that case.
        final AlertDialog d = (AlertDialog) getDialog();
        if(d != null) {
            // AlertDialog buttons exist only after the dialog is shown, which is why the handler
            // is attached here and not in onCreateDialog.
            submitbtn = d.getButton(AlertDialog.BUTTON_POSITIVE);
            submitbtn.setEnabled(canSubmit);
            final AlertDialog currentDialog = (AlertDialog)getDialog();
            // Replacing the button's own handler keeps the dialog open after submit, so the form
            // can reset to the list view.
            submitbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {



                    String nam;

                    // When the lifecycle list never loaded, nam is forced empty. The check below
                    // then also shows the "Not Sent" toast.
                    if(!lifecycleList.isEmpty()){
                        nam = spinner2.getText().toString();
                    }
                    else {
                        nam = "";
                        Toast.makeText(activity,"Drop Down is empty,Check Network",Toast.LENGTH_LONG).show();
                    }


                  String agnt = spinner.getText().toString();

                   String state = spinner3.getSelectedItem().toString();



                    // Both dropdowns need text; for example, an empty lifecycle field with "YES"
                    // chosen is refused.
                    if(!nam.equals("") && !agnt.equals("")){


                        // Picks one of three paths. A picked JPEG decodes to a bitmap and is
                        // uploaded as an image. A picked PDF fails to decode, so its bytes are
                        // sent. With nothing picked, a plain form post is sent.
                        if(bitmap != null) {
                            Toast.makeText(getContext(),"Uploading Image..",Toast.LENGTH_SHORT).show();
                            Bitmap imagee = bitmap;
                            final ProgressDialog dialog = new ProgressDialog(getActivity());
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setMessage("Submitting follow up..");
                            dialog.show();



                            PhotoUploadRequest imageUploadRequest = new PhotoUploadRequest(FollowUpDialogFragment.this,followUpUrl,new LeadSubmitResultListener(FollowUpDialogFragment.this,dialog),new VolleyErrorListener(FollowUpDialogFragment.this,dialog), imagee);
                            // Zero initial timeout, with Volley's default retry count and backoff;
                            // every upload and fetch in this class uses the same policy.
                            imageUploadRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            requestQueue = Volley.newRequestQueue(getContext());
                            requestQueue.add(imageUploadRequest);

                        }

                        else if(pdf != null) {

                            Toast.makeText(getContext(),"Uploading pdf..",Toast.LENGTH_SHORT).show();
                            Uri pdfUri = pdf;
                            try {
                                // Reads the whole file into memory in 1024-byte chunks, so a 3 MB
                                // PDF becomes a 3 MB array.
                                InputStream iStream = activity.getContentResolver().openInputStream(pdfUri);
                                byte[] inputData = null;
                                ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
                                int bufferSize = 1024;
                                byte[] buffer = new byte[bufferSize];

                                int len = 0;
                                // read returns -1 at end of stream, which ends the copy.
                                while ((len = iStream.read(buffer)) != -1) {
                                    byteBuffer.write(buffer, 0, len);
                                }
                                inputData= byteBuffer.toByteArray();

                                final ProgressDialog dialog = new ProgressDialog(getActivity());
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setMessage("Submitting follow up..");
                                dialog.show();



                                // The callback and error listener both receive the progress dialog
                                // shown above.
                                LeadImageUploadRequest imageUploadRequest = new LeadImageUploadRequest(FollowUpDialogFragment.this,followUpUrl,new ZoneLoadCallback(FollowUpDialogFragment.this,dialog),new FollowUpUploadErrorListener(FollowUpDialogFragment.this,dialog), inputData);
                                imageUploadRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                requestQueue = Volley.newRequestQueue(getContext());
                                requestQueue.add(imageUploadRequest);

                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        } else {
                            // No attachment is present, so the follow-up goes as a plain request
                            // on the shared queue.
                            LeadUpdateRequest stringRequest = new LeadUpdateRequest(FollowUpDialogFragment.this,ApiConfig.baseUrl + "newfollowup.php",
                                    new LeadSubmitListener(FollowUpDialogFragment.this), new NewFollowUpErrorListener(FollowUpDialogFragment.this));

                            requestQueue.add(stringRequest);

                        }

                        // The form resets as soon as the request is queued, without waiting for
                        // its response, in the same way as the Back button.
                        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.custom_anim);

                        compose.setAnimation(animation);
                        compose.startAnimation(animation);

                        compose.setVisibility(View.VISIBLE);
                        composeBtn.setIcon(resource.getDrawable(R.drawable.ic_add_white_24dp));
                        composeBtn.setText("COMPOSE");
                        scroll.setVisibility(View.GONE);
                        // Here dialog is the AlertDialog field, because the ProgressDialog locals
                        // above are scoped to their branches.
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                        composing = false;

                    }
                    else {


                        Toast.makeText(activity,"Not Sent, Select Valid Value",Toast.LENGTH_LONG).show();
                    }
                }

            });
        }
    }



    /**
     * Posts staff and lead ids to getFollowUp.php and rebuilds followUps from the response. Only
     * entries whose lead_id equals leadId are kept, and they are numbered from 1 before a new
     * adapter is installed.
     */
    public void loadFollowUps(){
        searchingText.setVisibility(View.VISIBLE);
        //follow-Up
        StringRequest stringRequest1 = new StringRequest(Request.Method.POST, ApiConfig.baseUrl+ "getFollowUp.php", new Response.Listener<String>() {



            @SuppressLint("RestrictedApi")
            @Override
            public void onResponse(String response) {

                searchingText.setVisibility(View.GONE);
                // On the first load adapter is still null, but followUps is empty then, so
                // notifyDataSetChanged is not reached.
                if(!followUps.isEmpty()){
                    followUps.clear();
                    adapter.notifyDataSetChanged();
                }
                // Also closes the searching dialog that onCampaignClick shows.
                searchingDialog.dismiss();
                try {

                    // Counts only matching entries; with five entries of which two match, the
                    // items get ids "1" and "2".
                    int id = 0;
                    JSONObject profile = new JSONObject(response);
                    JSONObject object = profile.getJSONObject("followup");
                    // Expects {"followup":{"agent_followups":[...]}}. A missing key or field
                    // throws JSONException, which leaves the list as cleared.
                    JSONArray delhivery = object.getJSONArray("agent_followups");
                    for (int i = 0; i < delhivery.length(); i++){
                        JSONObject transform = delhivery.getJSONObject(i);
                        String state = transform.getString("fp_state");
                        String type = transform.getString("fp_type");
                        String postedOn = transform.getString("fp_date");
                        String message = transform.getString("fp_message");
                        String name = transform.getString("lead_name");
                        String email = transform.getString("lead_email");
                        String phone = transform.getString("lead_phone");
                        String lead_id = transform.getString("lead_id");
                        String days = transform.getString("quiet days");
                        String author = transform.getString("agent_name");
                        boolean  hasImage = transform.getBoolean("has_more");
                        String fileName = transform.getString("file_name");
                        String folowUpId = transform.getString("fp_id");

                        String lead_id2 = transform.getString("lead_id");
                          if(lead_id2.equals(leadId)){
                              id++;
                              followUps.add(new FollowUpItem(String.valueOf(id),folowUpId,type,state,postedOn,message,name,lead_id,days,author,fileName,email,phone));
                          }

                    }


                    // A new adapter is made on every load, and the click listener is attached
                    // after it is set on the RecyclerView.
                    adapter = new FollowUpAdapter2(getContext(),followUps);
                    recyclerView.setAdapter(adapter);
                    adapter.listener = FollowUpDialogFragment.this;

                    // Shows the empty-state view and a toast when no entry matched this lead.
                    if(adapter.getItemCount()<1) {
                        Toast.makeText(getContext(),"You have no follow ups",Toast.LENGTH_SHORT).show();
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    else {
                        emptyView.setVisibility(View.GONE);
                    }


                }

                catch (JSONException e) {

                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                searchingDialog.dismiss();
                // Skips the toast once the fragment is detached and has no context.
                if (getContext() != null){
                    String message;
                    // Volley's NoConnectionError extends NetworkError, so it must be tested before
                    // NetworkError to get "No Network!".
                    if (error instanceof NoConnectionError || error instanceof TimeoutError) {
                        message = "No Network!";
                    }
                    else if (error instanceof AuthFailureError) {
                        message = "Authentication Error!";
                    }
                    else if (error instanceof ServerError) {
                        message = "Server Side Error!";
                    }
                    else if (error instanceof NetworkError) {
                        message = "Network Error!";
                    }
                    else if (error instanceof ParseError) {
                        message = "Parse Error!";
                    }
                    else {
                        // Any other error type ends here with no toast.
                        return;
                    }

                    Toast.makeText(getContext(),message,Toast.LENGTH_SHORT).show();

                }



            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // agentId is read from the Agent_Profile host when Volley builds the request body.
                params.put("staff_id", activity.agentId);
                params.put("lead_id", leadIdArg);


                return params;

            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                // With no saved token the header becomes "Bearer " followed by nothing.
                String accessToken = ApiConfig.getPreferences(FollowUpDialogFragment.this.getContext()).getString("token","");
                headers.put("Authorization", "Bearer " + accessToken);
                return headers;
            }

        };
        stringRequest1.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(stringRequest1);
    }





    @Override
    public void onEditClick(int position) {

    }


    /**
     * The host activity must implement this; onAttach and onCreateDialog both cast to it.
     */
    public interface LeadSelectionListener{
        void onLeadSelected(String leadId);
    }

    /**
     * Stores the tapped position for other screens and reloads the follow-ups through
     * FollowUpFilterListener.
     */
    @Override
    public void onCampaignClick(int position) {


        searchingDialog.setTitle("Retrieving data");
        searchingDialog.setMessage("Please Wait");
        searchingDialog.setCancelable(true);
        searchingDialog.show();


        // commit writes synchronously, so the position is saved before the request is queued.
        prefsEditor.putInt("position", position);
        prefsEditor.commit();
        Toast.makeText(getContext(),"clicked",Toast.LENGTH_SHORT).show();
        tempPostion.setText("1000");
        progressDialog.setMessage("Loading...");
        progressDialog.show();


        // Request a string response from the provided URL.
        LeadInfoRequest stringRequest1 = new LeadInfoRequest(this, ApiConfig.baseUrl + "getFollowUp.php",
                new FollowUpFilterListener(this, position), new NetworkErrorListener(this));
        // Uses the same zero-timeout policy as the other requests; the response goes to
        // FollowUpFilterListener.
        stringRequest1.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(stringRequest1);
    }


    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration made in onResume.
        activity.unregisterReceiver(downloadReceiver);
    }

    /**
     * Joins the two name fields with a space; for example "Ann" and "Lee" give "Ann Lee", and an
     * empty first or last name gives "Empty".
     */
    public static String fullNameOf(FollowUpDialogFragment f){

        if( !f.firstName.equals("")  && !f.lastName.equals("")){
            String name = f.firstName + " " + f.lastName;
            return name;
        }
        else{
            return "Empty";
        }
    }

    /**
     * Opens a bottom sheet for the tapped follow-up. It shows the plain-text message, author and
     * date, plus a preview and download link when the item has a file.
     */
    @Override
    public void onFollowUpClick(final int position) {
        //Inflate the bottomsheetdialog
        final FollowUpItem item = followUps.get(position);
        // Html.fromHtml drops markup, so "<b>Hi</b>" is shown as "Hi".
        String message =  Html.fromHtml(item.message).toString();
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext(),R.style.BottomSheetDialogTheme);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.message_bottomsheet_dialog,null);
        TextView textMessage = (TextView)view.findViewById(R.id.textMessageBottomSheet);
        TextView posadate = (TextView)view.findViewById(R.id.textpostdateMessageBottomSheetDialog);
        TextView txtauthor = (TextView)view.findViewById(R.id.textauthorMessageBottomSheetDialog);
        TextView textDownload = (TextView)view.findViewById(R.id.txt_download_message_bottomsheetdialog);
        ImageView imageView2 = (ImageView)view.findViewById(R.id.image_specific_bottom_sheet);

         String fileName = item.fileName;

         // For "a.b.jpg", lastIndexOf gives ".jpg"; a name with no dot is taken whole.
         if(!fileName.equals("")){
             imageView2.setVisibility(View.VISIBLE);
             textDownload.setVisibility(View.VISIBLE);

           // Kept in the field so that the download click below can choose the MIME type.
           fileExtension = fileName.substring(Math.max(0, fileName.lastIndexOf(".")));

                // Any extension without "pdf" is loaded as an image. A PDF gets the PDF icon as
                // its placeholder and a toast.
                if(!fileExtension.contains("pdf")){
                    com.squareup.picasso.RequestCreator requestCreator = com.squareup.picasso.Picasso.get().load(ApiConfig.imageBaseUrl + "/lead_files/" + fileName);
                    requestCreator.fit();
                    requestCreator.placeholder(R.drawable.ic_baseline_downloading_48);
                    requestCreator.centerInside();
                    requestCreator.into(imageView2);
                }
                else {
                    com.squareup.picasso.RequestCreator requestCreator = com.squareup.picasso.Picasso.get().load(ApiConfig.imageBaseUrl + "/lead_files/" + fileName);
                    requestCreator.fit();
                    requestCreator.placeholder(R.drawable.ic_baseline_picture_as_pdf_24);
                    requestCreator.centerInside();
                    requestCreator.into(imageView2);
                    Toast.makeText(getContext(),"PDF attached",Toast.LENGTH_SHORT).show();
                }

         }

         else {
             imageView2.setVisibility(View.GONE);
             textDownload.setVisibility(View.GONE);
         }

         textDownload.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 String urlL = ApiConfig.imageBaseUrl + "/lead_files/" + item.fileName;
                 String ft = fileExtension;

                 Toast.makeText(getContext(),"Downloading...",Toast.LENGTH_SHORT).show();


                 DownloadManager.Request request;
                 String type = null;
                 // For ".jpeg" this gives "image/jpeg", and for ".pdf" the next branch gives
                 // "application/pdf".
                 if(!ft.contains("pdf")){
                     // the stored extension keeps its leading dot
                     type = "image/" + (ft.startsWith(".") ? ft.substring(1) : ft);
                 }
                 else if(ft.contains("pdf")) {
                     type = "application/pdf";
                 }

                 file = new File(activity.getExternalFilesDir(null), urlL);

                 request = new DownloadManager.Request(Uri.parse(urlL));
                 request.setTitle(urlL.substring(36));
                 request.setDescription("Downloading");
                 request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                 request.setDestinationUri(Uri.fromFile(file));
                 request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, urlL.substring(36));
                 request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                 request.setMimeType(type);
                 request.setAllowedOverMetered(true);

                 DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);

                 // A second download started before the first finishes replaces this id, so only
                 // the newer completion is handled.
                 downloadId = downloadManager.enqueue(request);
             }
         });

        txtauthor.setText("By: " + item.author);
        textMessage.setText(message);
        posadate.setText("Posted On: " + item.postedDate);

        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
    }




    @SuppressLint("Range")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the file chooser's request code with RESULT_OK is handled; a cancelled pick keeps
        // the earlier selection.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK  ){

            // onResume reads this flag to enable the submit button.
            canSubmit = true;
            textFilePickedFollowUp.setVisibility(View.VISIBLE);
            Toast.makeText(getContext(),"FILE PICKED",Toast.LENGTH_SHORT).show();

            textFilePickedFollowUp.setVisibility(View.VISIBLE);

           // data is expected to be non-null when the result is RESULT_OK.
           pdf = pdfUri = data.getData();

            // Cleared first so that an image picked earlier does not stay selected when the new
            // pick fails to decode.
            bitmap = null;
            try {
                // Decoding fails with IOException for a PDF, which leaves bitmap null, so the
                // file's own bytes are sent.
                bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(),pdf);

                image_picked.setImageBitmap(bitmap);
                image_picked.setVisibility(View.VISIBLE);

                // Hides the preview when no drawable was set.
                if(image_picked.getDrawable() == null){
                    image_picked.setVisibility(View.GONE);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }



            images.add(pdf);
            String fDocumentPath = pdf.toString();
            File docFile = new File(fDocumentPath);
            String mFilePath = docFile.getAbsolutePath();
            String mFileName = "";

            Cursor returnCursor = null;

            if (fDocumentPath.startsWith("content://")) {
                try {
                    // Get the file's content URI from the incoming Intent
                    returnCursor =activity.getContentResolver().query(pdf, null, null, null, null);

                    // move to the first row in the Cursor and read the display name
                    if (returnCursor != null && returnCursor.moveToFirst()) {
                        mFileName = returnCursor.getString(returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } finally {
                    // The query returns null when the provider gives no cursor.
                    if (returnCursor != null) returnCursor.close();
                }
            } else if (fDocumentPath.startsWith("file://")) {
                mFileName = docFile.getName();
            }



            // A non-image pick leaves bitmap null, so the preview stays hidden.
            if(bitmap == null){
                image_picked.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // getActivity is already set in onAttach after super; a host that is not a
            // LeadSelectionListener makes this throw.
            listener = (LeadSelectionListener) getActivity();
        }catch (ClassCastException ignored) {
            throw new ClassCastException("Error in retrieving data. Please try again");
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        TextView dateText = (TextView) view.findViewById(R.id.newfollowup);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        dateText.setText(DateFormat.getDateInstance(DateFormat.FULL).format(calendar.getTime()));
    }







    @SuppressLint("Range")
    public final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            // Broadcasts for any other download are ignored.
            if(downloadId == id){
                Toast.makeText(getContext(), "Download Completed", Toast.LENGTH_SHORT).show();
                Context context1 = getContext();
                long downloadId = FollowUpDialogFragment.this.downloadId;
                DownloadManager downloadManager = (DownloadManager) context1.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                Cursor c = downloadManager.query(query);
                if (c.moveToFirst()) {
                    int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int status = c.getInt(columnIndex);
                    String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    String mediaType = c.getString(c.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
                    // Only a successful download with a local URI is opened.
                    if (status == DownloadManager.STATUS_SUCCESSFUL && uriString != null) {
                        Uri uri = Uri.parse(uriString);
                        if (uri != null) {
                            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                                File file = new File(uri.getPath());
                                uri = FileProvider.getUriForFile(getContext(), "com.qualator.axiom.fileprovider", file);
                            }

                            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                            viewIntent.setDataAndType(uri, mediaType);
                            // Gives the viewing app read access to the content URI.
                            viewIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            try {
                                context1.startActivity(viewIntent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(context1, "Unable to open file", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
                c.close();


            }






        }
    };

}
