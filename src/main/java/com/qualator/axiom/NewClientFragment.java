/*
 * Collects a new client's details for one project unit, including up to ten contact cards and ID
 * and PIN images, and sends them to the server with Volley. The host activity must implement
 * OnActionListener, which onAttach checks. onViewCreated binds the views from the layout, sends a
 * lead-names request and a spinner-info request, and adds the first contact card. Every view in a
 * contact card gets a sequential numeric id, six per card, and each card's remove button gets a
 * multiple of 100. submitContacts uses those ids to skip removed cards and posts one request per
 * submitted card. onActivityResult stores the picked or captured image Uris, and uploadPictures
 * reads their bytes and posts them in one request. All state is kept in public fields, because the
 * listener and request objects built here are given the fragment itself. onViewCreated must
 * therefore run before either static helper, since both use requestQueue and the containers it
 * sets up.
 */
package com.qualator.axiom;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import app.context.ApiConfig;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.Volley;
import app.ui.AgentAuthRequest;
import app.ui.CameraClickListener;
import app.ui.IdCameraClickListener;
import app.ui.CompanyFilterItemListener;
import app.ui.DispatchClickListener;
import app.ui.DuplicateCheckListener;
import app.ui.ErrorDismissListener;
import app.ui.ErrorListenerWithDialog;
import app.ui.LeadsListener;
import app.ui.LeadsResponseListener;
import app.ui.ProfileUpdateRequest;
import app.ui.ProgressMessageErrorListener;
import app.ui.AddContactRowClickListener;
import app.ui.ReportUploadRequest;
import app.ui.SpinnerItemClickListener;
import app.ui.SubmitFormClickListener;
import app.ui.LeadNamesErrorListener;
import ui.UploadIdClickListener;
import ui.UploadPinClickListener;
import app.ui.UserIdRequest;

/**
 * Most members are public so that the listener and request classes that receive this fragment can
 * read and write them directly. The static helpers take the fragment as a parameter instead of
 * running as instance methods.
 */
public class NewClientFragment extends Fragment {
    /**
     * Holds the host activity cast to OnActionListener. It is set in onAttach and reset to null in
     * onDetach, so it is non-null only while the fragment is attached.
     */
    public OnActionListener listener;
    public MaterialButton uploadIdButton, takePictureButton, uploadPinButton, takePinButton;

    /**
     * Each endpoint is joined to ApiConfig.BASE_URL once per instance. uploadIdUrl is the target
     * of uploadPictures, and leadNamesUrl is the target of the lead request made in onViewCreated.
     */
    public final String uploadIdUrl = ApiConfig.BASE_URL + "uploadID.php?apicall=uploadpic";
    public final String setClientInfoUrl = ApiConfig.BASE_URL + "set_client_info.php";
    public final String leadNamesUrl = ApiConfig.BASE_URL + "get_lead_names.php";

    /**
     * requestQueue carries the lead-names request and every contact submission, and it is replaced
     * by a fresh queue before each picture upload. spinnerQueue carries only the spinner-info
     * request.
     */
    public RequestQueue requestQueue, spinnerQueue;
    public Bitmap idBitmap, pinBitmap;
    public View rootView;
    public EditText unitPriceField, fullNameField, emailEditField, phoneField, idNumberField, residenceField, nextOfKinEmailField,
            unitDiscountField, kraField;
    public Spinner stateSpinner, saluteSpinner, leadSpinner;
    public String[] unitStates;
    public ArrayList<String> leadNames;
    public ArrayList<String> leadNameList;
    public Button nextButton, createRowButton, requestDiscountButton;
    public TextView idStatusText, pinStatusText;
    public ImageView idImageView, pinImageView;

    /**
     * Image sources for the upload. The picker results (codes 1 and 100) set these from the
     * returned intent. The camera results (codes 101 and 102) only read them and show "Error" when
     * they are null. uploadPictures sends the bytes of whichever Uris are non-null.
     */
    public Uri idUri;
    public Uri pinUri;

    public ProgressDialog progressDialog;
    public AutoCompleteTextView salutationField, leadNamesField;

    public Bundle arguments;

    public CheckBox signatoryBox, receiveCommsBox;

    public LinearLayout discountLayout, addContactsLayout, contactsContainer;

