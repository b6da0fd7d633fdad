/*
 * Edits a lead in an AlertDialog. onCreateDialog fills the lead fields from the argument bundle
 * and the campaign dropdown from the host Agent_Profile, then queues the listing-types, contacts
 * and related-tags requests on one Volley queue. onStart replaces the UPDATE button's click
 * handling: with tagMode false it validates email and phone, and when they pass it posts the lead
 * update and closes the dialog; with tagMode true it posts each non-empty contact card built by
 * the add-row button. A related-tags response is drawn as cards and then chains an unrelated-tags
 * load, and a successful tag add or removal reloads the tags.
 */
package com.qualator.axiom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eyalbira.loadingdots.LoadingDots;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.context.ApiConfig;
import app.ui.AgentLeadRequest;
import app.ui.ClientErrorListener;
import app.ui.ContactErrorListener;
import app.ui.ContactInfoRequest;
import app.ui.ContactItem;
import app.ui.LeadContactsAdapter;
import app.ui.EditModeClickListener;
import app.ui.LeadCardRemover;
import app.ui.LeadErrorListener;
import app.ui.LeadContactsListener;
import app.ui.LeadContactsRequest;
import app.ui.ProfileAuthRequest;
import app.ui.SaveResponseListener;
import app.ui.SilentErrorListener;
import app.ui.SubmitEnableClickListener;
import app.ui.ToggleTagsClickListener;
import app.ui.TypeListListener;

 /**
  * Fields are public, and each listener object built here is handed this fragment instance rather
  * than single views.
  */
 public class EditLeadDialogFragment extends androidx.appcompat.app.AppCompatDialogFragment implements RelatedTagAdapter.RelatedTagListener {

        /**
         * campaignSpinner gets the campaign names adapter in onCreateDialog; projectSpinner is
         * only looked up there.
         */
        public AutoCompleteTextView campaignSpinner, projectSpinner;
        public EditText clientNameEdit, phoneEdit, emailEdit, messageEdit;
        public EditText locationEdit;
        public EditText budgetEdit;
        /**
         * Each click adds one contact card of four fields plus a trash icon, up to the limit
         * checked in its handler.
         */
        public MaterialButton addRowButton;
        /**
         * Built in onCreateDialog with placeholder listeners on both buttons; create() at the end
         * of that method turns it into the dialog.
         */
        public AlertDialog.Builder dialogBuilder;
        /**
         * Dropdown entries: "Select Campaign" at index 0, then each camp_name in array order, so
         * the first real campaign sits at index 1.
         */
        public ArrayList campaignNames;
        /**
         * Root view inflated in onCreateDialog; every lookup goes through it, including the
         * numeric ids given to the generated contact fields, which is how the UPDATE handler finds
         * them again.
         */
        public View dialogView;
        /**
         * A new queue is created on each onCreateDialog call; every request in this class,
         * including the static loadUnrelatedTags, is added to it.
         */
        public com.android.volley.RequestQueue requestQueue;
        public TextView campaignNameLabel, leadNameLabel;
        public ArrayList listingTypeNames;
        /**
         * Host activity cast in onCreateDialog; it supplies the campaigns JSON and the agentId
         * sent with every tag request.
         */
        public Agent_Profile agentProfile;
        /**
         * Set in onCreateDialog and used only by the tagMode-false branch of the UPDATE handler.
         */
        public String updateUrl;
        public Bundle arguments;
        /**
         * Shown when both email and phone are blank at UPDATE, hidden otherwise.
         */
        public TextView warningText;
        /**
         * Taken from the lead_id argument and sent as lead_id with the contacts, related-tags,
         * add-tag and remove-tag requests.
         */
        public String leadId;
        public ScrollView contactsScrollView, editScrollView;

        // set to 3 once the fragment pauses or stops; campaigns are only loaded while it is not 3
        public int lifecycleState;

        /**
         * Initial timeout in milliseconds for each DefaultRetryPolicy built here, paired with
         * Volley's default retry count and backoff multiplier.
         */
        public static final int DEFAULT_VALUE = 0;

        /**
         * Grows by four per card, so after k cards it equals 4k and field ids run 1..4k; it is
         * both the loop bound of the tagMode-true UPDATE handler and the value the add-row limit
         * is checked against.
         */
        public int contactCount = 0; // id of the last created contact EditText

        /**
         * Fields of the most recently added card; each add-row click overwrites them, so earlier
         * cards are reached only by their numeric ids.
         */
        public EditText newNameEdit, newPhoneEdit, newEmailEdit, newTitleEdit;
        /**
         * Hidden when a card is submitted; shows the card-limit message when the add-row button
         * refuses a new card.
         */
        public TextView duplicateText;
        /**
         * Ids to skip in the tagMode-true UPDATE handler: a card's trash icon id (100, 200, ...)
         * and, once the handler expands it, that card's four field ids.
         */
        public ArrayList<Integer> selectedGroupIds;
        /**
         * Receives the id of each contact field the tagMode-true UPDATE handler reads, once per
         * field on every click.
         */
        public ArrayList rowIds;
        /**
         * Looked up on each add-row click; every new card and the spacer above it are appended to
         * it.
         */
        public LinearLayout contactsContainer;

        /**
         * Trash icon id for the next card, stepping by 100: card k gets k*100, which the UPDATE
         * handler maps back to the field ids 4k-3..4k.
         */
        public int nextRowId = 100;

        //declare the recyclerviews for contacts and tags
        public RecyclerView contactsRecycler;
        public RecyclerView tagsRecycler;
        public RelatedTagAdapter tagsAdapter;
        public LeadContactsAdapter contactsAdapter;
        public ArrayList tagsList;
        /**
         * Shared with contactsAdapter; parseContacts clears and refills it in place and then
         * notifies the adapter, so the adapter never needs a new list.
         */
        public ArrayList contactsList;


        //declare the loading indicator from the loadingdoats library
        public LoadingDots loadingIndicator;
        //declare tagsview
        public LinearLayout relatedTagsLayout;
        //declare a variable called tags layout
        public LinearLayout tagsLayout;

        //declare a show tags button
        public Button showTagsButton;
        //tagsIndicatorText
        public TextView tagsIndicatorText;

        //tagmode variable by default it is set to false
        public boolean tagMode = false;

        //url to get contacts
        public final String contactsUrl = ApiConfig.BASE_URL+"get_contacts.php";

        //    get related tags
        public final String relatedTagsUrl = ApiConfig.BASE_URL+"get_related_tags.php";

//    get Unrelated tags
        public final String unrelatedTagsUrl = ApiConfig.BASE_URL+"get_unrelated_tags.php";

//    url to associate a lead to a tag
        public final String addTagUrl = ApiConfig.BASE_URL+"add_lead_to_tag.php";

//    url to remove a lead from a tag

        public final String removeTagUrl = ApiConfig.BASE_URL+"remove_lead_from_tag.php";


        //declare a is busy  loading state additional variable
        public Boolean isBusy = false;

        /**
         * Type the target fragment is cast to in onAttach; it declares no methods.
         */
        public interface Callbacks {

        }

        /**
         * Runs after super.onStart() has shown the dialog, which is when AlertDialog's buttons
         * exist, so this is where the UPDATE handler can be replaced. A View.OnClickListener set
         * directly on the button bypasses AlertDialog's automatic dismiss, so the dialog closes
         * only where this handler calls dismiss(), and the UpdateClickListener placeholder never
         * runs for this button.
         */
        @Override
        public void onStart() {
            super.onStart();

            // safety check
            AlertDialog dialog = (AlertDialog) getDialog();

            // getDialog() is null when the fragment is not shown as a dialog; then neither the
            // sizing nor the button handler is applied.
            if (dialog != null) {
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                // Copies the current window attributes first so only width and height change
                // below.
                layoutParams.copyFrom(dialog.getWindow().getAttributes());

                // Width follows the content while height fills the screen.
                int dialogWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
                int dialogHeight = ViewGroup.LayoutParams.MATCH_PARENT;

                layoutParams.width = dialogWidth;
                layoutParams.height = dialogHeight;

                // Applies the copied and changed attributes to the live window.
                dialog.getWindow().setAttributes(layoutParams);

                // now override default button click handler
                Button postitiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                postitiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // if !Tagkmode
                        if (!tagMode) {
                            // Flags set to 1 on failure; the update is sent only when both stay 0.
                            int emailError = 0, phoneError = 0;

                            // Whitespace is stripped from the copy of the email used for
                            // validation, so spaces typed anywhere in it are ignored by the check;
                            // the phone text is used exactly as typed.
                            String emailToValidate = emailEdit.getText().toString().replaceAll("\\s", "");
                            String phoneToValidate = phoneEdit.getText().toString();

                            // A blank email is accepted; a non-blank one must match
                            // Patterns.EMAIL_ADDRESS, so for example text without an @ fails and
                            // puts an error on the field.
                            if (!emailToValidate.isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(emailToValidate).matches()) {
                                emailEdit.setError("enter a valid email address");
                                emailError = 1;
                            } else {
                                // Clears an error left on the field by an earlier failed attempt.
                                emailEdit.setError(null);
                            }

                            // At least one of email or phone is required; a phone alone passes
                            // with no format check of any kind.
                            if (emailToValidate.isEmpty() && phoneToValidate.isEmpty()) {
                                warningText.setVisibility(View.VISIBLE);
                                phoneError = 1;
                            } else {
                                warningText.setVisibility(View.GONE);
                            }

                            //save info if all valid
                            if ((emailError == 0) && (phoneError == 0)) {
                                //save
                                final ProgressDialog progressDialog = new ProgressDialog(getContext());
                                progressDialog.setMessage("Updating...");
                                progressDialog.show();
                                // The same progress dialog is handed to both the success and the
                                // error listener, and the request itself receives this fragment.
                                ContactInfoRequest requestContacts = new ContactInfoRequest(EditLeadDialogFragment.this, updateUrl, new SaveResponseListener(EditLeadDialogFragment.this, progressDialog), new ContactErrorListener(EditLeadDialogFragment.this, progressDialog));

                                // Each request gets a new com.android.volley.DefaultRetryPolicy built from DEFAULT_VALUE; every
                                // other request in this class does the same.
                                requestContacts.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(DEFAULT_VALUE, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                requestQueue.add(requestContacts);

                                // Closes the edit dialog as soon as the update is queued, before
                                // any response arrives.
                                dialog.dismiss();
                            }
                            //end of if not tagMode
                        }
                        else
                        {
                            // a selected id of 100, 200, ... also selects the four field ids of that card
                            for(int group = 1;group<=11;group++)
                            {
                                // Example: trash id 200 belongs to card 2, so ids 5, 6, 7 and 8
                                // are added. The loop stops at 11 because the add-row handler
                                // allows at most 11 cards.
                                if(selectedGroupIds.contains(group*100))
                                {
                                    selectedGroupIds.add(group*4-3);
                                    selectedGroupIds.add(group*4-2);
                                    selectedGroupIds.add(group*4-1);
                                    selectedGroupIds.add(group*4);
                                }
                            }
                            // id advances together with i, so it always equals i and names the
                            // field view carrying that id.
                            int id = 0;
                            // last field id of the current card
                            int groupEnd = 4;
                            // Each card has all four fields and each sets its value, so a blank
                            // field in one card is sent blank.
                            String name ="",phone="",email="",title="";
                            // Visits field ids 1..contactCount in card order; each block of four
                            // is one card holding Name, Mobile, Email and Title in that order.
                            for(int i = 1;i<=contactCount;i+=1)
                            {

                                id+=1;

                                // Fields of removed cards are not read.
                                if(!selectedGroupIds.contains(i))
                                {
                                    // The add-row handler gave the fields ids 1..contactCount
                                    // inside dialogView, so the lookup by id finds them.
                                    EditText edit =dialogView.findViewById(id);

                                    rowIds.add(id);

                                    // A field's role is read from its hint, which the add-row
                                    // handler sets to exactly Name, Mobile, Email or Title;
                                    // changing those strings there breaks this matching.
                                    if(edit.getHint().equals("Name"))
                                    {
                                        name = edit.getText().toString();
                                    }
                                    if(edit.getHint().equals("Mobile"))
                                    {
                                        phone = edit.getText().toString();
                                    }
                                    if(edit.getHint().equals("Email"))
                                    {
                                        email = edit.getText().toString();
                                    }
                                    if(edit.getHint().equals("Title"))
                                    {
                                        title = edit.getText().toString();
                                    }
                                    // At a card's fourth field all four values have been
                                    // collected, so the card can be sent; groupEnd then moves to
                                    // the next card's last id, e.g. 4 to 8.
                                    if(i==groupEnd)
                                    {

                                        // A card is sent only if at least one of its four values
                                        // is non-empty; an all-blank card is passed over without
                                        // any message.
                                        if(!((TextUtils.isEmpty(name))&&(TextUtils.isEmpty(email))&&(TextUtils.isEmpty(phone))&&(TextUtils.isEmpty(title))))
                                        {
                                            duplicateText.setVisibility(View.GONE);

                                            final ProgressDialog progressDialog = new ProgressDialog(getContext());
                                            progressDialog.setMessage("Submitting");
                                            progressDialog.show();


                                            // One request and one progress dialog per card, so
                                            // three filled cards give three requests and three
                                            // progress dialogs; this branch never closes the edit
                                            // dialog.
                                            LeadContactsRequest request = new LeadContactsRequest(EditLeadDialogFragment.this,  ApiConfig.BASE_URL+"add_leads_contacts.php", new LeadContactsListener(EditLeadDialogFragment.this, progressDialog), new SilentErrorListener(), name, email, phone, title);

                                            request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(DEFAULT_VALUE, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                            requestQueue.add(request);
                                        }

                                        //next group
                                        groupEnd = i+4;
                                    }

                                }
                                else
                                {
                                    // Removed cards still advance groupEnd so later cards stay
                                    // aligned: if card 1 is removed, ids 1 to 4 are skipped,
                                    // groupEnd goes from 4 to 8, and card 2 is sent at id 8.
                                    if(i==groupEnd)
                                    {
                                        //next group
                                        groupEnd = i+4;
                                    }
                                }

                            }


                        }

                    }
                });
            }
        }

        /**
         * Builds the dialog and nearly all of its state; fields read later by onStart and by the
         * request methods are assigned here, so they are null until this has run.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            dialogBuilder =  new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = getActivity().getLayoutInflater();
            dialogView = inflater.inflate(R.layout.editleadsdialog,null);

            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.custom_anim);
            dialogView.setAnimation(animation);
            // Plays R.anim.custom_anim on the content view as it is created.
            dialogView.startAnimation(animation);
            // Both buttons get empty listeners here. The real positive action is set in onStart(), and
            // the neutral button closes the dialog through AlertDialog's default handling.
            dialogBuilder.setView(dialogView)
                    .setNeutralButton("Cancel", new CancelClickListener())
                    .setPositiveButton("UPDATE", new UpdateClickListener());

            clientNameEdit = dialogView.findViewById(R.id.editClientNameyEditLeads);
            phoneEdit = dialogView.findViewById(R.id.editPhoneyEditLeads);
            emailEdit = dialogView.findViewById(R.id.editEmailyEditLeads);
            messageEdit = dialogView.findViewById(R.id.editMessageyEditLeads);
            campaignSpinner = dialogView.findViewById(R.id.spinnerCampaignyEditLeads);
            projectSpinner = dialogView.findViewById(R.id.spinnerProjectyEditLeads);

            // Must be set before loadContacts and loadTags run below, since both add their
            // requests to it.
            requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getContext());

            // The host activity must be an Agent_Profile, otherwise this cast throws
            // ClassCastException.
            agentProfile = (Agent_Profile) getActivity();

            locationEdit  =dialogView.findViewById(R.id.editLocationayEditLeads);
            budgetEdit = dialogView.findViewById(R.id.editBudgetyEditLeads);

            leadNameLabel = dialogView.findViewById(R.id.textleadnameEditLead);
            campaignNameLabel = dialogView.findViewById(R.id.text_campaignNameEditlead);

            updateUrl = ApiConfig.BASE_URL+"updateLead.php";

            warningText = dialogView.findViewById(R.id.textWarning);

            MaterialButtonToggleGroup mtg = dialogView.findViewById(R.id.toggleGroup);

            editScrollView = dialogView.findViewById(R.id.scrollViewEdit);
            contactsScrollView = dialogView.findViewById(R.id.scrollViewContacts);

            addRowButton = dialogView.findViewById(R.id.btn_create_new_row);

            duplicateText = dialogView.findViewById(R.id.txtDuplicate);

            // Starts empty each time the dialog is built, so no removed-card ids carry over into a
            // new dialog.
            selectedGroupIds = new ArrayList<>();

            // getArguments() must not be null here; campaign_name, lead_name and lead_id are read
            // straight from it, while the other fields below fall back to empty text.
            arguments = getArguments();
            String campaignName = arguments.getString("campaign_name");
            String clientName = arguments.getString("lead_name");
            leadId = arguments.getString("lead_id");

            campaignNameLabel.setText(campaignName);
            leadNameLabel.setText(clientName);

//      row Ids

            rowIds = new ArrayList();

//       declare the recyclerview for contacts list
            contactsRecycler = dialogView.findViewById(R.id.recyclercontactsLists);
            contactsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

//        DECLARE THE RECYCLERVIEW FOR TAGS

            tagsRecycler = dialogView.findViewById(R.id.recyclerRelatedTags);
            tagsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

//        declare the contacts array list
            contactsList = new ArrayList();
//        declare the tags list
            tagsList = new ArrayList();

//        declare the adapter
            contactsAdapter = new LeadContactsAdapter(getContext(),contactsList);
            tagsAdapter = new RelatedTagAdapter(getContext(),tagsList);

//        declare the loading indicator
            loadingIndicator = dialogView.findViewById(R.id.loadingDoats);


//        declare the tags view
            relatedTagsLayout = dialogView.findViewById(R.id.lin_layout_related);

//        tagslayout
            tagsLayout = dialogView.findViewById(R.id.lin_tags);

//        declare the showtags button
            showTagsButton = dialogView.findViewById(R.id.btnShowTags);

//        declare linear layout entire update details
            LinearLayout updateDetailsLayout = dialogView.findViewById(R.id.lin_update_details);

            tagsIndicatorText = dialogView.findViewById(R.id.txtIndicatingTags);

            // Reads defaultMessage from the static LeadsFragment.current, which must already be
            // set when this dialog is created.
            String defaultMessage2 = LeadsFragment.current.defaultMessage;
            messageEdit.setText(defaultMessage2);

            // lead_name fills both the header label and the editable name field; keys absent from
            // the bundle give empty fields.
            clientNameEdit.setText(arguments.getString("lead_name", ""));
            phoneEdit.setText(arguments.getString("phone", ""));
            emailEdit.setText(arguments.getString("email", ""));
            locationEdit.setText(arguments.getString("location", ""));
            budgetEdit.setText(arguments.getString("budget", ""));

            listingTypeNames = new ArrayList<>();

            // Skipped once onPause or onStop has run on this instance; the adapter below then uses
            // whatever campaignNames already holds.
            if(lifecycleState!=3) {

                campaignNames = new ArrayList<>();

                campaignNames.add("Select Campaign");

                try {
                    // buildCampaignString must return a JSON array of objects that each carry
                    // camp_name. On a JSONException the names read before it stay, so if the third
                    // object lacks camp_name the list is the prompt plus the first two names.
                    String jsonString = agentProfile.buildCampaignString();
                    JSONArray campaignsArray = new JSONArray(jsonString);

                    for (int i = 0; i < campaignsArray.length(); i++) {
                        JSONObject campaignName3 = campaignsArray.getJSONObject(i);
                        String campName2 = campaignName3.getString("camp_name");
                        campaignNames.add(campName2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Dropdown rows use simple_list_item_1 over campaignNames.
            ArrayAdapter camapignNamearraAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, campaignNames);
            camapignNamearraAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            campaignSpinner.setAdapter(camapignNamearraAdapter);

            String listingTypesUrl = ApiConfig.BASE_URL+"getListingType.php";

            // Listing types come back through TypeListListener, which is given this fragment;
            // listingTypeNames is created empty above, before this request is queued.
            ProfileAuthRequest request = new ProfileAuthRequest(EditLeadDialogFragment.this,listingTypesUrl, new TypeListListener(EditLeadDialogFragment.this), new LeadErrorListener(EditLeadDialogFragment.this));

            request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(DEFAULT_VALUE, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);

            com.google.android.material.button.MaterialButton editButton = dialogView.findViewById(R.id.buttonEdit);
            com.google.android.material.button.MaterialButton contactsButton = dialogView.findViewById(R.id.buttonContacts);

            // The mode and tag-toggle listeners each receive this fragment instead of a single
            // view.
            editButton.setOnClickListener(new EditModeClickListener(EditLeadDialogFragment.this));
            contactsButton.setOnClickListener(new SubmitEnableClickListener(EditLeadDialogFragment.this));
            showTagsButton.setOnClickListener(new ToggleTagsClickListener(EditLeadDialogFragment.this));

            // Both loads are asynchronous; they start only after every view they fill has been
            // looked up above.
            loadContacts();

            loadTags();

            // contactCount grows by four per card, so a card is added while it is 0, 4, ..., 40,
            // giving at most 11 cards and a final count of 44; beyond that the else branch shows
            // the limit message instead.
            addRowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // create new edittext views and add them to the
                    // contacts LinearLayout

                    if(contactCount<44)
                    {

                        // contactsContainer is looked up on every click; with no context it keeps
                        // the value from an earlier click.
                        if (getContext() != null) {
                            contactsContainer = (LinearLayout) dialogView.findViewById(R.id.lin_scrollViewContacts);
                        }
                        // ~ layout params of the card's container
                        LinearLayout.LayoutParams childParams =
                                new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                        childParams.weight = 1.0f;

                        LinearLayout.LayoutParams trParams =
                                new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                        trParams.rightMargin = 10;
                        trParams.weight = 1.0f;

                        // ~ the actual scrollview's container
                        LinearLayout tr = new LinearLayout(getContext());
                        // One vertical column per card holds the four fields and the trash icon.
                        tr.setOrientation(LinearLayout.VERTICAL);
                        tr.setWeightSum(1.0f);
                        tr.setLayoutParams(childParams);

                        // ~ EditText 1 (name)
                        contactCount++;
                        newNameEdit = new EditText(getContext());

                        newNameEdit.setTextSize(15);
                        newNameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                        // contactCount is incremented before setId, so card k gets ids 4k-3
                        // (name), 4k-2 (mobile), 4k-1 (email) and 4k (title); the first card gets
                        // 1 to 4.
                        newNameEdit.setId(contactCount);
                        newNameEdit.setTag(UUID.randomUUID().toString());
                        // This hint is what the UPDATE handler matches to tell the four fields
                        // apart.
                        newNameEdit.setHint("Name");

                        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);

                        TextInputLayout til2 = new TextInputLayout(getContext(), null);
                        LinearLayout.LayoutParams censoredLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                        til2.setLayoutParams(censoredLp);
                        til2.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_OUTLINE);
                        til2.setPadding(10,10,10,10);
                        til2.setHint("Name");
                        tr.addView(newNameEdit);

                        // ~ EditText 2 (phone)
                        contactCount++;

                        TextInputLayout til = new TextInputLayout(getContext(), null);
                        newPhoneEdit = new EditText(getContext());
                        newPhoneEdit.setTextSize(15);
                        newPhoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                        newPhoneEdit.setId(contactCount);
                        newPhoneEdit.setTag(UUID.randomUUID().toString());
                        newPhoneEdit.setHint("Mobile");
                        til.setLayoutParams(censoredLp);
                        til.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_OUTLINE);
                        til.setPadding(10,10,10,10);
                        til.setHint("Mobile");

                        tr.addView(newPhoneEdit);

                        // ~ EditText 3 (email)
                        contactCount++;

                        TextInputLayout til3 = new TextInputLayout(getContext(), null);
                        newEmailEdit = new EditText(getContext());
                        newEmailEdit.setTextSize(15);
                        newEmailEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                        newEmailEdit.setId(contactCount);
                        newEmailEdit.setTag(UUID.randomUUID().toString());
                        newEmailEdit.setHint("Email");
                        til3.setLayoutParams(censoredLp);
                        til3.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_OUTLINE);
                        til3.setPadding(10,10,10,10);
                        til3.setHint("Email");

                        tr.addView(newEmailEdit);

                        // ~ EditText 4 (title)
                        contactCount++;

                        TextInputLayout til4 = new TextInputLayout(getContext(), null);
                        newTitleEdit = new EditText(getContext());
                        newTitleEdit.setTextSize(15);
                        newTitleEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                        newTitleEdit.setId(contactCount);
                        newTitleEdit.setTag(UUID.randomUUID().toString());
                        newTitleEdit.setHint("Title");
                        til4.setLayoutParams(censoredLp);
                        til4.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_OUTLINE);
                        til4.setPadding(10,10,10,10);
                        til4.setHint("Title");

                        tr.addView(newTitleEdit);
                        //trash image view that removes the card
                        ImageView img = new ImageView(getContext());
                        img.setPadding(10,10,10,10);
                        img.setImageResource(R.drawable.ic_baseline_restore_from_trash_24);
                        // The icon's id marks its card: 100 for the first card, 200 for the
                        // second, and so on.
                        img.setId(nextRowId);
                        nextRowId+=100;

                        tr.addView(img);

                        //create material card
                        CardView materialCardView = new CardView(getContext(),null);
                        ViewGroup.LayoutParams weparams = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        materialCardView.setLayoutParams(weparams);

                        materialCardView.setRadius(15);
                        materialCardView.setCardBackgroundColor(Color.parseColor("#F5F5F5"));
                        materialCardView.setMaxCardElevation(30);
                        materialCardView.setMaxCardElevation(6);

                        materialCardView.addView(tr);

                        // spacer above the card
                        View view2 = new View(getContext());
                        LinearLayout.LayoutParams viewparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20);
                        view2.setLayoutParams(viewparams);
                        view2.setBackgroundColor(Color.parseColor("#ffffff"));

                        //composition
                        contactsContainer.addView(view2);
                        // Each click appends a white 20-pixel spacer followed by the card.
                        contactsContainer.addView(materialCardView);


//                          img on click listener
                        img.setOnClickListener(new LeadCardRemover(EditLeadDialogFragment.this,img,materialCardView));
                    }
                    else
                    {
                        // At the limit nothing is added; the message goes both to duplicateText
                        // and to a toast.
                        duplicateText.setText("Can only submit 10 new contacts at a time");
                        Toast.makeText(getContext(), "Can only submit 10 new contacts at a time", Toast.LENGTH_SHORT).show();
                    }
                }
            });


            // The builder's placeholder listeners stay attached until onStart replaces the UPDATE
            // handler.
            AlertDialog dialog = dialogBuilder.create();
            return dialog;

        }



        //load the contacts asocciated with the leads ID

        public final void loadContacts() {

//        show the loading indicator

            loadingIndicator.setVisibility(View.VISIBLE);
            //load the contacts associated with the leads id
            com.android.volley.Response.Listener listener = new com.android.volley.Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    // loadContacts shows the loading indicator and posts lead_id; only a fully
                    // parsed response hides it again, through parseContacts. StringRequest
                    // delivers the body as a String, so the Object here is cast back.
                    String responseData = (String) response;
                    //call a json mathod that parses the response to add a contact to contacts array list
                    parseContacts(responseData);

                }
            };

            com.android.volley.Response.ErrorListener errorListener = new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(com.android.volley.VolleyError error) {
                    // After the fragment is detached getContext() is null, so no toast is shown.
                    if (getContext() == null) return;
                    Toast.makeText(getContext(), error.toString(),Toast.LENGTH_SHORT).show();
                }
            };

            // Method 1 is POST in Volley's Request.Method; getParams becomes the form body and
            // getHeaders supplies the bearer token.
            com.android.volley.Request jsonRequest = new com.android.volley.toolbox.StringRequest(1, contactsUrl,listener,errorListener){
                @Override
                public Map<String, String> getParams() {
                    Map<String,String> body = new HashMap<>();
                    //add the leadId

                    body.put("lead_id",leadId);
                    return body;
                }

                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> header = new HashMap<>();
                    // Volley calls getHeaders when it sends the request, so the token is read from
                    // the preferences at that moment, not when the request is queued.
                    SharedPreferences preferences = ApiConfig.getPreferences(getContext());
                    String tokin = preferences.getString("token","");
                    header.put("Authorization", "Bearer " + tokin);
                    return header;
                }
            };

            jsonRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(DEFAULT_VALUE, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonRequest);
        }

    /*
    code to parse a response from contacts
    and add the values in the contacts array list
     */

        private void parseContacts(String jsonString)
        {

            // Cleared first so a reload replaces the old contacts rather than appending to them.
            contactsList.clear();
            //declare a json ojbect to start parsing the data

            try {
                
                // Expects {"contacts":{"Mycontacts":[...]}} with contact_name, contact_phone,
                // contact_email, contact_id and contact_title in each object; any missing key
                // throws JSONException and ends the parse at that point.
                JSONObject jsonObject = new JSONObject(jsonString);

                //get json array of contacts
                JSONArray jsonArray = jsonObject.getJSONObject("contacts").getJSONArray("Mycontacts");

                //extract each json object into a contact item and add it to the contacts array list

                for(int i=0; i< jsonArray.length();i++)
                {
//                this function is used to return a json objec at the specified index jsonArray.getJSONObject(i)
                    JSONObject customerObject = jsonArray.getJSONObject(i);

//                extrac the contact name
                    String contactName = customerObject.getString("contact_name");

//                ectract the contact phone
                    String contactPhone = customerObject.getString("contact_phone");

//                extract the contact email
                    String contactEmail = customerObject.getString("contact_email");

//                extract the contact id
                    String contactId = customerObject.getString("contact_id");

//                extract the contact title
                    String contactTitle = customerObject.getString("contact_title");

//                get the index for the contact
                    int index= i+1;

//                declare the contact item object and add it to the array list
                    ContactItem contactItem = new ContactItem(String.valueOf(index),contactName,contactEmail,contactPhone,contactTitle);

                    // Each item is built with its 1-based position as text (i = 0 gives "1"), then
                    // name, email, phone and title, in that order rather than the order they are
                    // read.
                    contactsList.add(contactItem);

                }

                //set the adapter for the contacts recyclerview
                contactsRecycler.setAdapter(contactsAdapter);

//                notify the adapter that there has been a change in the dataset

                contactsAdapter.notifyDataSetChanged();

                //hide the loading Indicator
                loadingIndicator.setVisibility(View.GONE);

            } catch (JSONException e) {
                // On a parse error the adapter is not notified and the loading indicator is not
                // hidden.
                e.printStackTrace();
            }



        }

        /*
        method to load the related tags
         */

        public final void loadTags()
        {
            // loadTags posts agent_id and lead_id to relatedTagsUrl; a successful response is
            // drawn by parseTags, which then starts the unrelated-tags load. addTagToLead and
            // removeTagFromLead call loadTags again to redraw after a change.
            com.android.volley.Response.Listener listener = new com.android.volley.Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    String responseData  = (String) response;
                    // No context means the dialog was dismissed, so there are no views to fill.
                    if (getContext() == null) return;
                    parseTags(responseData);
                }
            };

            com.android.volley.Response.ErrorListener errorListener = new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(com.android.volley.VolleyError error) {
                    if (getContext() == null) return;
                    Toast.makeText(getContext(), error.toString(),Toast.LENGTH_SHORT).show();
                }
            };

            com.android.volley.Request jsonRequest = new com.android.volley.toolbox.StringRequest(1, relatedTagsUrl, listener, errorListener){
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> body = new HashMap<>();
                    // agentProfile is set in onCreateDialog, so this request must not be built
                    // before that has run.
                    body.put("agent_id",agentProfile.agentId);
                    body.put("lead_id",leadId);
                    return body;
                }

                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> header = new HashMap<>();
                    SharedPreferences preferences = ApiConfig.getPreferences(getContext());
                    String tokin = preferences.getString("token","");
                    header.put("Authorization", "Bearer " + tokin);
                    return header;
                }
            };
            jsonRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(DEFAULT_VALUE, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonRequest);
        }


