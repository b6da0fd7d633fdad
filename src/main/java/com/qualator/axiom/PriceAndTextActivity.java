/*
 * Collects property specifications on a form and sends each filled section to the server as its
 * own POST. onCreate fills the project fields from the launching intent's extras, hides the
 * bedroom rows for land listings, and wires the submit button. addNewLayout appends user-defined
 * rows, and the submit loop later walks those rows by their numeric ids. Every section goes
 * through postSpec, which queues a Volley request carrying the intent's listing and agent ids.
 * Each successful reply shows a toast and sends a local broadcast, while failures are dropped. The
 * static id counters and the instance cursors nextSubmitIndex and spinnerIdCursor must stay in
 * step, because runtime rows are found only by these ids.
 */
package com.qualator.axiom;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.context.ApiConfig;

import java.util.HashMap;
import java.util.Map;

import net.cachapa.expandablelayout.ExpandableLayout;

public class PriceAndTextActivity extends AppCompatActivity {

    /**
     * Static, so the counter is shared by every instance of this activity; onCreate starts it
     * again for each new form. Runtime EditTexts take ids 1, 2, 3, then 4, 5, 6, and so on.
     * After n rows it equals 3n + 1.
     */
    public static int nextViewId = 1;
    /**
     * Id for the next runtime spinner. addNewLayout assigns it and then bumps it, so row k's
     * spinner has id 99 + k (row 1 gets 100, row 2 gets 101).
     */
    public static int nextSpinnerId = 100;
    public TextView bedroomsTitle;
    public TextView bedroomsBriefLabel;
    public TextView bedroomsDetailsLabel;
    public TextView bedroomsNumberLabel;
    public EditText bedroomsNumberEdit;
    public EditText bedroomsBriefEdit;
    public EditText bedroomsDetailsEdit;
    public EditText locationNumberEdit;
    public EditText locationBriefEdit;
    public EditText locationDetailsEdit;
    public EditText sizeNumberEdit;
    public EditText sizeBriefEdit;
    public EditText sizeDetailsEdit;
    public EditText priceNumberEdit;
    public EditText priceBriefEdit;
    public EditText priceDetailsEdit;
    public EditText parkingNumberEdit;
    public EditText parkingBriefEdit;
    public EditText parkingDetailsEdit;
    public EditText securityNumberEdit;
    public EditText securityBriefEdit;
    public EditText securityDetailsEdit;
    public EditText amenityNumberEdit;
    public EditText amenityBriefEdit;
    public EditText amenityDetailsEdit;
    public EditText readinessNumberEdit;
    public EditText readinessBriefEdit;
    public EditText readinessDetailsEdit;
    public EditText paymentPlanNumberEdit;
    public EditText paymentPlanBriefEdit;
    public EditText paymentPlanDetailsEdit;
    public EditText newBriefEdit;
    public EditText newNumberEdit;
    public EditText newDetailsEdit;
    public EditText projectNumberEdit;
    public EditText projectBriefEdit;
    public Spinner specTypeSpinner;
    public Spinner landSizeSpinner;
    public Button submitButton;
    /**
     * Intent extras, bound in onCreate. postSpec reads listing_id and agent_id from here each time
     * a request is sent.
     */
    public Bundle extras;
    public Resources resources;
    /**
     * Created in onCreate, so postSpec can only be called after onCreate has run.
     */
    public RequestQueue requestQueue;
    /**
     * EditText id at which the submit loop has a full brief, number and details triple and posts
     * it: 3, then 6, then 9. It rises by 3 after each post and keeps its value across clicks.
     */
    public int nextSubmitIndex = 3;
    /**
     * Spinner id read by the submit loop. It starts at 100 and advances once for every row it
     * posts; it is never reset between clicks.
     */
    public int spinnerIdCursor = 100;
    public ExpandableLayout expandableLayout;
    public View separatorView;
    /**
     * Looked up again on every addNewLayout call; the runtime rows are added to it.
     */
    public LinearLayout editContainer;