    /**
     * These are reassigned every time addContactRow runs, so they point only at the newest card.
     * For that reason submitContacts finds each card's fields by numeric id rather than through
     * these fields.
     */
    public EditText newRowNameField, newRowMobileField, newRowEmailField, newRowTitleField, currentRowField;

    /**
     * submitContacts sets these when it reaches a card's two check-box ids, and reads them once it
     * reaches the same card's last id.
     */
    public CheckBox firstCheckBox, secondCheckBox;

    public static final int DEFAULT_FLAG = 0;

    /**
     * This is the highest view id handed out so far, and it grows by six per card: card n owns ids
     * 6n-5 to 6n. It is also the upper bound of the loop in submitContacts and the value that the
     * ten-card limit tests.
     */
    public int rowCount = 0;
    /**
     * Lists the ids that submitContacts must skip. These are the remove-button ids of removed
     * cards (100, 200, ...) plus the six view ids that submitContacts adds for each of them.
     */
    public ArrayList<Integer> rowIds;

    /**
     * submitContacts appends every id it reads on each call, so repeated calls keep adding to this
     * list.
     */
    public ArrayList rowViewIds;

    /**
     * Card n's remove button gets id 100n. Because the value only moves forward by 100, the button
     * id always matches the card's position, which lets submitContacts map 100n back to view ids
     * 6n-5 to 6n.
     */
    public int nextRemoveId = 100;
    public HashMap leadMap;
    public String selectedLeadName;

    /**
     * The host activity must implement this interface, or onAttach throws.
     */
    public interface OnActionListener {
        void onAction();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is stored in rootView because addContactRow later finds the contacts
        // container through it. attachToRoot is false because the fragment framework adds the
        // returned view to the container itself.
        rootView = inflater.inflate(R.layout.layout_new_client, container, false);
        return rootView;
    }