//    parsetags

        private void parseTags(String jsonString)
        {
//        clear the tags lsit
            tagsList.clear();

            // Removing every view first makes each reload redraw the list from scratch instead of
            // stacking a second copy under the first.
            relatedTagsLayout.removeAllViews();

            // tags come grouped by key; each group is shown as its tag cards followed by the group name

            try {
                JSONObject jsonObject = new JSONObject(jsonString);

                // Expects {"Mytags":{"<group>":[{"tag_name","tag_id","isTagged"}, ...]}}; each key
                // is a group and its array holds that group's tags.
                JSONObject tags = jsonObject.getJSONObject("Mytags");

                Iterator<String> keys = tags.keys();

                while(keys.hasNext())
                {
                    String groupname = keys.next();
                    //                get the json array corresponding to each key
                    JSONArray tagsArray = tags.getJSONArray(groupname);

                    //one card per tag, displayed linearly

                    for(int i =0; i< tagsArray.length(); i++)
                    {
                        //         extract json object fro each key

                        JSONObject jsonObjectTag = tagsArray.getJSONObject(i);

                        //         extract tagname from the json object
                        String tagName = jsonObjectTag.getString("tag_name");

//                    get the tag_id
                        String tagId = jsonObjectTag.getString("tag_id");

//                    get the tag_isTagged
                        Boolean isTagged = jsonObjectTag.getBoolean("isTagged");

                        //define acard view for the tag
                        CardView cardView = new CardView(getContext(),null);
                        LinearLayout.LayoutParams cardLayoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                        cardLayoutParams.bottomMargin = 10;
                        cardView.setLayoutParams(cardLayoutParams);
                        //    default card color
                        cardView.setCardBackgroundColor(getResources().getColor(R.color.md_blue_400));

                        //    define a linear layout to hold the tag name and its add or remove button
                        LinearLayout linearLayout = new LinearLayout(getContext());
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                        linearLayout.setLayoutParams(params);
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        // Weight sum 3 splits the row 2:1 between the tag name and its button,
                        // since both get width 0 with weights 2 and 1 below.
                        linearLayout.setWeightSum(3);
                        linearLayout.setGravity(Gravity.CENTER);
                        //    define textvies for tagname

                        TextView tagNameView = new TextView(getContext());
                        //set the layout params
                        LinearLayout.LayoutParams tagnamelp = new LinearLayout.LayoutParams(
                                0,
                                LinearLayout.LayoutParams.WRAP_CONTENT,2
                        );
                        tagNameView.setLayoutParams(tagnamelp);
                        tagNameView.setText(tagName);
                        // The tag id travels as the name view's id, and that view is what the add
                        // and remove listeners receive. tag_id must parse as an int; a
                        // NumberFormatException is not caught by the JSONException handler below.
                        tagNameView.setId(Integer.parseInt(tagId));
                        tagNameView.setTextColor(getResources().getColor(R.color.white));
                        tagNameView.setPadding(15,5,5,5);

                        //    define a button view
                        Button buttonView = new Button(getContext());
                        //        set the layout params
                        LinearLayout.LayoutParams buttonParamsLp = new LinearLayout.LayoutParams(
                                0,
                                LinearLayout.LayoutParams.WRAP_CONTENT,1
                        );

                        buttonView.setLayoutParams(buttonParamsLp);
                        //create the text color for button view
                        buttonView.setTextColor(Color.parseColor("#ffffff"));

                        // tagged leads get a remove button, the others an add button
                        if(isTagged)
                        {
                            buttonView.setBackgroundColor(Color.parseColor("#FF0000"));
                            buttonView.setText("REMOVE - ");
                            // Both listeners get this fragment and the name view rather than the
                            // tag id string.
                            buttonView.setOnClickListener(new RemoveClickListener(EditLeadDialogFragment.this,tagNameView));
                        }
                        else
                        {
                            buttonView.setBackgroundColor(Color.parseColor("#4CAF50"));
                            buttonView.setText("+ ADD");
                            buttonView.setOnClickListener(new ViewIdClickListener(EditLeadDialogFragment.this, tagNameView));
                        }


                        linearLayout.addView(tagNameView);
                        linearLayout.addView(buttonView);

                        cardView.addView(linearLayout);

                        // Each tag card is added as soon as it is built, so a later JSONException
                        // leaves the groups drawn so far on screen.
                        relatedTagsLayout.addView(cardView);
                    }

                    // Each group's label is added after its cards and is followed by a divider.
                    TextView tagGroupName = new TextView(getContext());

                    tagGroupName.setTextColor(Color.parseColor("#000000"));
                    tagGroupName.setTypeface(null,Typeface.ITALIC);

//                    show the part of the key after the colon as the group's creator
                    int indexToStripFrom = groupname.indexOf(":");

                    // Example: key "team:ops" shows "By : ops". A key with no colon leaves the
                    // label empty, but the empty label is still added.
                    if(indexToStripFrom!=-1)
                    {
                        String groupNameFormatted = groupname.substring(indexToStripFrom+1);

                        String groupNameNew = "By : "+groupNameFormatted;
                        tagGroupName.setText(groupNameNew);
                    }

                    relatedTagsLayout.addView(tagGroupName);

                    //defining a divide
                    View divider = new View(getContext());
                    LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            4
                    );
                    dividerLp.topMargin=20;
                    dividerLp.bottomMargin=20;
                    divider.setLayoutParams(dividerLp);
                    divider.setBackgroundColor(getResources().getColor(R.color.colorGray));
                    // Added after every group, including the last, so the list always ends with a
                    // divider.
                    relatedTagsLayout.addView(divider);

                }

                //call the unrelated method to show the other tags
                loadUnrelatedTags(this);

            } catch (JSONException e) {
                // Only reached on a parse error; loadUnrelatedTags is then not called because it
                // sits at the end of the try block.
                e.printStackTrace();
            }


        }


