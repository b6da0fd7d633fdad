/*
 * Activity that lists one lead's follow-ups. It parses a JSON string passed in the launching
 * intent, keeps only entries whose lead_id matches the intent's lead_id, and shows them in
 * followUpRecycler through FollowUpAdapter2. onCreate builds the list, and onResume clears and
 * builds it again, installing a new adapter each time. Tapping a follow-up opens a dialog with its
 * message as plain text. A campaign click shows a progress dialog and sends a request to
 * getFollowUp.php, whose reply goes to FollowUpLoadCallback2. The back button swaps the follow-up
 * panel for the lead panel.
 */
package com.qualator.axiom;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.app.AppCompatActivity;
import app.context.ApiConfig;
import dev.shreyaspatil.MaterialDialog.MaterialDialog;
import com.android.volley.toolbox.Volley;
import app.ui.ClientRequest;
import app.ui.ComparableStub;
import app.ui.FollowUpErrorListener;

public class Specific_FollowUp extends AppCompatActivity implements FollowUpAdapter2.OnFollowUpClickListener, CampaignAdapter.CampaignClickListener {


    /**
     * Follow-ups for leadId only. onFollowUpClick indexes into this list with the adapter
     * position.
     */
    public ArrayList<FollowUpItem> followUps;

    public Bundle intentExtras;
    public String dataJson;
    public String leadId;
    public TextView listingNameText;
    public LinearLayout followUpLayout;
    public LinearLayout leadLayout;
    public ProgressDialog progressDialog;
    public RequestQueue requestQueue;
    public RecyclerView followUpRecycler;
    public RecyclerView chooserRecycler;
    public ExtendedFloatingActionButton fabBack;
    public RelativeLayout titleLayout;
    public RelativeLayout originalTitleLayout;
    public ArrayList<ComparableStub> leadList;
    /**
     * A final empty string. onResume tests it to decide whether to parse it, with the array under
     * a followup object, or to parse dataJson.
     */
    public final String storedJson = "";
    public FollowUpAdapter2 followUpAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.specific_followup_dialog);

        followUpRecycler = findViewById(R.id.recyclerviewFollowUp);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it need not
        // re-measure itself on each change.
        followUpRecycler.setHasFixedSize(true);
        followUpRecycler.setLayoutManager(new LinearLayoutManager(this));

        chooserRecycler = findViewById(R.id.recyclerviewFollowUpChooser);
        chooserRecycler.setHasFixedSize(true);
        chooserRecycler.setLayoutManager(new LinearLayoutManager(this));


        followUps = new ArrayList<>();


        new ArrayList<>();

        listingNameText = findViewById(R.id.textListingName);

        leadList = new ArrayList<>();
        leadLayout = findViewById(R.id.linearfollowuplead);
        followUpLayout = findViewById(R.id.linearfollowup);
        fabBack = findViewById(R.id.fabFollowUpBack);
        titleLayout = findViewById(R.id.relativeLayoutFragmentFollowUpTitle);
        originalTitleLayout = findViewById(R.id.relativeLayoutOriginalTitle);
        followUpLayout.setVisibility(View.INVISIBLE);
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        // Built on this activity, whose window it shows in.
        progressDialog = new ProgressDialog(this);
        // A touch outside does not close the dialog. onCampaignClick still allows cancelling with
        // back.
        progressDialog.setCanceledOnTouchOutside(false);

        intentExtras = getIntent().getExtras();
        TextView tv = (TextView) findViewById(R.id.fname);
        // The intent must carry extras. name fills the header, lead_id selects which follow-ups to
        // keep, and data holds the JSON text.
        tv.setText(intentExtras.getString("name"));
        leadId = intentExtras.getString("lead_id");
        dataJson = intentExtras.getString("data");
        followUpLayout.setVisibility(View.VISIBLE);


        // Expects an object with an agent_followups array. Each item needs fp_state, fp_type,
        // fp_date, fp_message, lead_name, lead_email, lead_phone, lead_id, quiet days, agent_name,
        // has_more, file_name and fp_id. A missing key makes get throw JSONException, which ends
        // parsing with only the earlier matches in followUps and no adapter set.
        if (dataJson != null) {
            try {
                JSONObject bigobj = new JSONObject(dataJson);
                JSONArray arr = bigobj.getJSONArray("agent_followups");

                for (int i = 0; i < arr.length(); i++) {
                    JSONObject currentObject = arr.getJSONObject(i);
                    String state = currentObject.getString("fp_state");
                    String reason = currentObject.getString("fp_type");
                    String date = currentObject.getString("fp_date");
                    String message = currentObject.getString("fp_message");
                    String client = currentObject.getString("lead_name");
                    String email = currentObject.getString("lead_email");
                    String phone = currentObject.getString("lead_phone");
                    String lead_id = currentObject.getString("lead_id");
                    String days = currentObject.getString("quiet days");
                    String assignedTo = currentObject.getString("agent_name");
                    boolean hasMore = currentObject.getBoolean("has_more");
                    String fileName = currentObject.getString("file_name");
                    String dbId = currentObject.getString("fp_id");
                    if (currentObject.getString("lead_id").equals(leadId)) {
                        // The number passed first is the 1-based position in the full array, not
                        // in the filtered list. With lead ids A, B, A and leadId A, the kept
                        // entries are numbered 1 and 3.
                        followUps.add(new FollowUpItem(String.valueOf(i + 1), dbId, reason, state, date, message, client, lead_id, days, assignedTo, fileName, email, phone));
                    }
                }

                followUpAdapter = new FollowUpAdapter2(getApplicationContext(), followUps);
                followUpRecycler.setAdapter(followUpAdapter);
                // Adapter clicks come back to onFollowUpClick and onEditClick.
                followUpAdapter.listener = this;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Same parsing and filtering as the branch above.
            try {
                JSONObject bigobj = new JSONObject(dataJson);
                JSONArray arr = bigobj.getJSONArray("agent_followups");

                for (int i = 0; i < arr.length(); i++) {
                    JSONObject currentObject = arr.getJSONObject(i);
                    String state = currentObject.getString("fp_state");
                    String reason = currentObject.getString("fp_type");
                    String date = currentObject.getString("fp_date");
                    String message = currentObject.getString("fp_message");
                    String client = currentObject.getString("lead_name");
                    String email = currentObject.getString("lead_email");
                    String phone = currentObject.getString("lead_phone");
                    String lead_id = currentObject.getString("lead_id");
                    String days = currentObject.getString("quiet days");
                    String assignedTo = currentObject.getString("agent_name");
                    boolean hasMore = currentObject.getBoolean("has_more");
                    String fileName = currentObject.getString("file_name");
                    String dbId = currentObject.getString("fp_id");
                    if (currentObject.getString("lead_id").equals(leadId)) {
                        followUps.add(new FollowUpItem(String.valueOf(i + 1), dbId, reason, state, date, message, client, lead_id, days, assignedTo, fileName, email, phone));
                    }
                }


                followUpAdapter = new FollowUpAdapter2(getApplicationContext(), followUps);
                followUpRecycler.setAdapter(followUpAdapter);
                followUpAdapter.listener = this;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // Back hides the listing name, the title and the follow-up panel, shows the original title
        // and the lead panel, empties followUps and hides the button itself.
        fabBack.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public final void onClick(View v) {
                listingNameText.setVisibility(View.GONE);
                titleLayout.setVisibility(View.GONE);
                followUpLayout.setVisibility(View.GONE);

                originalTitleLayout.setVisibility(View.VISIBLE);
                leadLayout.setVisibility(View.VISIBLE);
                leadLayout.requestLayout();
                followUps.clear();
                fabBack.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Shows a progress dialog that back can cancel, then posts to getFollowUp.php.
     * FollowUpLoadCallback2 receives the reply together with the clicked position, and
     * FollowUpErrorListener receives failures.
     */
    @Override
    public final void onCampaignClick(int position) {

        progressDialog.setTitle("Retrieving data");
        progressDialog.setMessage("Please Wait");
        progressDialog.setCancelable(true);
        progressDialog.show();

        FollowUpLoadCallback2 responseLis = new FollowUpLoadCallback2(this, position);

        // Initialize a new request
        Request request = new ClientRequest(this, ApiConfig.BASE_URL + "getFollowUp.php", responseLis, new FollowUpErrorListener(this));
        // Initial timeout of 0 ms, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(request);
    }

    /**
     * Runs after onCreate and on every return to the activity. It clears followUps, parses again
     * from the source chosen by storedJson, and installs a fresh adapter over the same list.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (storedJson != "") {
            followUps.clear();
            try {
                JSONObject bigobj = new JSONObject(storedJson);
                // In this branch the array sits one level deeper, inside a followup object.
                JSONObject followupobj = bigobj.getJSONObject("followup");
                JSONArray arr = followupobj.getJSONArray("agent_followups");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject currentObject = arr.getJSONObject(i);
                    String state = currentObject.getString("fp_state");
                    String reason = currentObject.getString("fp_type");
                    String date = currentObject.getString("fp_date");
                    String message = currentObject.getString("fp_message");
                    String client = currentObject.getString("lead_name");
                    String email = currentObject.getString("lead_email");
                    String phone = currentObject.getString("lead_phone");
                    String lead_id = currentObject.getString("lead_id");
                    String days = currentObject.getString("quiet days");
                    String assignedTo = currentObject.getString("agent_name");
                    boolean hasMore = currentObject.getBoolean("has_more");
                    String fileName = currentObject.getString("file_name");
                    String dbId = currentObject.getString("fp_id");
                    if (currentObject.getString("lead_id").equals(leadId)) {
                        followUps.add(new FollowUpItem(String.valueOf(i + 1), dbId, reason, state, date, message, client, lead_id, days, assignedTo, fileName, email, phone));
                    }
                }


                followUpAdapter = new FollowUpAdapter2(getApplicationContext(), followUps);
                followUpRecycler.setAdapter(followUpAdapter);
                followUpAdapter.listener = this;
                followUpAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            followUps.clear();
            try {
                // Same keys and filtering as in onCreate. Numbering again uses the position in the
                // full array.
                JSONArray arr = new JSONObject(dataJson).getJSONArray("agent_followups");

                for (int i = 0; i < arr.length(); i++) {
                    JSONObject currentObject = arr.getJSONObject(i);
                    String state = currentObject.getString("fp_state");
                    String reason = currentObject.getString("fp_type");
                    String date = currentObject.getString("fp_date");
                    String message = currentObject.getString("fp_message");
                    String client = currentObject.getString("lead_name");
                    String email = currentObject.getString("lead_email");
                    String phone = currentObject.getString("lead_phone");
                    String lead_id = currentObject.getString("lead_id");
                    String days = currentObject.getString("quiet days");
                    String assignedTo = currentObject.getString("agent_name");
                    boolean hasMore = currentObject.getBoolean("has_more");
                    String fileName = currentObject.getString("file_name");
                    String dbId = currentObject.getString("fp_id");
                    if (currentObject.getString("lead_id").equals(leadId)) {
                        followUps.add(new FollowUpItem(String.valueOf(i + 1), dbId, reason, state, date, message, client, lead_id, days, assignedTo, fileName, email, phone));
                    }
                }


                followUpAdapter = new FollowUpAdapter2(getApplicationContext(), followUps);
                followUpRecycler.setAdapter(followUpAdapter);
                followUpAdapter.listener = this;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public final void onFollowUpClick(int position) {
        // position comes from the adapter and indexes followUps directly, so both must hold the
        // same items in the same order.
        FollowUpItem currentFollowUp = followUps.get(position);
        Spanned spanned = Html.fromHtml(currentFollowUp.message);
        // The HTML is rendered and then flattened to text, so "<b>Call</b> back" becomes "Call
        // back".
        String message = spanned.toString();


        // Back and outside taps are disabled. Only the OK button, through FollowUpMessageCallback,
        // dismisses it.
        MaterialDialog dialog = new MaterialDialog.Builder(this).setTitle("MESSAGE").setMessage(message).setCancelable(false)
                .setPositiveButton("OK", new FollowUpMessageCallback()).build();
        if (dialog == null) {
            throw new NullPointerException("Called method on null Dialog. Create dialog using `Builder` before calling on Dialog");
        }
        dialog.show();
    }


    @Override
    public final void onEditClick(int position) {
    }

}
