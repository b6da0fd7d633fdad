/*
 * Shows related tags in a RecyclerView; each row has the tag name, its author and an action button
 * that reads REMOVE when the tag is attached and ADD otherwise. A click on the button goes to the
 * listener, which is cast to EditLeadDialogFragment. The tapped row's position selects an item
 * from that fragment's tagsList, and the item's attached flag chooses between removeTagFromLead
 * and addTagToLead, called with the item's id.
 */
package com.qualator.axiom;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ui.RelatedTagItem;

public final class RelatedTagAdapter extends RecyclerView.Adapter {

    public final List<RelatedTagItem> items;
    public final Context context;
    /**
     * Must be an EditLeadDialogFragment when set, since clicks cast it to that type; while it is
     * null, clicks do nothing.
     */
    public RelatedTagListener listener;

    public RelatedTagAdapter(Context context, List<RelatedTagItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_related_tag, parent, false);

        return new TagViewHolder(v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final TagViewHolder holder = (TagViewHolder) viewHolder;

        final String name = items.get(position).name;
        final String author = items.get(position).author;
        final Boolean isRemove = items.get(position).attached;

        holder.nameView.setText(name);
        // The author gets a "By: " prefix, so author "admin" shows as "By: admin".
        final String devName = "By: " + author;
        holder.authorView.setText(devName);
        // Views get reused, so both states set the text and color.
        if (isRemove){
            holder.actionView.setText("REMOVE - ");
            holder.actionView.setBackgroundColor(Color.parseColor("#FF0000"));
        } else {
            holder.actionView.setText("+ ADD");
            holder.actionView.setBackgroundColor(Color.parseColor("#4CAF50"));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * An empty marker interface; the click handler relies on the listener's concrete type rather
     * than on methods declared here.
     */
    public interface RelatedTagListener{

    }

    public final class TagViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView authorView;
        public final TextView actionView;

        public TagViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tag_name);

            authorView = itemView.findViewById(R.id.author_name);
            actionView = itemView.findViewById(R.id.btnAddRelatedTag);
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null){
                        // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the holder
                        // has no current position, as during a pending layout after a data change,
                        // and such clicks are ignored.
                        int itemPosition = getAdapterPosition();
                        if (itemPosition != -1) {
                            // Attached tags are removed from the lead, others are added to it
                            RelatedTagListener tagListener = listener;
                            // The position indexes the fragment's tagsList, not this adapter's
                            // items, so both lists must hold the same tags in the same order for
                            // the click to act on the row shown.
                            final RelatedTagItem tagItem = (RelatedTagItem) ((EditLeadDialogFragment)tagListener).tagsList.get(itemPosition);
                            final boolean isRemove = tagItem.attached;
                            final String tagId = tagItem.id;
                            if (isRemove){
                                Toast.makeText(((EditLeadDialogFragment)tagListener).getContext(), "Removing...", Toast.LENGTH_SHORT).show();
                                ((EditLeadDialogFragment)tagListener).removeTagFromLead(tagId);
                            }
                            else
                                ((EditLeadDialogFragment)tagListener).addTagToLead(tagId);
                        }
                    }
                }
            });
        }
    }
}
