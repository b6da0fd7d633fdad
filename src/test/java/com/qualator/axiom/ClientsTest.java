/*
 * Robolectric tests for the CLIENTS tab of a listing screen, which lists each client's units, and
 * for the edit dialog that a row opens. openClientsTab opens the listing and waits for names. edit
 * taps a row and waits until the tagged dialog fragment has filled in its fields. One test books a
 * unit through the sales tab and checks that the clients list is fetched again. The others check
 * email validation, which fields are saved, and contact cards for individual and company clients,
 * all against records read back from the backend.
 */
package com.qualator.axiom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.ui.ClientsFragment;
import app.ui.EditClientDialog;
import standin.Backend;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Listing_Info's CLIENTS tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ClientsTest {
    private Backend backend;
    private Listing_Info info;
    private ClientsFragment clients;

    private void openClientsTab() {
        // Opens the listing screen for this area and listing name.
        info = Session.listingInfo("Nairobi West", "Riverside Heights");
        info.viewPager.setCurrentItem(2);
        // The CLIENTS tab is page 2; its fragment is read from the pager's adapter at the same
        // position.
        clients = (ClientsFragment) ((androidx.fragment.app.FragmentPagerAdapter) info.viewPager.getAdapter()).getItem(2);
        Host.idleUntil(() -> !names().isEmpty());
    }

    @Before
    public void startBackend() {
        backend = Host.start();
    }

    @After
    public void settle() {
        Host.settle();
    }

    private List<String> names() {
        // Names in row order; a client with several units appears once per unit.
        return LeadsFragmentTest.column(clients.recyclerView, R.id.text_clientName_FragmentClients);
    }

    /** Taps the client's row, which opens the edit dialog. */
    private EditClientDialog edit(String client) {
        LeadsFragmentTest.row(clients.recyclerView, client).performClick();
        // The dialog is added under the tag "edit client". The test then waits until personalName
        // is filled, which shows the client's details have loaded.
        Host.idleUntil(() -> info.getSupportFragmentManager().findFragmentByTag("edit client") != null);
        EditClientDialog dialog = (EditClientDialog) info.getSupportFragmentManager().findFragmentByTag("edit client");
        Host.idleUntil(() -> dialog.personalName.length() > 0);
        return dialog;
    }

    private static View positive(EditClientDialog dialog) {
        // The dialog is the framework AlertDialog, not the AppCompat one.
        return ((AlertDialog) dialog.getDialog()).getButton(Dialog.BUTTON_POSITIVE);
    }

    @Test
    public void theListingsClientsShowAndAreFetchedAgainAfterABooking() {
        openClientsTab();
        // The same client appears in two rows because she holds units A2 and B3.
        assertEquals(Arrays.asList("Mary Achieng", "Paul Kamau", "Mary Achieng"), names());
        assertEquals(Arrays.asList("A2", "A3", "B3"), LeadsFragmentTest.column(clients.recyclerView, R.id.text_clientUnits_FragmentClients));
        assertEquals(Arrays.asList("Booked", "Sold", "Pending"), LeadsFragmentTest.column(clients.recyclerView, R.id.text_unitstate_FragmentClients));

        info.viewPager.setCurrentItem(1);
        SalesFragment sales = (SalesFragment) ((androidx.fragment.app.FragmentPagerAdapter) info.viewPager.getAdapter()).getItem(1);
        Host.idleUntil(() -> !LeadsFragmentTest.column(sales.recyclerView, R.id.textUnitName_ItemSale).isEmpty());
        // Tapping a unit's name on the sales tab starts the sale process for a result.
        LeadsFragmentTest.row(sales.recyclerView, "A1").findViewById(R.id.textUnitName_ItemSale).performClick();
        Host.idleUntil(() -> shadowOf(info).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult sale = shadowOf(info).getNextStartedActivityForResult();
        SaleProcessActivity process = Host.launch(SaleProcessActivity.class, sale.intent);
        ExistingClientFragment existing = (ExistingClientFragment) process.getSupportFragmentManager().getFragments().get(0);
        LeadRecordsTest.pick(existing.clientsField, "Paul Kamau (0744100200)");
        existing.submitButton.performClick();
        // Submitting an existing client moves the sale process to tab 2.
        Host.idleUntil(() -> process.tabLayout.getSelectedTabPosition() == 2);
        // back to the listing: the sale's result reaches the sales tab, which tells the clients tab
        shadowOf(info).receiveResult(sale.intent, 2, new Intent());
        Host.idleUntil(() -> names().size() == 4);
        // The new booking for A1 comes first in the refreshed list.
        assertEquals("A1", LeadsFragmentTest.column(clients.recyclerView, R.id.text_clientUnits_FragmentClients).get(0));
    }

    @Test
    public void aClientsDetailsAreUpdatedOnceTheEmailIsValid() throws JSONException {
        openClientsTab();
        EditClientDialog dialog = edit("Paul Kamau");
        assertEquals("Individual", dialog.salutationSpinner.getText().toString());
        assertEquals("0744100200", dialog.personalPhone.getText().toString());
        dialog.personalEmail.setText("paul at mail");
        int asked = backend.requests.size();
        positive(dialog).performClick();
        // An invalid email sets an error on the field instead of sending.
        assertEquals("enter a valid email address", dialog.personalEmail.getError().toString());
        Host.idleFor(200);
        // The request count is unchanged after 200 ms, so nothing reached the backend.
        assertEquals(asked, backend.requests.size());

        dialog.personalEmail.setText("paul.kamau@mail.example");
        dialog.personalResidence.setText("Ruiru");
        // A successful update fetches the client list once more, and that extra get_clients.php
        // request is the signal to wait on.
        int loads = Collections.frequency(backend.requests, "get_clients.php");
        positive(dialog).performClick();
        Host.idleUntil(() -> Collections.frequency(backend.requests, "get_clients.php") == loads + 1);
        // The dialog is closed or dismissed after the update.
        assertTrue(dialog.getDialog() == null || !dialog.getDialog().isShowing());
        JSONObject client = backend.find("clients", "client_id", "902");
        assertEquals("paul.kamau@mail.example", client.getString("client_email"));
        assertEquals("Ruiru", client.getString("client_home"));
        // Fields not edited are sent unchanged, so the ID number and PIN keep their stored values.
        assertEquals("34567890", client.getString("client_idno"));
        assertEquals("A002345678C", client.getString("client_pin"));
    }

    @Test
    public void contactCardsCarryTheirChecksForIndividualsAndCompanies() throws JSONException {
        // The client is made a company before the tab loads, so its dialog opens as a company's.
        backend.find("clients", "client_id", "901").put("client_type", "Company");
        openClientsTab();
        EditClientDialog company = edit("Mary Achieng");
        company.dialogView.findViewById(R.id.buttonClientContacts).performClick();
        assertEquals(View.VISIBLE, company.contactsScroll.getVisibility());
        // Each added card's fields are found in rootLayout by fixed numeric ids.
        company.addRowButton.performClick();
        ((EditText) company.rootLayout.findViewById(1)).setText("John Achieng");
        ((EditText) company.rootLayout.findViewById(2)).setText("0744100900");
        ((CheckBox) company.rootLayout.findViewById(6)).setChecked(true);
        positive(company).performClick();
        // Success is reported in duplicateText; after that the contacts list shows the new
        // contact.
        Host.idleUntil(() -> "Submitted Successfully".equals(company.duplicateText.getText().toString()));
        Host.idleUntil(() -> LeadsFragmentTest.column(company.contactsRecycler, R.id.nameContact).equals(Collections.singletonList("John Achieng")));
        JSONObject signatory = backend.find("client_contacts", "contact_name", "John Achieng");
        assertEquals("No", signatory.getString("contact_comm"));
        // The checked box saved this contact as a signatory and not for communication.
        assertEquals("Yes", signatory.getString("contact_signatory"));
        // Dismissing the first dialog before editing another keeps the "edit client" tag for the
        // new one.
        company.dismiss();
        Host.idleFor(200);

        EditClientDialog individual = edit("Paul Kamau");
        individual.dialogView.findViewById(R.id.buttonClientContacts).performClick();
        individual.addRowButton.performClick();
        ((EditText) individual.rootLayout.findViewById(1)).setText("Ann Kamau");
        ((EditText) individual.rootLayout.findViewById(3)).setText("ann@mail.example");
        ((CheckBox) individual.rootLayout.findViewById(5)).setChecked(true);
        // a tenth card, the last that fits, filled and then removed
        for (int card = 2; card <= 10; card++) {
            // Nine more cards are added after the first, ten in all.
            individual.addRowButton.performClick();
        }
        ((EditText) individual.rootLayout.findViewById(46)).setText("Removed Kamau");
        // Removes the filled card, so its contact is never submitted.
        individual.rootLayout.findViewById(1000).performClick();
        positive(individual).performClick();
        Host.idleUntil(() -> "Submitted Successfully".equals(individual.duplicateText.getText().toString()));
        JSONObject communicated = backend.find("client_contacts", "contact_name", "Ann Kamau");
        // The contact is saved against the client whose dialog was open.
        assertEquals("902", communicated.getString("client_id"));
        assertEquals("Yes", communicated.getString("contact_comm"));
        assertEquals("No", communicated.getString("contact_signatory"));
        // find gives null when no record matches, so the removed card was not saved.
        assertNull(backend.find("client_contacts", "contact_name", "Removed Kamau"));
    }
}
