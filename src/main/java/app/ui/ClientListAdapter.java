/*
 * Feeds a RecyclerView with client rows: each ClientItem fills a row's number, name, units and
 * state label, and the state label is coloured by its state code. Row clicks travel from the
 * holder to the adapter's listener field as the clicked position, which the caller maps back to
 * items. The adapter keeps the caller's list reference, so changes to that list show only after
 * the caller notifies the adapter.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualator.axiom.R;

import java.util.List;

public final class ClientListAdapter extends RecyclerView.Adapter<ClientListAdapter.ClientViewHolder> {
    public final Context context;
    public final List<ClientItem> items;
    /**
     * Set by the caller after construction; while it is null, row clicks are ignored.
     */
    public ClientSelectListener listener;

    public ClientListAdapter(Context context, List<ClientItem> items){
        this.context = context;
        this.items = items;
    }
    @NonNull
    @Override
    public final ClientViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflate the item layout
        View view = LayoutInflater.from(context).inflate(R.layout.item_clients, parent, false);
        return new ClientViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull ClientViewHolder holder, int position) {
        // Get the state code of the item
        String stateCode = items.get(position).stateCode;
        // The number is shown with a trailing dot, so an item numbered 7 displays as "7.".
        String stateText = items.get(position).number + ".";
        // write the text
        holder.numberText.setText(stateText);
        stateText = items.get(position).name;
        holder.nameText.setText(stateText);
        stateText = items.get(position).units;
        holder.unitsText.setText(stateText);
        stateText = items.get(position).stateLabel;
        holder.stateText.setText(stateText);
        // stateCode must be non-null, since switching on a null String throws
        // NullPointerException. Codes other than "1" to "6" leave the colour as it was, which for
        // a recycled holder is whatever its previous row set.
        switch (stateCode) {
            case "1":
                holder.stateText.setTextColor(Color.parseColor("#4CAF50"));
                break;
            case "2":
            // Codes "2" and "3" fall through to the same red colour.
            case "3":
                holder.stateText.setTextColor(Color.RED);
                break;
            case "4":
                holder.stateText.setTextColor(Color.parseColor("#FFC107"));
                break;
            case "5":
                holder.stateText.setTextColor(Color.parseColor("#000000"));
                break;
            case "6":
                holder.stateText.setTextColor(Color.parseColor("#9C27B0"));
                break;
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Non-static inner class, so the click handler can read the adapter's current listener at
     * click time.
     */
    public final class ClientViewHolder extends RecyclerView.ViewHolder {
        public final TextView numberText, nameText, unitsText, stateText;

        public ClientViewHolder(@NonNull View itemView) {
            super(itemView);
            // initialize the views
            numberText      = itemView.findViewById(R.id.text_numbering_clients);
            nameText = itemView.findViewById(R.id.text_clientName_FragmentClients);
            unitsText      = itemView.findViewById(R.id.text_clientUnits_FragmentClients);
            stateText      = itemView.findViewById(R.id.text_unitstate_FragmentClients);

            // handle on click events on the items
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ensure the listener is not null
                    if (listener != null){
                        // get the adapter position
                        int position = getAdapterPosition();
                        // handle this only when valid position is found
                        if (position != RecyclerView.NO_POSITION){
                            listener.onItemSelect(position);
                        }
                    }
                }
            });
        }
    }

    // interface for selecting an item
    public interface ClientSelectListener{
        // send back the item position
        void onItemSelect(int position);
    }
}
