/*
 * RecyclerView adapter for payment rows. Each payment_item row gets a PaymentViewHolder that holds
 * its five text views, and onBindViewHolder fills them from the PaymentItem at that position. The
 * caller's list is stored rather than copied, so changes to it show only after the adapter is
 * notified.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualator.axiom.R;

import java.util.ArrayList;


public final class PaymentsAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList<PaymentItem> items;

    public PaymentsAdapter(Context context2, ArrayList<PaymentItem> arrayList) {
        this.context = context2;
        this.items = arrayList;
    }

    @Override
    public int getItemCount() {
        // Size of the shared list.
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only creates PaymentViewHolder.
        PaymentViewHolder paymentViewHolder = (PaymentViewHolder) viewHolder;
        PaymentItem paymentItem = this.items.get(i);
        String str = paymentItem.amount;
        paymentViewHolder.amountText.setText(str);
        paymentViewHolder.incrementalText.setText(paymentItem.incremental);
        paymentViewHolder.dateText.setText(paymentItem.date);
        paymentViewHolder.infoText.setText(paymentItem.info);
        // The number is shown with a trailing dot, e.g. 3 becomes "3.".
        paymentViewHolder.numberingText.setText(paymentItem.number + ".");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup recyclerView, int viewType) {
        // Every row uses one layout; attachToRoot is false because RecyclerView attaches the view
        // itself.
        return new PaymentViewHolder(LayoutInflater.from(this.context).inflate(R.layout.payment_item, recyclerView, false));
    }

    /**
     * Looks up the row's text views once, at creation, so that rebinding only sets text.
     */
    public final class PaymentViewHolder extends RecyclerView.ViewHolder {
        public final TextView amountText;
        public final TextView dateText;
        public final TextView incrementalText;
        public final TextView infoText;
        public final TextView numberingText;

        public PaymentViewHolder(View view) {
            super(view);
            this.amountText = (TextView) view.findViewById(R.id.paid_amount);
            this.incrementalText = (TextView) view.findViewById(R.id.paid_incremental);
            this.dateText = (TextView) view.findViewById(R.id.paid_date);
            this.infoText = (TextView) view.findViewById(R.id.all_info_payment);
            this.numberingText = (TextView) view.findViewById(R.id.numbering);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PaymentsAdapter.this.getClass();
                }
            });
        }
    }
}
