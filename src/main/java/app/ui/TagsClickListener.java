/*
 * On click, shows a wait dialog, queues a tags request to get_lead_tags.php on the LeadsFragment's
 * queue and switches the fragment into its tags view. TagsLoadCallback and ListingErrorListener
 * both receive the progress dialog. The view flags and visibilities change right after queueing,
 * so they are already set when the reply is delivered on the main thread.
 */
package app.ui;

import android.app.ProgressDialog;
import android.view.View;

import com.qualator.axiom.LeadsFragment;
import com.qualator.axiom.TagsLoadCallback;

import app.context.ApiConfig;

// Loads the lead tags and switches the leads screen to the tags view.
public final class TagsClickListener implements View.OnClickListener
{
    public final LeadsFragment fragment;

    public TagsClickListener(LeadsFragment leadsFragment)
    {
        this.fragment = leadsFragment;
    }

    @Override
    public final void onClick(View view)
    {
        ProgressDialog progressDialog = new ProgressDialog(fragment.getContext());
        progressDialog.setMessage("Please wait..");
        progressDialog.show();

        com.android.volley.Request tagsRequest = new LeadTagsRequest(fragment,
                ApiConfig.BASE_URL + "get_lead_tags.php",
                new TagsLoadCallback(fragment, progressDialog),
                new ListingErrorListener(fragment, progressDialog));
        // Initial timeout of 0 ms, keeping Volley's default retry count and backoff multiplier.
        tagsRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(0, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        fragment.requestQueue.add(tagsRequest);

        // After these two lines only isTagsView of the three view flags is true. The filtering and
        // retrieving flags are cleared below as well.
        fragment.isStatesView = fragment.isLeadsView = Boolean.FALSE;
        fragment.isTagsView = Boolean.TRUE;

        fragment.statesPanel.setVisibility(View.GONE);
        fragment.listingLayout.setVisibility(View.GONE);
        fragment.tagsPanel.setVisibility(View.VISIBLE);
        fragment.listingName.setVisibility(View.GONE);
        fragment.leadsLayout.setVisibility(View.GONE);
        fragment.resultsText.setVisibility(View.GONE);
        fragment.filterButton.setVisibility(View.VISIBLE);
        fragment.campaignSearchField.setVisibility(View.VISIBLE);
        fragment.listingTitleLayout.setVisibility(View.GONE);
        fragment.addTagFab.setVisibility(View.VISIBLE);
        fragment.addLeadFab.setVisibility(View.VISIBLE);
        fragment.isFiltering = false;
        fragment.isRetrieving = false;
    }
}
