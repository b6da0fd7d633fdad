/*
 * Runs a two-mode dialog for one client. It fetches the client's editable details and contact list
 * from the server. Its UPDATE button either sends the edited details or turns new contact cards
 * into one add-contact request per card. onCreateDialog builds the view, queues the client-info
 * and contact-list requests and wires the add-row button; onStart runs after the dialog is shown
 * and installs the UPDATE handler. fieldCount, removeButtonIdBase and contactIds link card
 * creation to the submit loop, which finds each card's views again by their numeric ids, while
 * isContactsMode and clientType pick the path at click time.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualator.axiom.R;
import com.eyalbira.loadingdots.LoadingDots;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.context.ApiConfig;

/**
 * The dialog built in onCreateDialog is an android.app.AlertDialog, and both onStart and the
 * Cancel handler cast getDialog() to that type, so the builder must keep producing that class.
 */
public class EditClientDialog extends androidx.appcompat.app.AppCompatDialogFragment {

    /**
     * Endpoints built from ApiConfig.BASE_URL: clientInfoUrl goes to ClientIdRequest,
     * updateClientUrl to ClientSubmitRequest, and contactsUrl to the POST in loadContacts.
     */
    public final String clientInfoUrl = ApiConfig.BASE_URL + "get_client_info_edit.php";
    public final String updateClientUrl = ApiConfig.BASE_URL + "update_client.php";
    public final String contactsUrl = ApiConfig.BASE_URL + "get_client_contacts.php";
    /**
     * requestQueue carries the client-info load, the contact list and every contact submission;
     * updateRequestQueue carries only the details update.
     */
    public com.android.volley.RequestQueue requestQueue,updateRequestQueue;
    public AutoCompleteTextView salutationSpinner;
    public TextView updatingText;
    /**
     * Personal detail fields; of these only personalEmail is checked before the update is queued.
     */
    public EditText personalName, personalID, personalKra, personalResidence, personalEmail, personalPhone;
    public Button nextButton;
    public ScrollView editClientScroll, contactsScroll;
    public Bundle arguments;
    public AlertDialog.Builder alertDialogBuilder;
    public ContactsAdapter contactsAdapter;
    public RecyclerView contactsRecycler;
    /**
     * Backing list for contactsAdapter, cleared and refilled on each contacts response.
     */
    public ArrayList<ContactItem> contactList;
    /**
     * Fields of the most recently added card; each add-row click overwrites them, which is why the
     * submit loop finds cards by view id instead.
     */
    public EditText nameInput, mobileInput, emailInput, titleInput;
    public CheckBox communicationCheck,signatoryCheck;
    public View dialogView;
    public MaterialButton addRowButton;
    public LinearLayout contactsContainer,rootLayout;
    /**
     * fieldCount is the last view id handed to a card view, so card views hold ids 1 to fieldCount
     * in creation order; it only increases in this class. removeButtonIdBase is the id the next
     * remove button gets, starting at 100 and rising by 100, so the n-th card's button is n*100.
     */
    public int fieldCount=0,removeButtonIdBase=100;
    /**
     * Ids the submit loop must skip; recorded remove-button ids in it are expanded by the UPDATE
     * handler into their card's field ids before the loop runs, and duplicates added by repeated
     * clicks do not change contains().
     */
    public ArrayList<Integer> contactIds;
    public TextView duplicateText;
    /**
     * Receives every id the contacts loop reads, across all UPDATE clicks, because the list is
     * created only once per built dialog.
     */
    public ArrayList processedIds;
    public LoadingDots loadingDots;
    /**
     * Scratch references the UPDATE loop sets while walking card ids; firstCheck and secondCheck
     * hold the checkbox or checkboxes of the card being read.
     */
    public EditText currentField;
    public CheckBox firstCheck,secondCheck;
    /**
     * Starts empty; any value other than "ind" in any letter case, including the empty start
     * value, selects the six-id company card layout and loop.
     */
    public String clientType="";
    /**
     * False at start, so UPDATE first validates and sends the personal details; when true, UPDATE
     * submits the contact cards instead.
     */
    public boolean isContactsMode = false;
    public static final int defaultIndex = 0;

    /**
     * Interface the target fragment has to implement; onAttach fetches it.
     */
    public interface EditClientListener {
        void onEditClientFinished();
    }

    public EditClientListener callback;

