/*
 * Binds FollowUpItem entries to rows of the specific_follow_up_item layout, showing number, state,
 * name, date, analysis, an HTML message and an attachment marker. The adapter reads the list it
 * was given by index, so changes to that list show only after the owner notifies the adapter. Each
 * view holder forwards its row click to the listener, and binding a row whose state is MEETING
 * starts a long shake on the state text.
 */
package com.qualator.axiom;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;

/**
 * Lists follow-ups for one lead; clicks are forwarded by position to onFollowUpClick.
 */
public final class FollowUpAdapter2 extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList<FollowUpItem> items;
    /**
     * May stay null; row clicks are then ignored.
     */
    public OnFollowUpClickListener listener;

    public final class FollowUpViewHolder extends RecyclerView.ViewHolder {
        public final TextView numberingView;
        public final TextView stateView;
        public final TextView nameView;
        public final TextView dateView;
        public final TextView messageView;
        public final TextView analyseView;
        public final TextView attachmentView;
        /** The shake of the meeting item this row shows, stopped when the row is bound again. */
        public YoYo.YoYoString shake;

        public FollowUpViewHolder(View itemView) {
            super(itemView);
            this.numberingView = itemView.findViewById(R.id.numbering_followups);
            this.nameView = itemView.findViewById(R.id.fnaame);
            this.stateView = itemView.findViewById(R.id.fp_state);
            this.dateView = itemView.findViewById(R.id.datefollowup);
            this.analyseView = itemView.findViewById(R.id.textAnalyseSpecificFollowUpItem);
            this.messageView = itemView.findViewById(R.id.fpessagSpecificFollowUpItem);
            this.attachmentView = itemView.findViewById(R.id.txt_file_attached_specific_followup_item);
            
            final View root = itemView;
            root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // getAdapterPosition() returns -1 while the holder maps to no position,
                        // for example during a removal, so such clicks are dropped.
                        int index = getAdapterPosition();
                        if (listener != null && index != -1) {
                            listener.onFollowUpClick(index);
                        }
                    }
                });
        }
    }

    public FollowUpAdapter2(Context context, ArrayList<FollowUpItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FollowUpViewHolder holder2 = (FollowUpViewHolder) holder;
        FollowUpItem item = items.get(position);
        String numbering = item.number;
        String state = item.state;
        // Exact, case-sensitive match, so "Meeting" does not shake.
        boolean isMeeting = state.equals("MEETING");
        TextView stateText = holder2.stateView;
        // Meeting states shake 10000 times at 700 ms each, roughly 1.9 hours. A recycled view's
        // shake is stopped when it is bound again, so only a meeting item's row shakes, once.
        if (holder2.shake != null) holder2.shake.stop(true);
        if (isMeeting) {
            Techniques animation = Techniques.Shake;
            holder2.shake = YoYo.with(animation).repeat(10000).duration(700L).playOn(stateText);
        }
        String analyse = item.analysis;
        TextView analyseText = holder2.analyseView;
        analyseText.setText(analyse);
        // The number gets a trailing dot, so "3" shows as "3.".
        holder2.numberingView.setText(numbering + ".");
        holder2.stateView.setText(state);
        holder2.nameView.setText(item.name);
        holder2.dateView.setText(item.date);
        // The message is parsed as HTML, so its tags render as formatting and entities are
        // decoded.
        Spanned message = Html.fromHtml(item.message);
        holder2.messageView.setText(message);
        String attachment = item.attachment;
        // The attachment view is hidden when the file name is empty and shown otherwise; only its
        // visibility changes, not its text.
        boolean isEmpty = attachment.equals("");
        TextView attachmentText = holder2.attachmentView;
        int visibility = isEmpty ? View.GONE : View.VISIBLE;
        attachmentText.setVisibility(visibility);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        int layout = R.layout.specific_follow_up_item;
        // Inflated against the parent without attaching, because RecyclerView adds the row itself.
        View itemView = inflater.inflate(layout, parent, false);
        return new FollowUpViewHolder(itemView);
    }

    public interface OnFollowUpClickListener {
        void onFollowUpClick(int position);
    }
}
