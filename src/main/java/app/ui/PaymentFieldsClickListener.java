/*
 * Click handler that appends one payment row to the PaymentPlanFragment's root_payment_sales
 * layout on each click. The row is a thin grey divider followed by a horizontal row of four new
 * text fields hinted "On or Before", "Amount", "Months" and "%". The fragment's dateInput,
 * amountInput, monthsInput and percentInput fields are reassigned to the newest row's fields. Its
 * rowCount counter supplies the view ids for them.
 */
package app.ui;

import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.qualator.axiom.R;

public final class PaymentFieldsClickListener implements View.OnClickListener
{
    private final PaymentPlanFragment fragment;

    public PaymentFieldsClickListener(final PaymentPlanFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        this.fragment.getContext();

        // The root layout is looked up again on every click from the fragment's rootView, so
        // rootView must be set before the first click.
        this.fragment.rootLayout = this.fragment.rootView.findViewById(R.id.root_payment_sales);

        // This params object is shared by the row itself and by the months and percent fields, so
        // a change to it affects all three.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        layoutParams.rightMargin = 20;

        LinearLayout.LayoutParams dateInputParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dateInputParams.rightMargin = 20;
        dateInputParams.weight = 1;

        LinearLayout.LayoutParams amountInputParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        amountInputParams.rightMargin = 20;
        amountInputParams.weight = 1;

        LinearLayout linearLayout = new LinearLayout(this.fragment.getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Each of the four fields has weight 1 against a weight sum of 4.
        linearLayout.setWeightSum(4);
        linearLayout.setLayoutParams(layoutParams);

        // rowCount is incremented before each field takes it as its id, so each click uses four
        // consecutive ids. Example: starting from 0, the first click gives ids 1, 2, 3 and 4, and
        // the second gives 5, 6, 7 and 8.
        this.fragment.rowCount++;

        if (this.fragment.getContext() != null)
        {
            this.fragment.dateInput = new EditText(this.fragment.getContext());
        }

        this.fragment.dateInput.setHint("On or Before");
        this.fragment.dateInput.setId(this.fragment.rowCount);
        // With focus turned off, a tap does not open the keyboard; it reaches
        // DatePickerClickListener3 as a click instead.
        this.fragment.dateInput.setFocusable(false);
        this.fragment.dateInput.setFocusableInTouchMode(false);
        this.fragment.dateInput.setOnClickListener(new DatePickerClickListener3(this.fragment));
        this.fragment.dateInput.setTextSize(12);
        this.fragment.dateInput.setBackgroundResource(R.drawable.topless_border);
        this.fragment.dateInput.setPadding(16, 16, 16, 16);
        this.fragment.dateInput.setLayoutParams(dateInputParams);

        this.fragment.rowCount++;

        this.fragment.amountInput = new EditText(this.fragment.getContext());
        // Each numeric field gets its own AmountWatcher bound to that field.
        this.fragment.amountInput.addTextChangedListener(new AmountWatcher(this.fragment.amountInput));

        this.fragment.amountInput.setHint("Amount");
        this.fragment.amountInput.setId(this.fragment.rowCount);
        this.fragment.amountInput.setTextSize(12);
        this.fragment.amountInput.setBackgroundResource(R.drawable.topless_border);
        this.fragment.amountInput.setPadding(16, 16, 16, 16);
        // TYPE_CLASS_NUMBER brings up a numeric keyboard for this field, as for months and percent
        // below.
        this.fragment.amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.fragment.amountInput.setLayoutParams(amountInputParams);

        this.fragment.rowCount++;

        this.fragment.monthsInput = new EditText(this.fragment.getContext());
        this.fragment.monthsInput.addTextChangedListener(new AmountWatcher(this.fragment.monthsInput));

        this.fragment.monthsInput.setHint("Months");
        this.fragment.monthsInput.setId(this.fragment.rowCount);
        this.fragment.monthsInput.setTextSize(12);
        this.fragment.monthsInput.setBackgroundResource(R.drawable.topless_border);
        this.fragment.monthsInput.setPadding(16, 16, 16, 16);
        this.fragment.monthsInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.fragment.monthsInput.setLayoutParams(layoutParams);

        this.fragment.rowCount++;

        this.fragment.percentInput = new EditText(this.fragment.getContext());
        this.fragment.percentInput.addTextChangedListener(new AmountWatcher(this.fragment.percentInput));

        this.fragment.percentInput.setHint("%");
        this.fragment.percentInput.setId(this.fragment.rowCount);
        this.fragment.percentInput.setTextSize(12);
        this.fragment.percentInput.setBackgroundResource(R.drawable.topless_border);
        this.fragment.percentInput.setPadding(16, 16, 16, 16);
        this.fragment.percentInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.fragment.percentInput.setLayoutParams(layoutParams);

        linearLayout.addView(this.fragment.dateInput);
        linearLayout.addView(this.fragment.amountInput);
        linearLayout.addView(this.fragment.monthsInput);
        linearLayout.addView(this.fragment.percentInput);

        View view0 = new View(this.fragment.getContext());
        // The divider is 2 pixels high and spans the parent's width.
        view0.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
        view0.setBackgroundColor(Color.parseColor("#B3B3B3"));

        // The divider is added before the row, so it precedes the row among the root layout's
        // children.
        this.fragment.rootLayout.addView(view0);
        this.fragment.rootLayout.addView(linearLayout);
    }
}
