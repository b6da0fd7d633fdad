/*
 * Lists lead tags, each row showing a tag name and its lead count taken from a StringTriple, whose
 * first field is the tag id, second the name and third the count. Tapping a row works only after
 * listener is set; the handler casts it to LeadsFragment, shows that fragment's progress dialog,
 * sends "buttonR" to its action listener and switches its filter controls. It then queues a
 * LeadsWithTagRequest to get_leads_with_tag.php carrying the tapped tag's id, with
 * LeadsWithLoaderCallback handling the result and ErrorToastListener handling failures. The tag is
 * read from the fragment's leadTags list by adapter position, so that list must match tags in
 * order.
 */
package com.qualator.axiom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.context.ApiConfig;
import app.ui.ErrorToastListener;
import app.ui.StringTriple;
import app.ui.LeadsWithTagRequest;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

public final class LeadTagAdapter
        extends RecyclerView.Adapter {

    public interface LeadTagListener {
    }

    public final Context context;
    public final ArrayList<StringTriple> tags;
    /**
     * Null until the owner assigns it; taps are ignored until then.
     */
    public LeadTagListener listener;

    public LeadTagAdapter(Context context, ArrayList<StringTriple> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view =
                inflater.inflate(
                        R.layout.item_lead_tag, parent, false);
        return new LeadTagViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(
            RecyclerView.ViewHolder holder, int position) {
        LeadTagViewHolder vh =
                (LeadTagViewHolder) holder;
        StringTriple item =
                tags.get(position);
        vh.tagNameView.setText(item.second);
        // A third field of "4" is shown as "4 lead(s)".
        vh.leadsCountView.setText(
                item.third + " lead(s)");
    }

    @Override
    public final int getItemCount() {
        return tags.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // One view type per position, so a holder is only reused for its own row.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    public final class LeadTagViewHolder
            extends RecyclerView.ViewHolder {

        public final TextView tagNameView;
        public final TextView leadsCountView;

        public LeadTagViewHolder(View itemView) {
            super(itemView);

            tagNameView = itemView.findViewById(R.id.text_tag_name);
            leadsCountView = itemView.findViewById(R.id.text_leads_no);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            // Any listener that is not a LeadsFragment makes this cast throw
                            // ClassCastException.
                            LeadsFragment fragment = (LeadsFragment) listener;
                            fragment.isRetrieving = true;
                            fragment.progressDialog.setTitle("Retrieving data");
                            fragment.progressDialog.setMessage("Please Wait");
                            // The user can dismiss the dialog, and nothing here cancels the
                            // request when that happens.
                            fragment.progressDialog.setCancelable(true);
                            fragment.progressDialog.show();
                            fragment.actionListener.onButtonAction("buttonR");
                            StringTriple leadTag = fragment.leadTags.get(position);
                            String tagId = leadTag.first;
                            // The chip row appears and the filter button is hidden while results
                            // for a single tag are loading and shown.
                            fragment.chipScrollView.setVisibility(View.VISIBLE);
                            fragment.filterOptionsButton.setVisibility(View.GONE);
                            String urlLeadsWithTagId = ApiConfig.apiUrl + "get_leads_with_tag.php";
                            // The tag id is passed last and is carried in the request to the
                            // server.
                            Request leadsBytagIdRequest = new LeadsWithTagRequest(
                                    fragment,
                                    urlLeadsWithTagId,
                                    new LeadsWithLoaderCallback(fragment),
                                    new ErrorToastListener(fragment),
                                    tagId
                            );

                            // DefaultRetryPolicy(0) is assigned to k before queuing, so the request goes out with
                            // that setting rather than the default.
                            leadsBytagIdRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            // The request goes on the fragment's queue, and its result is handled
                            // by the callback on arrival.
                            fragment.requestQueue.add(leadsBytagIdRequest);
                        }
                    }
                }

                });


        }



    }

}
