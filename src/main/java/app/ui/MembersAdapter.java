/*
 * RecyclerView adapter for team members. Each row shows the member's name, the responsibility in
 * parentheses, and an icon left of the name chosen from the member's status. The list passed in is
 * kept by reference, so changes the caller makes to it appear once the caller notifies the
 * adapter.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualator.axiom.R;

import java.util.ArrayList;

public final class MembersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private final Context context;
    /**
     * The same list object the caller passed; it is not copied.
     */
    private final java.util.List<TeamMember> items;

    public MembersAdapter(@NonNull Context context, ArrayList<TeamMember> items)
    {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached (false), because
        // RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_team_members, parent, false);
        return new MembersAdapter.MemberViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vHolder, int position) {

        // The cast holds because onCreateViewHolder only ever creates MemberViewHolder.
        final MembersAdapter.MemberViewHolder holder = (MembersAdapter.MemberViewHolder) vHolder;

        holder.nameView.setText(this.items.get(position).name);
        // Example: a responsibility of "Sales" is shown as "(Sales)".
        holder.responsibilityView.setText(("(" + this.items.get(position).responsibility + ")"));

        // status must not be null, because equals is called on it. A status other than "approved",
        // "rejected" or "unseen" sets no icon in this call.
        if (this.items.get(position).status.equals("approved"))
        {
            // The drawable goes in the left slot; 0 leaves the top, right and bottom slots empty.
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_check_circle_24, 0, 0, 0);
        }
        else if (this.items.get(position).status.equals("rejected"))
        {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_block_24, 0, 0, 0);
        }
        else if (this.items.get(position).status.equals("unseen"))
        {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_cancel_24, 0, 0, 0);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final class MemberViewHolder extends RecyclerView.ViewHolder
    {
        private final TextView nameView;
        private final TextView responsibilityView;

        public MemberViewHolder(@NonNull View itemView) {
            super(itemView);

            // Both views are looked up once per holder, so binding avoids repeated findViewById
            // calls.
            this.nameView = itemView.findViewById(R.id.text_name_item_members);
            this.responsibilityView = itemView.findViewById(R.id.text_responsibility_item_members);

            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(final View v)
                {
                }
            });
        }
    }
}
