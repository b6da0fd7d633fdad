/*
 * Builds one removable card per click inside the leads fragment's tagInputLayout. Each card holds
 * two text fields and a trash icon. A toast refuses the click once the fragment's leadCount
 * reaches 20. The fragment owns every counter: leadCount numbers the two EditText ids and maxLeads
 * numbers the trash icon ids. leadSearchBox and campaignSearchBox are overwritten to point at the
 * newest card's fields. A ListingCardRemover is attached to each trash icon so the card can be
 * taken away again.
 */
package app.ui;

import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.qualator.axiom.LeadsFragment;
import com.qualator.axiom.R;

import java.util.UUID;

public final class AddRelationClickListener implements View.OnClickListener {
    public final LeadsFragment fragment;

    public AddRelationClickListener(LeadsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        LeadsFragment f = fragment;
        // each relation takes two ids, so 20 ids allow 10 relations
        if (f.leadCount < 20) {
            // The vertical content layout spans the card's full width and wraps the height of its
            // fields.
            LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layParams.weight = (float) 1.0;
            LinearLayout linearLayout = new LinearLayout(f.getContext());
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setWeightSum((float) 1);
            linearLayout.setLayoutParams(layParams);
            // The counter is bumped before it is used as an id. The first card's fields therefore
            // get ids 1 and 2, the second card's 3 and 4, and so on.
            f.leadCount = f.leadCount + 1;
            f.leadSearchBox = new EditText(f.getContext());
            f.leadSearchBox.setTextSize(15);
            f.leadSearchBox.setInputType(InputType.TYPE_CLASS_TEXT);
            f.leadSearchBox.setId(f.leadCount);
            // A random UUID tag gives each field a distinct handle besides its numeric id.
            f.leadSearchBox.setTag(UUID.randomUUID().toString());
            f.leadSearchBox.setHint("Related Tag Name");
            linearLayout.addView(f.leadSearchBox);

            f.leadCount = f.leadCount + 1;
            f.campaignSearchBox = new EditText(f.getContext());
            f.campaignSearchBox.setTextSize(15);
            f.campaignSearchBox.setInputType(InputType.TYPE_CLASS_TEXT);
            f.campaignSearchBox.setId(f.leadCount);
            f.campaignSearchBox.setTag(UUID.randomUUID().toString());
            f.campaignSearchBox.setHint("Related Tag Description");
            linearLayout.addView(f.campaignSearchBox);

            final ImageView trash = new ImageView(f.getContext());
            trash.setPadding(10, 10, 10, 10);
            trash.setImageResource(R.drawable.ic_baseline_restore_from_trash_24);
            // Trash ids come from maxLeads, which then advances by 100 per card. A start value of
            // 500 would give 500, 600, 700.
            trash.setId(f.maxLeads);
            f.maxLeads = f.maxLeads + 100;
            linearLayout.addView(trash);

            LinearLayout.LayoutParams cardParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            cardParam.setMargins(20, 0, 20, 20);

            final CardView cardViewLeads = new CardView(f.getContext(), null);
            cardViewLeads.setLayoutParams(cardParam);
            cardViewLeads.setRadius(15);
            cardViewLeads.setCardBackgroundColor(Color.parseColor("#F5F5F5"));
            cardViewLeads.setMaxCardElevation((float) 30);
            cardViewLeads.setMaxCardElevation((float) 6);

            cardViewLeads.addView(linearLayout);
            f.tagInputLayout.addView(cardViewLeads);

            // The remover receives both this icon and this card, so a tap removes only its own
            // card.
            trash.setOnClickListener(new ListingCardRemover(f, trash, cardViewLeads));
            return;
        }
        // Reached when leadCount is 20 or more. No views are built and neither counter changes.
        Toast.makeText(f.getContext(), "Can only submit 10 new relations at a time", Toast.LENGTH_SHORT).show();
    }
}
