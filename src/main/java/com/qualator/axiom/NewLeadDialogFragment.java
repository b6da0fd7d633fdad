/*
 * Shows a dialog for entering a new lead and sends it to the server with Volley. onCreateDialog
 * inflates the form and at once queues four lookups, for campaigns, listing types, lifecycles and
 * forward names, whose listener classes receive this fragment. onStart then takes over the SUBMIT
 * button, so a click first queues a mobile number check instead of closing the dialog.
 * submitNewLead posts the form with a bearer token and notifies the target fragment through
 * LeadDialogListener when a response arrives.
 */
package com.qualator.axiom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;


import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.context.ApiConfig;
import app.ui.AgentErrorListener;
import app.ui.AgentIdRequest;
import app.ui.AgentRequest;
import app.ui.ForwardNamesRequest;
import app.ui.AuthHeaderRequest;
import app.ui.CampaignsListener;
import app.ui.MobileCheckRequest;
import app.ui.CycleErrorListener;
import app.ui.CycleListListener;
import app.ui.DuplicateCheckResponseListener;
import app.ui.LeadCampaignsErrorListener;
import app.ui.TypesErrorListener;
import app.ui.ListingFormErrorListener;
import app.ui.TypesLoadListener;
import app.ui.UsersResponseListener;

public class NewLeadDialogFragment extends androidx.appcompat.app.AppCompatDialogFragment {
    /**
     * Passed as the initial timeout in milliseconds to every DefaultRetryPolicy here; backoff
     * multiplies the current timeout, so it stays 0 on retries, which HttpURLConnection reads as
     * no time limit.
     */
    public static final int DEFAULT_ARG = 0;
    public EditText clientNameField;
    public EditText phoneField;
    public EditText emailField;
    public EditText messageField;
    public AutoCompleteTextView campaignSpinner;
    public AutoCompleteTextView projectSpinner;
    public com.android.volley.RequestQueue requestQueue;
    public boolean pendingSubmit;
    public Agent_Profile agentProfile;
    /**
     * Read only in getParams, where it is sent as camp_id.
     */
    public String CampaignId;
    public View dialogView;
    /**
     * Taken from the target fragment in onAttach and called on every successful HTTP response to
     * the submit request.
     */
    public LeadDialogListener leadDialogListener;
    public TextView duplicateWarning;
    public String submitUrl;

    public AutoCompleteTextView genderSpinner;
    public EditText ageField;
    public EditText occupationField;
    public ArrayList lifeCycles;
    public ArrayList listingTypes;
    public ArrayList extraItems;
    public AutoCompleteTextView lifeCycleSpinner;
    public ProgressBar campaignProgress;
    public JSONArray campaignsJson;
    public ProgressBar forwardProgress;
    public AutoCompleteTextView forwardSpinner;
    public ArrayList<String> forwardNames;
    /**
     * Maps each name shown in forwardSpinner to the id string sent as forward_id.
     */
    public HashMap forwardIds;
    /**
     * Stays "0" unless a name is picked in forwardSpinner, so a lead submitted without a choice is
     * sent with forward_id 0.
     */
    public String forwardId = "0";
    public TextInputLayout forwardLayout;
    public final String forwardNamesUrl = ApiConfig.BASE_URL + "lead_forward_names.php";

    /**
     * Implemented by the target fragment; onLeadSaved runs whether or not the server reports
     * success.
     */
    public interface LeadDialogListener {
        void onLeadSaved();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }



