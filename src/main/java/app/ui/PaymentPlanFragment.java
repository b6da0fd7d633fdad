/*
 * Runs a unit's payment-plan screen. The plan is an initial payment, given as an amount or as a
 * percentage of the unit value, plus rows of date, amount, months and percentage; it is sent to
 * the server one row at a time, and pay dates returned by verify_paydates.php are listed.
 * onViewCreated reads project, unit and user keys from the fragment arguments, finds the views,
 * creates the Volley queue and hands this fragment to separate click-listener classes; in edit
 * mode it also requests the stored plan. Rows are built in code with sequential integer view ids
 * kept in counters on the fragment. submitPaymentPlan later walks those ids and tells fields apart
 * by hint text. Every request shown sends a bearer token from ApiConfig's preferences.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.qualator.axiom.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.context.ApiConfig;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class PaymentPlanFragment extends Fragment implements DatePickerDialog.OnDateSetListener {
    public View rootView;
    /**
     * Layouts that receive generated rows: verifiedPmLayout takes addPaymentRow's rows,
     * verifiedPlanLayout takes addPaydateRow's rows, and rootLayout, looked up again on every row
     * build, takes addPaymentRowPm's rows.
     */
    public LinearLayout planRootLayout, rootLayout, verifiedPlanLayout, verifiedTopLayout, verifiedPmLayout, verifiedTitleLayout, verifiedPmTitleLayout;
    /**
     * The initial fields are fixed views from the layout; dateInput, amountInput, monthsInput and
     * percentInput are reassigned by each row builder, so they point at the views of the most
     * recently built row.
     */
    public EditText initialDateInput, initialMonthsInput, initialAmountInput, initialPercentInput, dateInput, monthsInput, amountInput, percentInput;
    /**
     * debugText carries, as text, the numeric view id of the field that onDateSet fills;
     * clientSetText and areaSetText are set to the same TextView.
     */
    public TextView debugText, valueText, clientSetText;
    /**
     * The fragment's arguments, read by onViewCreated and by every request's getParams;
     * onViewCreated assigns the same Bundle to arguments.
     */
    public Bundle args;
    /** The names under which the plan requests and listeners read these members. */
    public Bundle arguments;
    public TextView areaSetText;
    public Button addRowButton;
    /**
     * requestPaydates' success handler makes sendPlanButton visible.
     */
    public ExtendedFloatingActionButton sendPlanButton, verifyPlanButton;
    public MaterialButton showPlanButton, showDatesButton;
    public static final int INITIAL_STATE = 0;
    /**
     * Created in onViewCreated; every request built in this class is added to it.
     */
    public RequestQueue requestQueue;
    /**
     * Counters for generated view ids: fieldIdCounter numbers addPaymentRow's fields,
     * planIdCounter numbers addPaymentRowPm's, and datesIdCounter numbers addPaydateRow's. Each
     * starts at 0 and is incremented before use, so the first id is 1. nextPlanRow is the field id
     * at which submitPaymentPlan posts the current row; its start value 2 is overwritten with 4
     * there.
     */
    public int rowCount = 0, planIdCounter = 0, datesIdCounter = 0, fieldIdCounter = 0, nextPlanRow = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned
        // view; rootView is kept so the static row builders can find root_payment_sales.
        rootView = inflater.inflate(R.layout.layout_payment_plan, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Arguments must be set before the fragment is shown, because every getString below and in
        // the requests dereferences this Bundle.
        args = arguments = getArguments();

        TextView titleText = getView().findViewById(R.id.titleText);
        // project_name and unit_name only build the title; a missing key yields null, which string
        // concatenation prints as "null".
        String projectName = args.getString("project_name");
        String unitName = args.getString("unit_name");
        titleText.setText(projectName + "   " + "Unit: " + unitName);

        SharedPreferences sharedPreferencesClientName = getActivity().getSharedPreferences("client_info", Context.MODE_PRIVATE);
        String clientName = sharedPreferencesClientName.getString("client_name", null);

        addRowButton = view.findViewById(R.id.btn_create_new_row);

        debugText = view.findViewById(R.id.textdebug);
        valueText = view.findViewById(R.id.txtTitlepaymentplan);

        initialDateInput = view.findViewById(R.id.editdate_initial);
        initialAmountInput = view.findViewById(R.id.editamount_initial);
        initialMonthsInput = view.findViewById(R.id.editmonths_initial);
        initialPercentInput = view.findViewById(R.id.editpercentage_initial);
        initialMonthsInput.addTextChangedListener(new AmountWatcher(initialMonthsInput));
        initialAmountInput.addTextChangedListener(new AmountWatcher(initialAmountInput));
        initialPercentInput.addTextChangedListener(new AmountWatcher(initialPercentInput));

        // unit_value must be an integer string, since Integer.parseInt throws on empty, null or
        // decimal text such as "2500000.0"; submitPaymentPlan later parses the same key as a
        // double. For example "2500000" shows as "Value : 2,500,000" under an English default
        // locale.
        int unit_value = Integer.parseInt(args.getString("unit_value"));
        Locale currentLocale = Locale.getDefault();
        String amountFormatted = NumberFormat.getNumberInstance(currentLocale).format(unit_value);

        String valueString = "Value : " + amountFormatted;
        valueText.setText(valueString);

        sendPlanButton = view.findViewById(R.id.btn_sendpayplan);
        verifyPlanButton = view.findViewById(R.id.btn_verifypayplan);
        verifiedPlanLayout = view.findViewById(R.id.lin_verifiedPlan);
        verifiedTopLayout = view.findViewById(R.id.linTop_verifiedPlan);
        verifiedPmLayout = view.findViewById(R.id.lin_verifiedPlan_pm);
        verifiedTitleLayout = view.findViewById(R.id.linTitle_verifiedPlan);
        verifiedPmTitleLayout = view.findViewById(R.id.linTitle_verifiedPlan_pm);
        showPlanButton = view.findViewById(R.id.btn_showpayplan);
        showDatesButton = view.findViewById(R.id.btn_showpaydates);

        planRootLayout = view.findViewById(R.id.rootlayoutpaymentplan);
        // Both names refer to one TextView, so text set through either is seen through the other.
        clientSetText = areaSetText = view.findViewById(R.id.txtdebug_payplan_clientset);
        // The request queue is only created when a context is present; later calls to
        // requestQueue.add would throw if it stayed null.
        if (getContext() != null) {
            requestQueue = Volley.newRequestQueue(getContext());
        }

        // Button behaviour lives in separate listener classes, each of which receives this
        // fragment.
        addRowButton.setOnClickListener(new PaymentFieldsClickListener(this));
        verifyPlanButton.setOnClickListener(new DeletePaydatesClickListener(this));
        sendPlanButton.setOnClickListener(new PayplanSubmitClickListener(this));
        showPlanButton.setOnClickListener(new TabSwitchClickListener(this));
        showDatesButton.setOnClickListener(new ToggleTabClickListener(this));

        // Edit mode is chosen by the presence of the edit_payplan key, whatever its value. It
        // marks the client as set, hides that marker and fetches the stored plan from
        // get_payment_plan.php; submitPaymentPlan also switches to planIdCounter when the key is
        // present.
        if (args.containsKey("edit_payplan")) {
            clientSetText.setText("set");
            clientSetText.setVisibility(View.GONE);
            UnitRequest requestTwo = new UnitRequest(this, ApiConfig.BASE_URL + "get_payment_plan.php",
                    new PayPlanResponseListener(this), new NoOpErrorListener4());
            requestQueue.add(requestTwo);
        }
        // The initial date field gets its own picker listener; generated row date fields get
        // theirs inside the row builders.
        initialDateInput.setOnClickListener(new DatePickerClickListener(this));
    }


    /**
     * Posts one plan row. The stored "info" JSON is parsed but unused; a missing entry, as for a
     * plan edited where no client was picked, is read as an empty object.
     */
    public void postPaymentPlan(String amount, String planDate, String months) throws JSONException {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("client_info", Context.MODE_PRIVATE);
        String userInfo = sharedPreferences.getString("info", "{}");
        JSONObject jsonObject = new JSONObject(userInfo);

        // Method 1 is Volley's POST, so getParams becomes a form-encoded body. Volley calls
        // getHeaders and getParams when it sends the request, so the args values are read then,
        // while amount, planDate and months are fixed when this method is called.
        StringRequest request = new StringRequest(1, ApiConfig.BASE_URL + "add_payment_plan.php",
                new PlanResponseListener(), new ErrorListener()) {
            @Override
            public Map<String, String> getHeaders() {

                // The token comes from ApiConfig's preferences, not the client_info file; when no
                // token is stored the header is sent as "Bearer " with nothing after it.
                SharedPreferences sharedPreferences = ApiConfig.getPreferences(PaymentPlanFragment.this.getContext());
                String jsonString = sharedPreferences.getString("token", "");
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + jsonString);
                return headers;
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("project_id", args.getString("project_id"));
                params.put("unit_id", args.getString("unit_id"));
                params.put("user_id", args.getString("user_id"));
                params.put("pay_date", planDate);
                params.put("months", months);
                params.put("amount", amount);
                return params;
            }
        };
        // The request is only queued here; its response arrives later, on the main thread, through
        // PlanResponseListener.
        requestQueue.add(request);
    }

    /**
     * Asks verify_paydates.php for the pay dates of the initial payment and lists them. amount
     * comes from the caller, while months and date are read from the initial fields when Volley
     * builds the body, not when this method is called. On success each entry of the paydates array
     * becomes one row through addPaydateRow.
     */
    public void requestPaydates(String amount) {

        StringRequest request = new StringRequest(1, ApiConfig.BASE_URL + "verify_paydates.php",
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        String stringResponse = ((String) response);
                        // The send button appears before the body is parsed, so it shows even when
                        // the response is not valid JSON.
                        sendPlanButton.setVisibility(View.VISIBLE);
                        try {
                            JSONObject jsonObject = new JSONObject(stringResponse);
                            JSONArray paydatesArray = jsonObject.getJSONArray("paydates");

                            // Each entry needs pay_month and pay_amount readable as strings; a
                            // missing key throws, which ends the loop and keeps the rows already
                            // added.
                            for (int i = 0; i < paydatesArray.length(); i++) {
                                JSONObject singlePaydateObject = paydatesArray.getJSONObject(i);
                                String dueMonth = singlePaydateObject.getString("pay_month");
                                String due = singlePaydateObject.getString("pay_amount");
                                // Volley delivers responses on the main thread, so building views
                                // here runs on the UI thread.
                                addPaydateRow(PaymentPlanFragment.this, dueMonth, due);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new PaydatesErrorListener()) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("project_id", args.getString("project_id"));
                params.put("unit_id", args.getString("unit_id"));
                // Months pass through AmountWatcher.stripCommas, while the date is sent exactly as
                // the field shows it.
                params.put("months", AmountWatcher.stripCommas(initialMonthsInput.getText().toString()));
                params.put("user_id", args.getString("user_id"));
                params.put("pay_date", initialDateInput.getText().toString());
                params.put("amount", amount);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {

                SharedPreferences sharedPreferences = ApiConfig.getPreferences(PaymentPlanFragment.this.getContext());
                String jsonString = sharedPreferences.getString("token", "");
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + jsonString);
                return headers;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Writes the picked date, as dd-MM-yyyy, into the field whose id debugText holds. month
     * arrives zero-based from DatePicker, which is also what Calendar.MONTH expects, so it is
     * passed through unchanged.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Calendar.getInstance starts from the current time; only year, month and day are
        // replaced, and those are all the dd-MM-yyyy output shows.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.FULL);
        String date = dateFormat.format(cal.getTime());
        // The pattern uses the default locale; day and month are zero-padded to two digits and the
        // year is printed in full.
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd-MM-yyyy");
        String strDate = dateFormat1.format(cal.getTime());

        // Whatever opens the picker must first write the target field's id into debugText: empty
        // or non-numeric text makes parseInt throw, and an id with no view makes findViewById
        // return null.
        String hint = debugText.getText().toString();
        int id = Integer.parseInt(hint);
        EditText textField = getView().findViewById(id);
        textField.setText(strDate);
    }

    /**
     * Appends one read-only plan row under verifiedPmLayout, with a grey 2-pixel divider above it.
     * The four fields take the next four ids from fieldIdCounter in the order date, amount,
     * months, percent, so the first call uses ids 1 to 4 and the second uses 5 to 8.
     * submitPaymentPlan relies on that order to post a row after every fourth id.
     */
    public static void addPaymentRow(PaymentPlanFragment paymentPlanFragment, String Date, String Amount,
                                      String Month, String Percentage) {
        paymentPlanFragment.getContext();
        // rootLayout is refreshed here, but this row is added to verifiedPmLayout.
        paymentPlanFragment.rootLayout = paymentPlanFragment.rootView.findViewById(R.id.root_payment_sales);

        LinearLayout.LayoutParams threeFieldsLayout = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // This params object is shared by the row and by its months and percent fields, so all
        // three get weight 1, a 20-pixel right margin and a 10-pixel bottom margin.
        threeFieldsLayout.weight = 1;
        threeFieldsLayout.rightMargin = 20;
        threeFieldsLayout.bottomMargin = 10;

        LinearLayout.LayoutParams dateLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        dateLayoutParams.rightMargin = 20;
        dateLayoutParams.weight = 1;

        LinearLayout.LayoutParams editTextParams2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        editTextParams2.rightMargin = 20;
        editTextParams2.weight = 1;

        LinearLayout rowLayout = new LinearLayout(paymentPlanFragment.getContext());
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setWeightSum(4);
        rowLayout.setLayoutParams(threeFieldsLayout);

        // Create the date hint field
        paymentPlanFragment.fieldIdCounter++;
        if (paymentPlanFragment.getContext() != null)
            paymentPlanFragment.dateInput = new EditText(paymentPlanFragment.getContext());
        paymentPlanFragment.dateInput.setHint("On or Before");
        paymentPlanFragment.dateInput.setEnabled(false);
        paymentPlanFragment.dateInput.setText(Date);
        paymentPlanFragment.dateInput.setTextColor(Color.parseColor("#000000"));
        // The id is fieldIdCounter after the increment above, so ids start at 1 and rise by one
        // per field.
        paymentPlanFragment.dateInput.setId(paymentPlanFragment.fieldIdCounter);
        paymentPlanFragment.dateInput.setFocusable(false);
        paymentPlanFragment.dateInput.setFocusableInTouchMode(false);
        paymentPlanFragment.dateInput.setOnClickListener(new DateFieldClickListener(paymentPlanFragment));
        paymentPlanFragment.dateInput.setTextSize(12);
        paymentPlanFragment.dateInput.setBackgroundResource(R.drawable.topless_border);
        paymentPlanFragment.dateInput.setPadding(16, 16, 16, 16);
        paymentPlanFragment.dateInput.setLayoutParams(dateLayoutParams);


        // Create the amount field
        paymentPlanFragment.fieldIdCounter++;
        paymentPlanFragment.amountInput = new EditText(paymentPlanFragment.getContext());
        // Amount, months and percent each get an AmountWatcher. submitPaymentPlan passes amount
        // and months through stripCommas but parses percent text directly.
        paymentPlanFragment.amountInput.addTextChangedListener(new AmountWatcher(paymentPlanFragment.amountInput));
        paymentPlanFragment.amountInput.setHint("Amount");
        paymentPlanFragment.amountInput.setText(Amount);
        paymentPlanFragment.amountInput.setEnabled(false);
        paymentPlanFragment.amountInput.setTextColor(Color.parseColor("#000000"));
        paymentPlanFragment.amountInput.setId(paymentPlanFragment.fieldIdCounter);
        paymentPlanFragment.amountInput.setTextSize(12);
        paymentPlanFragment.amountInput.setBackgroundResource(R.drawable.topless_border);
        paymentPlanFragment.amountInput.setPadding(16, 16, 16, 16);
        paymentPlanFragment.amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        paymentPlanFragment.amountInput.setLayoutParams(editTextParams2);

        // Create the months field
        paymentPlanFragment.fieldIdCounter++;
        paymentPlanFragment.monthsInput = new EditText(paymentPlanFragment.getContext());
        paymentPlanFragment.monthsInput.addTextChangedListener(new AmountWatcher(paymentPlanFragment.monthsInput));
        paymentPlanFragment.monthsInput.setHint("Months");
        paymentPlanFragment.monthsInput.setText(Month);
        paymentPlanFragment.monthsInput.setEnabled(false);
        paymentPlanFragment.monthsInput.setTextColor(Color.parseColor("#000000"));
        paymentPlanFragment.monthsInput.setId(paymentPlanFragment.fieldIdCounter);
        paymentPlanFragment.monthsInput.setTextSize(12);
        paymentPlanFragment.monthsInput.setBackgroundResource(R.drawable.topless_border);
        paymentPlanFragment.monthsInput.setPadding(16, 16, 16, 16);
        paymentPlanFragment.monthsInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        paymentPlanFragment.monthsInput.setLayoutParams(threeFieldsLayout);

        // Create the percentage field
        paymentPlanFragment.fieldIdCounter++;
        paymentPlanFragment.percentInput = new EditText(paymentPlanFragment.getContext());
        paymentPlanFragment.percentInput.addTextChangedListener(new AmountWatcher(paymentPlanFragment.percentInput));
        paymentPlanFragment.percentInput.setHint("%");
        paymentPlanFragment.percentInput.setText(Percentage);
        paymentPlanFragment.percentInput.setEnabled(false);
        paymentPlanFragment.percentInput.setId(paymentPlanFragment.fieldIdCounter);
        paymentPlanFragment.percentInput.setTextSize(12);
        paymentPlanFragment.percentInput.setTextColor(Color.parseColor("#000000"));
        paymentPlanFragment.percentInput.setBackgroundResource(R.drawable.topless_border);
        paymentPlanFragment.percentInput.setPadding(16, 16, 16, 16);
        paymentPlanFragment.percentInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        paymentPlanFragment.percentInput.setLayoutParams(threeFieldsLayout);

        // Add the views to the row layout
        rowLayout.addView(paymentPlanFragment.dateInput);
        rowLayout.addView(paymentPlanFragment.amountInput);
        rowLayout.addView(paymentPlanFragment.monthsInput);
        rowLayout.addView(paymentPlanFragment.percentInput);

        // Add a divider and the row layout to the verified plan layout
        View verticalDivider = new View(paymentPlanFragment.getContext());
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                2
        );
        verticalDivider.setLayoutParams(dividerParams);
        verticalDivider.setBackgroundColor(Color.parseColor("#B3B3B3"));
        // The divider is added first, so each row sits below its own line.
        paymentPlanFragment.verifiedPmLayout.addView(verticalDivider);
        paymentPlanFragment.verifiedPmLayout.addView(rowLayout);
    }

    /**
     * Sends the whole plan: first the initial payment through AddPaymentPlanRequest, then each row
     * through postPaymentPlan. The initial amount comes from the amount field only when the
     * percent field is empty. A filled percent field overrides it as a share of unit_value. With
     * both fields empty the initial amount stays 0 and "0.0" is sent.
     */
    public static void submitPaymentPlan(PaymentPlanFragment paymentPlanFragment) {

        // Parsed as a double here; onViewCreated has already required the same key to be an
        // integer string.
        double unitValue = Double.parseDouble(paymentPlanFragment.args.getString("unit_value"));

        String payMonths = "", payDate = "";
        double initialAmount = 0;

        if (!paymentPlanFragment.initialAmountInput.getText().toString().isEmpty() && paymentPlanFragment.initialPercentInput.getText().toString().isEmpty()) {
            String initialAmt = AmountWatcher.stripCommas(paymentPlanFragment.initialAmountInput.getText().toString());
            // Parsed as a double, so an initial amount such as "1500.50" keeps its cents.
            initialAmount = Double.parseDouble(initialAmt);
        }

        // Percent text is parsed directly; for example "12.5" with unit_value 2000000 gives 0.125
        // × 2000000 = 250000.0, sent as "250000.0".
        if (!paymentPlanFragment.initialPercentInput.getText().toString().isEmpty()) {
            double initialPercent = Double.parseDouble(paymentPlanFragment.initialPercentInput.getText().toString()) / 100;
            initialAmount = initialPercent * unitValue;
        }

        // Reset on every submit because the loop advances it; without the reset, a second submit
        // after three rows would start waiting at id 16 and skip earlier rows.
        paymentPlanFragment.nextPlanRow = 4;
        String payAmount = String.valueOf(initialAmount);
        double localPayAmount = 0;
        // The initial payment is queued before any row, but Volley runs requests on several
        // network threads, so the server may receive them in any order.
        paymentPlanFragment.requestQueue.add(new AddPaymentPlanRequest(paymentPlanFragment, ApiConfig.BASE_URL + "add_payment_plan.php",
                new PaymentPlanResponseListener(paymentPlanFragment), new IgnoreErrorListener(), payAmount));

        // Fields are found by the ids 1..rowCount and told apart by hint text, so the hints must
        // stay exactly "On or Before", "Amount", "Months" and "%".
        // An edited plan's rows are numbered by planIdCounter instead, as addPaymentRowPm builds them.
        int lastId = paymentPlanFragment.args.containsKey("edit_payplan") ? paymentPlanFragment.planIdCounter : paymentPlanFragment.rowCount;
        // Within a row the percent field has the highest id, so a filled percent replaces the
        // amount just read. For example, amount "50000" and percent "5" with unit_value 2000000
        // posts 0.05 × 2000000 = 100000.0. payDate, payMonths and localPayAmount carry over
        // between rows until each row's own fields overwrite them.
        for (int i = 1; i <= lastId; i++) {
            // Every id from 1 to lastId must belong to an EditText in this view; otherwise
            // findViewById returns null and getHint throws.
            EditText temp = paymentPlanFragment.getView().findViewById(i);
            if (temp.getHint().equals("On or Before")) {
                payDate = (temp.getText().toString());
            }

            if (temp.getHint().equals("Months")) {
                payMonths = AmountWatcher.stripCommas(temp.getText().toString());
            }

            if (temp.getHint().equals("Amount")) {
                // An empty amount counts as 0, so the row posts 0.0 unless its percent field is
                // filled.
                String payAmtStr = temp.getText().toString().isEmpty() ? "0" : temp.getText().toString();
                localPayAmount = Double.parseDouble(AmountWatcher.stripCommas(payAmtStr));
            }

            // Percent is read only when it is filled, so an empty percent leaves the amount
            // field's value in place.
            if (temp.getHint().equals("%") && !temp.getText().toString().isEmpty()) {
                String payPcntStr = temp.getText().toString().isEmpty() ? "0" : temp.getText().toString();

                double amountDb = Double.parseDouble(payPcntStr) / 100;
                localPayAmount = amountDb * unitValue;
            }

            // Each row holds four fields; the row is posted once its last field has been read
            if (i == paymentPlanFragment.nextPlanRow) {
                try {
                    // Each row is queued with the values gathered since the previous post.
                    paymentPlanFragment.postPaymentPlan(String.valueOf(localPayAmount), payDate, payMonths);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The next post is due at the next row's percent field, four ids on: 4, then 8,
                // then 12.
                paymentPlanFragment.nextPlanRow = i + 4;
            }
        }
    }


    /**
     * Appends one read-only pay-date row to verifiedPlanLayout, laid out as months, an arrow
     * image, then amount, and reveals verifiedTopLayout. The amount field takes its id from
     * datesIdCounter before the months field does, so the first call uses ids 1 and 2. Like the
     * plan rows, it leaves the fragment's amountInput and monthsInput pointing at the new views.
     */
    public static void addPaydateRow(PaymentPlanFragment paymentPlanFragment, String Month, String Amount) {

        paymentPlanFragment.getContext();
        paymentPlanFragment.rootLayout = paymentPlanFragment.rootView.findViewById(R.id.root_payment_sales);

        LinearLayout.LayoutParams twoFieldsLayout = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Shared by the row and its months field, so both get weight 1, 20-pixel side margins and
        // a 10-pixel bottom margin.
        twoFieldsLayout.weight = 1;
        twoFieldsLayout.rightMargin = 20;
        twoFieldsLayout.leftMargin= 20;
        twoFieldsLayout.bottomMargin= 10;

        LinearLayout.LayoutParams twoeditTextParams2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        twoeditTextParams2.rightMargin = 20;
        twoeditTextParams2.weight = 1;

        LinearLayout rowLayout = new LinearLayout(paymentPlanFragment.getContext());
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setWeightSum(2);
        rowLayout.setLayoutParams(twoFieldsLayout);

        // Create the first hint field
        paymentPlanFragment.datesIdCounter++;
        paymentPlanFragment.amountInput = new EditText(paymentPlanFragment.getContext());
        paymentPlanFragment.amountInput.setEnabled(false);
        // Only the amount gets an AmountWatcher; the months text is shown as the server sent it.
        paymentPlanFragment.amountInput.addTextChangedListener(new AmountWatcher(paymentPlanFragment.amountInput));
        paymentPlanFragment.amountInput.setHint("Amount");
        paymentPlanFragment.amountInput.setText(Amount);
        paymentPlanFragment.amountInput.setId(paymentPlanFragment.datesIdCounter);
        paymentPlanFragment.amountInput.setTextSize(12);
        paymentPlanFragment.amountInput.setTextColor(Color.parseColor("#000000"));
        paymentPlanFragment.amountInput.setBackgroundResource(R.drawable.topless_border);
        paymentPlanFragment.amountInput.setPadding(16, 16, 16, 16);
        paymentPlanFragment.amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        paymentPlanFragment.amountInput.setLayoutParams(twoeditTextParams2);

        // Create the second hint field
        paymentPlanFragment.datesIdCounter++;
        paymentPlanFragment.monthsInput = new EditText(paymentPlanFragment.getContext());
        paymentPlanFragment.monthsInput.setEnabled(false);
        paymentPlanFragment.monthsInput.setHint("Months");
        paymentPlanFragment.monthsInput.setText(Month);
        paymentPlanFragment.monthsInput.setId(paymentPlanFragment.datesIdCounter);
        paymentPlanFragment.monthsInput.setTextSize(12);
        paymentPlanFragment.monthsInput.setTextColor(Color.parseColor("#000000"));
        paymentPlanFragment.monthsInput.setBackgroundResource(R.drawable.topless_border);
        paymentPlanFragment.monthsInput.setPadding(16, 16, 16, 16);
        paymentPlanFragment.monthsInput.setLayoutParams(twoFieldsLayout);


        ImageView verticalDivider = new ImageView(paymentPlanFragment.getContext());
        verticalDivider.setImageResource(R.drawable.ic_baseline_arrow_right_18);


        rowLayout.addView(paymentPlanFragment.monthsInput);
        rowLayout.addView(verticalDivider);
        rowLayout.addView(paymentPlanFragment.amountInput);
        paymentPlanFragment.verifiedPlanLayout.addView(rowLayout);
        // The header area becomes visible with the first row and stays visible for later calls.
        paymentPlanFragment.verifiedTopLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Builds a plan row like addPaymentRow, for the rows of an edited plan. Its ids come from
     * planIdCounter, which submitPaymentPlan reads as the last id in edit mode. The fields stay
     * enabled with the default text colour, the date field uses DatePickerClickListener2, and
     * there is no bottom margin. The divider and row go into root_payment_sales rather than
     * verifiedPmLayout.
     */
    public static void addPaymentRowPm(PaymentPlanFragment paymentPlanFragment, String Date, String Amount,
                                      String Month, String Percentage) {
        paymentPlanFragment.getContext();
        // rootLayout is looked up again on every call and is where this row is added.
        paymentPlanFragment.rootLayout = paymentPlanFragment.rootView.findViewById(R.id.root_payment_sales);

        LinearLayout.LayoutParams threeFieldsLayout = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        threeFieldsLayout.weight = 1;
        threeFieldsLayout.rightMargin = 20;

        LinearLayout.LayoutParams dateLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        dateLayoutParams.rightMargin = 20;
        dateLayoutParams.weight = 1;

        LinearLayout.LayoutParams editTextParams2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        editTextParams2.rightMargin = 20;
        editTextParams2.weight = 1;

        LinearLayout rowLayout = new LinearLayout(paymentPlanFragment.getContext());
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setWeightSum(4);
        rowLayout.setLayoutParams(threeFieldsLayout);

        // Create the date hint field
        paymentPlanFragment.planIdCounter++;
        if (paymentPlanFragment.getContext() != null)
            paymentPlanFragment.dateInput = new EditText(paymentPlanFragment.getContext());
        paymentPlanFragment.dateInput.setHint("On or Before");
        paymentPlanFragment.dateInput.setText(Date);
        // The id follows planIdCounter, so the first edited row uses ids 1 to 4, matching the ids
        // that submitPaymentPlan walks in edit mode.
        paymentPlanFragment.dateInput.setId(paymentPlanFragment.planIdCounter);
        // Making the date field non-focusable means a touch fires its click listener instead of
        // bringing up a keyboard.
        paymentPlanFragment.dateInput.setFocusable(false);
        paymentPlanFragment.dateInput.setFocusableInTouchMode(false);
        paymentPlanFragment.dateInput.setOnClickListener(new DatePickerClickListener2(paymentPlanFragment));
        paymentPlanFragment.dateInput.setTextSize(12);
        paymentPlanFragment.dateInput.setBackgroundResource(R.drawable.topless_border);
        paymentPlanFragment.dateInput.setPadding(16, 16, 16, 16);
        paymentPlanFragment.dateInput.setLayoutParams(dateLayoutParams);

        // Create the amount field
        paymentPlanFragment.planIdCounter++;
        paymentPlanFragment.amountInput = new EditText(paymentPlanFragment.getContext());
        paymentPlanFragment.amountInput.addTextChangedListener(new AmountWatcher(paymentPlanFragment.amountInput));
        paymentPlanFragment.amountInput.setHint("Amount");
        paymentPlanFragment.amountInput.setText(Amount);
        paymentPlanFragment.amountInput.setId(paymentPlanFragment.planIdCounter);
        paymentPlanFragment.amountInput.setTextSize(12);
        paymentPlanFragment.amountInput.setBackgroundResource(R.drawable.topless_border);
        paymentPlanFragment.amountInput.setPadding(16, 16, 16, 16);
        paymentPlanFragment.amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        paymentPlanFragment.amountInput.setLayoutParams(editTextParams2);

        // Create the months field
        paymentPlanFragment.planIdCounter++;
        paymentPlanFragment.monthsInput = new EditText(paymentPlanFragment.getContext());
        paymentPlanFragment.monthsInput.addTextChangedListener(new AmountWatcher(paymentPlanFragment.monthsInput));
        paymentPlanFragment.monthsInput.setHint("Months");
        paymentPlanFragment.monthsInput.setText(Month);
        paymentPlanFragment.monthsInput.setId(paymentPlanFragment.planIdCounter);
        paymentPlanFragment.monthsInput.setTextSize(12);
        paymentPlanFragment.monthsInput.setBackgroundResource(R.drawable.topless_border);
        paymentPlanFragment.monthsInput.setPadding(16, 16, 16, 16);
        paymentPlanFragment.monthsInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        paymentPlanFragment.monthsInput.setLayoutParams(threeFieldsLayout);

        // Create the percentage field
        paymentPlanFragment.planIdCounter++;
        paymentPlanFragment.percentInput = new EditText(paymentPlanFragment.getContext());
        paymentPlanFragment.percentInput.addTextChangedListener(new AmountWatcher(paymentPlanFragment.percentInput));
        paymentPlanFragment.percentInput.setHint("%");
        paymentPlanFragment.percentInput.setText(Percentage);
        paymentPlanFragment.percentInput.setId(paymentPlanFragment.planIdCounter);
        paymentPlanFragment.percentInput.setTextSize(12);
        paymentPlanFragment.percentInput.setBackgroundResource(R.drawable.topless_border);
        paymentPlanFragment.percentInput.setPadding(16, 16, 16, 16);
        paymentPlanFragment.percentInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        paymentPlanFragment.percentInput.setLayoutParams(threeFieldsLayout);

        // Add the views to the row layout
        rowLayout.addView(paymentPlanFragment.dateInput);
        rowLayout.addView(paymentPlanFragment.amountInput);
        rowLayout.addView(paymentPlanFragment.monthsInput);
        rowLayout.addView(paymentPlanFragment.percentInput);

        // Add the row layout to the rootLayout
        View verticalDivider = new View(paymentPlanFragment.getContext());
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                2
        );
        verticalDivider.setLayoutParams(dividerParams);
        verticalDivider.setBackgroundColor(Color.parseColor("#B3B3B3"));
        paymentPlanFragment.rootLayout.addView(verticalDivider);
        paymentPlanFragment.rootLayout.addView(rowLayout);
    }

    /**
     * Shows a "Checking..." progress dialog and queues a pay-date check for the given date, months
     * and amount. The dialog is handed to PayPlanLoadListener and is not dismissed in this method.
     * Errors go to NoOpErrorListener5.
     */
    public void checkPaydates(String amount, String planDate, String months) throws JSONException {
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Checking...");
        // The dialog is shown before the request is queued, so it is already on screen for the
        // whole request.
        progressDialog.show();
        PaymentRequest request = new PaymentRequest(this, ApiConfig.BASE_URL + "verify_paydates.php",
                new PayPlanLoadListener(this, progressDialog), new NoOpErrorListener5(),  planDate, months, amount);

        requestQueue.add(request);

    }


}