    /**
     * Runs each time the fragment starts; each run resizes the window and installs a fresh UPDATE
     * click handler.
     */
    @Override
    public void onStart() {
        // DialogFragment's onStart shows the dialog, and the AlertDialog's buttons exist only once
        // it is shown, so getButton below must come after this call.
        super.onStart();
        // getDialog() is null when the fragment has no dialog, and then nothing is set up.
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // copyFrom keeps the window's other attributes, so only the size changes: as wide as
            // the content and as tall as the screen allows.
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(layoutParams);
            Button buttonPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            // Setting the listener on the button itself replaces AlertDialog's own handler, so a
            // click no longer dismisses the dialog; it stays open through validation errors and
            // contact submissions.
            buttonPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Contacts mode reads the dynamically added cards; the other path validates
                    // and sends the personal details form.
                    if (isContactsMode) {
                        // A recorded remove-button id (100, 200, ...) excludes the field ids of its card
                        if (clientType.toLowerCase().equals("ind")) {
                            // Individual cards use 5 ids each. Card n has remove button id n*100
                            // and fields 5n-4 through 5n. For example, card 3 has remove button
                            // 300 and ids 11 to 15. All ten cards that the add-row limit of 50
                            // ids allows are mapped here.
                            if (contactIds.contains(100)) {
                                contactIds.add(1);
                                contactIds.add(2);
                                contactIds.add(3);
                                contactIds.add(4);
                                contactIds.add(5);
                            }
                            if (contactIds.contains(200)) {
                                contactIds.add(6);
                                contactIds.add(7);
                                contactIds.add(8);
                                contactIds.add(9);
                                contactIds.add(10);
                            }
                            if (contactIds.contains(300)) {
                                contactIds.add(11);
                                contactIds.add(12);
                                contactIds.add(13);
                                contactIds.add(14);
                                contactIds.add(15);
                            }
                            if (contactIds.contains(400)) {
                                contactIds.add(16);
                                contactIds.add(17);
                                contactIds.add(18);
                                contactIds.add(19);
                                contactIds.add(20);
                            }
                            if (contactIds.contains(500)) {
                                contactIds.add(21);
                                contactIds.add(22);
                                contactIds.add(23);
                                contactIds.add(24);
                                contactIds.add(25);
                            }
                            if (contactIds.contains(600)) {
                                contactIds.add(26);
                                contactIds.add(27);
                                contactIds.add(28);
                                contactIds.add(29);
                                contactIds.add(30);
                            }
                            if (contactIds.contains(700)) {
                                contactIds.add(31);
                                contactIds.add(32);
                                contactIds.add(33);
                                contactIds.add(34);
                                contactIds.add(35);
                            }
                            if (contactIds.contains(800)) {
                                contactIds.add(36);
                                contactIds.add(37);
                                contactIds.add(38);
                                contactIds.add(39);
                                contactIds.add(40);
                            }
                            if (contactIds.contains(900)) {
                                contactIds.add(41);
                                contactIds.add(42);
                                contactIds.add(43);
                                contactIds.add(44);
                                contactIds.add(45);
                            }
                            if (contactIds.contains(1000)) {
                                contactIds.add(46);
                                contactIds.add(47);
                                contactIds.add(48);
                                contactIds.add(49);
                                contactIds.add(50);
                            }
                            // No eleventh card fits in the 50 ids, so this result is discarded.
                            contactIds.contains(1100);
                            // name, email, mobile and title gather the text values of the card
                            // being read; each is assigned only when a field with the matching
                            // hint is read.
                            String name = "",email="",mobile="",title="";
                            // counter is the id of the current card's last view, its checkbox: 5
                            // for the first card, then 10, 15 and so on; reaching it closes the
                            // card.
                            int counter=5;
                            // Trace with two cards (fieldCount 10) and 100 in contactIds: ids 1 to
                            // 5 are skipped and at 5 counter moves to 10; ids 6 to 9 fill the text
                            // values, 10 sets firstCheck, and since 10 equals counter the second
                            // card is submitted.
                            for(int i=1;i<=fieldCount;i++){
                                boolean bool =contactIds.contains(i);
                                if(bool==false){
                                    // Multiples of 5 are the communication checkboxes the add-row
                                    // code gives each card as its fifth view.
                                    if (i == 5 || i == 10 || i == 15 || i == 20 || i == 25 ||
                                            i == 30 || i == 35 || i == 40 || i == 45 || i == 50) {
                                        firstCheck =rootLayout.findViewById(i);
                                        processedIds.add(i);
                                    } else {
                                        // Every other id is one of the four EditTexts;
                                        // findViewById searches only rootLayout's subtree, so the
                                        // cards must sit inside it.
                                        currentField = (EditText) rootLayout.findViewById(i);
                                        processedIds.add(i);

                                        // Fields are told apart by hint, not position, so the
                                        // hints set in the add-row code must match these four
                                        // strings exactly.
                                        if (currentField.getHint().equals("Name")) {
                                            name = currentField.getText().toString();
                                        }
                                        if (currentField.getHint().equals("Mobile")) {
                                            mobile = currentField.getText().toString();
                                        }
                                        if (currentField.getHint().equals("Email")) {
                                            email = currentField.getText().toString();
                                        }
                                        if (currentField.getHint().equals("Title")) {
                                            title = currentField.getText().toString();
                                        }
                                    }
                                    // At the card's last id the card is complete: one with all
                                    // four text values empty is not sent, any other gets one
                                    // request.
                                    if (i == counter) {
                                        if (name.equals("") && email.equals("") && mobile.equals("") && title.equals("")) {
                                            counter=i+5;
                                        } else {
                                            // The communication checkbox becomes "Yes" or "No";
                                            // signDoc is fixed at "No" for individual contacts.
                                            submitContacts(name, email, mobile, title, firstCheck.isChecked() ? "Yes" : "No", "No");
                                            counter = i + 5;
                                        }
                                    }
                                }else{
                                    // A skipped card still moves counter on when its last id
                                    // passes, keeping counter aligned with the next card's
                                    // checkbox id.
                                    if (i == counter) {
                                        counter=i+5;
                                    }
                                }
                            }
                        } else {
                            // Company cards use 6 ids each: remove button n*100 maps to ids 6n-5
                            // through 6n, for example 200 maps to 7 to 12 and 1100 to 61 to 66.
                            if (contactIds.contains(100)) {
                                contactIds.add(1);
                                contactIds.add(2);
                                contactIds.add(3);
                                contactIds.add(4);
                                contactIds.add(5);
                                contactIds.add(6);
                            }
                            if (contactIds.contains(200)) {
                                contactIds.add(7);
                                contactIds.add(8);
                                contactIds.add(9);
                                contactIds.add(10);
                                contactIds.add(11);
                                contactIds.add(12);
                            }
                            if (contactIds.contains(300)) {
                                contactIds.add(13);
                                contactIds.add(14);
                                contactIds.add(15);
                                contactIds.add(16);
                                contactIds.add(17);
                                contactIds.add(18);
                            }
                            if (contactIds.contains(400)) {
                                contactIds.add(19);
                                contactIds.add(20);
                                contactIds.add(21);
                                contactIds.add(22);
                                contactIds.add(23);
                                contactIds.add(24);
                            }
                            if (contactIds.contains(500)) {
                                contactIds.add(25);
                                contactIds.add(26);
                                contactIds.add(27);
                                contactIds.add(28);
                                contactIds.add(29);
                                contactIds.add(30);
                            }
                            if (contactIds.contains(600)) {
                                contactIds.add(31);
                                contactIds.add(32);
                                contactIds.add(33);
                                contactIds.add(34);
                                contactIds.add(35);
                                contactIds.add(36);
                            }
                            if (contactIds.contains(700)) {
                                contactIds.add(37);
                                contactIds.add(38);
                                contactIds.add(39);
                                contactIds.add(40);
                                contactIds.add(41);
                                contactIds.add(42);
                            }
                            if (contactIds.contains(800)) {
                                contactIds.add(43);
                                contactIds.add(44);
                                contactIds.add(45);
                                contactIds.add(46);
                                contactIds.add(47);
                                contactIds.add(48);
                            }
                            if (contactIds.contains(900)) {
                                contactIds.add(49);
                                contactIds.add(50);
                                contactIds.add(51);
                                contactIds.add(52);
                                contactIds.add(53);
                                contactIds.add(54);
                            }
                            if (contactIds.contains(1000)) {
                                contactIds.add(55);
                                contactIds.add(56);
                                contactIds.add(57);
                                contactIds.add(58);
                                contactIds.add(59);
                                contactIds.add(60);
                            }
                            if (contactIds.contains(1100)) {
                                contactIds.add(61);
                                contactIds.add(62);
                                contactIds.add(63);
                                contactIds.add(64);
                                contactIds.add(65);
                                contactIds.add(66);
                            }
                            String name = "", email = "", mobile = "", title = "";
                            // counter starts at the first card's signatory id, 6, and moves in
                            // steps of 6.
                            int counter=6;
                            // Trace for one company card (fieldCount 6) with nothing removed: ids
                            // 1 to 4 fill the text values, id 5 reads both checkboxes and sets
                            // next to 6, next equals counter so the card is sent, counter becomes
                            // 12, and i becomes 6 so the loop ends.
                            for(int i=1;i<=fieldCount;i++){
                                boolean bool =contactIds.contains(i);
                                if(bool==false){
                                    // next is the last id consumed in this step; it differs from i
                                    // only at a checkbox pair.
                                    int next;
                                    // These are the communication checkbox ids, 6n-1; the
                                    // signatory checkbox follows at 6n.
                                    if (i == 5 || i == 11 || i == 17 || i == 23 || i == 29 ||
                                            i == 35 || i == 41 || i == 47 || i == 53 || i == 59) {
                                        // Both checkboxes of a card are read together, so the second id is skipped
                                        firstCheck = rootLayout.findViewById(i);
                                        next = i + 1;
                                        secondCheck = rootLayout.findViewById(next);
                                        processedIds.add(i);
                                    } else {
                                        currentField = (EditText) rootLayout.findViewById(i);
                                        processedIds.add(i);

                                        if (currentField.getHint().equals("Name")) {
                                            name = currentField.getText().toString();
                                        }
                                        if (currentField.getHint().equals("Mobile")) {
                                            mobile = currentField.getText().toString();
                                        }
                                        if (currentField.getHint().equals("Email")) {
                                            email = currentField.getText().toString();
                                        }
                                        if (currentField.getHint().equals("Title")) {
                                            title = currentField.getText().toString();
                                        }
                                        // A text field consumes only its own id.
                                        next = i;
                                    }
                                    // Comparing next rather than i lets the checkbox pair close
                                    // the card, since the card's last id, 6n, is only reached as
                                    // next.
                                    if (next == counter) {
                                        if (name.equals("") && email.equals("") && mobile.equals("") && title.equals("")) {
                                            counter=next+6;
                                        } else {
                                            // The two checkboxes map independently: communication
                                            // to receiveComm, signatory to signDoc, each "Yes"
                                            // when checked and "No" otherwise.
                                            String receiveComm = "", signDoc = "";
                                            if (firstCheck.isChecked()) {
                                                if (secondCheck.isChecked()) {
                                                    receiveComm = "Yes";
                                                    signDoc = "Yes";
                                                } else {
                                                    receiveComm = "Yes";
                                                    signDoc = "No";
                                                }
                                            } else {
                                                if (secondCheck.isChecked()) {
                                                    receiveComm = "No";
                                                    signDoc = "Yes";
                                                } else {
                                                    receiveComm = "No";
                                                    signDoc = "No";
                                                }
                                            }
                                            submitContacts(name, email, mobile, title, receiveComm, signDoc);
                                            counter = next + 6;
                                        }
                                    }
                                    // Setting i to next makes the loop's increment step past the
                                    // signatory id just read, so it is not read again as an
                                    // EditText.
                                    i = next;
                                }else{
                                    // For a removed card the signatory id 6n is reached as i
                                    // itself, which moves counter to the next card.
                                    if (i == counter) {
                                        counter=i+6;
                                    }
                                }
                            }
                        }
                    } else {
                        // Only the email field is checked in this path.
                        String str_email = personalEmail.getText().toString();
                        boolean isValid = true;
                        // Patterns.EMAIL_ADDRESS has to match the whole text, so an empty field or
                        // one with surrounding spaces fails and shows the error on the field.
                        if (!Patterns.EMAIL_ADDRESS.matcher(str_email).matches()) {
                            personalEmail.setError("enter a valid email address");
                            isValid = false;
                        }else{
                            // Clearing the error removes a message left by an earlier failed
                            // click.
                            personalEmail.setError(null);
                        }
                        // A failed check leaves the dialog open with the field error and queues
                        // nothing.
                        if (isValid) {
                            // updatingText is shown before the request is queued; nothing in this
                            // method hides it again.
                            updatingText.setVisibility(View.VISIBLE);
                            // submit to updateClientUrl
                            ClientUpdateListener validationSuccess = new ClientUpdateListener(EditClientDialog.this, dialog);
                            ErrorResponseListener followUpError = new ErrorResponseListener(EditClientDialog.this);
                            // ClientSubmitRequest receives the fragment and updateClientUrl; the
                            // success listener also receives the dialog instance.
                            ClientSubmitRequest request = new ClientSubmitRequest(EditClientDialog.this, updateClientUrl, validationSuccess, followUpError);
                            // The update goes on its own queue, apart from the queue used for
                            // client info and contacts.
                            updateRequestQueue.add(request);
                        }
                    }
                }
            });
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getActivity() has to be non-null here, since both the builder context and the layout
        // inflater come from it.
        Context context = getActivity();
        alertDialogBuilder = new AlertDialog.Builder(context);
        dialogView = getActivity().getLayoutInflater().inflate(R.layout.edit_client_dialog, null);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.custom_anim);
        // The custom animation plays on the whole inflated view while the dialog is built.
        dialogView.setAnimation(animation);
        dialogView.startAnimation(animation);
        // Cancel dismisses through getDialog(); the UPDATE listener given here does nothing
        // because onStart puts the real handler on the button.
        alertDialogBuilder.setView(dialogView)
                .setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is fetched again at click time and dismissed only when
                        // present.
                        AlertDialog existingDialog = (AlertDialog) EditClientDialog.this.getDialog();
                        if (existingDialog != null) {
                            existingDialog.dismiss();
                        }
                    }
                })
                .setPositiveButton("UPDATE", new EmptyDialogClickListener());
        // arguments must carry "client_id" for every request and "user_id" for contact
        // submissions; both are read when each request is sent.
        arguments = getArguments();
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getContext());
        salutationSpinner = dialogView.findViewById(R.id.spinner_salutes);
        updateRequestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getContext());
        updatingText=dialogView.findViewById(R.id.txtupdating_editclient);
        personalName = dialogView.findViewById(R.id.edt_Name_PersonalDetails);
        personalEmail = dialogView.findViewById(R.id.edt_Email_PersonalDetails);
        personalPhone = dialogView.findViewById(R.id.edt_Phone_PersonalDetails);
        personalID = dialogView.findViewById(R.id.edt_ID_PersonalDetails);
        personalKra = dialogView.findViewById(R.id.edt_KRA_PersonalDetails);
        personalResidence = dialogView.findViewById(R.id.edt_Residence_PersonalDetails);
        nextButton = dialogView.findViewById(R.id.btnNext_PersonalDetails);
        MaterialButtonToggleGroup toggleGroup = dialogView.findViewById(R.id.toggleGroup);
        editClientScroll = dialogView.findViewById(R.id.scrollEditClient);
        contactsScroll = dialogView.findViewById(R.id.scrollClientContact);
        // Both lists start empty each time the dialog is built, so removals recorded for an
        // earlier dialog do not carry over.
        contactIds=new ArrayList<Integer>();
        duplicateText=dialogView.findViewById(R.id.txtDuplicate);
        processedIds=new ArrayList();
        loadingDots =dialogView.findViewById(R.id.loadingDoats);
        addRowButton=dialogView.findViewById(R.id.btn_create_new_row);
        rootLayout=dialogView.findViewById(R.id.rootLayout);
        contactList=new ArrayList<ContactItem>();
        // The adapter keeps a reference to contactList, so clearing and refilling that same list
        // in loadContacts is what changes the rows shown.
        contactsAdapter=new ContactsAdapter(getContext(),contactList);
        contactsRecycler = dialogView.findViewById(R.id.recycler_client_contactsLists);
        contactsRecycler.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));

        // The dropdown offers two fixed entries.
        ArrayList<String> salutations = new ArrayList<String>();
        salutations.add("Individual");
        salutations.add("Company");
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, salutations);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        salutationSpinner.setAdapter(arrayAdapter);

        // load client info
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        // The progress dialog is shown before the request is queued and is handed to both the
        // success and the error listener.
        progressDialog.show();
        ClientDetailsListener clientInfoSuccess = new ClientDetailsListener(EditClientDialog.this, progressDialog);
        FragmentDialogErrorListener clientInfoError = new FragmentDialogErrorListener(EditClientDialog.this, progressDialog);
        // ClientIdRequest gets the fragment and clientInfoUrl; its response goes to
        // ClientDetailsListener.
        ClientIdRequest request = new ClientIdRequest(EditClientDialog.this, clientInfoUrl, clientInfoSuccess, clientInfoError);
        requestQueue.add(request);

        MaterialButton btnEditClient = dialogView.findViewById(R.id.buttonEditClient);
        MaterialButton btnClientContacts = dialogView.findViewById(R.id.buttonClientContacts);
        btnEditClient.setOnClickListener(new UpdateClickListener(this));
        btnClientContacts.setOnClickListener(new ShowContactsClickListener(this));


        // The contact list is requested right away on the same queue as the client info, and the
        // two responses can arrive in either order.
        loadContacts();

        // The layout's next button gets a listener that does nothing.
        nextButton.setOnClickListener(new EmptyViewClickListener());

        addRowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clientType picks the card shape at click time: "ind" in any letter case gets
                // five ids per card, anything else six.
                if(clientType.toLowerCase().equals("ind")){
                    // fieldCount below 50 admits one more five-id card, ten at most: from 45 a
                    // click adds ids 46 to 50, and the next click shows the limit message instead.
                    if(fieldCount<50) {
                        if (getContext() != null) {
                            // The container is looked up while the fragment has a context; the
                            // spacer and card are added to it further down.
                            contactsContainer = dialogView.findViewById(R.id.lin_scrollViewContacts);
                        }
                        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        textLayoutParams.weight = 1.0f;

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.rightMargin = 10;
                        params.weight = 1.0f;

                        // One vertical LinearLayout per card holds its fields, checkbox and remove
                        // button in creation order.
                        LinearLayout linearLayout = new LinearLayout(getContext());
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        linearLayout.setWeightSum(1.0f);
                        linearLayout.setLayoutParams(textLayoutParams);

                        // fieldCount is incremented before each setId, so ids start at 1 and the
                        // first card gets 1 to 5.
                        fieldCount++;

                        nameInput = new EditText(getContext());
                        nameInput.setTextSize(15);
                        nameInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        nameInput.setId(fieldCount);
                        // Each view also gets a random UUID string as its tag; the submit loop
                        // looks views up by id, not by tag.
                        nameInput.setTag(UUID.randomUUID().toString());

                        // The submit loop matches on this exact hint text.
                        nameInput.setHint("Name");
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        TextInputLayout tv1 = new TextInputLayout(getContext(), null);
                        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            tv1.setLayoutParams(tvParams);
                        tv1.setBoxBackgroundMode(2);
                        tv1.setPadding(10, 10, 10, 10);
                        tv1.setHint("Name");
                        linearLayout.addView(nameInput);

                        fieldCount++;
                        TextInputLayout tv2 = new TextInputLayout(getContext(), null);
                        mobileInput = new EditText(getContext());
                        mobileInput.setTextSize(15);
                        // The phone input type brings up the numeric phone keyboard.
                        mobileInput.setInputType(InputType.TYPE_CLASS_PHONE);
                        mobileInput.setId(fieldCount);
                        mobileInput.setTag(UUID.randomUUID().toString());
                        mobileInput.setHint("Mobile");
                        tv2.setLayoutParams(tvParams);

                        tv2.setBoxBackgroundMode(2);
                        tv2.setPadding(10, 10, 10, 10);
                        tv2.setHint("Mobile");
                        linearLayout.addView(mobileInput);

                        fieldCount++;
                        TextInputLayout tv3 = new TextInputLayout(getContext(), null);
                        emailInput = new EditText(getContext());
                        emailInput.setTextSize(15);
                        emailInput.setInputType(InputType.TYPE_CLASS_TEXT);

                        emailInput.setId(fieldCount);
                        emailInput.setTag(UUID.randomUUID().toString());
                        emailInput.setHint("Email");
                            tv3.setLayoutParams(tvParams);
                            tv3.setBoxBackgroundMode(2);
                            tv3.setPadding(10, 10, 10, 10);
                            tv3.setHint("Email");
                        linearLayout.addView(emailInput);

                        fieldCount++;
                        TextInputLayout tv4 = new TextInputLayout(getContext(), null);
                        titleInput = new EditText(getContext());
                        titleInput.setTextSize(15);
                        titleInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        titleInput.setId(fieldCount);
                        titleInput.setTag(UUID.randomUUID().toString());
                        titleInput.setHint("Title");
                        tv4.setLayoutParams(tvParams);
                        tv4.setBoxBackgroundMode(2);
                        tv4.setPadding(10, 10, 10, 10);
                        tv4.setHint("Title");
                        linearLayout.addView(titleInput);

                        fieldCount++;
                        // The checkbox takes the card's fifth id, a multiple of 5, which the
                        // submit loop reads into firstCheck.
                        communicationCheck = new CheckBox(getContext());
                        communicationCheck.setText("Receive system communication?");
                        ViewGroup.LayoutParams checkParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        communicationCheck.setLayoutParams(checkParams);
                        communicationCheck.setId(fieldCount);
                        communicationCheck.setTag(UUID.randomUUID().toString());
                        linearLayout.addView(communicationCheck);

                        // Create and add the "Remove" button
                        ImageView removeButton = new ImageView(getContext());
                        removeButton.setPadding(10, 10, 10, 10);
                        removeButton.setImageResource(R.drawable.ic_baseline_restore_from_trash_24);
                        // This id, n*100 for the n-th card of either layout, is the key the UPDATE
                        // handler expands into the card's field ids.
                        removeButton.setId(removeButtonIdBase);
                        removeButtonIdBase += 100; // Increment the ID for the next "Remove" button
                        linearLayout.addView(removeButton);

                        // Create the CardView
                        CardView cardView = new CardView(getContext(), null);
                        ViewGroup.LayoutParams cardViewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        cardView.setLayoutParams(cardViewParams);
                        cardView.setRadius(15);
                        cardView.setCardBackgroundColor(Color.parseColor("#F5F5F5"));
                        cardView.setMaxCardElevation(30);
                        // The second call wins, leaving the maximum elevation at 6.
                        cardView.setMaxCardElevation(6);
                        cardView.addView(linearLayout);

                        // Spacer between contact cards
                        View space = new View(getContext());
                        // The spacer is a fixed 20-pixel-high strip placed above each card.
                        LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 20);
                        space.setLayoutParams(spaceParams);
                        space.setBackgroundColor(Color.parseColor("#ffffff"));

                        // Add views to the contactsContainer
                        contactsContainer.addView(space);
                        contactsContainer.addView(cardView);

                        // The delete listener receives both the remove button and the card it
                        // belongs to.
                        removeButton.setOnClickListener(new CardDeleteClickListener(EditClientDialog.this, removeButton, cardView));
                    }else{
                        // At the limit no views are created; the message appears in duplicateText
                        // and as a toast.
                        duplicateText.setText("Can only submit 10 new contacts at a time");
                        Toast.makeText(getContext(), "Can only submit 10 new contacts at a time", Toast.LENGTH_SHORT).show();;
                    }
                }else{
                    // fieldCount below 60 admits one more six-id card, ten at most: from 54 a
                    // click adds ids 55 to 60.
                    if(fieldCount<60) {
                        if (getContext() != null) {
                            contactsContainer = dialogView.findViewById(R.id.lin_scrollViewContacts);
                        }
                        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        textLayoutParams.weight = 1.0f;

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.rightMargin = 10;
                        params.weight = 1.0f;

                        LinearLayout linearLayout = new LinearLayout(getContext());
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        linearLayout.setWeightSum(1.0f);
                        linearLayout.setLayoutParams(textLayoutParams);

                        // Same scheme with six ids: card n gets 6n-5 to 6n, for example the second
                        // card gets 7 to 12.
                        fieldCount++;

                        nameInput = new EditText(getContext());
                        nameInput.setTextSize(15);
                        nameInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        nameInput.setId(fieldCount);
                        nameInput.setTag(UUID.randomUUID().toString());

                        nameInput.setHint("Name");
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        TextInputLayout tv1 = new TextInputLayout(getContext(), null);
                        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        tv1.setLayoutParams(tvParams);
                        tv1.setBoxBackgroundMode(2);
                        tv1.setPadding(10, 10, 10, 10);
                        tv1.setHint("Name");
                        linearLayout.addView(nameInput);

                        fieldCount++;
                        TextInputLayout tv2 = new TextInputLayout(getContext(), null);
                        mobileInput = new EditText(getContext());
                        mobileInput.setTextSize(15);
                        mobileInput.setInputType(InputType.TYPE_CLASS_PHONE);
                        mobileInput.setId(fieldCount);
                        mobileInput.setTag(UUID.randomUUID().toString());
                        mobileInput.setHint("Mobile");
                        tv2.setLayoutParams(tvParams);

                        tv2.setBoxBackgroundMode(2);
                        tv2.setPadding(10, 10, 10, 10);
                        tv2.setHint("Mobile");
                        linearLayout.addView(mobileInput);

                        fieldCount++;
                        TextInputLayout tv3 = new TextInputLayout(getContext(), null);
                        emailInput = new EditText(getContext());
                        emailInput.setTextSize(15);
                        emailInput.setInputType(InputType.TYPE_CLASS_TEXT);

                        emailInput.setId(fieldCount);
                        emailInput.setTag(UUID.randomUUID().toString());
                        emailInput.setHint("Email");
                        tv3.setLayoutParams(tvParams);
                        tv3.setBoxBackgroundMode(2);
                        tv3.setPadding(10, 10, 10, 10);
                        tv3.setHint("Email");
                        linearLayout.addView(emailInput);

                        fieldCount++;
                        TextInputLayout tv4 = new TextInputLayout(getContext(), null);
                        titleInput = new EditText(getContext());
                        titleInput.setTextSize(15);
                        titleInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        titleInput.setId(fieldCount);
                        titleInput.setTag(UUID.randomUUID().toString());
                        titleInput.setHint("Title");
                        tv4.setLayoutParams(tvParams);
                        tv4.setBoxBackgroundMode(2);
                        tv4.setPadding(10, 10, 10, 10);
                        tv4.setHint("Title");
                        linearLayout.addView(titleInput);

                        fieldCount++;
                        // The communication checkbox takes id 6n-1, one of the ids the loop reads
                        // into firstCheck.
                        communicationCheck = new CheckBox(getContext());
                        communicationCheck.setText("Receive system communication?");
                        ViewGroup.LayoutParams checkParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        communicationCheck.setLayoutParams(checkParams);
                        communicationCheck.setId(fieldCount);
                        communicationCheck.setTag(UUID.randomUUID().toString());
                        linearLayout.addView(communicationCheck);

                        fieldCount++;
                        // The signatory checkbox takes id 6n, read into secondCheck together with
                        // its neighbour.
                        signatoryCheck = new CheckBox(getContext());
                        signatoryCheck.setText("Is a signatory?");
                        ViewGroup.LayoutParams signatoryParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        signatoryCheck.setLayoutParams(signatoryParams);
                        signatoryCheck.setId(fieldCount);
                        signatoryCheck.setTag(UUID.randomUUID().toString());
                        linearLayout.addView(signatoryCheck);

                        // Create and add the "Remove" button
                        ImageView removeButton = new ImageView(getContext());
                        removeButton.setPadding(10, 10, 10, 10);
                        removeButton.setImageResource(R.drawable.ic_baseline_restore_from_trash_24);
                        // removeButtonIdBase is shared by both layouts, so the n-th card created
                        // gets n*100 whatever its shape.
                        removeButton.setId(removeButtonIdBase);
                        removeButtonIdBase += 100; // Increment the ID for the next "Remove" button
                        linearLayout.addView(removeButton);

                        // Create the CardView
                        CardView cardView = new CardView(getContext(), null);
                        ViewGroup.LayoutParams cardViewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        cardView.setLayoutParams(cardViewParams);
                        cardView.setRadius(15);
                        cardView.setCardBackgroundColor(Color.parseColor("#F5F5F5"));
                        cardView.setMaxCardElevation(30);
                        cardView.setMaxCardElevation(6);
                        cardView.addView(linearLayout);

                        // Spacer between contact cards
                        View space = new View(getContext());
                        LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 20);
                        space.setLayoutParams(spaceParams);
                        space.setBackgroundColor(Color.parseColor("#ffffff"));

                        // Add views to the contactsContainer
                        contactsContainer.addView(space);
                        contactsContainer.addView(cardView);

                        // Company cards use RemoveCardClickListener and individual cards
                        // CardDeleteClickListener; each gets the button and its card.
                        removeButton.setOnClickListener(new RemoveCardClickListener(EditClientDialog.this, removeButton, cardView));
                    }else{
                        duplicateText.setText("Can only submit 10 new contacts at a time");
                        Toast.makeText(getContext(), "Can only submit 10 new contacts at a time", Toast.LENGTH_SHORT).show();;
                    }
                }

            }
        });

        // The dialog is created here and shown later by the fragment, which is why the button
        // setup waits for onStart.
        return alertDialogBuilder.create();
    }
    /**
     * Replaces contactList with the server's list for the client, showing loadingDots until a
     * parsed response arrives; submitContacts calls it again after each submission.
     */
    public void loadContacts(){
        loadingDots.setVisibility(View.VISIBLE);
        com.android.volley.Response.Listener successCallback = new com.android.volley.Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // Clearing first makes each response replace the earlier rows instead of adding to
                // them.
                contactList.clear();
                try {
                    // The body is expected to be an object with "contacts", which holds the array
                    // "Mycontacts" of contact objects.
                    JSONObject jsonObject = new JSONObject((String) response).getJSONObject("contacts");

                    JSONArray jsonArray = jsonObject.getJSONArray("Mycontacts");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // jsonObject is reused for each array element.
                        jsonObject = jsonArray.getJSONObject(i);

                        // getString throws JSONException when a key is absent, which ends parsing;
                        // rows added so far stay in contactList, but the adapter refresh and the
                        // hiding of loadingDots below are skipped.
                        String contact_name = jsonObject.getString("contact_name");
                        String contact_phone = jsonObject.getString("contact_phone");
                        String contact_email = jsonObject.getString("contact_email");
                        String contact_id = jsonObject.getString("contact_id");
                        String contact_title = jsonObject.getString("contact_title");
                        String contact_comm = jsonObject.getString("contact_comm");
                        String contact_signatory = jsonObject.getString("contact_signatory");

                        // The first argument is the 1-based position as text, for example "1" for
                        // the first element.
                        ContactItem item = new ContactItem(String.valueOf(i + 1), contact_name, contact_email, contact_phone, contact_title, contact_comm, contact_signatory);

                        contactList.add(item);
                    }

                    // The same adapter instance is set on each success before the refresh.
                    contactsRecycler.setAdapter(contactsAdapter);
                    contactsAdapter.notifyDataSetChanged();
                    loadingDots.setVisibility(View.GONE);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        com.android.volley.Response.ErrorListener errorListener = new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                // A network or server error appears as a toast with the error's text, and
                // loadingDots stays visible.
                Toast.makeText(EditClientDialog.this.getContext(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        };
        // Method code 1 is Volley's Request.Method.POST, so the parameters below go in the form
        // body.
        com.android.volley.Request request = new com.android.volley.toolbox.StringRequest(1, contactsUrl, successCallback, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                SharedPreferences pref = ApiConfig.getPreferences(EditClientDialog.this.getContext());
                headers.put("Authorization", "Bearer " + pref.getString("token", ""));
                return headers;
            }

            @Override
            public Map<String, String> getParams() {
                // client_id is read from the fragment arguments when the request is sent.
                String client_id = arguments.getString("client_id");
                Map<String, String> params = new HashMap<>();
                params.put("client_id", client_id);
                return params;
            }
        };
        // A fresh com.android.volley.DefaultRetryPolicy(0) is set for this request.
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(0, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }
    /**
     * Sends one contact card as its own POST; the UPDATE loop calls this once per non-blank card,
     * so several requests and progress dialogs can be in flight at once, and the last response to
     * arrive sets duplicateText.
     */
    public void submitContacts(String name,String email,String phone,String title,String receiveComm,String signDoc){
        // The previous result message is hidden while the new submission runs.
        duplicateText.setVisibility(View.GONE);
        // Each call gets its own ProgressDialog, captured by both listeners.
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Submitting...");
        progressDialog.show();
        com.android.volley.Response.Listener successListener = new com.android.volley.Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // reload contacts
                EditClientDialog.this.loadContacts();
                // The list reload is queued before the body is parsed, so it happens even when the
                // response is not valid JSON.
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject((String) response);
                    // "success" true means the contact was stored; the variable named error holds
                    // that same value.
                    boolean error = jsonObject.getBoolean("success");
                    if (error == true) {
                        // Success shows a styled confirmation in duplicateText.
                        duplicateText.setVisibility(View.VISIBLE);
                        duplicateText.setTextColor(Color.parseColor("#ffffff"));
                        duplicateText.setBackgroundColor(Color.parseColor("#006400"));
                        duplicateText.setText("Submitted Successfully");
                    } else {
                        duplicateText.setVisibility(View.VISIBLE);
                        // When "success" is false, "values" gives the duplicated values shown
                        // after "Duplicate for :".
                        String errValues = jsonObject.getString("values");
                        duplicateText.setText("Duplicate for :"+errValues);
                    }
                    // Scrolling the contacts view to the top brings duplicateText into view.
                    contactsScroll.fullScroll(View.FOCUS_UP);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // On failure the progress dialog stays open and shows the error text in place of
        // "Submitting...".
        com.android.volley.Response.ErrorListener errorListener = new ProgressErrorListener(progressDialog);
        String url = ApiConfig.BASE_URL + "add_client_contacts.php";
        com.android.volley.Request request = new com.android.volley.toolbox.StringRequest(1, url, successListener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                SharedPreferences pref = ApiConfig.getPreferences(EditClientDialog.this.getContext());
                headers.put("Authorization", "Bearer " + pref.getString("token", ""));
                return headers;
            }
            @Override
            public Map<String, String> getParams() {
                String client_id = arguments.getString("client_id");
                // user_id is sent only with contact submissions.
                String user_id = arguments.getString("user_id");

                Map<String, String> params = new HashMap<>();
                params.put("client_id", client_id);
                params.put("user_id", user_id);
                params.put("name", name);
                params.put("email", email);
                params.put("mobile", phone);
                params.put("title", title);
                params.put("receiveComm", receiveComm);
                // receiveComm and signDoc are the "Yes"/"No" strings built in the UPDATE loop.
                params.put("signDoc", signDoc);
                return params;
            }
        };
        // Same retry settings as loadContacts: initial timeout 0 with Volley's default retry count
        // and backoff multiplier.
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(0, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Submissions share requestQueue with the contact-list reloads they trigger.
        requestQueue.add(request);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The listener comes from the target fragment, not the activity; with no target set,
            // getTargetFragment returns null and callback stays null.
            callback = (EditClientListener) getTargetFragment();
        } catch (ClassCastException e) {
            // A target of another type is rethrown as a ClassCastException carrying a user-facing
            // message.
            throw new ClassCastException("Error in retrieving data. Please try again");
        }
    }
}
