/*
 * Lists the result of matching one lead against listings in a RecyclerView, showing each item's
 * number, project name, score and lead name. The score is shown both as text and as a progress
 * value. A row click doesn't call a listener method. Instead it casts the listener to the
 * LeadAnalysis activity, takes the item at the clicked position from that activity's leads list,
 * and shows a LeadAnalysisDialog with the item's details. LeadAnalysisResponseHandler builds this
 * adapter over that same leads list and sets the listener to the activity, so the positions of
 * both lists match.
 */
package com.qualator.axiom;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ui.LeadAnalysisDialog;
import app.ui.LeadAnalysisItem;

public final class LeadAnalysisAdapter extends RecyclerView.Adapter {
    public interface LeadAnalysisClickListener {

    }

    /**
     * Only a LeadAnalysis activity can be passed, but it is stored as a plain Context because it
     * is used only for inflating rows.
     */
    public LeadAnalysisAdapter(LeadAnalysis context, ArrayList<LeadAnalysisItem> analysis ) {

        this.context = context;
        this.analyses = analysis;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.leadanalysisitem, parent, false);
        return new LeadAnalysisViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final LeadAnalysisItem analysisItem = this.analyses.get(position);
        // The number is used as stored, with no dot appended, unlike the campaign list.
        final String numbering = analysisItem.number;
        ((LeadAnalysisViewHolder)holder).numbering.setText(numbering);
        ((LeadAnalysisViewHolder)holder).projectName.setText(analysisItem.projectName);
        // For example, total "45" shows "45" and sets the progress to 45.
        String item_total = analysisItem.total;
        ((LeadAnalysisViewHolder)holder).score.setText(item_total);
        try{ ((LeadAnalysisViewHolder)holder).progress.setProgress(Integer.parseInt(item_total));}
        catch (NumberFormatException nfe){
            // a non-numeric score leaves the progress unchanged
        }
        ((LeadAnalysisViewHolder)holder).leadName.setText(analysisItem.leadName);


    }

    @Override
    public int getItemCount() {
        return analyses.size();
    }

    public final class LeadAnalysisViewHolder extends RecyclerView.ViewHolder {
        public final TextView numbering;
        public final TextView projectName;
        public final TextView score;
        public final ProgressBar progress;
        public final TextView leadName;


        public LeadAnalysisViewHolder(View view) {
            super(view);
            this.numbering = view.findViewById(R.id.numberingleadsanalysis);
            this.projectName=view.findViewById(R.id.txtprojectNameAnalyse);
            this.score = view.findViewById(R.id.txtScoreAnalyse);
            this.progress =view.findViewById(R.id.progresscircular);
            this.leadName = view.findViewById(R.id.txtleadnameanalysis);


          view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener has to be set and the position valid before the dialog can
                    // open.
                    if(listener != null){
                        int pos = getAdapterPosition();
                        if(pos != -1){
                            // The cast fails with a ClassCastException unless the listener is a
                            // LeadAnalysis instance.
                            LeadAnalysis lA = (LeadAnalysis)listener;
                            LeadAnalysisItem item = lA.leads.get(pos);
                            Bundle bundle=new Bundle();
                            // lead_name comes from the activity, not from the item, because every
                            // row belongs to the same lead.
                            bundle.putString("lead_id",item.leadId);
                            bundle.putString("total",item.total);
                            bundle.putString("title",item.projectName);
                            bundle.putString("lead_name",lA.leadName);
                            bundle.putString("listing_id",item.listingId);
                            LeadAnalysisDialog ld = new LeadAnalysisDialog();
                            ld.setArguments(bundle);
                            // The dialog is shown through the activity's fragment manager under
                            // the tag "lead analysis dialog".
                            ld.show(lA.getSupportFragmentManager(),"lead analysis dialog");

                        }
                    }
                }
            });

        }
    }

    public final Context context;
    public final ArrayList<LeadAnalysisItem> analyses;
    public LeadAnalysisAdapter.LeadAnalysisClickListener listener;
}
