/*
 * Shows ApprovalItem rows in a RecyclerView and opens the ApprovalsDetails screen when a row is
 * tapped. Binding copies the task, the row number, the formatted budget, the type and a status
 * icon from the item at that position. Taps work only after the listener field has been set. The
 * click code casts that listener to ApprovalsFragment and reads its approvalsList, agentProfile
 * and rootView. A tap first checks for an active network and shows a snackbar instead when there
 * is none.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qualator.axiom.ApprovalsDetails;
import com.qualator.axiom.R;
import com.google.android.material.snackbar.Snackbar;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ApprovalsAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<ApprovalItem> items;
    /**
     * Null until set from outside, and while it is null row taps do nothing. Whatever is stored
     * here must be an ApprovalsFragment, because the click handler casts it to one.
     */
    public ApprovalsAdapterListener listener;

    /**
     * Declares no methods and serves only as the type of the listener field.
     */
    public interface ApprovalsAdapterListener {
    }

    public ApprovalsAdapter(Context context, ArrayList<ApprovalItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view to the parent itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_approvals, parent, false);
        return new ApprovalViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ApprovalViewHolder) holder).titleView.setText(((items.get(position)).task));
        // The number is shown as the row number, e.g. "3.".
        String indexText = ((items.get(position)).number) + ".";
        ((ApprovalViewHolder) holder).numberingView.setText(indexText);
        // The budget must be an integer string; "1500000" shows as "1,500,000", and a non-numeric
        // value throws NumberFormatException during binding.
        String budgetText = "" + NumberFormat.getNumberInstance(Locale.US).format(Integer.parseInt((items.get(position)).budget));
        ((ApprovalViewHolder) holder).budgetView.setText(budgetText);
        ((ApprovalViewHolder) holder).typeView.setText((items.get(position)).appType);
        // Only the exact string APPROVED gets the done icon. Any other state, including a
        // differently cased one, gets the cancel icon on a white background.
        if ((items.get(position)).state.equals("APPROVED")) {
            ((ApprovalViewHolder) holder).statusIcon.setImageResource(R.drawable.ic_baseline_done_24);
        } else {
            ((ApprovalViewHolder) holder).statusIcon.setImageResource(R.drawable.ic_baseline_cancel_24);
            ((ApprovalViewHolder) holder).statusIcon.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the five row views once per inflated row, so later binds reuse them without
     * searching the layout again.
     */
    public final class ApprovalViewHolder extends RecyclerView.ViewHolder {
        public final TextView budgetView;
        public final ImageView statusIcon;
        public final TextView numberingView;
        public final TextView titleView;
        public final TextView typeView;

        public ApprovalViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.text_title_approvals);
            numberingView = view.findViewById(R.id.text_numbering_approvals);
            budgetView = view.findViewById(R.id.text_budget_approvals);
            typeView = view.findViewById(R.id.text_type_approvals);
            statusIcon = view.findViewById(R.id.isTaskedApproved);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (ApprovalsAdapter.this.listener != null) {
                        int pos = getAdapterPosition();
                        // -1 is RecyclerView.NO_POSITION, returned while a row is being removed or
                        // adapter changes are pending; such taps are ignored.
                        if (pos != -1) {
                            ApprovalsFragment f = (ApprovalsFragment) ApprovalsAdapter.this.listener;
                            ConnectivityManager connManager = (ConnectivityManager) f.requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
                            // A network counts only when it exists, is available and is connected.
                            boolean connexionPresent = networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
                            if (connexionPresent) {
                                // The position indexes the fragment's approvalsList rather than
                                // this adapter's items, so both lists must hold the same rows in
                                // the same order.
                                ApprovalItem stackItem = f.approvalsList.get(pos);
                                Intent intent = new Intent(f.getContext(), ApprovalsDetails.class);
                                // The details screen receives the task id and role from the tapped
                                // item and the agent id from the fragment's profile.
                                intent.putExtra("task_id", stackItem.taskId);
                                intent.putExtra("agent_id", f.agentProfile.agentId);
                                intent.putExtra("role", stackItem.role);
                                f.startActivity(intent);
                            } else {
                                Snackbar snackbar = Snackbar.make((SwipeRefreshLayout) f.rootView.findViewById(R.id.rootlayoutFragmentApprovals), "Make Sure You Have Internet Connection", Snackbar.LENGTH_LONG);
                                snackbar.setAction("OK", new NoOpClickListener3());
                                snackbar.setActionTextColor(f.getResources().getColor(android.R.color.holo_red_light));
                                snackbar.show();
                            }
                        }
                    }
                }
            });
        }
    }
}
