/*
 * Shows follow-up entries in a RecyclerView and opens a bottom sheet with the full entry when a
 * row is tapped. onBindViewHolder copies each FollowUpItem's fields into the row's text views,
 * shakes the state label of meeting entries and shows the attachment marker when an attachment
 * name is set. The row click handler acts only after listener is set. It casts listener to
 * FollowUpFragment and reads the tapped entry from that fragment's followUps list, not from items,
 * so both lists must hold the same entries in the same order. The sheet loads the attachment from
 * the server's lead_files path, wires download, comment and phone handlers, and queues an
 * access-rights request that decides whether the comments section is shown.
 */
package com.qualator.axiom;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import app.context.ApiConfig;
import app.ui.ClientSubmitClickListener;
import app.ui.FileDownloadClickListener;
import app.ui.ForwardErrorListener;
import app.ui.ForwardLeadRequest;
import app.ui.PhoneClickListener;
import app.ui.VisibilityResponseListener;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class FollowUpAdapter
        extends RecyclerView.Adapter {

    /**
     * Empty marker type: the click handler only tests it against null and then casts it to
     * FollowUpFragment, so any other implementation makes a row tap throw ClassCastException.
     */
    public interface FollowUpListener {
    }

    public final Context context;
   /**
    * The list passed to the constructor is stored as is, so the adapter and its owner share one
    * list.
    */
   public ArrayList<FollowUpItem> items;
   /**
    * Null until the owner assigns it; while it is null, row taps do nothing.
    */
   public FollowUpListener listener;

    public FollowUpAdapter(
            Context context,
            ArrayList<FollowUpItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view =
                inflater.inflate(
                        R.layout.follow_up_item, parent, false);
        return new FollowUpViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(
            RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates FollowUpViewHolder instances.
        FollowUpViewHolder vh =
                (FollowUpViewHolder) holder;
        FollowUpItem item =
                items.get(position);
        String number = item.
                number;
        String type = item.
                type;
        String state = item.
                state;
        String createdAt = item.
                date;
        String message = item.
                message;
        String name = item.
                name;
        String quietDays = item.
                quietDays;

        // Make meeting entries stand out
        if (state.equals("MEETING")) {
            // The check is case-sensitive and needs a non-null state, so only an exact "MEETING"
            // shakes; 10000 repeats of 700 ms keep the label moving for close to two hours.
            YoYo.with(Techniques.Shake)
                    .duration(700)
                    .repeat(10000)
                    .playOn(vh.stateView);}

        vh.quietDaysView.setText(quietDays);
        // A number of "3" is shown as "3.".
        vh.numberView.setText(number + ".");
        // Only the displayed text is upper-cased; the shake test above uses the raw value.
        vh.stateView.setText(state.toUpperCase());
        vh.typeView.setText(type);
        vh.dateView.setText(createdAt);
        vh.nameView.setText(name);
        // The message is parsed as HTML, so tags such as <b> render as styling and entities are
        // decoded.
        Spanned messag = Html.fromHtml(message);
        vh.messageView.setText(messag);

        // An empty attachment name means no file; this method only ever makes the marker visible,
        // it never hides it.
        if (!item.attachment.equals("")) {
            vh.attachmentView.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so RecyclerView only reuses a
        // holder for the position it was created for, as long as the list keeps its order.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        // The id is the position, so an entry's id changes when entries before it are added or
        // removed.
        return position;
    }

    /**
     * Non-static inner class, so the click handler reads the adapter's current listener field at
     * tap time.
     */
    public final class FollowUpViewHolder
            extends RecyclerView.ViewHolder {

        public final TextView numberView;
        public final TextView typeView;
        public final TextView stateView;
        public final TextView dateView;
        public final TextView nameView;
        public final TextView messageView;
        public final TextView quietDaysView;
        public final TextView attachmentView;

        public FollowUpViewHolder(View itemView) {
            super(itemView);

            numberView = itemView.findViewById(R.id.numbering_followups);
            typeView = itemView.findViewById(R.id.fp_type);
            stateView = itemView.findViewById(R.id.fp_state);
            dateView = itemView.findViewById(R.id.datefollowup);
            nameView = itemView.findViewById(R.id.fp_name);
            quietDaysView = itemView.findViewById(R.id.textQuietDaysFollowUpItem);
            messageView = itemView.findViewById(R.id.fpessagFollowUpItem);
            attachmentView = itemView.findViewById(R.id.txt_file_attached_followup_item);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // NO_POSITION is returned while the item is being removed or a layout is
                        // pending; such taps are ignored.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {

                            FollowUpFragment followUpFragment = (FollowUpFragment) listener;
                            // The entry comes from the fragment's followUps, indexed by adapter
                            // position.
                            FollowUpItem followUp = followUpFragment.followUps.get(position);
                            String message = followUp.message;
                            // toString drops the styling, so the sheet shows plain text while the
                            // row shows formatted HTML.
                            String messag = Html.fromHtml(message).toString();

                            // A new dialog and layout are built on every tap; nothing is reused
                            // between taps.
                            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(followUpFragment.getContext(), R.style.BottomSheetDialogTheme);
                            //assign sheet design
                            View bottomSheetLayout = LayoutInflater.from(followUpFragment.getContext()).inflate(R.layout.message_bottomsheet,
                                    null);

                            TextView textMessage = bottomSheetLayout.findViewById(R.id.textMessageBottomSheet);
                            TextView textPostDate = bottomSheetLayout.findViewById(R.id.textpostdateMessageBottomSheet);
                            TextView textAuthor = bottomSheetLayout.findViewById(R.id.textauthorMessageBottomSheet);
                            TextView textdownload = bottomSheetLayout.findViewById(R.id.txt_download_message_bottomsheet);
                            TextView textEmail = bottomSheetLayout.findViewById(R.id.txt_email);
                            TextView textPhone = bottomSheetLayout.findViewById(R.id.txt_phone);
                            EditText editComments = bottomSheetLayout.findViewById(R.id.editComments);
                            Button comment = bottomSheetLayout.findViewById(R.id.btnSubmitComment);
                            LinearLayout clientCommentsLayout = bottomSheetLayout.findViewById(R.id.layoutComments);
                            TextView txtSuccess = bottomSheetLayout.findViewById(R.id.txtSuccess);
                            ImageView image = bottomSheetLayout.findViewById(R.id.image_bottom_sheet);

                            // The attachment name is appended to the server's lead_files path to
                            // form the download URL.
                            String url = followUp.attachment;

                            if (!url.equals("")) {
                                // Everything from the last dot onward, for example "report.pdf"
                                // gives ".pdf"; a name with no dot, where lastIndexOf returns -1, is
                                // taken whole.
                                String extension= url.substring(Math.max(0, url.lastIndexOf(".")));
                                // The fragment's listingId field keeps the extension of the last
                                // tapped entry that has an attachment.
                                followUpFragment.listingId = extension;

                                textdownload.setVisibility(View.VISIBLE);
                                image.setVisibility(View.VISIBLE);

                                // A substring test: ".pdf" takes the PDF branch, but ".PDF" does
                                // not match and is loaded as an image.
                                if (!followUpFragment.listingId.contains("pdf")) {
                                    // fit defers the load until the image view has been measured,
                                    // then centerInside scales the picture to fit within its
                                    // bounds.
                                    RequestCreator builder = Picasso.get().load(ApiConfig.serverUrl + "/lead_files/" + url);
                                    builder.fit();
                                    builder.placeholder(R.drawable.ic_baseline_downloading_48);
                                    builder.centerInside();
                                    builder.into(image);
                                } else if (followUpFragment.listingId.contains("pdf")) {
                                    // The same load as the image branch, with a PDF icon as
                                    // placeholder and a short toast.
                                    RequestCreator builder = Picasso.get().load(ApiConfig.serverUrl + "/lead_files/" + url);
                                    builder.fit();
                                    builder.placeholder(R.drawable.ic_baseline_picture_as_pdf_24);
                                    builder.centerInside();
                                    builder.into(image);
                                    Toast.makeText(followUpFragment.getContext(), "PDF attached", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                textdownload.setVisibility(View.GONE);
                                image.setVisibility(View.GONE);
                            }

                            // The download handler is installed even when the link is hidden, and
                            // it receives the whole entry.
                            textdownload.setOnClickListener(new FileDownloadClickListener(followUpFragment, followUp));

                            // The submit handler gets the comment box and the success label, so it
                            // can read the text and report the outcome in the sheet.
                            comment.setOnClickListener(new ClientSubmitClickListener(
                                    followUpFragment, followUp, editComments, txtSuccess));


                            textAuthor.setText("By: " + followUp.author);
                            textMessage.setText(messag);
                            textPostDate.setText("Posted On: " + followUp.date);
                            // Phone and email are shown with a leading space.
                            textPhone.setText(" " + followUp.phone);
                            // The phone handler gets the text view itself, so it can read the
                            // displayed number.
                            textPhone.setOnClickListener(new PhoneClickListener(
                                    followUpFragment, textPhone));
                            textEmail.setText(" " + followUp.email);

                            // Check access rights for the comments section

                            String viewLeadMessagesUrl = ApiConfig.apiUrl + "check_right.php";
                            // The response listener receives the comments layout and sets its
                            // visibility from the check_right.php reply; failures go to
                            // ForwardErrorListener with the fragment.
                            Request clientFollowUpRequest = new ForwardLeadRequest(
                                    followUpFragment,
                                    viewLeadMessagesUrl,
                                    new VisibilityResponseListener(
                                            clientCommentsLayout
                                    ),
                                    new ForwardErrorListener(
                                            followUpFragment
                                    )
                            );


                            // As with the other requests, DefaultRetryPolicy(0) is set on k before the request is
                            // queued.
                            clientFollowUpRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            // The request runs on the fragment's queue, so its reply can arrive
                            // after the sheet is already showing.
                            followUpFragment.requestQueue.add(clientFollowUpRequest);





                            // Content is set before show, so the sheet opens with the filled
                            // layout.
                            bottomSheetDialog.setContentView(bottomSheetLayout);
                            bottomSheetDialog.show();



                        }

                    }
                }
            });
        }

    }

}