    /**
     * Queues one POST to newSpecs.php under ApiConfig.baseUrl and returns at once; the reply
     * arrives later through Volley's callbacks. Volley asks for headers and params only when it
     * sends, so listing_id, agent_id and the token are read at that moment, while the four spec
     * strings are captured from the arguments. Callers pass type, brief, details and number, which
     * become specs_type, specs_name, specs_detail and specs_number.
     */
    public final void postSpec(final String specs_type, final String specs_name, final String specs_detail, final String specs_number){
        String postURL = ApiConfig.baseUrl + "newSpecs.php";

        // On success the reply body is ignored, apart from triggering a toast and a broadcast.
        // Errors go to IgnoreErrorListener, so a failed post shows nothing and sends no broadcast.
        StringRequest jsonRequest = new StringRequest(Request.Method.POST, postURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Runs once per successful request, so a click that posts five sections can show
                // five toasts and send five broadcasts.
                Toast.makeText(getApplicationContext(),"SENT",Toast.LENGTH_SHORT).show();
                sendTrigger();
            }
        }, new IgnoreErrorListener()){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap<String, String>();
                SharedPreferences prefs = ApiConfig.getPrefs(getApplicationContext());

                // With no stored token, the header becomes "Bearer " with nothing after it.
                String token = prefs.getString("token","");
                params.put("Authorization", "Bearer " + token);
                return params;
            }
            @Override
            public Map<String,String> getParams(){
                HashMap<String,String> params = new HashMap<>();
                // Bundle.getString returns null when the key is absent, and that null is put into
                // the map as is.
                params.put("listing_id", extras.getString("listing_id"));
                params.put("specs_type", specs_type);
                params.put("specs_name", specs_name);
                params.put("specs_detail", specs_detail);
                params.put("specs_number", specs_number);
                params.put("agent_id", extras.getString("agent_id"));
                return params;
            }
        };

        // The queue dispatches on its own worker threads, so requests from one click may finish in
        // any order.
        requestQueue.add(jsonRequest);
    }


    /**
     * Sends an in-process Intent with action "custom-event-name" and a fixed "message" extra
     * through LocalBroadcastManager. Only receivers registered with that manager for the same
     * action receive it, once per successful post.
     */
    private void sendTrigger() {
        Log.d("sender", "Broadcasting message");
        Intent intent = new Intent("custom-event-name");
        // You can also include some extra data.
        intent.putExtra("message", "This is my message!");
        LocalBroadcastManager.getInstance(PriceAndTextActivity.this).sendBroadcast(intent);
    }


    /**
     * Click handlers with the single View argument that layout onClick attributes require.
     * contractClicked opens the expandable section and expandClicked closes it.
     */
    public void contractClicked(View view) {
        expandableLayout.setExpanded(true);
    }

    public void expandClicked(View view) {
        expandableLayout.setExpanded(false);
    }

    /**
     * Posts the price section as type "price" unless all three price fields are empty. One filled
     * field is enough: a price number alone is sent with an empty brief and empty details.
     */
    public static void submitPrice(PriceAndTextActivity context){
        boolean emptyFields = context.priceNumberEdit.getText().toString().isEmpty()
                && context.priceDetailsEdit.getText().toString().isEmpty()
                && context.priceBriefEdit.getText().toString().isEmpty();

        if (!emptyFields) {
            context.postSpec("price",context.priceBriefEdit.getText().toString(),context.priceDetailsEdit.getText().toString(),context.priceNumberEdit.getText().toString());
        }
    }

    /**
     * Land variant of submitPrice: the land-size spinner's selected text is sent as specs_name in
     * place of the brief field. Text typed in the price brief field therefore only counts toward
     * the emptiness check. While the spinner still shows "Select", this toasts a prompt and posts
     * nothing, even if price fields are filled.
     */
    public static void submitLandPrice(PriceAndTextActivity context){

        boolean isSelected = true;

        String prefs = context.landSizeSpinner.getSelectedItem().toString();
        if (prefs.equals("Select")){
            isSelected = false;
            Toast.makeText(context.getApplicationContext(),"Select Land Size", Toast.LENGTH_SHORT).show();
        }

        if (isSelected) {
            boolean emptyFields = context.priceNumberEdit.getText().toString().isEmpty()
                    && context.priceDetailsEdit.getText().toString().isEmpty()
                    && context.priceBriefEdit.getText().toString().isEmpty();

            if (!emptyFields) {
                context.postSpec("price", context.landSizeSpinner.getSelectedItem().toString(), context.priceDetailsEdit.getText().toString(), context.priceNumberEdit.getText().toString());
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // a new form numbers its rows from the start, as its submit loop reads them
        nextViewId = 1;
        nextSpinnerId = 100;
        setContentView(R.layout.activity_price_and_text);

        bedroomsTitle = (TextView)findViewById(R.id.textprice_Bedrooms_Title);
        bedroomsBriefLabel = (TextView)findViewById(R.id.textprice_Bedrooms_BriefDescription);
        bedroomsDetailsLabel = (TextView)findViewById(R.id.textprice_Bedrooms_Details);
        bedroomsNumberLabel = (TextView)findViewById(R.id.textprice_Bedrooms_Number);
        bedroomsBriefEdit = (EditText)findViewById(R.id.editprice_Bedrooms_BriefDescription);
        bedroomsDetailsEdit = (EditText)findViewById(R.id.editprice_Bedrooms_Details);
        bedroomsNumberEdit = (EditText)findViewById(R.id.editprice_Bedrooms_Number);

        projectBriefEdit = (EditText)findViewById(R.id.editprice_projectType_BriefDescription);
        projectNumberEdit = (EditText)findViewById(R.id.editprice_projectType_Number);

        separatorView = (View) findViewById(R.id.separatoriv);

        TextView projectTypeTitle = (TextView)findViewById(R.id.textprice_projectType_Title);

        expandableLayout = (ExpandableLayout)findViewById(R.id.expandable_layout);

        // The statement after the existing comment dereferences extras outside any try, so this
        // activity has to be launched with extras.
        extras = getIntent().getExtras();

        // The three setText passes run in order, so the last key present wins: project_brief, then
        // description, then projectName. The last pass keeps the field when its key is missing.
        projectBriefEdit.setText(extras.getString("projectName"));

        // Bundle.getString yields null for an absent key instead of throwing, and setText treats
        // null as empty text. So an absent description or number empties the field rather than
        // reaching the catch.
        try{
            projectBriefEdit.setText(extras.getString("description"));
            projectNumberEdit.setText(extras.getString("number"));
        }catch (NullPointerException e){

        }

        try{
            projectBriefEdit.setText(extras.getString("project_brief", projectBriefEdit.getText().toString()));
            projectNumberEdit.setText(extras.getString("project_number", projectNumberEdit.getText().toString()));
        }catch (NullPointerException e){

        }

        TextView locationTitle = (TextView)findViewById(R.id.textprice_Location_Title);
        locationBriefEdit = (EditText)findViewById(R.id.editprice_Location_BriefDescription);
        locationDetailsEdit = (EditText)findViewById(R.id.editprice_Location_Details);
        locationNumberEdit = (EditText)findViewById(R.id.editprice_Location_Number);

        TextView sizeTitle = (TextView)findViewById(R.id.textprice_Size_Title);
        sizeBriefEdit = (EditText)findViewById(R.id.editprice_Size_BriefDescription);
        sizeDetailsEdit = (EditText)findViewById(R.id.editprice_Size_Details);
        sizeNumberEdit = (EditText)findViewById(R.id.editprice_Size_Number);

        TextView priceTitle = (TextView)findViewById(R.id.textprice_Price_Title);
        priceBriefEdit = (EditText)findViewById(R.id.editprice_Price_BriefDescription);
        priceDetailsEdit = (EditText)findViewById(R.id.editprice_Price_Details);
        priceNumberEdit = (EditText)findViewById(R.id.editprice_Price_Number);

        TextView parkingTitle = (TextView)findViewById(R.id.textprice_Parking_Title);
        parkingBriefEdit = (EditText)findViewById(R.id.editprice_Parking_BriefDescription);
        parkingDetailsEdit = (EditText)findViewById(R.id.editprice_Parking_Details);
        parkingNumberEdit = (EditText)findViewById(R.id.editprice_Parking_Number);

        TextView securityTitle = (TextView)findViewById(R.id.textprice_Security_Title);
        securityBriefEdit = (EditText)findViewById(R.id.editprice_Security_BriefDescription);
        securityDetailsEdit = (EditText)findViewById(R.id.editprice_Security_Details);
        securityNumberEdit = (EditText)findViewById(R.id.editprice_Security_Number);

        TextView amenityTitle = (TextView)findViewById(R.id.textprice_Amenity_Title);
        amenityBriefEdit = (EditText)findViewById(R.id.editprice_Amenity_BriefDescription);
        amenityDetailsEdit = (EditText)findViewById(R.id.editprice_Amenity_Details);
        amenityNumberEdit = (EditText)findViewById(R.id.editprice_Amenity_Number);

        TextView readinessTitle = (TextView)findViewById(R.id.textprice_Readiness_Title);
        readinessBriefEdit = (EditText)findViewById(R.id.editprice_Readiness_BriefDescription);
        readinessDetailsEdit = (EditText)findViewById(R.id.editprice_Readiness_Details);
        readinessNumberEdit = (EditText)findViewById(R.id.editprice_Readiness_Number);

        TextView paymentPlanTitle = (TextView)findViewById(R.id.textprice_Paymentplan_Title);
        paymentPlanBriefEdit = (EditText)findViewById(R.id.editprice_Paymentplan_BriefDescription);
        paymentPlanDetailsEdit = (EditText)findViewById(R.id.editprice_Paymentplan_Details);
        paymentPlanNumberEdit = (EditText)findViewById(R.id.editprice_Paymentplan_Number);

        submitButton = (Button)findViewById(R.id.btnSubmitSpec);

        resources=getResources();
        requestQueue = Volley.newRequestQueue(this);
        landSizeSpinner = (Spinner) findViewById(R.id.spinner_price_LandSize_Title);

        try {
            extras.getString("propertyType");
            // If propertyType is absent, the first equals throws. If propertyType is present but
            // not LAND and project_brief is absent, the later check throws. Both cases go to the
            // catch and leave the bedroom rows visible. Because || short-circuits, project_brief
            // is read only when propertyType is not LAND. Example: propertyType "HOUSE" with
            // project_brief "Land" hides them.
            if (extras.getString("propertyType").equals("LAND") || extras.getString("project_brief").equals("Land") || extras.getString("project_brief").equals("LAND"))
            {
                bedroomsTitle.setVisibility(View.GONE);
                bedroomsBriefLabel.setVisibility(View.GONE);
                bedroomsDetailsLabel.setVisibility(View.GONE);
                bedroomsNumberLabel.setVisibility(View.GONE);
                bedroomsBriefEdit.setVisibility(View.GONE);
                bedroomsDetailsEdit.setVisibility(View.GONE);
                bedroomsNumberEdit.setVisibility(View.GONE);
                separatorView.setVisibility(View.GONE);
            }

        }
        catch (NullPointerException e){

        }

        // Choices come from the landsizes array; submitLandPrice treats the entry "Select" as no
        // choice made.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),
                R.layout.spinner_my_item,resources.getStringArray(R.array.landsizes));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        landSizeSpinner.setAdapter(adapter);

        // Each click sends the fixed sections first, then price, then the runtime rows, each as an
        // independent postSpec call. A click can queue anywhere from zero to many requests.
        // Clicking again resends every fixed section that is still filled.
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A section is skipped only when all three of its fields are empty; the same test
                // is repeated for each fixed section below.
                boolean emptyFields = amenityNumberEdit.getText().toString().isEmpty()
                        && amenityDetailsEdit.getText().toString().isEmpty()
                        && amenityBriefEdit.getText().toString().isEmpty();

                if (!emptyFields){
                    postSpec("amenity",amenityBriefEdit.getText().toString() ,amenityDetailsEdit.getText().toString(),amenityNumberEdit.getText().toString() );
                }

                // Visibility plays no part here: bedroom fields hidden for land are still read and
                // post if they hold text.
                emptyFields = bedroomsNumberEdit.getText().toString().isEmpty()
                        && bedroomsDetailsEdit.getText().toString().isEmpty()
                        && bedroomsBriefEdit.getText().toString().isEmpty();

                if (!emptyFields){
                    postSpec("bedrooms",bedroomsBriefEdit.getText().toString() ,bedroomsDetailsEdit.getText().toString(),bedroomsNumberEdit.getText().toString() );
                }

                emptyFields = locationNumberEdit.getText().toString().isEmpty()
                        && locationDetailsEdit.getText().toString().isEmpty()
                        && locationBriefEdit.getText().toString().isEmpty();

                if (!emptyFields){
                    postSpec("location",locationBriefEdit.getText().toString() ,locationDetailsEdit.getText().toString(),locationNumberEdit.getText().toString() );
                }

                emptyFields = parkingNumberEdit.getText().toString().isEmpty()
                        && parkingDetailsEdit.getText().toString().isEmpty()
                        && parkingBriefEdit.getText().toString().isEmpty();

                if (!emptyFields){
                    postSpec("parking",parkingBriefEdit.getText().toString() ,parkingDetailsEdit.getText().toString(),parkingNumberEdit.getText().toString() );
                }

                emptyFields = readinessNumberEdit.getText().toString().isEmpty()
                        && readinessDetailsEdit.getText().toString().isEmpty()
                        && readinessBriefEdit.getText().toString().isEmpty();

                if (!emptyFields){
                    postSpec("readiness",readinessBriefEdit.getText().toString() ,readinessDetailsEdit.getText().toString(),readinessNumberEdit.getText().toString() );
                }

                emptyFields = securityNumberEdit.getText().toString().isEmpty()
                        && securityDetailsEdit.getText().toString().isEmpty()
                        && securityBriefEdit.getText().toString().isEmpty();

                if (!emptyFields){
                    postSpec("security",securityBriefEdit.getText().toString() ,securityDetailsEdit.getText().toString(),securityNumberEdit.getText().toString() );
                }

                emptyFields = sizeNumberEdit.getText().toString().isEmpty()
                        && sizeDetailsEdit.getText().toString().isEmpty()
                        && sizeBriefEdit.getText().toString().isEmpty();

                if (!emptyFields){
                    postSpec("size",sizeBriefEdit.getText().toString() ,sizeDetailsEdit.getText().toString(),sizeNumberEdit.getText().toString() );
                }

                emptyFields = paymentPlanNumberEdit.getText().toString().isEmpty()
                        && paymentPlanDetailsEdit.getText().toString().isEmpty()
                        && paymentPlanBriefEdit.getText().toString().isEmpty();

                if (!emptyFields){
                    postSpec("paymentplan",paymentPlanBriefEdit.getText().toString() ,paymentPlanDetailsEdit.getText().toString(),paymentPlanNumberEdit.getText().toString() );
                }
                // Only propertyType decides this branch, unlike the visibility check in onCreate.
                // A listing marked Land only through project_brief therefore goes through
                // submitPrice. If propertyType is absent, the equals throws inside the try and no
                // price row is posted.
                try {
                    if (extras.getString("propertyType").equals("LAND")) {
                        submitLandPrice(PriceAndTextActivity.this);
                    } else {
                        submitPrice(PriceAndTextActivity.this);
                    }
                }
                catch (NullPointerException e){
                }

                // These hold the latest value seen for each hint and carry over from row to row
                // until overwritten.
                String specType = "";
                String briefDescription = "";
                String details = "";
                String number = "";

                // Dynamically added rows: a spinner (ids from 100) followed by three EditTexts (ids from 1)
                for (int i = 1; i <= nextViewId ; i++)
                {
                    // The loop walks ids 1 through nextViewId inclusive, which after n rows is
                    // 3n+1, one past the last field. That final id finds no view, and its
                    // exception is swallowed. Example with two rows: ids 1 to 3 read spinner 100
                    // and post at i=3, the cursor moves to 101, ids 4 to 6 post at i=6, and id 7
                    // is null.
                    Spinner spinner = (Spinner) findViewById(spinnerIdCursor);
                    EditText editView = (EditText) findViewById(i);

                    // The spinner at the current cursor is read on every pass. When no view has
                    // that id, specType keeps its previous value.
                    if (spinner != null) {
                        specType = spinner.getSelectedItem().toString();
                    }

                    try {

                        // Fields are told apart only by their hint text, so the hints set in
                        // addNewLayout must match these strings exactly.
                        if (editView.getHint().equals("Brief Description")){
                            briefDescription = editView.getText().toString();
                        }

                        if (editView.getHint().equals("Number")){
                            number = editView.getText().toString();
                        }
                        if (editView.getHint().equals("Details")) {
                            details = editView.getText().toString();
                        }
                        // Ids come in triples of brief, number and details, so reaching
                        // nextSubmitIndex means a row is complete. Both cursors keep their values
                        // after the click, so a later click does not repost earlier rows. After
                        // two rows are sent it waits for id 9, which exists only once a third row
                        // is added.
                        if (i == nextSubmitIndex){
                            postSpec(specType,briefDescription,details,number);
                            nextSubmitIndex = i + 3;
                            spinnerIdCursor++;
                        }
                    }
                    catch (NullPointerException e){

                    }
                }

            }
        });



    }

    /**
     * Same walk as the submit loop, but over ids 1 to nextViewId - 1, exactly the runtime fields,
     * with no try around it. Its cursors are locals reset on each call, so every row is posted
     * again every time. The first loop toasts each brief description. The second toasts each value
     * and posts. With no rows, neither loop runs.
     */
    public void aCheck(View view) {

        int spinnerId = 100;
        String specType = "";
        String briefDescription = "";
        String details = "";
        String number = "";
        // Shadows the field of the same name, so the submit loop's progress is neither read nor
        // changed here.
        int nextSubmitIndex = 3;


        for (int i = 1; i < nextViewId ; i++) {


            EditText editView = (EditText) findViewById(i);

            if (editView.getHint().equals("Brief Description")) {
                Toast.makeText(getApplicationContext(),editView.getText().toString(),Toast.LENGTH_SHORT).show();
            }
            }




        for (int i = 1; i < nextViewId ; i++){
            Spinner spinner = (Spinner) findViewById(spinnerId);
            EditText editView = (EditText) findViewById(i);

            if (spinner != null) {
                specType = spinner.getSelectedItem().toString();
            }


            if (editView.getHint().equals("Brief Description")){
                briefDescription = editView.getText().toString();
                Toast.makeText(getApplicationContext(),briefDescription,Toast.LENGTH_SHORT).show();
            }

            if (editView.getHint().equals("Number")){
                number = editView.getText().toString();
                Toast.makeText(getApplicationContext(),number,Toast.LENGTH_SHORT).show();
            }
            if (editView.getHint().equals("Details")) {
                details = editView.getText().toString();
                Toast.makeText(getApplicationContext(),details,Toast.LENGTH_SHORT).show();
            }
            if (i == nextSubmitIndex){
                postSpec(specType,briefDescription,details,number);
                nextSubmitIndex = i + 3;
                spinnerId++;
            }


        }


    }

    /**
     * Appends one row to editTextContainer: a divider, a spinner of specificationType entries,
     * then Brief Description, Number and Details fields. Ids come from the static counters, so row
     * k gets spinner id 99+k and field ids 3k-2, 3k-1 and 3k. The submit loop depends on this id
     * layout and on these hint strings.
     */
    public void addNewLayout(View view) {

        editContainer = findViewById(R.id.editTextContainer);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),
                R.layout.spinner_my_item,resources.getStringArray(R.array.specificationType));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // One params object with 14 px margins on every side is shared by the spinner and the
        // three fields; setMargins takes pixels, not dp.
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(14,14,14,14);


        // These fields only ever point at the most recent row; earlier rows are reached through
        // their ids.
        specTypeSpinner = new Spinner(PriceAndTextActivity.this);
        specTypeSpinner.setAdapter(adapter);
        specTypeSpinner.setId(nextSpinnerId);
        specTypeSpinner.setLayoutParams(layoutParams);

        newBriefEdit = new EditText(PriceAndTextActivity.this);
        newBriefEdit.setHint("Brief Description");
        newBriefEdit.setId(nextViewId);
        newBriefEdit.setTextSize(14);
        newBriefEdit.setBackgroundResource(R.drawable.topless_border);
        newBriefEdit.setPadding(8,8,8,8);
        newBriefEdit.setLayoutParams(layoutParams);

        // Bumped after each field so the row's three fields get consecutive ids.
        nextViewId++;

        newNumberEdit = new EditText(PriceAndTextActivity.this);
        newNumberEdit.setHint("Number");
        newNumberEdit.setId(nextViewId);
        newNumberEdit.setTextSize(14);
        newNumberEdit.setBackgroundResource(R.drawable.topless_border);
        newNumberEdit.setPadding(8,8,8,8);
        newNumberEdit.setLayoutParams(layoutParams);

        nextViewId++;

        newDetailsEdit = new EditText(PriceAndTextActivity.this);
        newDetailsEdit.setHint("Details");
        newDetailsEdit.setId(nextViewId);
        newDetailsEdit.setTextSize(14);
        newDetailsEdit.setBackgroundResource(R.drawable.topless_border);
        newDetailsEdit.setPadding(8,8,8,8);
        newDetailsEdit.setLayoutParams(layoutParams);

        View dividerView = new View(PriceAndTextActivity.this);
        // Full width and 2 px high, with its own params, so the divider has none of the 14 px
        // margins.
        dividerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
        dividerView.setBackgroundColor(Color.parseColor("#B3B3B3"));

        // Adding order sets the on-screen order; the submit loop goes by ids, not position.
        editContainer.addView(dividerView);
        editContainer.addView(specTypeSpinner);
        editContainer.addView(newBriefEdit);
        editContainer.addView(newNumberEdit);
        editContainer.addView(newDetailsEdit);

        // After row k this leaves nextViewId at 3k+1 and nextSpinnerId at 100+k, ready for the
        // next row.
        nextViewId++;
        nextSpinnerId++;

    }
}