    /**
     * Order matters here. The queues and the progress dialog are created first, then the views are
     * bound, then the two network requests are queued. Next the adapters are set, one contact card
     * is added, and finally the click listeners are attached. The listeners therefore only fire
     * after every field they use is set.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Both queues are created only when getContext() is non-null. The lead and spinner requests below
        // are queued without a check, so they assume that case.
        if (getContext() != null) {
            requestQueue = Volley.newRequestQueue(getContext());
            spinnerQueue = Volley.newRequestQueue(getContext());
        }
        // view and getView() refer to the same inflated layout here, because getView() returns
        // what onCreateView produced once that method has returned.
        leadNamesField = view.findViewById(R.id.spinner_leadnames);
        salutationField = view.findViewById(R.id.spinner_salutes);
        kraField = view.findViewById(R.id.edt_KRA_PersonalDetails);
        leadNames = new ArrayList<String>();
        leadNameList = new ArrayList<String>();
        new ArrayList<Integer>();
        leadMap = new HashMap();
        if (getContext() != null) {
            progressDialog = new ProgressDialog(getContext());
        }
        // This call assumes the dialog was created above, which happens only when getContext() is
        // non-null.
        progressDialog.setCanceledOnTouchOutside(false);
        // The arguments bundle must be present. If the project_name or unit_name key is missing,
        // string concatenation prints "null" in the title; if the bundle itself is absent, the
        // title line throws.
        arguments = getArguments();
        TextView titletext = getView().findViewById(R.id.titleText);
        titletext.setText(arguments.getString("project_name") + "   " + "Unit: " + arguments.getString("unit_name"));
        nextButton = getView().findViewById(R.id.btnNext_PersonalDetails);
        takePictureButton = getView().findViewById(R.id.btnTakePicture);
        stateSpinner = getView().findViewById(R.id.spinnerUnit_State_PersonalDetails);
        saluteSpinner = getView().findViewById(R.id.spinner_Salute_PersonalDetails);
        leadSpinner = getView().findViewById(R.id.spinner_SelectLead_MorePersonalDetails);
        uploadIdButton = getView().findViewById(R.id.btnUploadID);
        uploadPinButton = getView().findViewById(R.id.btnUploadPIN);
        takePinButton = getView().findViewById(R.id.btnTakePin);


        idStatusText = getView().findViewById(R.id.textID_personal_details);
        pinStatusText = getView().findViewById(R.id.textPIN_personal_details);
        idImageView = getView().findViewById(R.id.imageIDFragmentPersonal);
        pinImageView = getView().findViewById(R.id.imagePINFragmentPersonal);


        rowIds = new ArrayList<Integer>();
        rowViewIds = new ArrayList();
        createRowButton = getView().findViewById(R.id.btn_create_new_row);
        addContactsLayout = getView().findViewById(R.id.layout_add_contacts_top);
        requestDiscountButton = getView().findViewById(R.id.btnRequestDiscount);
        discountLayout = view.findViewById(R.id.linear_requestDiscount);
        unitDiscountField = view.findViewById(R.id.edt_unit_discount);


        unitPriceField = getView().findViewById(R.id.edt_unitPrice_PersonalDetails);
        fullNameField = getView().findViewById(R.id.edt_Name_PersonalDetails);
        emailEditField = getView().findViewById(R.id.edt_Email_PersonalDetails);
        phoneField = getView().findViewById(R.id.edt_Phone_PersonalDetails);
        idNumberField = getView().findViewById(R.id.edt_ID_PersonalDetails);
        residenceField = getView().findViewById(R.id.edt_Residence_PersonalDetails);
        EditText nextOfKinNameField = getView().findViewById(R.id.edt_NextOfKin_Name_PersonalDetails);
        EditText nextOfKinRelationshipField = getView().findViewById(R.id.edt_NextOfKin_Relationship_PersonalDetails);
        nextOfKinEmailField = getView().findViewById(R.id.edt_NextOfKin_Email_PersonalDetails);
        EditText nextOfKinPhoneField = getView().findViewById(R.id.edt_NextOfKin_Phone_PersonalDetails);

        EditText advocateField = getView().findViewById(R.id.edt_Advocate_MorePersonalDetails);
        EditText workPlaceField = getView().findViewById(R.id.edt_WorkPlace_MorePersonalDetails);
        EditText workPhoneField = getView().findViewById(R.id.edt_WorkPhone_MorePersonalDetails);
        EditText workTitleField = getView().findViewById(R.id.edt_WorkTitle_MorePersonalDetails);
        EditText pOboxField = getView().findViewById(R.id.edt_P_OBOX_MorePersonalDetails);
        EditText codeField = getView().findViewById(R.id.edt_CODE_MorePersonalDetails);
        EditText townField = getView().findViewById(R.id.edt_Town_MorePersonalDetails);
        EditText countryField = getView().findViewById(R.id.edt_Country_MorePersonalDetails);
        EditText contactNameField = getView().findViewById(R.id.edt_ContactName_MorePersonalDetails);
        EditText contactEmailField = getView().findViewById(R.id.edt_ContactEmail_MorePersonalDetails);
        EditText contactPhoneField = getView().findViewById(R.id.edt_ContactPhone_MorePersonalDetails);

        // The lead-names request goes on requestQueue. Both the success listener and the error
        // listener are given this fragment, so they work on its fields.
        LeadsListener leadlistener = new LeadsListener(this);
        LeadNamesErrorListener errorListener2 = new LeadNamesErrorListener(this);
        UserIdRequest leadsRequest = new UserIdRequest(this, leadNamesUrl, leadlistener, errorListener2);
        requestQueue.add(leadsRequest);

        // The salutation field offers only "Individual" and "Company". The
        // CompanyFilterItemListener attached further down reacts to whichever of these is picked.
        String unitsList[] = {"Individual", "Company"};
        if (getContext() != null) {
            ArrayAdapter<String> unitAutoComplete =
                    new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, unitsList);
            unitAutoComplete.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            salutationField.setAdapter(unitAutoComplete);
        }

        // The state spinner and the salute spinner both start on their first entry, "Select",
        // until the user chooses a value.
        String options[] = {"Select", "OPEN", "BLOCKED"};
        if (getContext() != null) {
            ArrayAdapter<String> aa =
                    new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, options);
            aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            stateSpinner.setAdapter(aa);

            String salutes[] = {"Select", "Mr", "Mrs", "Ms", "Co", "Dr", "Rev", "Bp", "Prof"};

            ArrayAdapter<String> salutesSpinner =
                    new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, salutes);
            salutesSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            saluteSpinner.setAdapter(salutesSpinner);
        }

        // The spinner-info request uses its own queue, spinnerQueue, separate from the lead-names
        // request.
        String url = ApiConfig.BASE_URL + "get_spinner_info.php";
        LeadsResponseListener leadsListener = new LeadsResponseListener(this);
        ErrorDismissListener leadsErrorListener = new ErrorDismissListener(this);
        AgentAuthRequest request = new AgentAuthRequest(this, url, leadsListener, leadsErrorListener);
        spinnerQueue.add(request);

        // One empty card exists from the start. It uses view ids 1 to 6 and remove-button id 100.
        addContactRow();
        salutationField.setOnItemClickListener(new CompanyFilterItemListener(this));
        requestDiscountButton.setOnClickListener(new DispatchClickListener(0, this));
        uploadIdButton.setOnClickListener(new UploadIdClickListener(this));
        takePictureButton.setOnClickListener(new IdCameraClickListener(this));
        takePinButton.setOnClickListener(new CameraClickListener(this));
        uploadPinButton.setOnClickListener(new UploadPinClickListener(this));

        nextButton.setOnClickListener(new SubmitFormClickListener(this));
        leadNamesField.setOnItemClickListener(new SpinnerItemClickListener(this));


        createRowButton.setOnClickListener(new AddContactRowClickListener(this));
    }

    /**
     * Builds one contact card and appends it to the contacts container. The card holds four text
     * fields (Name, Mobile, Email, Title), two check boxes and a remove button, stacked vertically
     * in a LinearLayout inside a CardView. The card is preceded by a white spacer.
     */
    public final void addContactRow() {
        // Each card adds 6 to rowCount, so the test passes at 0, 6, ..., 54 and fails at 60. That
        // allows exactly ten cards, matching the toast. Removed cards still count toward the
        // limit, because rowCount never goes down.
        if (rowCount < 60) {
            if (getContext() != null) {
                // The container is looked up from rootView on every call, so it must run after
                // onCreateView.
                contactsContainer = (LinearLayout) rootView.findViewById(R.id.layout_add_contacts);
            }

            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1.0f;

            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            linearLayout.setWeightSum(1.0f);

            linearLayout.setLayoutParams(layoutParams);

            // Each increment comes before the matching setId, so the six views get consecutive ids
            // in a fixed order: Name, Mobile, Email, Title, then the two check boxes.
            // submitContacts depends on this exact order.
            rowCount++;
            newRowNameField = new EditText(getContext());
            newRowNameField.setTextSize(15);
            newRowNameField.setInputType(InputType.TYPE_CLASS_TEXT);
            newRowNameField.setId(rowCount);
            newRowNameField.setTag(UUID.randomUUID().toString());
            newRowNameField.setHint("Name");
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            TextInputLayout il = new TextInputLayout(getContext(), null);
            final LinearLayout.LayoutParams labelparams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            il.setLayoutParams(labelparams);
            il.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_OUTLINE);
            il.setPadding(10, 10, 10, 10);
            il.setHint("Name");
            // Only the EditText is added to the card. Its hint, "Name", is what submitContacts
            // compares to decide which value a field holds.
            linearLayout.addView(newRowNameField);


            rowCount++;
            TextInputLayout il2 = new TextInputLayout(getContext(), null);
            newRowMobileField = new EditText(getContext());
            newRowMobileField.setTextSize(15);
            newRowMobileField.setInputType(InputType.TYPE_CLASS_PHONE);
            newRowMobileField.setId(rowCount);
            newRowMobileField.setTag(UUID.randomUUID().toString());
            newRowMobileField.setHint("Mobile");
            il2.setLayoutParams(labelparams);
            il2.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_OUTLINE);
            il2.setPadding(10, 10, 10, 10);
            il2.setHint("Mobile");
            linearLayout.addView(newRowMobileField);