    /**
     * Checks that five inputs are non-empty: phone, client name, message, campaign and lifecycle;
     * email may be empty. Every check runs, so all empty fields get a "Required" error in one
     * pass, and a filled field has its old error cleared. It returns true only if none is empty;
     * for example, an empty phone and message with the rest filled marks those two and returns
     * false.
     */
    public static boolean validateFields(NewLeadDialogFragment screen) {
        boolean valid = true;
        String valueEmail = screen.emailField.getText().toString();
        String valuePhone = screen.phoneField.getText().toString();
        String valueName = screen.clientNameField.getText().toString();
        String valueMessage = screen.messageField.getText().toString();
        String valueCampaign = screen.campaignSpinner.getText().toString();
        String valueLifecycle = screen.lifeCycleSpinner.getText().toString();

        if (valuePhone.isEmpty() ) {
            screen.phoneField.setError("Required");
            valid = false;
        } else {
            screen.phoneField.setError(null);
        }
        if (valueName.isEmpty()) {
            screen.clientNameField.setError("Required");
            valid = false;
        } else {
            screen.clientNameField.setError(null);
        }
        if (valueMessage.isEmpty() ) {
            screen.messageField.setError("Required");
            valid = false;
        } else {
            screen.messageField.setError(null);
        }
        if (valueCampaign.isEmpty()) {
            screen.campaignSpinner.setError("Required");
            valid = false;
        } else {
            screen.campaignSpinner.setError(null);
        }
        if (valueLifecycle.isEmpty()) {
            screen.lifeCycleSpinner.setError("Required");
            valid = false;
        } else {
            screen.lifeCycleSpinner.setError(null);
        }

        return valid;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // super.onStart has already shown the dialog built in onCreateDialog, so getButton finds
        // the button here; getDialog is null when the fragment shows no dialog.
        final AlertDialog dialog = (AlertDialog)getDialog();
        if (dialog != null) {
            Button positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
            // Replacing the button's listener after show bypasses AlertDialog's dismiss-on-click,
            // so the dialog stays open while the mobile number check runs;
            // DuplicateCheckResponseListener gets the dialog for what follows.
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String checkMobileNoUrl = ApiConfig.BASE_URL + "checkMobileNo.php";
                    com.android.volley.Request request = new MobileCheckRequest(NewLeadDialogFragment.this,checkMobileNoUrl,
                            new DuplicateCheckResponseListener(NewLeadDialogFragment.this,dialog),
                            new ListingFormErrorListener(NewLeadDialogFragment.this));
                    request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(DEFAULT_ARG, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(request);


                }
            });
        }


    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A null target fragment casts without error and leaves leadDialogListener null; a
            // target of another type is rethrown as ClassCastException with a user-facing message.
            leadDialogListener = (LeadDialogListener) getTargetFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Error in retrieving data. Please try again");
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        //Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated with a null parent because the AlertDialog, not a layout, becomes its
        // container.
        dialogView = getActivity().getLayoutInflater().inflate(R.layout.new_lead_dialog, null);
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.custom_anim);
        dialogView.setAnimation(anim);
        dialogView.startAnimation(anim);
        // SubmitClickListener does nothing; onStart replaces the button's click handling once the
        // dialog is shown.
        builder.setView(dialogView)
                // Add action buttons
                .setNeutralButton("Cancel",new CancelClickListener())
                .setPositiveButton("SUBMIT", new SubmitClickListener());

        clientNameField = dialogView.findViewById(R.id.editClientNamey);
        phoneField = dialogView.findViewById(R.id.editPhoney);
        emailField = dialogView.findViewById(R.id.editEmaily);
        messageField = dialogView.findViewById(R.id.editMessagey);
        campaignSpinner = dialogView.findViewById(R.id.spinnerCampaigny);
        projectSpinner = dialogView.findViewById(R.id.spinnerProjecty);
        // Each dialog creation makes its own request queue, which every request in this fragment
        // uses.
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getContext());
        // The hosting activity must be an Agent_Profile, or this cast throws; its agentId is sent
        // with each new lead.
        agentProfile = (Agent_Profile)getActivity();
        final EditText locationField = dialogView.findViewById(R.id.editLocationay);
        final EditText budgetField = dialogView.findViewById(R.id.editBudgety);
        final LinearLayout layout = dialogView.findViewById(R.id.linlayoutnewleaddialog);
        duplicateWarning = dialogView.findViewById(R.id.textDuplicate);
        submitUrl = ApiConfig.BASE_URL + "newlead.php";
        genderSpinner = dialogView.findViewById(R.id.spinner_gender);
        lifeCycles = new ArrayList();
        listingTypes = new ArrayList();
        ageField = dialogView.findViewById(R.id.editage);
        occupationField = dialogView.findViewById(R.id.editoccupation);
        extraItems = new ArrayList();
        lifeCycleSpinner = dialogView.findViewById(R.id.spinnerLeadLifeCycle);
        campaignProgress = dialogView.findViewById(R.id.progressLoading);
        forwardProgress = dialogView.findViewById(R.id.progressLoadingNames);
        forwardSpinner = dialogView.findViewById(R.id.spinnerForwardLead);
        forwardNames = new ArrayList<>();
        forwardIds = new HashMap();
        forwardLayout = dialogView.findViewById(R.id.txtInputLayoutForward);

        // The gender list is built locally; the other pickers are handed to the listeners of the
        // four requests below.
        String[] genders = new String[]{"MALE", "FEMALE"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1,genders);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genderSpinner.setAdapter(adapter);

        String campaignsUrl = ApiConfig.BASE_URL + "getCampaignsForLead.php";
        // The four lookup requests go on one queue with no ordering between them, so code filling
        // one picker cannot rely on another having loaded.
        com.android.volley.Request request = new AgentIdRequest(this, campaignsUrl, new CampaignsListener(this), new LeadCampaignsErrorListener(this));
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(DEFAULT_ARG, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(request);

        String typesUrl = ApiConfig.BASE_URL + "getListingType.php";
        com.android.volley.Request typesRequest = new AuthHeaderRequest(this, typesUrl, new TypesLoadListener(this), new TypesErrorListener(this));
        typesRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(DEFAULT_ARG, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(typesRequest);

        String url = ApiConfig.BASE_URL + "getLifecycle.php";
        com.android.volley.Request lifecycleRequest = new AgentRequest(this,url, new CycleListListener(this), new CycleErrorListener(this));
        lifecycleRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(DEFAULT_ARG, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(lifecycleRequest);

        UsersResponseListener forwardLeadListener = new UsersResponseListener(this);
        AgentErrorListener forwardLeadErrorListener = new AgentErrorListener(this);
        com.android.volley.Request forwardLeadRequest = new ForwardNamesRequest(this, forwardNamesUrl, forwardLeadListener, forwardLeadErrorListener);
        forwardLeadRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(DEFAULT_ARG, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(forwardLeadRequest);

        forwardSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped name is looked up in forwardIds; a name missing from the map sets
                // forwardId to null.
                String listingName = (String)parent.getItemAtPosition(position);

                forwardId = (String)forwardIds.get(listingName);
            }
        });



        return builder.create();
    }

    /**
     * Shows a progress dialog and posts the form; both the response path and the error path
     * dismiss it.
     */
    public final void submitNewLead() {
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Submitting...");
        progressDialog.show();
        // Method 1 is Volley's Request.Method.POST, so getParams below supplies the form body.
        com.android.volley.Request request = new com.android.volley.toolbox.StringRequest(1, submitUrl, new com.android.volley.Response.Listener() {
            @Override
            public void onResponse(Object onResponse) {
                String response = (String)onResponse;progressDialog.dismiss();
                campaignSpinner.getText().toString();
                // Called before success is read, so the listener hears of the response even when
                // the server reports failure or the JSON cannot be parsed.
                leadDialogListener.onLeadSaved();
                try{
                    JSONObject jsonObject = new JSONObject(response);
                    // getBoolean throws if success is missing or not boolean-like; the catch logs
                    // it, and the fields are left unchanged.
                    if (jsonObject.getBoolean("success")) {

                        Toast.makeText(agentProfile, "Recorded", Toast.LENGTH_SHORT).show();
                        // On success only the text fields are cleared; the campaign, lifecycle,
                        // gender and forward choices keep their values for the next lead.
                        emailField.setText("");
                        phoneField.setText("");
                        messageField.setText("");
                        clientNameField.setText("");
                        ageField.setText("");
                        occupationField.setText("");

                    } else {
                        Toast.makeText(getContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    }
                }catch (JSONException ex){
                    ex.printStackTrace();
                }


            }
        },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError error) {
                        progressDialog.dismiss();
                        // getContext is null once the fragment is detached, and then no toast is
                        // shown.
                        if(getContext() != null){
                            // NoConnectionError is a subclass of NetworkError, so it must be
                            // tested before the NetworkError branch; errors matching no branch
                            // show nothing.
                            if (((error instanceof com.android.volley.TimeoutError) || (error instanceof com.android.volley.NoConnectionError))){
                                Toast.makeText(getContext(),"No Network!", Toast.LENGTH_SHORT).show();
                            }
                            else if (error instanceof com.android.volley.AuthFailureError){
                                Toast.makeText(getContext(),"Authentication Error!", Toast.LENGTH_SHORT).show();
                            }
                            else if (error instanceof com.android.volley.ServerError){
                                Toast.makeText(getContext(),"Server Side Error!", Toast.LENGTH_SHORT).show();
                            }
                            else if (error instanceof com.android.volley.NetworkError){
                                Toast.makeText(getContext(),"Network Error!", Toast.LENGTH_SHORT).show();
                            }
                            else if (error instanceof com.android.volley.ParseError){
                                Toast.makeText(getContext(),"Parse Error!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                })

        {
            @Override
            public Map<String, String> getParams() {


                HashMap<String, String> params = new HashMap<>();
                // getParams runs when Volley builds the body after submitNewLead has returned, so
                // these are the field values at send time rather than at click time.
                params.put("camp_id", CampaignId);
                params.put("client_name", clientNameField.getText().toString());
                params.put("email", emailField.getText().toString());
                params.put("phone", phoneField.getText().toString());
                params.put("message", messageField.getText().toString().isEmpty() ? "" : messageField.getText().toString());
                // Project and the type, location, budget, age, occupation and gender specs are
                // sent as fixed values rather than read from the form.
                params.put("project_id", "0");
                params.put("type_spec", "");
                params.put("location_spec", "");
                params.put("budget_spec", "");
                params.put("agent_id", agentProfile.agentId);
                params.put("age_spec", "");
                params.put("occupation_spec", "");
                params.put("gender_spec", "");
                // The lifecycle is sent as the picker's shown text, not as an id.
                params.put("state", lifeCycleSpinner.getText().toString());
                params.put("forward_id",forwardId);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                // The token is read from the app's preferences under "token" each time the headers
                // are built.
                String token = ApiConfig.getPreferences(getContext()).getString("token", "");
                HashMap<String, String> header = new HashMap<String,String>();
                header.put("Authorization","Bearer "+token);

                return header;
            }
        };
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(DEFAULT_ARG, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(request);
    }
}
