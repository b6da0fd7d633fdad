/*
 * Shows ContactItem records in a RecyclerView, one item_contacts row per contact.
 * onCreateViewHolder inflates the row, and the holder looks up its eight views once.
 * onBindViewHolder then fills those views from the contact at the given position. The list passed
 * in is stored as the same object, so later changes to it appear only after the adapter is
 * notified.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualator.axiom.R;

import java.util.List;

public final class ContactsAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<ContactItem> contacts;

    public ContactsAdapter(Context context, List<ContactItem> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_contacts, parent, false);
        return new ContactViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // All seven values are Strings taken from the item, and each goes straight into a
        // TextView.
        String name = contacts.get(position).name;
        String phone = contacts.get(position).phone;
        String email = contacts.get(position).email;
        String number = contacts.get(position).number;
        String relation = contacts.get(position).relation;
        String receiveSystemComms = contacts.get(position).comms;
        String isSignatory = contacts.get(position).signatory;

        ((ContactViewHolder) holder).nameView.setText(name);
        // The number gets a prefix, so a number of 2 shows as "Contact 2".
        String numberText = "Contact " + number;
        ((ContactViewHolder) holder).numberView.setText(numberText);
        ((ContactViewHolder) holder).phoneView.setText(phone);
        ((ContactViewHolder) holder).emailView.setText(email);
        ((ContactViewHolder) holder).relationView.setText(relation);
        ((ContactViewHolder) holder).systemCommsLayout.setVisibility(View.VISIBLE);
        // A value of Yes appears as "Receive system notification : Yes".
        String systemCommText = "Receive system notification : " + receiveSystemComms;
        ((ContactViewHolder) holder).systemCommText.setText(systemCommText);
        // A value of No appears as "Is a signatory : No".
        String isSignatoryText = "Is a signatory : " + isSignatory;
        ((ContactViewHolder) holder).signatoryText.setText(isSignatoryText);
    }

    @Override
    public final int getItemCount() {
        return contacts.size();
    }

    /**
     * Holds the eight views of one contact row, found once when the row is inflated.
     */
    public final class ContactViewHolder extends RecyclerView.ViewHolder {
        public final TextView emailView;
        public final TextView nameView;
        public final TextView numberView;
        public final TextView phoneView;
        public final TextView relationView;
        public final TextView signatoryText;
        public final LinearLayout systemCommsLayout;
        public final TextView systemCommText;

        public ContactViewHolder(View view) {
            super(view);
            numberView = view.findViewById(R.id.numberContact);
            nameView = view.findViewById(R.id.nameContact);
            phoneView = view.findViewById(R.id.phoneContact);
            emailView = view.findViewById(R.id.emailContact);
            relationView = view.findViewById(R.id.relationContact);
            systemCommsLayout = view.findViewById(R.id.linear_systemComms);
            systemCommText = view.findViewById(R.id.txtsystemComm);
            signatoryText = view.findViewById(R.id.txtIsSignatory);

        }
    }
}
