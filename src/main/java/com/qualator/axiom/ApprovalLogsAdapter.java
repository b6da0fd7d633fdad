/*
 * Shows approval log entries in a RecyclerView. Tapping a row opens or closes a hidden detail
 * section with an attachment preview, and tapping the attachment label downloads the file through
 * the system DownloadManager. Rows are bound from items. The tap handlers instead read entries
 * from the listener cast to ApprovalsDetails, and they write selectedFile and downloadId into it,
 * so the listener must be that activity. selectedPosition and expanded are single values for the
 * whole adapter: a row tap sets them and calls notifyDataSetChanged, then binding the selected row
 * flips expanded. The handlers and onBindViewHolder depend on each other through these two fields.
 */
package com.qualator.axiom;

import android.animation.LayoutTransition;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.context.ApiConfig;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.ui.ApprovalLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ApprovalLogsAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<ApprovalLog> items;
    /**
     * Adapter position of the last tapped row. The starting value -1 matches no position, so every
     * row binds collapsed until the first tap.
     */
    public int selectedPosition = -1;
    public ApprovalLogClickListener listener;
    /**
     * Whether the selected row is open. There is one flag for all rows: onBindViewHolder reads and
     * flips it when the selected row binds, and a tap on a different row resets it.
     */
    public boolean expanded = false;

    /**
     * Has no methods; it only serves as the type of listener, which the click handlers cast to
     * ApprovalsDetails.
     */
    public interface ApprovalLogClickListener {
    }

    /**
     * Keeps the given list itself as items, so later changes to that list appear after a notify
     * call.
     */
    public ApprovalLogsAdapter(Context context, ArrayList list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(context)
                .inflate(R.layout.item_approval_logs, parent, false);

        return new ApprovalLogViewHolder(v);
    }

    public final class ApprovalLogViewHolder extends RecyclerView.ViewHolder {
        public final TextView authorText;
        public final TextView dateText;
        public final TextView stateText;
        public final TextView messageText;
        public final LinearLayout hiddenLayout;
        public final TextView numberingText;
        public final LinearLayout rootLayout;
        public final TextView downloadText;
        public final ImageView logImage;

        public ApprovalLogViewHolder(View v) {
            super(v);

            authorText = v.findViewById(R.id.text_author_Approval_Logs);
            numberingText = v.findViewById((R.id.text_numbering_approval_logs));
            dateText = v.findViewById(R.id.text_date_Approval_Logs);
            stateText = v.findViewById(R.id.text_state_Approval_Logs);
            messageText = v.findViewById(R.id.text_message_approval_log);
            hiddenLayout = v.findViewById(R.id.layout_hidden_approval_logs);
            rootLayout = v.findViewById(R.id.rootlayoutApprovalLogs);
            downloadText = v.findViewById((R.id.downloadAttachment));
            logImage = v.findViewById(R.id.image_log);
            // A tap anywhere on the row selects it and redraws every row. Nothing happens while no
            // listener is set or while the holder has no adapter position, as during a removal.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (listener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            ApprovalLog item = ((ApprovalsDetails) listener).logEntries.get(position);

                            // Another row starts collapsed, so its first tap opens it.
                            if (position != selectedPosition) expanded = false;
                            selectedPosition = position;


                            // Rebinds all rows, so the old selection collapses and the new one
                            // toggles. Example: on a first tap of row 2, expanded is false and the
                            // bind opens it. A second tap keeps expanded true, and the bind closes
                            // it.
                            notifyDataSetChanged();
                        }
                    }
                }
            });
            // Tapping the attachment label downloads the entry's file from the server's imageTest
            // folder. An empty file name does nothing.
            downloadText.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (listener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            ApprovalLog item = ((ApprovalsDetails) listener).logEntries.get(position);

                            // For a file named report.pdf this is BASE_URL followed by
                            // imageTest/report.pdf.
                            String completeLink = ApiConfig.BASE_URL + "imageTest/" + item.fileName;

                            String fileName = item.fileName;
                            if (!fileName.equals("")) {
                                int index = fileName.lastIndexOf(".");
                                // Without a dot, index is -1 and the whole name is taken.
                                String fileType = fileName.substring(Math.max(0, index));
                                Toast.makeText(((ApprovalsDetails) listener).getApplicationContext(), "Downloading...", Toast.LENGTH_SHORT).show();

                                // An extension containing pdf is sent as application/pdf. Every
                                // other extension becomes an image type.
                                if (fileType.contains("pdf")) {
                                    fileType = "application/pdf";
                                } else {
                                    // The extension without its dot, for example ".png" gives
                                    // "image/png".
                                    fileType = "image/" + fileType.substring(1);

                                }


                                ((ApprovalsDetails) listener).selectedFile = new File(((ApprovalsDetails) listener).getExternalFilesDir(null), completeLink);
                                Uri uri = Uri.parse(completeLink);
                                // The link from index 36 on serves as both the notification title
                                // and the saved file name, so the link must be at least 36
                                // characters long or substring throws. Two destination setters are
                                // called, and the last one, the public Downloads directory, is the
                                // one in effect.
                                DownloadManager.Request request = new DownloadManager.Request(uri).
                                        setTitle(completeLink.substring(36)).
                                        setDescription("Downloading").
                                        setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE).
                                        setDestinationUri(Uri.fromFile(((ApprovalsDetails) listener).selectedFile))
                                        .setNotificationVisibility(1)
                                        .setMimeType(fileType)
                                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, completeLink.substring(36))
                                        .setAllowedOverMetered(true);


                                // enqueue returns the id the system assigns to this download. It
                                // is stored on the activity as downloadId, replacing any earlier
                                // id.
                                DownloadManager manager = (DownloadManager) ((ApprovalsDetails) listener).getSystemService(Context.DOWNLOAD_SERVICE);
                                ((ApprovalsDetails) listener).downloadId = manager.enqueue(request);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Fills the text fields of every row, then decides the hidden section. Rows other than the
     * selected one are collapsed, and the selected row alternates between open and closed on each
     * bind, flipping expanded as it goes.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // - get element from your dataset at this position

        // - replace the contents of the view with that element
        ((ApprovalLogViewHolder) holder).authorText.setText(items.get(position).author);
        ((ApprovalLogViewHolder) holder).numberingText.setText(items.get(position).numbering + ")");
        ((ApprovalLogViewHolder) holder).dateText.setText(items.get(position).date);
        ((ApprovalLogViewHolder) holder).stateText.setText(items.get(position).state);
        ((ApprovalLogViewHolder) holder).messageText.setText(Html.fromHtml(items.get(position).message));
        String fileName = items.get(position).fileName;

        if (selectedPosition == position) {
            if (!expanded) {
                ((ApprovalLogViewHolder) holder).rootLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
                ((ApprovalLogViewHolder) holder).hiddenLayout.setVisibility(View.VISIBLE);


                expanded = true;
                // With no attachment, the download label is relabelled, stripped of its icon and
                // hidden.
                if (fileName.equals("")) {
                    ((ApprovalLogViewHolder) holder).downloadText.setText("No Attachment");
                    ((ApprovalLogViewHolder) holder).downloadText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    ((ApprovalLogViewHolder) holder).downloadText.setVisibility(View.GONE);
                } else {
                    int index = fileName.lastIndexOf(".");
                    // The extension is taken from the last dot, so "scan.final.pdf" gives ".pdf".
                    String fileType = fileName.substring(Math.max(0, index));

                    // Both branches load the file URL into the preview with Picasso, fit and
                    // center-cropped, with the memory cache skipped. They differ only in the
                    // placeholder: a PDF icon or a downloading icon.
                    if (fileType.contains("pdf")) {


                        ((ApprovalLogViewHolder) holder).logImage.setVisibility(View.VISIBLE);
                        RequestCreator imageRequest = Picasso.get().load(ApiConfig.BASE_URL + "imageTest/" + fileName);
                        imageRequest.placeholder(R.drawable.ic_baseline_picture_as_pdf_24);
                        imageRequest.fit().centerCrop();
                        imageRequest.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE);
                        imageRequest.into(((ApprovalLogViewHolder) holder).logImage);
                    } else {
                        ((ApprovalLogViewHolder) holder).logImage.setVisibility(View.VISIBLE);
                        RequestCreator imageRequest = Picasso.get().load(ApiConfig.BASE_URL + "imageTest/" + fileName);
                        imageRequest.placeholder(R.drawable.ic_baseline_downloading_48);
                        imageRequest.fit().centerCrop();
                        imageRequest.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE);
                        imageRequest.into(((ApprovalLogViewHolder) holder).logImage);

                    }
                }
            } else {

                ((ApprovalLogViewHolder) holder).rootLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
                ((ApprovalLogViewHolder) holder).hiddenLayout.setVisibility(View.GONE);

                // Closing the section clears the flag, so the next bind of this row opens it
                // again.
                expanded = false;
            }

        } else {
            ((ApprovalLogViewHolder) holder).hiddenLayout.setVisibility(View.GONE);
        }


    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
