/*
 * RecyclerView adapter that shows a lead's contacts. onCreateViewHolder inflates one item_contacts
 * row, whose holder finds the five text views once, and onBindViewHolder copies the ContactItem at
 * each position into them. The adapter keeps the caller's list itself, so later changes to that
 * list show only after the adapter is notified.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualator.axiom.R;

import java.util.List;

public final class LeadContactsAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final List<ContactItem> items;

    public LeadContactsAdapter(Context context, List<ContactItem> list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list directly.
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates ContactViewHolder.
        ContactViewHolder contactViewHolder = (ContactViewHolder) viewHolder;
        String str = items.get(i).name;
        String str2 = items.get(i).phone;
        String str3 = items.get(i).email;
        String str4 = items.get(i).number;
        String str5 = items.get(i).relation;
        contactViewHolder.nameText.setText(str);
        // The number gets a label prefix, e.g. "2" is shown as "Contact 2".
        contactViewHolder.numberText.setText("Contact " + str4);
        contactViewHolder.phoneText.setText(str2);
        contactViewHolder.emailText.setText(str3);
        contactViewHolder.relationText.setText(str5);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup recyclerView, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. viewType is ignored, so
        // every row uses the same layout.
        return new ContactViewHolder(LayoutInflater.from(context).inflate(R.layout.item_contacts, recyclerView, false));
    }

    /**
     * Caches the row's text views so that binding does not repeat findViewById.
     */
    public final class ContactViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameText;
        public final TextView phoneText;
        public final TextView emailText;
        public final TextView numberText;
        public final TextView relationText;

        public ContactViewHolder(View view) {
            super(view);
            numberText = (TextView) view.findViewById(R.id.numberContact);
            nameText = (TextView) view.findViewById(R.id.nameContact);
            phoneText = (TextView) view.findViewById(R.id.phoneContact);
            emailText = (TextView) view.findViewById(R.id.emailContact);
            relationText = (TextView) view.findViewById(R.id.relationContact);
        }
    }
}