            rowCount++;
            TextInputLayout il3 = new TextInputLayout(getContext(), null);
            newRowEmailField = new EditText(getContext());
            newRowEmailField.setTextSize(15);
            newRowEmailField.setInputType(InputType.TYPE_CLASS_TEXT);
            newRowEmailField.setId(rowCount);
            newRowEmailField.setTag(UUID.randomUUID().toString());
            newRowEmailField.setHint("Email");
            il3.setLayoutParams(labelparams);
            il3.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_OUTLINE);
            il3.setPadding(10, 10, 10, 10);
            il3.setHint("Email");
            linearLayout.addView(newRowEmailField);
            rowCount++;
            TextInputLayout il4 = new TextInputLayout(getContext(), null);
            newRowTitleField = new EditText(getContext());
            newRowTitleField.setTextSize(15);
            newRowTitleField.setInputType(InputType.TYPE_CLASS_TEXT);
            newRowTitleField.setId(rowCount);
            newRowTitleField.setTag(UUID.randomUUID().toString());
            newRowTitleField.setHint("Title");
            il4.setLayoutParams(labelparams);
            il4.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_OUTLINE);
            il4.setPadding(10, 10, 10, 10);
            il4.setHint("Title");
            linearLayout.addView(newRowTitleField);


            // The receive-communication box takes id 6n-1 and the signatory box takes 6n.
            // submitContacts reads them in that order as firstCheckBox and secondCheckBox.
            rowCount++;
            receiveCommsBox = new CheckBox(getContext());
            receiveCommsBox.setText("Receive system communication?");
            receiveCommsBox.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            receiveCommsBox.setId(rowCount);
            receiveCommsBox.setTag(UUID.randomUUID().toString());
            linearLayout.addView(receiveCommsBox);

            rowCount++;
            signatoryBox = new CheckBox(getContext());
            signatoryBox.setText("Is a signatory?");
            signatoryBox.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            signatoryBox.setId(rowCount);
            signatoryBox.setTag(UUID.randomUUID().toString());
            linearLayout.addView(signatoryBox);

            final ImageView removeButton = new ImageView(getContext());
            removeButton.setPadding(10, 10, 10, 10);
            removeButton.setImageResource(R.drawable.ic_baseline_restore_from_trash_24);
            // For example, the third card's button gets id 300, and nextRemoveId moves to 400 for
            // the next card.
            removeButton.setId(nextRemoveId);
            nextRemoveId += 100;
            linearLayout.addView(removeButton);

            //start new card view
            CardView card = new CardView(getContext(), null);
            card.setLayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            card.setRadius(15);
            card.setCardBackgroundColor(Color.parseColor("#F5F5F5"));
            card.setMaxCardElevation(30);
            card.setMaxCardElevation(6);
            card.addView(linearLayout);


            // A 20-pixel-high white spacer is added to the container just before each card.
            View view = new View(getContext());
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20));
            view.setBackgroundColor(Color.parseColor("#ffffff"));

            contactsContainer.addView(view);

            contactsContainer.addView(card);

            // Removing a card records the button's id in rowIds and detaches only the card. The
            // card's view ids are not reused, so later cards keep their numbering and
            // submitContacts can still work out which ids belong to the removed card.
            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rowIds.add(removeButton.getId());
                    contactsContainer.removeView(card);
                }
            });
        } else Toast.makeText(getContext(), "Can only submit 10 new contacts at a time", Toast.LENGTH_SHORT).show();
    }

    /**
     * Walks view ids 1 to rowCount in groups of six, one group per card. It reads the text fields
     * and check boxes of each card that was not removed, and at each card's last id it may queue
     * an add_client_contacts request for the given lead. Because the lookups happen inside
     * contactsContainer, ids of removed cards must be listed in rowIds first, or findViewById
     * would not find their views.
     */
    public static void submitContacts(NewClientFragment fragment, String selectedLeadId) {
        // A removed row is recorded by its remove button id (100, 200, ...); skip its six view ids
        if (fragment.rowIds.contains(100)) {
            fragment.rowIds.add(1);
            fragment.rowIds.add(2);
            fragment.rowIds.add(3);
            fragment.rowIds.add(4);
            fragment.rowIds.add(5);
            fragment.rowIds.add(6);
        }
        if (fragment.rowIds.contains(200)) {
            fragment.rowIds.add(7);
            fragment.rowIds.add(8);
            fragment.rowIds.add(9);
            fragment.rowIds.add(10);
            fragment.rowIds.add(11);
            fragment.rowIds.add(12);
        }
        if (fragment.rowIds.contains(300)) {
            fragment.rowIds.add(13);
            fragment.rowIds.add(14);
            fragment.rowIds.add(15);
            fragment.rowIds.add(16);
            fragment.rowIds.add(17);
            fragment.rowIds.add(18);
        }
        if (fragment.rowIds.contains(400)) {
            fragment.rowIds.add(19);
            fragment.rowIds.add(20);
            fragment.rowIds.add(21);
            fragment.rowIds.add(22);
            fragment.rowIds.add(23);
            fragment.rowIds.add(24);
        }
        if (fragment.rowIds.contains(500)) {
            fragment.rowIds.add(25);
            fragment.rowIds.add(26);
            fragment.rowIds.add(27);
            fragment.rowIds.add(28);
            fragment.rowIds.add(29);
            fragment.rowIds.add(30);
        }
        if (fragment.rowIds.contains(600)) {
            fragment.rowIds.add(31);
            fragment.rowIds.add(32);
            fragment.rowIds.add(33);
            fragment.rowIds.add(34);
            fragment.rowIds.add(35);
            fragment.rowIds.add(36);
        }
        if (fragment.rowIds.contains(700)) {
            fragment.rowIds.add(37);
            fragment.rowIds.add(38);
            fragment.rowIds.add(39);
            fragment.rowIds.add(40);
            fragment.rowIds.add(41);
            fragment.rowIds.add(42);
        }
        if (fragment.rowIds.contains(800)) {
            fragment.rowIds.add(43);
            fragment.rowIds.add(44);
            fragment.rowIds.add(45);
            fragment.rowIds.add(46);
            fragment.rowIds.add(47);
            fragment.rowIds.add(48);
        }
        if (fragment.rowIds.contains(900)) {
            fragment.rowIds.add(49);
            fragment.rowIds.add(50);
            fragment.rowIds.add(51);
            fragment.rowIds.add(52);
            fragment.rowIds.add(53);
            fragment.rowIds.add(54);
        }
        if (fragment.rowIds.contains(1000)) {
            fragment.rowIds.add(55);
            fragment.rowIds.add(56);
            fragment.rowIds.add(57);
            fragment.rowIds.add(58);
            fragment.rowIds.add(59);
            fragment.rowIds.add(60);
        }
        if (fragment.rowIds.contains(1100)) {
            fragment.rowIds.add(61);
            fragment.rowIds.add(62);
            fragment.rowIds.add(63);
            fragment.rowIds.add(64);
            fragment.rowIds.add(65);
            fragment.rowIds.add(66);
        }
        // id of the last view of the current row; each row holds four fields and two check boxes
        int y = 6;
        String contactName = "";
        String contactMobile = "";
        String contactEmail = "";
        String contactTitle = "";
        String systemComms = "";
        String isSignatory = "";
        // For example, with two cards where the first was removed, rowIds holds 100 and 1 to 6.
        // Ids 1 to 5 are skipped, id 6 reaches the else-if and moves y to 12, ids 7 to 10 are read
        // as text, and id 11 reads boxes 11 and 12. i then becomes 12, so card two is checked and
        // sent, and the loop ends at rowCount 12.
        for (int i = 1; i <= fragment.rowCount; i++) {
            if (!fragment.rowIds.contains(i)) {
                // These are the ids 6n-1 of each card's receive-communication box. For example,
                // with n = 2, boxes 11 and 12 are read together. Adding 1 to i lands it on 6n, so
                // the end-of-card check below runs in the same pass, and the loop's own increment
                // then moves on to the next card.
                if (i == 5 || i == 11 || i == 17 ||
                        i == 23 || i == 29 || i == 35 || i == 41 || i == 47
                        || i == 53 || i == 59) {
                    fragment.firstCheckBox = fragment.contactsContainer.findViewById(i);
                    fragment.secondCheckBox = fragment.contactsContainer.findViewById(i + 1);
                    fragment.rowViewIds.add(i);
                    i += 1;
                } else {
                    // Any id that is not a check box belongs to one of the four text fields. Its
                    // hint, not its position, decides which value it fills.
                    fragment.currentRowField = fragment.contactsContainer.findViewById(i);
                    fragment.rowViewIds.add(i);
                    if (fragment.currentRowField.getHint().equals("Name")) {
                        contactName = fragment.currentRowField.getText().toString();
                    }
                    if (fragment.currentRowField.getHint().equals("Mobile")) {
                        contactMobile = fragment.currentRowField.getText().toString();
                    }
                    if (fragment.currentRowField.getHint().equals("Email")) {
                        contactEmail = fragment.currentRowField.getText().toString();
                    }
                    if (fragment.currentRowField.getHint().equals("Title")) {
                        contactTitle = fragment.currentRowField.getText().toString();
                    }
                }
                // end of a row: submit it when any field is filled in
                if (i == y) {
                    // The check boxes used here are the ones read for this same card, because its
                    // ids 6n-1 and 6n were reached just before.
                    if (!contactName.equals("") || !contactMobile.equals("") || !contactEmail.equals("") || !contactTitle.equals("")) {
                        // The two boxes map to two "Yes"/"No" strings. For example, receive
                        // checked and signatory unchecked gives systemComms "Yes" and isSignatory
                        // "No".
                        if (fragment.firstCheckBox.isChecked()) {
                            if (fragment.secondCheckBox.isChecked()) {
                                systemComms = "Yes";
                                isSignatory = "Yes";
                            } else {
                                systemComms = "Yes";
                                isSignatory = "No";
                            }
                        } else if (fragment.secondCheckBox.isChecked()) {
                            systemComms = "No";
                            isSignatory = "Yes";
                        } else {
                            systemComms = "No";
                            isSignatory = "No";
                        }
                        // Each submitted card gets its own progress dialog, which is handed to
                        // both the success listener and the error listener.
                        ProgressDialog progressDialog = new ProgressDialog(fragment.getContext());
                        progressDialog.setMessage("Submitting...");
                        progressDialog.show();

                        String url = ApiConfig.BASE_URL + "add_client_contacts.php";
                        ProfileUpdateRequest profileUpdateRequest = new ProfileUpdateRequest(fragment, url,
                                new DuplicateCheckListener(fragment, progressDialog),
                                new ProgressMessageErrorListener(progressDialog),
                                selectedLeadId, contactName, contactEmail, contactMobile, contactTitle, systemComms, isSignatory);
                        // DefaultRetryPolicy(0) is assigned to the request's k field before queueing. The same is
                        // done for the picture upload.
                        profileUpdateRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        fragment.requestQueue.add(profileUpdateRequest);
                    }
                    // Moves the target to the next card's last id. For example, after card one (y
                    // = 6), the target becomes 12.
                    y = i + 6;
                }
            } else if (i == y) {
                y = i + 6;
            }
        }
    }

    /**
     * Creates an empty .jpg file in the app's external Pictures directory. The name starts with
     * "JPEG_" and a timestamp, and createTempFile appends a generated part so that repeated calls
     * do not collide. If getExternalFilesDir returns null, createTempFile falls back to the
     * default temporary directory. getActivity() must be non-null when this is called.
     */
    public static File createImageFile(NewClientFragment fragment) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir =
                fragment.getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        String currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Reads the PIN and ID images fully into memory and posts both byte arrays to uploadIdUrl in
     * one ReportUploadRequest. ClientInfoCallback handles the reply, and both it and the error
     * listener receive the progress dialog shown here. An IOException while opening or reading
     * either Uri escapes to the caller before the dialog appears.
     */
    public static void uploadPictures(NewClientFragment fragment) throws IOException {
        // If a Uri is null, its array stays empty, so the request always receives two arrays.
        byte[] pinInputData = new byte[0];
        byte[] idInputData = new byte[0];

        if (fragment.pinUri != null) {
            // Bytes come from the Uris: the picked file's (request codes 100 and 1) or the file
            // that the camera wrote (101 and 102).
            InputStream iStream = fragment.getActivity().getContentResolver().openInputStream(fragment.pinUri);
            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];

            int len = 0;
            // Copies the stream in 1 KB chunks until read returns -1 at end of stream. For
            // example, a 2,500-byte image takes chunks of 1024, 1024 and 452 bytes.
            while ((len = iStream.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }
            pinInputData = byteBuffer.toByteArray();
        }

        if (fragment.idUri != null) {
            InputStream iStream = fragment.getActivity().getContentResolver().openInputStream(fragment.idUri);
            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];

            int len = 0;
            while ((len = iStream.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }
            idInputData = byteBuffer.toByteArray();
        }


        // Touching outside the dialog does not dismiss it. It stays up until one of the two
        // listeners given this dialog acts on it.
        ProgressDialog progressDialog = new ProgressDialog(fragment.getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Submitting..");
        progressDialog.show();
        ReportUploadRequest uploadIdRequest =
                new ReportUploadRequest(fragment, fragment.uploadIdUrl, new ClientInfoCallback(fragment, progressDialog),
                        new ErrorListenerWithDialog(fragment, progressDialog), idInputData, pinInputData);
        uploadIdRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (fragment.getContext() != null) {
            // A fresh queue replaces the one from T when getContext() is non-null. Otherwise the existing
            // queue is reused.
            fragment.requestQueue = Volley.newRequestQueue(fragment.getContext());
        }
        fragment.requestQueue.getCache().clear();
        fragment.requestQueue.add(uploadIdRequest);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String filePath = "";


        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            pinStatusText.setVisibility(View.VISIBLE);
            if (getContext() != null) {
                Toast.makeText(getContext(), "PIN PICKED", Toast.LENGTH_SHORT).show();
            }
            // A picker result must carry a non-null intent and data Uri. pinUri keeps that Uri so
            // that uploadPictures can read the bytes from it later.
            pinUri = data.getData();
            try {
                // If decoding throws an IOException, the stack trace is printed and pinBitmap
                // keeps its previous value. The null check at the end of this branch then decides
                // whether the preview is shown.
                pinBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), pinUri);
                pinImageView.setImageBitmap(pinBitmap);
                pinImageView.setVisibility(View.VISIBLE);
                // The preview is hidden when no drawable was set, so an empty ImageView never
                // takes up space.
                if (pinImageView.getDrawable() == null) {
                    pinImageView.setVisibility(View.GONE);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            filePath = pinUri.toString();

            File f = new File(filePath);
            f.getAbsolutePath();

            if (filePath.startsWith("content://")) {
                Cursor cursor = null;
                try {
                    cursor = getActivity().getContentResolver().query(pinUri, null, null, null, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else if (filePath.startsWith("file://")) {
                f.getName();
            }

            if (pinBitmap == null) pinImageView.setVisibility(View.GONE);
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            idStatusText.setVisibility(View.VISIBLE);
            if (getContext() != null) {
                Toast.makeText(getContext(), "ID PICKED", Toast.LENGTH_SHORT).show();
            }
            // idUri keeps the picked Uri for uploadPictures, just as pinUri does in the PIN
            // branch.
            idUri = data.getData();

            try {
                idBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), idUri);
                idImageView.setImageBitmap(idBitmap);
                idImageView.setVisibility(View.VISIBLE);
                if (idImageView.getDrawable() == null) {
                    idImageView.setVisibility(View.GONE);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            filePath = idUri.toString();
            File f = new File(filePath);
            f.getAbsolutePath();

            if (filePath.startsWith("content://")) {
                Cursor cursor = null;
                try {
                    cursor = getActivity().getContentResolver().query(idUri, null, null, null, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else if (filePath.startsWith("file://")) {
                f.getName();
            }

            if (idBitmap == null) idImageView.setVisibility(View.GONE);
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            idStatusText.setVisibility(View.VISIBLE);
            // With no file for the camera to write, "Error" shows in the status text, while the
            // status text itself stays visible.
            if (idUri == null) {
                idStatusText.setText("Error");
            } else {
                if (getContext() != null) {
                    Toast.makeText(getContext(), "ID PICKED", Toast.LENGTH_SHORT).show();
                }
                Log.d("sfsf", String.valueOf(data));
                // Reads the photo that the camera wrote to the file at idUri, which the upload
                // sends too.
                idBitmap = taken(idUri);
                idImageView.setImageBitmap(idBitmap);
                idImageView.setVisibility(View.VISIBLE);
                if (idImageView.getDrawable() == null) {
                    idImageView.setVisibility(View.GONE);
                }
                if (idBitmap == null) idImageView.setVisibility(View.GONE);
            }
        } else if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            pinStatusText.setVisibility(View.VISIBLE);
            if (pinUri == null) {
                pinStatusText.setText("Error");
            } else {
                if (getContext() != null) {
                    Toast.makeText(getContext(), "PIN PICKED", Toast.LENGTH_SHORT).show();
                }
                pinBitmap = taken(pinUri);
                pinImageView.setImageBitmap(pinBitmap);
                pinImageView.setVisibility(View.VISIBLE);
                if (pinImageView.getDrawable() == null) {
                    pinImageView.setVisibility(View.GONE);
                }
                if (pinBitmap == null) pinImageView.setVisibility(View.GONE);
            }
        }
    }

    /** The photo that the camera wrote to the file at the Uri, or null if it wrote none. */
    private Bitmap taken(Uri uri) {
        // try-with-resources closes the stream on every path. decodeStream returns null when the
        // bytes are not a decodable image. A missing file throws FileNotFoundException, which is
        // an IOException, so that case also returns null.
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri)) {
            return android.graphics.BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnActionListener) {
            listener = (OnActionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement FragmentAListener");
        }
    }
}