//load UNRELATED TAGS

        public static void loadUnrelatedTags(EditLeadDialogFragment fragment)
        {
//        create a loading indicator
            ProgressDialog dialog = new ProgressDialog(fragment.getContext());
            // loadUnrelatedTags is static and takes the fragment explicitly; it reads
            // unrelatedTagsUrl and requestQueue from it, so onCreateDialog must have run first.
            dialog.setMessage("Please wait...");
            dialog.show();

            // TagsResponseHandler and ClientErrorListener both receive the fragment and the
            // progress dialog.
            AgentLeadRequest request = new AgentLeadRequest(fragment, fragment.unrelatedTagsUrl, new TagsResponseHandler(fragment,dialog), new ClientErrorListener(fragment,dialog));

            request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(DEFAULT_VALUE, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Clears every entry in this queue's cache, not only this URL's, before the request is
            // added.
            fragment.requestQueue.getCache().clear();
            fragment.requestQueue.add(request);
        }

        /*
            ADD A TAG TO A LEADE
         */

        //method

        public final void addTagToLead(final String mTagId)
        {
            // addTagToLead sends agent_id, lead_id and mTagId to addTagUrl behind a progress
            // dialog that both the success and the error path dismiss.
            final ProgressDialog dialog = new ProgressDialog(getContext());
            dialog.setMessage("Please wait...");
            dialog.show();

            com.android.volley.Request request = new com.android.volley.toolbox.StringRequest(1, addTagUrl, new com.android.volley.Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    String resp1 = (String) response;
                    // Dismissed before parsing, so a malformed reply still closes the progress
                    // dialog.
                    dialog.dismiss();

                    try {
                        JSONObject respjsonObject = new JSONObject(resp1);

                        // The server's message is toasted whether or not success is true; if
                        // message is missing, the JSONException also skips the reload below.
                        Toast.makeText(getContext(),respjsonObject.getString("message"),Toast.LENGTH_SHORT).show();

                        //if so then reload the tags
                        if (respjsonObject.getBoolean("success")) {
                            // Redraws the related tags, which in turn chains the unrelated-tags
                            // load with its own progress dialog.
                            loadTags();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(com.android.volley.VolleyError error) {
                    dialog.dismiss();
                    Toast.makeText(getContext(),error.toString(),Toast.LENGTH_SHORT).show();
                    // The failure text stays in tagsIndicatorText, followed by a prompt to close
                    // and try again.
                    tagsIndicatorText.setText(error.getLocalizedMessage()+"\nClose and try again!");
                }
            }){
                @Override
                public Map<String, String> getParams() {
                    // Volley builds this body when it sends the request, so agentProfile.agentId
                    // and leadId are read at that moment.
                    Map<String, String> body = new HashMap<>();

//                add the agentId
                    body.put("agent_id",agentProfile.agentId);

//                add the lead id
                    body.put("lead_id",leadId);

//                add the tag id
                    body.put("tag_id",mTagId);

                    return body;
                }

                @Override
                public Map<String, String> getHeaders() {
                    Map<String,String> header = new HashMap<>();
                    SharedPreferences sharedPreferences = ApiConfig.getPreferences(getContext());
                    String token = sharedPreferences.getString("token","");
                    // Same bearer header as in loadContacts and loadTags, read at send time.
                    header.put("Authorization","Bearer "+token);
                    return header;
                }
            };

            request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(DEFAULT_VALUE, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        }



//    method to remove a tag from a lead

        public final void removeTagFromLead(final String mTagId)
        {
            // removeTagFromLead follows the same flow as addTagToLead but posts to removeTagUrl;
            // the body fields, the dismissals and the reload on success are identical.
            final ProgressDialog dialog = new ProgressDialog(getContext());
            dialog.setMessage("Please wait...");
            dialog.show();

            com.android.volley.Request request = new com.android.volley.toolbox.StringRequest(1, removeTagUrl, new com.android.volley.Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    String resp1 = (String) response;
                    // Dismissed first for the same reason as in addTagToLead.
                    dialog.dismiss();

                    try {
                        JSONObject respjsonObject = new JSONObject(resp1);

                        Toast.makeText(getContext(),respjsonObject.getString("message"),Toast.LENGTH_SHORT).show();

                        //if so then reload the tags
                        if (respjsonObject.getBoolean("success")) {
                            loadTags();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(com.android.volley.VolleyError error) {
                    dialog.dismiss();
                    Toast.makeText(getContext(),error.toString(),Toast.LENGTH_SHORT).show();
                    tagsIndicatorText.setText(error.getLocalizedMessage()+"\nClose and try again!");
                }
            }){
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> body = new HashMap<>();

//                add the agentId
                    body.put("agent_id",agentProfile.agentId);

//                add the lead id
                    body.put("lead_id",leadId);

//                add the tag id
                    body.put("tag_id",mTagId);

                    return body;
                }

                @Override
                public Map<String, String> getHeaders() {
                    Map<String,String> header = new HashMap<>();
                    SharedPreferences sharedPreferences = ApiConfig.getPreferences(getContext());
                    String token = sharedPreferences.getString("token","");
                    header.put("Authorization","Bearer "+token);
                    return header;
                }
            };

            request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(DEFAULT_VALUE, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        }

        /**
         * Stays null when there is no target fragment, since casting null succeeds.
         */
        public Callbacks callbacks;


        //handle events
        @Override
        public void onAttach(Context context) {
            super.onAttach(context);

            try {
                // A target fragment that is not a Callbacks makes the cast fail; it is rethrown as
                // a new ClassCastException with a user-facing message and without the original
                // exception as cause.
                callbacks= (Callbacks) getTargetFragment();

            } catch (ClassCastException e) {
                throw new ClassCastException("Error in retrieving data. Please try again");
            }

        }

    @Override
    public void onStop() {
        super.onStop();
        // Nothing in this class sets lifecycleState back, so any later onCreateDialog call on this
        // instance skips the campaign block.
        lifecycleState = 3;
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause runs before onStop, so this is usually what first sets the marker.
        lifecycleState = 3;
    }

    }
