/*
 * Robolectric tests drive the Leads tab's dialogs through their views, then check both what the
 * screen shows and what the backend's tables hold. Each test gets a new backend and Leads tab from
 * openLeadsTab. Helpers such as edit, followUp, attach and sendWithFile chain the taps a user
 * would make, and Host.idleUntil waits for replies before any assertion. Tests read
 * backend.requests to show that refused input sends nothing, and they put endpoint names in
 * backend.failures to make those endpoints answer with an error status.
 */
package com.qualator.axiom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The dialogs of the Leads tab that add and change lead records. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class LeadRecordsTest {
    /**
     * Replaced before each test; tests read its tables through find, count its requests list and
     * fill its failures map.
     */
    private Backend backend;
    /**
     * The Leads tab under test; tests reach its public views and its activity, agentProfile,
     * directly.
     */
    private LeadsFragment tab;

    /**
     * Runs before every test, and Host.start comes first, so the tab is taken only after a new
     * backend exists.
     */
    @Before
    public void openLeadsTab() {
        backend = Host.start();
        tab = Session.leadsTab();
    }

    /**
     * JUnit runs this after every test, failed ones included.
     */
    @After
    public void settle() {
        Host.settle();
    }

    /**
     * The cast to T is unchecked, so a fragment of another class under the tag fails only at the
     * caller's assignment, with a ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private <T extends DialogFragment> T shown(String tag) {
        // Showing a dialog fragment is asynchronous, so the helper waits until the tag resolves
        // and then repeats the lookup to return the fragment.
        Host.idleUntil(() -> tab.agentProfile.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (T) tab.agentProfile.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Picks the item from the dropdown, as a tap on it does. */
    static void pick(AutoCompleteTextView dropdown, String item) {
        // Dropdown adapters may be filled by a reply, so the helper waits until at least one item
        // is present before scanning.
        Host.idleUntil(() -> dropdown.getAdapter() != null && dropdown.getAdapter().getCount() > 0);
        // Items are compared through toString with equals, so the label must match exactly, case
        // included, and the first matching position wins.
        for (int i = 0; i < dropdown.getAdapter().getCount(); i++) {
            if (dropdown.getAdapter().getItem(i).toString().equals(item)) {
                // Passing false sets the text without filtering, so the adapter's list is not
                // narrowed by the typed label before the click below.
                dropdown.setText(item, false);
                // The listener is invoked only if the screen set one; a dropdown without one just
                // takes the text.
                if (dropdown.getOnItemClickListener() != null) {
                    // onItemClick takes an AdapterView parent, so a new ListView on the same
                    // adapter serves as that parent, and a listener reading
                    // parent.getItemAtPosition gets the picked item.
                    ListView list = new ListView(dropdown.getContext());
                    list.setAdapter(dropdown.getAdapter());
                    // Both the position and the id are passed as the index, so a listener that
                    // reads either one sees the same value.
                    dropdown.getOnItemClickListener().onItemClick(list, dropdown, i, i);
                }
                return;
            }
        }
        // Reached only when no item's label matches; the message names the label.
        throw new AssertionError("no item " + item);
    }

    /**
     * Returns the lead row whose in_phone matches; the duplicate check below relies on find giving
     * null when no row matches.
     */
    private JSONObject lead(String phone) throws JSONException {
        return backend.find("leads", "in_phone", phone);
    }

    /**
     * Three submits on the new-lead form. With the message empty, a toast refuses it and marks the
     * field Required. With a phone already on file, a warning names who entered that lead and
     * nothing is stored. With a new phone, the dialog closes and the lead is stored with the
     * picked campaign type, state and agent.
     */
    @Test
    public void aNewLeadIsStoredUnlessItsPhoneIsOnFileOrAFieldIsEmpty() throws JSONException {
        tab.addLeadFab.performClick();
        NewLeadDialogFragment form = shown("new lead");
        Dialog dialog = form.getDialog();
        // The button is fetched once; refused submits keep the dialog open, so the same view
        // serves all three clicks.
        View submit = ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE);
        pick(form.campaignSpinner, "Coast Villas Expo");
        pick(form.lifeCycleSpinner, "Potential");
        pick(form.forwardSpinner, "Omar Haji (0722000222)");
        // Choosing a forward agent leaves the forward layout visible.
        assertEquals(View.VISIBLE, form.forwardLayout.getVisibility());
        form.clientNameField.setText("Lucy Njeri");
        form.phoneField.setText("0733100300");
        form.emailField.setText("lucy@mail.example");

        // The message field is still empty, so this submit must be refused.
        submit.performClick();
        Host.idleUntil(() -> "Fill all required fields".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Required", form.messageField.getError().toString());

        form.messageField.setText("Wants a villa");
        submit.performClick();
        // This phone is already on file, so the reply is a duplicate warning; the name lookup
        // after it shows that nothing was stored.
        Host.idleUntil(() -> form.duplicateWarning.isShown());
        assertEquals("Duplicate entry\n Entered by:Jane Wanjiku", form.duplicateWarning.getText().toString());
        assertNull(backend.find("leads", "in_fname", "Lucy Njeri"));

        // Only the phone changes; the other fields keep the values entered before the refused
        // submits.
        form.phoneField.setText("0733100900");
        submit.performClick();
        Host.idleUntil(() -> "Recorded".equals(ShadowToast.getTextOfLatestToast()));
        // A successful submit closes the dialog.
        assertTrue(!dialog.isShowing());
        JSONObject stored = lead("0733100900");
        assertNotNull(stored);
        assertEquals("Lucy Njeri", stored.getString("in_fname"));
        assertEquals("12", stored.getString("in_type"));
        assertEquals("Potential", stored.getString("in_state"));
        assertEquals("8", stored.getString("agent_id"));
    }

    /**
     * Each dialog is closed before its replies arrive, and toasts are counted afterwards; zero
     * means late replies, failing or not, show nothing once the dialog is gone. The first part
     * makes the new-lead form's campaign and lifecycle endpoints fail.
     */
    @Test
    public void dialogsClosedBeforeTheirRepliesLeaveTheTabWorking() {
        backend.failures.put("getCampaignsForLead.php", 500);
        backend.failures.put("getLifecycle.php", 500);
        assertEquals(0, Host.toastsAfterClosing(tab.addLeadFab::performClick, () -> shown("new lead").dismiss()));

        // With failures cleared, the campaign list can load for the edit-dialog half of the test.
        backend.failures.clear();
        leadsOfRiverside("Peter Otieno");
        assertEquals(0, Host.toastsAfterClosing(LeadsFragmentTest.row(tab.leadsRecycler, "Peter Otieno").findViewById(R.id.in_fname)::performClick,
                () -> shown("c").dismiss()));
        // The lead is still listed after the edit dialog was closed early, so the late replies did
        // not empty the tab's list.
        assertTrue(Host.texts(tab.leadsRecycler).contains("Peter Otieno"));
    }

    /** Opens the Riverside campaign's leads, the lead among them. */
    private void leadsOfRiverside(String name) {
        // Opens the campaign chooser, waits for its titles, picks the Riverside campaign and waits
        // until its leads include the name; the name is only waited for, not tapped.
        tab.rootView.findViewById(R.id.buttonCampaigns).performClick();
        Host.idleUntil(() -> !LeadsFragmentTest.column(tab.campaignChooser, R.id.textlistingleadsitem_title).isEmpty());
        LeadsFragmentTest.row(tab.campaignChooser, "Riverside Launch").performClick();
        Host.idleUntil(() -> LeadsFragmentTest.column(tab.leadsRecycler, R.id.in_fname).contains(name));
    }

    /** Opens the Riverside campaign's leads and taps the lead's name, which opens its edit dialog. */
    private EditLeadDialogFragment edit(String name) {
        // Works only for leads of the Riverside campaign, since any other name never appears in
        // the list it waits on.
        leadsOfRiverside(name);
        LeadsFragmentTest.row(tab.leadsRecycler, name).findViewById(R.id.in_fname).performClick();
        // The edit dialog is shown under the tag c.
        EditLeadDialogFragment dialog = shown("c");
        // A fixed idle lets the dialog finish filling its fields before tests read them.
        Host.idleFor(300);
        return dialog;
    }

    /**
     * Works only for fragments whose dialog is an AlertDialog; getButton returns that dialog's
     * positive button.
     */
    private static View positive(DialogFragment fragment) {
        return ((AlertDialog) fragment.getDialog()).getButton(Dialog.BUTTON_POSITIVE);
    }

    /**
     * Two refused submits and one that is accepted. With phone and email cleared, a warning shows;
     * with a malformed email, the email field gets an error; neither sends a request. The valid
     * submit renames the lead and rebuilds the list, and the stored record keeps its untouched
     * message.
     */
    @Test
    public void editingALeadStoresItAndRebuildsTheList() throws JSONException {
        EditLeadDialogFragment dialog = edit("Grace Akinyi");
        assertEquals("0733100500", dialog.phoneEdit.getText().toString());
        assertEquals("Asked for the payment plan", dialog.messageEdit.getText().toString());
        dialog.phoneEdit.setText("");
        dialog.emailEdit.setText("");
        // The request count is taken before the refused submits, so it must be unchanged after
        // them.
        int asked = backend.requests.size();
        positive(dialog).performClick();
        assertEquals(View.VISIBLE, dialog.warningText.getVisibility());
        dialog.emailEdit.setText("grace at mail");
        positive(dialog).performClick();
        assertEquals("enter a valid email address", dialog.emailEdit.getError().toString());
        // The idle gives any request the refused submits might have started time to reach the
        // backend before the count is compared.
        Host.idleFor(200);
        assertEquals(asked, backend.requests.size());

        dialog.clientNameEdit.setText("Grace Wambui");
        dialog.emailEdit.setText("grace@mail.example");
        dialog.phoneEdit.setText("0733100501");
        positive(dialog).performClick();
        // The whole list is compared in order, so the edited lead keeps its place after the other
        // two.
        Host.idleUntil(() -> LeadsFragmentTest.column(tab.leadsRecycler, R.id.in_fname)
                .equals(java.util.Arrays.asList("Peter Otieno", "Amina Said", "Grace Wambui")));
        assertEquals("Recorded", ShadowToast.getTextOfLatestToast());
        // The stored row carries the new phone, and the next check shows the message the user
        // never touched.
        assertEquals("0733100501", backend.find("leads", "in_id", "104").getString("in_phone"));
        assertEquals("Asked for the payment plan", backend.find("leads", "in_id", "104").getString("in_message"));
    }

    /**
     * The contacts view opens with one existing card. Two new cards are added and filled, and one
     * submit sends add_leads_contacts.php once for each new card. A second submit with a phone the
     * backend reports as a duplicate is refused with a message naming that phone.
     */
    @Test
    public void contactCardsAreAddedOneRequestEachAndADuplicateIsRefused() {
        EditLeadDialogFragment dialog = edit("Peter Otieno");
        dialog.dialogView.findViewById(R.id.buttonContacts).performClick();
        assertEquals(View.VISIBLE, dialog.contactsScrollView.getVisibility());
        Host.idleUntil(() -> LeadsFragmentTest.column(dialog.contactsRecycler, R.id.nameContact).equals(java.util.Collections.singletonList("Mary Otieno")));

        // Each tap adds one empty contact card.
        dialog.addRowButton.performClick();
        dialog.addRowButton.performClick();
        ((android.widget.EditText) dialog.dialogView.findViewById(1)).setText("Tom Otieno");
        ((android.widget.EditText) dialog.dialogView.findViewById(2)).setText("0733200200");
        ((android.widget.EditText) dialog.dialogView.findViewById(5)).setText("Ann Otieno");
        ((android.widget.EditText) dialog.dialogView.findViewById(8)).setText("Lawyer");
        // Only requests after this point are counted, so the dialog's earlier loads don't affect
        // the check for two contact requests.
        int asked = backend.requests.size();
        positive(dialog).performClick();
        Host.idleUntil(() -> LeadsFragmentTest.column(dialog.contactsRecycler, R.id.nameContact).size() == 3);
        // subList keeps only the submit's requests, and frequency counts the contact endpoint
        // among them.
        assertEquals(2, java.util.Collections.frequency(backend.requests.subList(asked, backend.requests.size()), "add_leads_contacts.php"));
        assertEquals(java.util.Arrays.asList("Mary Otieno", "Tom Otieno", "Ann Otieno"), LeadsFragmentTest.column(dialog.contactsRecycler, R.id.nameContact));
        assertEquals("Submitted Successfully", dialog.duplicateText.getText().toString());

        // The view with id 100 is tapped, then the field with id 6 gets a phone the backend
        // reports as a duplicate.
        dialog.dialogView.findViewById(100).performClick();
        ((android.widget.EditText) dialog.dialogView.findViewById(6)).setText("0733200100");
        positive(dialog).performClick();
        Host.idleUntil(() -> "Duplicate for :0733200100".equals(dialog.duplicateText.getText().toString()));
    }

    /**
     * Removing the lead from the Hot tag turns both tag buttons to + ADD and leaves one lead id on
     * that tag. Adding the related Sea view tag turns its button to REMOVE - and appends this
     * lead's id to that tag's lead list.
     */
    @Test
    public void aLeadIsTaggedAndUntagged() throws JSONException {
        EditLeadDialogFragment dialog = edit("Peter Otieno");
        dialog.dialogView.findViewById(R.id.buttonContacts).performClick();
        dialog.showTagsButton.performClick();
        assertEquals(View.VISIBLE, dialog.tagsLayout.getVisibility());
        Host.idleUntil(() -> LeadsFragmentTest.column(dialog.tagsRecycler, R.id.tag_name).size() == 2);
        // Button labels show membership: REMOVE - for a tag the lead is on, + ADD for one it is
        // not.
        assertEquals(java.util.Arrays.asList("REMOVE - ", "+ ADD"), LeadsFragmentTest.column(dialog.tagsRecycler, R.id.btnAddRelatedTag));
        assertTrue(Host.texts(dialog.relatedTagsLayout).containsAll(java.util.Arrays.asList("Sea view", "+ ADD", "By : Jane Wanjiku")));

        // Tapping the REMOVE - button on the Hot row takes the lead off that tag.
        LeadsFragmentTest.row(dialog.tagsRecycler, "Hot").findViewById(R.id.btnAddRelatedTag).performClick();
        Host.idleUntil(() -> java.util.Arrays.asList("+ ADD", "+ ADD").equals(LeadsFragmentTest.column(dialog.tagsRecycler, R.id.btnAddRelatedTag)));
        assertEquals("Lead removed from tag", ShadowToast.getTextOfLatestToast());
        // After the removal, the tag's lead list holds only the other lead's id.
        assertEquals("[\"103\"]", backend.find("tags", "tag_id", "501").getJSONArray("lead_ids").toString());

        // a related tag's card holds its name, whose id is the tag's, and its button
        View seaView = dialog.relatedTagsLayout.findViewById(503);
        ((android.view.ViewGroup) seaView.getParent()).getChildAt(1).performClick();
        // The related tag's button now reads REMOVE -, and the next check shows that this lead's
        // id was appended after the existing one.
        Host.idleUntil(() -> Host.texts(dialog.relatedTagsLayout).contains("REMOVE - "));
        assertEquals("[\"103\",\"101\"]", backend.find("tags", "tag_id", "503").getJSONArray("lead_ids").toString());
    }

    /**
     * With a status picked but no relation type, the submit is refused and sends no request. With
     * RELATED chosen, related-tag cards appear, and one submit creates the tag plus one
     * add_lead_tag_relation.php request per filled card, each related tag pointing at the new one
     * through parent_id. A second tag whose name differs only in case is refused.
     */
    @Test
    public void aTagIsCreatedWithItsRelatedTags() throws JSONException {
        tab.addTagFab.performClick();
        // getLatestDialog returns the tag dialog the fab tap just opened.
        Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        tab.tagSearchBox.setText("Garden");
        pick(tab.statusDropdown, "PUBLIC");
        int asked = backend.requests.size();
        dialog.findViewById(R.id.dialog_submit).performClick();
        // The sort dropdown has no pick yet, so the submit is refused and the request count stays
        // the same.
        assertEquals("Fill all required fields marked with * ", ShadowToast.getTextOfLatestToast());
        assertEquals(asked, backend.requests.size());

        pick(tab.sortDropdown, "RELATED");
        // After the pick, the sort dropdown still offers two choices.
        assertEquals(2, tab.sortDropdown.getAdapter().getCount());
        // Choosing RELATED shows the layout that holds the related-tag cards.
        assertEquals(View.VISIBLE, tab.tagInputLayout.getVisibility());
        dialog.findViewById(R.id.dialog_add_row).performClick();
        dialog.findViewById(R.id.dialog_add_row).performClick();
        ((android.widget.EditText) tab.tagInputLayout.findViewById(1)).setText("Fruit trees");
        ((android.widget.EditText) tab.tagInputLayout.findViewById(3)).setText("Lawn");
        ((android.widget.EditText) tab.tagInputLayout.findViewById(4)).setText("A big lawn");
        // One card has only a name and the other has a name and a description; the checks below
        // show the description is stored with its tag.
        dialog.findViewById(R.id.dialog_submit).performClick();
        Host.idleUntil(() -> "Tags added ".equals(ShadowToast.getTextOfLatestToast()) && !dialog.isShowing());
        // Two filled cards give two relation requests.
        Host.idleUntil(() -> java.util.Collections.frequency(backend.requests, "add_lead_tag_relation.php") == 2);
        JSONObject garden = backend.find("tags", "tag_name", "Garden");
        assertEquals("PUBLIC", garden.getString("tag_type"));
        assertEquals(garden.getString("tag_id"), backend.find("tags", "tag_name", "Lawn").getString("parent_id"));
        assertEquals("A big lawn", backend.find("tags", "tag_name", "Lawn").getString("tag_description"));
        assertEquals(garden.getString("tag_id"), backend.find("tags", "tag_name", "Fruit trees").getString("parent_id"));

        // The second tag has a name equal to the first but for case, plus PRIVATE and NORELATION,
        // and it is refused with the not-added toast.
        tab.addTagFab.performClick();
        tab.tagSearchBox.setText("garden");
        pick(tab.statusDropdown, "PRIVATE");
        pick(tab.sortDropdown, "NORELATION");
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit).performClick();
        Host.idleUntil(() -> "Tag not added,try again".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the tag dialog for a related tag and adds the cards for its related tags. */
    private Dialog relatedTagDialog(String name, int cards) {
        // Fills the name and picks PRIVATE and RELATED before adding cards; each add-row tap adds
        // one card.
        tab.addTagFab.performClick();
        Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        tab.tagSearchBox.setText(name);
        pick(tab.statusDropdown, "PRIVATE");
        pick(tab.sortDropdown, "RELATED");
        for (int i = 0; i < cards; i++) {
            dialog.findViewById(R.id.dialog_add_row).performClick();
        }
        return dialog;
    }

    /**
     * Three cards are filled and the view with id 100 is tapped. The first card's tag is never
     * created, while the other two keep their relation to the new tag. A second dialog gets the
     * same treatment and again drops its first card.
     */
    @Test
    public void aRemovedRelatedTagCardDropsOnlyItsOwnRelation() throws JSONException {
        Dialog dialog = relatedTagDialog("Garden", 3);
        ((android.widget.EditText) tab.tagInputLayout.findViewById(1)).setText("Fruit trees");
        ((android.widget.EditText) tab.tagInputLayout.findViewById(3)).setText("Lawn");
        ((android.widget.EditText) tab.tagInputLayout.findViewById(5)).setText("Pond");
        tab.tagInputLayout.findViewById(100).performClick();
        dialog.findViewById(R.id.dialog_submit).performClick();
        Host.idleUntil(() -> !dialog.isShowing());
        // Two relations, not three, because the removed card sends none.
        Host.idleUntil(() -> java.util.Collections.frequency(backend.requests, "add_lead_tag_relation.php") == 2);
        assertNull(backend.find("tags", "tag_name", "Fruit trees"));
        String garden = backend.find("tags", "tag_name", "Garden").getString("tag_id");
        assertEquals(garden, backend.find("tags", "tag_name", "Lawn").getString("parent_id"));
        assertEquals(garden, backend.find("tags", "tag_name", "Pond").getString("parent_id"));

        // the next dialog numbers its cards anew
        Dialog next = relatedTagDialog("Pool", 2);
        ((android.widget.EditText) tab.tagInputLayout.findViewById(3)).setText("Deck");
        tab.tagInputLayout.findViewById(100).performClick();
        next.findViewById(R.id.dialog_submit).performClick();
        // frequency counts over every request the backend received in the test, so one more
        // relation brings the total to three.
        Host.idleUntil(() -> java.util.Collections.frequency(backend.requests, "add_lead_tag_relation.php") == 3);
        assertEquals(backend.find("tags", "tag_name", "Pool").getString("tag_id"), backend.find("tags", "tag_name", "Deck").getString("parent_id"));
    }

    /** Opens the leads in the state and taps the lead's follow-up button, which opens its follow-up dialog. */
    private FollowUpDialogFragment followUp(String state, String name) {
        // Waits for the states list, opens the chosen state's leads, then taps the lead's message
        // image, which opens the dialog under the tag new follow_up.
        Host.idleUntil(() -> !LeadsFragmentTest.column(tab.leadStatesRecycler, R.id.text_state_name).isEmpty());
        LeadsFragmentTest.row(tab.leadStatesRecycler, state).performClick();
        Host.idleUntil(() -> LeadsFragmentTest.column(tab.leadsRecycler, R.id.in_fname).contains(name));
        LeadsFragmentTest.row(tab.leadsRecycler, name).findViewById(R.id.imagemessage).performClick();
        FollowUpDialogFragment dialog = shown("new follow_up");
        // Replies fill both dropdowns and tests pick from them, so the helper returns only once
        // each has an adapter.
        Host.idleUntil(() -> dialog.lifecycleSpinner.getAdapter() != null && dialog.spinnerForwardLead.getAdapter() != null);
        return dialog;
    }

    /** A file that the agent picks in the system's file picker. */
    private void attach(FollowUpDialogFragment dialog, String name, byte[] bytes) throws Exception {
        // The file is written to the activity's app-specific external files directory, and
        // FileProvider builds a content Uri for it under the named authority.
        java.io.File file = new java.io.File(tab.agentProfile.getExternalFilesDir(null), name);
        java.nio.file.Files.write(file.toPath(), bytes);
        // The follow button starts the system file picker for a result.
        dialog.followbtn.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = org.robolectric.Shadows.shadowOf(tab.agentProfile).getNextStartedActivityForResult();
        // Checks that the picker was started with ACTION_GET_CONTENT.
        assertEquals(android.content.Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // Delivers RESULT_OK with the written file's content Uri, as the system does after the
        // user picks that file.
        org.robolectric.Shadows.shadowOf(tab.agentProfile).receiveResult(picker.intent, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(androidx.core.content.FileProvider.getUriForFile(tab.agentProfile, "com.qualator.axiom.fileprovider", file)));
        Host.idleFor(100);
    }

    /** Composes a follow-up with the picked file and sends it; returns the name the file is stored under. */
    private String sendWithFile(FollowUpDialogFragment dialog, String name, byte[] bytes, String message) throws Exception {
        // Compose comes before attach, so the picked file belongs to the follow-up being written.
        dialog.composeBtn.performClick();
        attach(dialog, name, bytes);
        pick(dialog.attentionSpinner, "NO");
        dialog.notesEdit.setText(message);
        positive(dialog).performClick();
        // Waits until the history shows the message, then finds the stored follow-up by that
        // message to return its file_name.
        Host.idleUntil(() -> LeadsFragmentTest.column(dialog.followUpList, R.id.fpessagSpecificFollowUpItem).contains(message));
        return backend.find("followups", "fp_message", message).getString("file_name");
    }

    /**
     * The follow-up dialog opens with the lead's current state chosen and submit disabled. A
     * follow-up with a new state, attention YES, a forward agent and a picked date and time is
     * stored with those values, its reminder joining date and time. The forward request then gives
     * the lead the new agent and state.
     */
    @Test
    public void aFollowUpIsRecordedWithItsStateAndReminderAndForwardsTheLead() throws JSONException {
        FollowUpDialogFragment dialog = followUp("Meeting", "Amina Said");
        Host.idleUntil(() -> LeadsFragmentTest.column(dialog.followUpList, R.id.fpessagSpecificFollowUpItem).equals(java.util.Collections.singletonList("Site visit booked")));
        assertEquals("Meeting", dialog.lifecycleSpinner.getText().toString());
        assertTrue(dialog.lifecycleSpinner.isEnabled());
        View submit = positive(dialog);
        // Submit stays disabled until compose is pressed.
        assertTrue(!submit.isEnabled());

        dialog.composeBtn.performClick();
        assertEquals(View.VISIBLE, dialog.scroll.getVisibility());
        pick(dialog.lifecycleSpinner, "Potential");
        pick(dialog.attentionSpinner, "YES");
        pick(dialog.spinnerForwardLead, "Omar Haji (0722000222)");
        dialog.notesEdit.setText("Sent the brochure");
        dialog.datebtn.performClick();
        Host.idleFor(100);
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so the month shown in the date field below is
        // one higher than the argument passed here.
        date.updateDate(2026, 11, 20);
        date.getButton(Dialog.BUTTON_POSITIVE).performClick();
        dialog.timebtn.performClick();
        Host.idleFor(100);
        android.app.TimePickerDialog time = (android.app.TimePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        time.updateTime(10, 30);
        time.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The date field reads year-month-day, with the month shown one-based.
        assertEquals("2026-12-20", dialog.date.getText().toString());

        submit.performClick();
        Host.idleUntil(() -> LeadsFragmentTest.column(dialog.followUpList, R.id.fpessagSpecificFollowUpItem).size() == 2);
        assertEquals("Sent", ShadowToast.getTextOfLatestToast());
        JSONObject stored = backend.find("followups", "fp_message", "Sent the brochure");
        assertEquals("Potential", stored.getString("fp_state"));
        assertEquals("YES", stored.getString("attention"));
        assertEquals("2026-12-20 10:30", stored.getString("reminder"));
        // Forwarding is a separate request after the follow-up is stored, so the test waits for it
        // and idles before reading the lead.
        Host.idleUntil(() -> backend.requests.contains("forward_lead.php"));
        Host.idleFor(200);
        assertEquals("8", backend.find("leads", "in_id", "102").getString("agent_id"));
        assertEquals("Potential", backend.find("leads", "in_id", "102").getString("in_state"));
    }

    /**
     * A Sealed lead's dialog disables the state dropdown and its layout. A submit with no
     * attention choice is refused with a toast and sends no request.
     */
    @Test
    public void aSealedLeadKeepsItsStateAndAnEmptyChoiceIsRefused() throws JSONException {
        // The lead is put in the Sealed state in the backend before the tab lists it.
        backend.find("leads", "in_id", "103").put("in_state", "Sealed");
        FollowUpDialogFragment dialog = followUp("Sealed", "John Mwangi");
        assertEquals("Sealed", dialog.lifecycleSpinner.getText().toString());
        assertTrue(!dialog.lifecycleSpinner.isEnabled());
        assertTrue(!dialog.textInputLayout.isEnabled());

        dialog.composeBtn.performClick();
        int asked = backend.requests.size();
        positive(dialog).performClick();
        assertEquals("Not Sent, Select Valid Value", ShadowToast.getTextOfLatestToast());
        assertEquals(asked, backend.requests.size());
    }

    /**
     * A 4 by 4 PNG is picked and sent with a follow-up. The stored record carries the lead id, the
     * lead's state and Empty as its reminder, and the uploaded bytes decode as an image. A PDF
     * picked next on the same dialog is uploaded with its own bytes.
     */
    @Test
    public void anImageIsUploadedWithTheFollowUpsFields() throws Exception {
        FollowUpDialogFragment dialog = followUp("Meeting", "Amina Said");
        dialog.composeBtn.performClick();
        // A real PNG is built, so decoding the uploaded bytes shows that image data arrived.
        android.graphics.Bitmap image = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        image.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        attach(dialog, "plan.png", png.toByteArray());
        // Picking an image shows its preview.
        assertEquals(View.VISIBLE, dialog.image_picked.getVisibility());
        pick(dialog.attentionSpinner, "NO");
        dialog.notesEdit.setText("Floor plan attached, 3×4 m café");
        positive(dialog).performClick();
        Host.idleUntil(() -> LeadsFragmentTest.column(dialog.followUpList, R.id.fpessagSpecificFollowUpItem).contains("Floor plan attached, 3×4 m café"));
        JSONObject stored = backend.find("followups", "fp_message", "Floor plan attached, 3×4 m café");
        assertEquals("102", stored.getString("lead_id"));
        assertEquals("Meeting", stored.getString("fp_state"));
        // No date or time was picked, so the reminder is stored as Empty.
        assertEquals("Empty", stored.getString("reminder"));
        assertTrue(stored.getString("file_name").endsWith(".png"));
        byte[] sent = backend.files.get("lead_files/" + stored.getString("file_name"));
        assertNotNull(android.graphics.BitmapFactory.decodeByteArray(sent, 0, sent.length));

        // a PDF picked next is sent as itself, not as the earlier picture
        Host.idleUntil(() -> "COMPOSE".equals(dialog.composeBtn.getText().toString()));
        // These bytes are compared byte for byte with what the backend received.
        byte[] pdf = "%PDF-1.4 site plan".getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        String pdfName = sendWithFile(dialog, "site.pdf", pdf, "Site plan attached, 2ª planta");
        assertTrue(java.util.Arrays.equals(pdf, backend.files.get("lead_files/" + pdfName)));
        // the upload's reply reloads the list once more
        Host.idleFor(300);
    }

    /**
     * Both follow-up endpoints fail, and each dialog is closed right after its submit. Zero toasts
     * show that the failing replies raise no message, first for a text-only follow-up and then for
     * one with an attached file.
     */
    @Test
    public void aFollowUpThatFailsAfterItsDialogClosedShowsNoError() throws Exception {
        backend.failures.put("newfollowup.php", 500);
        backend.failures.put("apitwo.php", 500);
        FollowUpDialogFragment dialog = followUp("Meeting", "Amina Said");
        dialog.composeBtn.performClick();
        pick(dialog.attentionSpinner, "NO");
        dialog.notesEdit.setText("Called back");
        assertEquals(0, Host.toastsAfterClosing(positive(dialog)::performClick, dialog::dismiss));

        // The lead's row is still listed after the early close, so the dialog is reopened from it.
        LeadsFragmentTest.row(tab.leadsRecycler, "Amina Said").findViewById(R.id.imagemessage).performClick();
        FollowUpDialogFragment again = shown("new follow_up");
        Host.idleUntil(() -> again.lifecycleSpinner.getAdapter() != null && again.spinnerForwardLead.getAdapter() != null);
        again.composeBtn.performClick();
        attach(again, "plan.pdf", "%PDF-1.4 plan".getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        pick(again.attentionSpinner, "NO");
        again.notesEdit.setText("Plan attached");
        assertEquals(0, Host.toastsAfterClosing(positive(again)::performClick, again::dismiss));
    }

    /**
     * A PDF follow-up's history row opens a sheet with the message, the author and a download
     * link. The download request points at the backend's lead_files path and fetches the stored
     * bytes, and opening the file fails with a toast. A history entry whose file name has no
     * extension also offers the download.
     */
    @Test
    public void aFollowUpsHistoryShowsItsMessageAndDownloadsItsAttachment() throws Exception {
        // Gives an existing follow-up a file name without an extension, for the check at the end.
        backend.find("followups", "fp_id", "302").put("file_name", "site-scan");
        FollowUpDialogFragment dialog = followUp("Meeting", "Amina Said");
        byte[] pdf = "%PDF-1.4 offer letter".getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        String fileName = sendWithFile(dialog, "offer.pdf", pdf, "Offer letter attached");
        assertTrue(fileName.endsWith(".pdf"));

        LeadsFragmentTest.row(dialog.followUpList, "Offer letter attached").performClick();
        Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Offer letter attached", ((android.widget.TextView) sheet.findViewById(R.id.textMessageBottomSheet)).getText().toString());
        assertEquals("By: Jane Wanjiku", ((android.widget.TextView) sheet.findViewById(R.id.textauthorMessageBottomSheetDialog)).getText().toString());
        View download = sheet.findViewById(R.id.txt_download_message_bottomsheetdialog);
        assertEquals(View.VISIBLE, download.getVisibility());
        // nothing on this device opens a PDF
        org.robolectric.Shadows.shadowOf(tab.agentProfile.getApplication()).checkActivities(true);
        download.performClick();
        android.app.DownloadManager downloads = (android.app.DownloadManager) tab.agentProfile.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        // The request is looked up by the dialog's downloadId, the id DownloadManager returned
        // when the download was enqueued.
        org.robolectric.shadows.ShadowDownloadManager.ShadowRequest request = org.robolectric.shadow.api.Shadow.extract(
                org.robolectric.Shadows.shadowOf(downloads).getRequest(dialog.downloadId));
        android.net.Uri fetched = request.getUri();
        assertEquals(android.net.Uri.parse(backend.url() + "lead_files/" + fileName), fetched);
        // Reading the fetched URL shows that the backend serves the stored bytes at that path.
        try (java.io.InputStream in = new java.net.URL(fetched.toString()).openStream()) {
            assertTrue(java.util.Arrays.equals(backend.files.get("lead_files/" + fileName), in.readAllBytes()));
        }
        Host.idleUntil(() -> "Unable to open file".equals(ShadowToast.getTextOfLatestToast()));

        // an attachment whose name has no extension is offered too
        LeadsFragmentTest.row(dialog.followUpList, "Site visit booked").performClick();
        Dialog scan = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, scan.findViewById(R.id.txt_download_message_bottomsheetdialog).getVisibility());
    }

    /**
     * The analysis screen lists one matching listing for the lead, scored 66. Its dialog shows
     * type 100, budget 100, location 0 and a total of 66%. After the lead's budget changes, the
     * reopened dialog shows a budget of 66.6 while type stays 100.
     */
    @Test
    public void aLeadsMatchWithTheListingsShowsTheirScores() throws JSONException {
        LeadsFragmentTest.row(tab.leadStatesRecycler, "Open").performClick();
        Host.idleUntil(() -> LeadsFragmentTest.column(tab.leadsRecycler, R.id.in_fname).contains("Peter Otieno"));
        // The edit image on a lead row starts the LeadAnalysis activity instead of a dialog.
        LeadsFragmentTest.row(tab.leadsRecycler, "Peter Otieno").findViewById(R.id.imageEditLeads).performClick();
        android.content.Intent started = org.robolectric.Shadows.shadowOf(tab.agentProfile).getNextStartedActivity();
        assertEquals(LeadAnalysis.class.getName(), started.getComponent().getClassName());

        // Host.launch is given the started intent, so the screen opens with whatever the tab put
        // in it.
        LeadAnalysis analysis = Host.launch(LeadAnalysis.class, started);
        RecyclerView matches = analysis.findViewById(R.id.recyclerviewleadAnalysis);
        Host.idleUntil(() -> LeadsFragmentTest.column(matches, R.id.txtprojectNameAnalyse).equals(java.util.Collections.singletonList("Riverside Heights")));
        assertEquals("66", LeadsFragmentTest.column(matches, R.id.txtScoreAnalyse).get(0));
        assertEquals("Peter Otieno", LeadsFragmentTest.column(matches, R.id.txtleadnameanalysis).get(0));

        LeadsFragmentTest.row(matches, "Riverside Heights").performClick();
        Host.idleUntil(() -> analysis.getSupportFragmentManager().findFragmentByTag("lead analysis dialog") != null);
        app.ui.LeadAnalysisDialog scores = (app.ui.LeadAnalysisDialog) analysis.getSupportFragmentManager().findFragmentByTag("lead analysis dialog");
        Host.idleUntil(() -> "100".equals(scores.typeText.getText().toString()));
        assertEquals("100", scores.budgetText.getText().toString());
        assertEquals("0", scores.locationText.getText().toString());
        assertEquals("66%", scores.totalText.getText().toString());

        // a score that is no whole number shows, and ends the scores without ending the screen
        backend.find("leads", "in_id", "101").put("budget", "5000000");
        scores.dismiss();
        LeadsFragmentTest.row(matches, "Riverside Heights").performClick();
        // dismiss commits asynchronously, so the old fragment may still sit under the tag; the
        // wait ends only when a different instance is found.
        Host.idleUntil(() -> analysis.getSupportFragmentManager().findFragmentByTag("lead analysis dialog") != scores);
        app.ui.LeadAnalysisDialog again = (app.ui.LeadAnalysisDialog) analysis.getSupportFragmentManager().findFragmentByTag("lead analysis dialog");
        Host.idleUntil(() -> "66.6".equals(again.budgetText.getText().toString()));
        assertEquals("100", again.typeText.getText().toString());
    }
}
