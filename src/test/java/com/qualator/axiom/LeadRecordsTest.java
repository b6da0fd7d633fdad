package com.qualator.axiom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import org.json.JSONException;
import org.json.JSONObject;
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
    private Backend backend;
    private LeadsFragment tab;

    @Before
    public void openLeadsTab() {
        backend = Host.start();
        tab = Session.leadsTab();
    }

    @SuppressWarnings("unchecked")
    private <T extends DialogFragment> T shown(String tag) {
        Host.idleUntil(() -> tab.agentProfile.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (T) tab.agentProfile.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Picks the item from the dropdown, as a tap on it does. */
    static void pick(AutoCompleteTextView dropdown, String item) {
        Host.idleUntil(() -> dropdown.getAdapter() != null && dropdown.getAdapter().getCount() > 0);
        for (int i = 0; i < dropdown.getAdapter().getCount(); i++) {
            if (dropdown.getAdapter().getItem(i).toString().equals(item)) {
                dropdown.setText(item, false);
                if (dropdown.getOnItemClickListener() != null) {
                    ListView list = new ListView(dropdown.getContext());
                    list.setAdapter(dropdown.getAdapter());
                    dropdown.getOnItemClickListener().onItemClick(list, dropdown, i, i);
                }
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    private JSONObject lead(String phone) throws JSONException {
        return backend.find("leads", "in_phone", phone);
    }

    @Test
    public void aNewLeadIsStoredUnlessItsPhoneIsOnFileOrAFieldIsEmpty() throws JSONException {
        tab.addLeadFab.performClick();
        NewLeadDialogFragment form = shown("new lead");
        Dialog dialog = form.getDialog();
        View submit = ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE);
        pick(form.campaignSpinner, "Coast Villas Expo");
        pick(form.lifeCycleSpinner, "Potential");
        pick(form.forwardSpinner, "Omar Haji (0722000222)");
        assertEquals(View.VISIBLE, form.forwardLayout.getVisibility());
        form.clientNameField.setText("Lucy Njeri");
        form.phoneField.setText("0733100300");
        form.emailField.setText("lucy@mail.example");

        submit.performClick();
        Host.idleUntil(() -> "Fill all required fields".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Required", form.messageField.getError().toString());

        form.messageField.setText("Wants a villa");
        submit.performClick();
        Host.idleUntil(() -> form.duplicateWarning.isShown());
        assertEquals("Duplicate entry\n Entered by:Jane Wanjiku", form.duplicateWarning.getText().toString());
        assertNull(backend.find("leads", "in_fname", "Lucy Njeri"));

        form.phoneField.setText("0733100900");
        submit.performClick();
        Host.idleUntil(() -> "Recorded".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!dialog.isShowing());
        JSONObject stored = lead("0733100900");
        assertNotNull(stored);
        assertEquals("Lucy Njeri", stored.getString("in_fname"));
        assertEquals("12", stored.getString("in_type"));
        assertEquals("Potential", stored.getString("in_state"));
        assertEquals("8", stored.getString("agent_id"));
    }

    /** Opens the Riverside campaign's leads and taps the lead's name, which opens its edit dialog. */
    private EditLeadDialogFragment edit(String name) {
        tab.rootView.findViewById(R.id.buttonCampaigns).performClick();
        Host.idleUntil(() -> !LeadsFragmentTest.column(tab.campaignChooser, R.id.textlistingleadsitem_title).isEmpty());
        LeadsFragmentTest.row(tab.campaignChooser, "Riverside Launch").performClick();
        Host.idleUntil(() -> LeadsFragmentTest.column(tab.leadsRecycler, R.id.in_fname).contains(name));
        LeadsFragmentTest.row(tab.leadsRecycler, name).findViewById(R.id.in_fname).performClick();
        EditLeadDialogFragment dialog = shown("c");
        Host.idleFor(300);
        return dialog;
    }

    private static View positive(DialogFragment fragment) {
        return ((AlertDialog) fragment.getDialog()).getButton(Dialog.BUTTON_POSITIVE);
    }

    @Test
    public void editingALeadStoresItAndRebuildsTheList() throws JSONException {
        EditLeadDialogFragment dialog = edit("Grace Akinyi");
        assertEquals("0733100500", dialog.phoneEdit.getText().toString());
        dialog.phoneEdit.setText("");
        dialog.emailEdit.setText("");
        int asked = backend.requests.size();
        positive(dialog).performClick();
        assertEquals(View.VISIBLE, dialog.warningText.getVisibility());
        dialog.emailEdit.setText("grace at mail");
        positive(dialog).performClick();
        assertEquals("enter a valid email address", dialog.emailEdit.getError().toString());
        Host.idleFor(200);
        assertEquals(asked, backend.requests.size());

        dialog.clientNameEdit.setText("Grace Wambui");
        dialog.emailEdit.setText("grace@mail.example");
        dialog.phoneEdit.setText("0733100501");
        positive(dialog).performClick();
        Host.idleUntil(() -> LeadsFragmentTest.column(tab.leadsRecycler, R.id.in_fname)
                .equals(java.util.Arrays.asList("Peter Otieno", "Amina Said", "Grace Wambui")));
        assertEquals("Recorded", ShadowToast.getTextOfLatestToast());
        assertEquals("0733100501", backend.find("leads", "in_id", "104").getString("in_phone"));
    }

    @Test
    public void contactCardsAreAddedOneRequestEachAndADuplicateIsRefused() {
        EditLeadDialogFragment dialog = edit("Peter Otieno");
        dialog.dialogView.findViewById(R.id.buttonContacts).performClick();
        assertEquals(View.VISIBLE, dialog.contactsScrollView.getVisibility());
        Host.idleUntil(() -> LeadsFragmentTest.column(dialog.contactsRecycler, R.id.nameContact).equals(java.util.Collections.singletonList("Mary Otieno")));

        dialog.addRowButton.performClick();
        dialog.addRowButton.performClick();
        ((android.widget.EditText) dialog.dialogView.findViewById(1)).setText("Tom Otieno");
        ((android.widget.EditText) dialog.dialogView.findViewById(2)).setText("0733200200");
        ((android.widget.EditText) dialog.dialogView.findViewById(5)).setText("Ann Otieno");
        ((android.widget.EditText) dialog.dialogView.findViewById(8)).setText("Lawyer");
        int asked = backend.requests.size();
        positive(dialog).performClick();
        Host.idleUntil(() -> LeadsFragmentTest.column(dialog.contactsRecycler, R.id.nameContact).size() == 3);
        assertEquals(2, java.util.Collections.frequency(backend.requests.subList(asked, backend.requests.size()), "add_leads_contacts.php"));
        assertEquals(java.util.Arrays.asList("Mary Otieno", "Tom Otieno", "Ann Otieno"), LeadsFragmentTest.column(dialog.contactsRecycler, R.id.nameContact));
        assertEquals("Submitted Successfully", dialog.duplicateText.getText().toString());

        dialog.dialogView.findViewById(100).performClick();
        ((android.widget.EditText) dialog.dialogView.findViewById(6)).setText("0733200100");
        positive(dialog).performClick();
        Host.idleUntil(() -> "Duplicate for :0733200100".equals(dialog.duplicateText.getText().toString()));
    }

    @Test
    public void aLeadIsTaggedAndUntagged() throws JSONException {
        EditLeadDialogFragment dialog = edit("Peter Otieno");
        dialog.dialogView.findViewById(R.id.buttonContacts).performClick();
        dialog.showTagsButton.performClick();
        assertEquals(View.VISIBLE, dialog.tagsLayout.getVisibility());
        Host.idleUntil(() -> LeadsFragmentTest.column(dialog.tagsRecycler, R.id.tag_name).size() == 2);
        assertEquals(java.util.Arrays.asList("REMOVE - ", "+ ADD"), LeadsFragmentTest.column(dialog.tagsRecycler, R.id.btnAddRelatedTag));
        assertTrue(Host.texts(dialog.relatedTagsLayout).containsAll(java.util.Arrays.asList("Sea view", "+ ADD", "By : Jane Wanjiku")));

        LeadsFragmentTest.row(dialog.tagsRecycler, "Hot").findViewById(R.id.btnAddRelatedTag).performClick();
        Host.idleUntil(() -> java.util.Arrays.asList("+ ADD", "+ ADD").equals(LeadsFragmentTest.column(dialog.tagsRecycler, R.id.btnAddRelatedTag)));
        assertEquals("Lead removed from tag", ShadowToast.getTextOfLatestToast());
        assertEquals("[\"103\"]", backend.find("tags", "tag_id", "501").getJSONArray("lead_ids").toString());

        // a related tag's card holds its name, whose id is the tag's, and its button
        View seaView = dialog.relatedTagsLayout.findViewById(503);
        ((android.view.ViewGroup) seaView.getParent()).getChildAt(1).performClick();
        Host.idleUntil(() -> Host.texts(dialog.relatedTagsLayout).contains("REMOVE - "));
        assertEquals("[\"103\",\"101\"]", backend.find("tags", "tag_id", "503").getJSONArray("lead_ids").toString());
    }
}
