/*
 * Lists follow-ups for the agent of the hosting Agent_Profile and opens files fetched through the
 * system DownloadManager. The first time the fragment becomes visible with a context,
 * loadFollowUps queues an AgentIdAuthRequest to get_followUps.php, handled by
 * FollowUpLoadListener. A tap routed to onCampaignClick queues a StaffRequest to getFollowUp.php,
 * and its FollowUpLoadCallback swaps in the follow-up panel. downloadReceiver is registered in
 * onStart and unregistered in onStop, and it acts only on the download whose id is in downloadId.
 * The refresh, back, sort and "more" actions are delegated to listener objects that each receive
 * this fragment.
 */
package com.qualator.axiom;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;

import app.context.ApiConfig;
import app.ui.AgentIdAuthRequest;
import app.ui.ActivityErrorToastListener;
import app.ui.ClearFormClickListener;
import app.ui.ComparableStub;
import app.ui.ErrorDialogListener;
import app.ui.FollowUpClickListener;
import app.ui.SortClickListener;
import app.ui.StaffRequest;
import refresh.FollowUpRefreshListener;

public class FollowUpFragment extends androidx.fragment.app.Fragment implements FollowUpAdapter.FollowUpListener, CampaignAdapter.CampaignClickListener {
    /**
     * Only a completion broadcast carrying this id is acted on by downloadReceiver.
     */
    public long downloadId;
    public String listingId = "";
    public boolean isRefreshing = false;
    public static int requestCode = 100;
    /**
     * Indexed by the position passed to onCampaignClick. FollowUpLoadCallback reads that index, so
     * the list must cover every position that can be clicked.
     */
    public ArrayList<ComparableStub> itemsList;
    public RecyclerView followUpRecycler, chooserRecycler;
    public FollowUpAdapter followUpAdapter;
    /**
     * followUps backs followUpAdapter and receives the rows parsed by FollowUpLoadCallback.
     */
    public ArrayList<FollowUpItem> followUps, chooserItems;
    public TextView listingNameView, moreLabel;
    public ExtendedFloatingActionButton moreButton;
    public boolean initialized = false;
    /**
     * onCampaignClick shows loadingDialog, and FollowUpLoadCallback dismisses it when the request
     * succeeds.
     */
    public ProgressDialog loadingDialog, refreshDialog;
    public LinearLayout leadLayout, followUpLayout;
    public RelativeLayout followUpTitleLayout, originalTitleLayout;
    public SwipeRefreshLayout refreshLayout;
    public FloatingActionButton addButton,  backButton;
    /**
     * Becomes true after the first load from setUserVisibleHint, so later visibility changes do
     * not load again.
     */
    public boolean loaded = false;
    public com.android.volley.RequestQueue requestQueue;
    public File downloadFile;
    public Agent_Profile agentProfile;
    public final String followUpsUrl = ApiConfig.baseUrl + "get_followUps.php";
    public final String newCommentUrl = ApiConfig.baseUrl + "new_comment.php";
    /**
     * Opens the downloaded file once its download has completed.
     */
    public final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive( Context context, Intent intent) {
            // -1 is the fallback when the broadcast carries no download id extra.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadId == id) {
                Toast.makeText(getContext(), "Download Completed", Toast.LENGTH_SHORT).show();

                // here we have to get the file URI from the DownloadManager
                Context appContext = getContext();
                long downloadId = FollowUpFragment.this.downloadId;
                DownloadManager downloadManager = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                // The query is filtered to one download id, so only the first row is inspected.
                Cursor cursor = downloadManager.query(query);
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int status = cursor.getInt(columnIndex);
                    String fileUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    String type = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
                    
                    // If download is successful, open the file
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        if (fileUri != null) {
                            Uri uri = Uri.parse(fileUri);
                            if (uri != null) {
                                if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                                    File file = new File(uri.getPath());
                                    uri = FileProvider.getUriForFile(getContext(), "com.qualator.axiom.fileprovider", file);
                                }
                                Intent launchIntent = new Intent(Intent.ACTION_VIEW);
                                launchIntent.setDataAndType(uri, type);
                                // This grant is what lets the receiving viewer read the content
                                // URI.
                                launchIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                // If no installed app handles the URI and type, startActivity
                                // throws ActivityNotFoundException, and a toast is shown instead.
                                try {
                                    appContext.startActivity(launchIntent);
                                } catch (ActivityNotFoundException ignored) {
                                    Toast.makeText(appContext, "Unable to open file", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                }
                // Runs after every query, whether or not a row was found.
                cursor.close();
            }
        }
    };
    /**
     * The context check skips calls made before attach, so loading waits for a visible call on an
     * attached fragment. loaded limits the load to the first such call, and that load needs the
     * requestQueue created in onViewCreated.
     */
    @Override
    public void setUserVisibleHint (boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getContext() != null && isVisibleToUser) {
            if (!loaded) {
                loadFollowUps();
                loaded = true;
            }
        }
    }
    /**
     * Registers the receiver on the host activity for download-complete broadcasts. From API 26
     * the overload with flags is used, and 2 is the value of Context.RECEIVER_EXPORTED.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            agentProfile.registerReceiver(downloadReceiver,
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                    2);
        } else {
            agentProfile.registerReceiver(downloadReceiver,
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }
    /**
     * Pairs with onStart. Each start registers the receiver once, so each stop removes that one
     * registration.
     */
    @Override
    public void onStop() {
        super.onStop();
        agentProfile.unregisterReceiver(downloadReceiver);
    }

    /**
     * Finds the views in fragment_follow_ups, creates the request queue and both dialogs, and
     * attaches the refresh, back, sort and "more" handlers. agentProfile and requestQueue are set
     * here, before onStart and loadFollowUps use them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        followUpRecycler = getView().findViewById(R.id.recyclerviewFollowUp);
        followUpRecycler.setHasFixedSize(true);
        followUpRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        chooserRecycler = getView().findViewById(R.id.recyclerviewFollowUpChooser);
        chooserRecycler.setHasFixedSize(true);
        chooserRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        followUps = new ArrayList<>();
        chooserItems = new ArrayList<>();
        moreButton = getView().findViewById(R.id.extendbtnmorefollowUps);
        listingNameView = getView().findViewById(R.id.textListingName);
        agentProfile = (Agent_Profile) getActivity();
        itemsList = new ArrayList<>();
        leadLayout = getView().findViewById(R.id.linearfollowuplead);
        followUpLayout = getView().findViewById(R.id.linearfollowup);
        backButton = getView().findViewById(R.id.fabFollowUpBack);
        followUpTitleLayout = getView().findViewById(R.id.relativeLayoutFragmentFollowUpTitle);
        originalTitleLayout = getView().findViewById(R.id.relativeLayoutOriginalTitle);
        refreshLayout = getView().findViewById(R.id.swipeRefreshFollowUps);

        followUpLayout.setVisibility(View.INVISIBLE);
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getContext());

        loadingDialog = new ProgressDialog( getContext());
        refreshDialog = new ProgressDialog( getContext());
        // Neither dialog closes on an outside touch. onCampaignClick additionally lets the back
        // key cancel loadingDialog.
        loadingDialog.setCanceledOnTouchOutside(false);
        refreshDialog.setCanceledOnTouchOutside(false);

        followUpLayout.setVisibility(View.VISIBLE);
        refreshLayout.setOnRefreshListener(new FollowUpRefreshListener(this));
        backButton.setOnClickListener(new ClearFormClickListener(this));
        moreLabel = view.findViewById(R.id.textView5);
        moreLabel.setOnClickListener(new SortClickListener(this));
        moreButton.setOnClickListener(new FollowUpClickListener(this));
    }
    /**
     * Shows loadingDialog, then queues a StaffRequest for getFollowUp.php. FollowUpLoadCallback
     * receives the clicked position, and ActivityErrorToastListener handles a failure.
     */
    @Override
    public void onCampaignClick(int position) {
        
        loadingDialog.setTitle("Retrieving data");
        loadingDialog.setMessage("Please Wait");
        loadingDialog.setCancelable(true);
        loadingDialog.show();
        FollowUpLoadCallback callback = new FollowUpLoadCallback(this, position);
        ActivityErrorToastListener err = new ActivityErrorToastListener(this);
        StaffRequest request = new StaffRequest(this, ApiConfig.baseUrl + "getFollowUp.php", callback, err);
        // Before queuing, the request's policy is replaced with an initial timeout of 0 ms plus
        // Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(0, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }
    /**
     * Creates a new dialog on each call and passes it to both the success listener and the error
     * listener.
     */
    public void loadFollowUps(){
        ProgressDialog progressDialog = new ProgressDialog( getContext());
        progressDialog.setMessage("Getting Followups...");
        progressDialog.show();
        FollowUpLoadListener listener = new FollowUpLoadListener(this, progressDialog);
        ErrorDialogListener callback = new ErrorDialogListener(this, progressDialog);
        AgentIdAuthRequest request = new AgentIdAuthRequest(this, followUpsUrl, listener, callback);
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(0, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_follow_ups, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forgets the button installed by showAddButton.
        addButton = null;
    }

    /**
     * Required by CampaignClickListener; edit taps have no effect in this fragment.
     */
    @Override
    public void onEditClick(int position) { }

    /**
     * Passing null removes the click listener from the held button and forgets it. Otherwise the
     * button shows the add icon, but NoOpClickListener makes its taps do nothing.
     */
    public void showAddButton(FloatingActionButton button) {
        if (button == null) {
            if (this.addButton != null) {
                this.addButton.setOnClickListener(null);
            }
            this.addButton = null;
        } else {
            this.addButton = button;
            this.addButton.setImageResource(R.drawable.ic_add_black_24dp);
            this.addButton.setOnClickListener(new NoOpClickListener());
        }
    }
}
