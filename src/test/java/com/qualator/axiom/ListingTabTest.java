/*
 * Drives the home screen's Listing tab and the screens it leads to: zones, then listings, then the
 * listing info, creation, specs and edit screens. A screen opened by a tap is launched through
 * Host.launch with the Intent the tap started, so it gets the same extras. Results are checked on
 * the backend: stored records through find, the scripts called through the requests list, and
 * forced errors through failures. Rows are read with the helpers from LeadsFragmentTest.
 */
package com.qualator.axiom;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.Backend;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's Listing tab and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ListingTabTest {
    private Backend backend;
    /**
     * The home activity. Its action button works as add or back depending on what the tab shows.
     */
    private Agent_Profile profile;
    /**
     * The Listing tab, taken from the activity once Session has opened it.
     */
    private CampaignFragment tab;

    @Before
    public void openListingTab() {
        backend = Host.start();
        profile = Session.home();
        tab = profile.panelFragment;
        // Tests start only after the tab has a view and its zones have loaded.
        Host.idleUntil(() -> tab.getView() != null && !zones().isEmpty());
    }

    @After
    public void settle() {
        Host.settle();
    }

    private List<String> zones() {
        return LeadsFragmentTest.column(tab.zoneRecycler, R.id.textZoneName);
    }

    private List<String> listings() {
        return LeadsFragmentTest.column(tab.campaignRecycler, R.id.textcamp_name);
    }

    private void openZone(String zone) {
        LeadsFragmentTest.row(tab.zoneRecycler, zone).performClick();
        // Waits until at least one listing row shows for the zone.
        Host.idleUntil(() -> !listings().isEmpty());
    }

    /** The types of the listing's specs on the server, in a fixed order. */
    private List<String> specTypes(String listingId) throws JSONException {
        List<String> types = new java.util.ArrayList<>();
        for (String type : new String[]{"bedrooms", "location", "size", "price", "parking", "security", "amenity", "readiness", "paymentplan"}) {
            for (int i = 0; i < backend.data.getJSONArray("specs").length(); i++) {
                JSONObject spec = backend.data.getJSONArray("specs").getJSONObject(i);
                if (spec.getString("listing_id").equals(listingId) && spec.getString("specs_type").equals(type)) {
                    types.add(type);
                }
            }
        }
        return types;
    }

    /**
     * Selects the first entry equal to the item, or fails the test if the spinner has none.
     */
    private static void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(item)) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aZoneShowsItsListingsAndTheBackArrowReturnsToTheZones() {
        assertEquals(Arrays.asList("Nairobi West", "Coast"), zones());
        // Each zone shows its number of projects and of units: one project each, with 40 and 12
        // units.
        assertEquals(Arrays.asList("1", "1"), LeadsFragmentTest.column(tab.zoneRecycler, R.id.textTotalProjectsZ));
        assertEquals(Arrays.asList("40", "12"), LeadsFragmentTest.column(tab.zoneRecycler, R.id.textTotalUnitsZ));

        openZone("Coast");
        assertEquals(Collections.singletonList("Coast Villas"), listings());
        // The row shows its available units with an "Av: " prefix.
        assertEquals("Av: 8", LeadsFragmentTest.column(tab.campaignRecycler, R.id.textTotalAvailableUnitsC).get(0));
        assertEquals(View.GONE, tab.zonesLayout.getVisibility());

        profile.actionButton.performClick();
        Host.idleFor(100);
        assertEquals(View.VISIBLE, tab.zonesLayout.getVisibility());
        openZone("Nairobi West");
        assertEquals(Collections.singletonList("Riverside Heights"), listings());
    }

    @Test
    public void anAgentOfAccessLevelOneSeesNoPencilNorAddButtonButTheBackArrow() {
        // Logs in again with another agent's credentials, replacing the activity and tab set up
        // before the test.
        profile = Session.home("omar@northwind.example", "Omar#2024");
        tab = profile.panelFragment;
        Host.idleUntil(() -> tab.getView() != null && !zones().isEmpty());
        // At the zones, this agent has no add button.
        assertEquals(View.GONE, profile.actionButton.getVisibility());
        openZone("Coast");
        assertEquals(View.GONE, LeadsFragmentTest.row(tab.campaignRecycler, "Coast Villas").findViewById(R.id.imgEditListings).getVisibility());
        // Once a zone is open, the action button comes back after a short wait, serving as the
        // back arrow only.
        Host.idleFor(300);
        assertEquals(View.VISIBLE, profile.actionButton.getVisibility());
        profile.actionButton.performClick();
        Host.idleFor(300);
        assertEquals(View.VISIBLE, tab.zonesLayout.getVisibility());
        // After going back, the button is hidden again.
        assertTrue(!profile.actionButton.isShown());
    }

    @Test
    public void aListingOpensItsSalesAndClientsScreen() {
        openZone("Nairobi West");
        LeadsFragmentTest.row(tab.campaignRecycler, "Riverside Heights").performClick();
        // A tap on a listing starts Listing_Info with the listing's name, type and id, plus the
        // agent's id and access level.
        Intent info = shadowOf(profile).getNextStartedActivity();
        assertEquals(Listing_Info.class.getName(), info.getComponent().getClassName());
        assertEquals("Riverside Heights", info.getStringExtra("listing_name"));
        assertEquals("APARTMENT", info.getStringExtra("listing_type"));
        assertEquals("201", info.getStringExtra("listingID"));
        assertEquals("7", info.getStringExtra("agentID"));
        assertEquals("2", info.getStringExtra("accessLevel"));
    }

    @Test
    public void aNewListingIsSentOnceItsFieldsAreFilledThenItsSpecsOpen() throws JSONException {
        // the add button is back when the Listing tab is again
        profile.viewPager.setCurrentItem(2);
        Host.idleFor(300);
        profile.viewPager.setCurrentItem(0);
        Host.idleFor(300);
        assertEquals(View.VISIBLE, profile.actionButton.getVisibility());
        profile.actionButton.performClick();
        Intent started = shadowOf(profile).getNextStartedActivity();
        assertEquals(NewListing.class.getName(), started.getComponent().getClassName());
        NewListing form = Host.launch(NewListing.class, started);
        form.propertyNameField.setText("Garden Court");
        form.unitTypesField.setText("1 bedroom");
        form.totalUnitsField.setText("24");
        form.townField.setText("Thika");
        form.countyField.setText("Kiambu");
        select(form.propertyForSpinner, "SALE");
        select(form.propertyCategorySpinner, "UpComing");
        select(form.countrySpinner, "Kenya");
        // The request count before submitting shows whether a submit reached the server.
        int asked = backend.requests.size();
        // The property type is still unchosen, so the form refuses and sends nothing.
        form.submitButton.performClick();
        assertEquals("Not Sent", ShadowToast.getTextOfLatestToast());
        assertEquals(asked, backend.requests.size());

        select(form.propertyTypeSpinner, "APARTMENT");
        // no point chosen on the map yet
        form.submitButton.performClick();
        Host.idleFor(200);
        assertTrue(ShadowToast.showedToast("Select Location On The Map"));
        assertEquals(asked, backend.requests.size());
        // what a tap on the map sets, as the map's click listener does
        form.latitude = "-1.0333";
        form.longitude = "37.0693";
        form.submitButton.performClick();
        Host.idleUntil(() -> "Sent Successfully".equals(ShadowToast.getTextOfLatestToast()));
        Host.idleFor(100);
        // After saving, the form opens the specs form with the stored listing's id and unit count.
        Intent specs = shadowOf(form).getNextStartedActivity();
        assertEquals(PriceAndTextActivity.class.getName(), specs.getComponent().getClassName());
        JSONObject stored = backend.find("projects", "li_title", "Garden Court");
        assertEquals(stored.getString("listing_id"), specs.getStringExtra("listing_id"));
        assertEquals("-1.0333", stored.getString("li_latitude"));
        assertEquals("24", specs.getStringExtra("number"));
        // the specs form opens with the listing's unit types and number
        PriceAndTextActivity specsForm = Host.launch(PriceAndTextActivity.class, specs);
        assertEquals("1 bedroom", specsForm.projectBriefEdit.getText().toString());
        assertEquals("24", specsForm.projectNumberEdit.getText().toString());
    }

    @Test
    @Config(qualifiers = "w400dp-h500dp")
    public void theNewListingFormScrollsByADragOutsideItsMap() {
        NewListing form = Host.launch(NewListing.class, new Intent().putExtra("agent_id", "7"));
        // The form layout's grandparent is taken to be the ScrollView. The cast fails the test
        // otherwise.
        android.widget.ScrollView scroll = (android.widget.ScrollView) form.formLayout.getParent().getParent();
        int[] at = new int[2];
        form.propertyNameField.getLocationInWindow(at);
        long start = android.os.SystemClock.uptimeMillis();
        // The drag starts 300 px below the name field, outside the map.
        float x = at[0] + 20, y = at[1] + 300;
        form.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 25 px drag the finger up 250 px, so the scroll view should scroll down.
        for (int i = 1; i <= 10; i++) {
            form.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y - i * 25, 0));
        }
        form.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start + 110, android.view.MotionEvent.ACTION_UP, x, y - 250, 0));
        Host.idleFor(100);
        assertTrue(scroll.getScrollY() > 0);
    }

    @Test
    public void specsAreSentOnePerFilledGroupAndCustomRow() throws JSONException {
        // Listing_Info is opened first, so it is still running when the specs are saved.
        Listing_Info info = Host.launch(Listing_Info.class, new Intent().putExtra("listing_name", "Coast Villas")
                .putExtra("listing_type", "HOUSE").putExtra("listingID", "202").putExtra("agentID", "7").putExtra("accessLevel", "2"));
        PriceAndTextActivity form = Host.launch(PriceAndTextActivity.class, new Intent().putExtra("listing_id", "202")
                .putExtra("agent_id", "7").putExtra("propertyType", "HOUSE").putExtra("number", "12").putExtra("description", "4 bedroom villas"));
        form.bedroomsNumberEdit.setText("4");
        form.bedroomsBriefEdit.setText("4 bedroom villas");
        form.priceNumberEdit.setText("25000000");
        // Adds a custom row. The static id counters then point past it: nextViewId - 3 is its
        // brief field and nextSpinnerId - 1 its type spinner.
        form.addNewLayout(null);
        EditText brief = form.findViewById(PriceAndTextActivity.nextViewId - 3);
        brief.setText("Borehole");
        select(form.findViewById(PriceAndTextActivity.nextSpinnerId - 1), "amenity");
        // The contract tap expands the extra section.
        form.contractClicked(null);
        assertEquals(View.VISIBLE, form.expandableLayout.getVisibility());
        // The count of campaign fetches before submitting shows whether the save made the Leads
        // tab fetch again.
        int campaigns = Collections.frequency(backend.requests, "getAgentCampaigns.php");
        form.submitButton.performClick();
        // Three posts are expected: one for bedrooms, one for price, and one for the custom row.
        Host.idleUntil(() -> Collections.frequency(backend.requests, "newSpecs.php") == 3);
        Host.idleFor(300);
        assertEquals("[bedrooms, price, amenity]", specTypes("202").toString());
        // A group's number becomes specs_number and its brief becomes specs_name.
        assertEquals("4 bedroom villas", backend.find("specs", "specs_number", "4").getString("specs_name"));
        assertEquals("202", backend.find("specs", "specs_number", "25000000").getString("listing_id"));
        assertEquals("amenity", backend.find("specs", "specs_name", "Borehole").getString("specs_type"));
        // the local broadcast reaches the open listing and the Leads tab, which fetches its campaigns again
        assertTrue(!info.isFinishing());
        assertTrue(Collections.frequency(backend.requests, "getAgentCampaigns.php") > campaigns);
    }

    /** Adds a custom row to the form, of the type and with the brief description given. */
    private static void customRow(PriceAndTextActivity form, String type, String brief) {
        // Uses the same id-counter offsets as above to reach the newest row's fields.
        form.addNewLayout(null);
        ((EditText) form.findViewById(PriceAndTextActivity.nextViewId - 3)).setText(brief);
        select(form.findViewById(PriceAndTextActivity.nextSpinnerId - 1), type);
    }

    @Test
    public void eachCustomRowIsSentWithItsOwnTypeInEveryNewForm() throws JSONException {
        PriceAndTextActivity form = Host.launch(PriceAndTextActivity.class, new Intent().putExtra("listing_id", "202")
                .putExtra("agent_id", "7").putExtra("propertyType", "HOUSE"));
        // Two rows in one form must keep their own types rather than share the last one chosen.
        customRow(form, "parking", "Two bays");
        customRow(form, "security", "Guards");
        form.submitButton.performClick();
        Host.idleUntil(() -> Collections.frequency(backend.requests, "newSpecs.php") == 2);
        Host.idleFor(100);
        assertEquals("parking", backend.find("specs", "specs_name", "Two bays").getString("specs_type"));
        assertEquals("security", backend.find("specs", "specs_name", "Guards").getString("specs_type"));

        // A second form starts while the counters keep growing, so its row is still found by the
        // same offsets.
        PriceAndTextActivity next = Host.launch(PriceAndTextActivity.class, new Intent().putExtra("listing_id", "202")
                .putExtra("agent_id", "7").putExtra("propertyType", "HOUSE"));
        customRow(next, "amenity", "Pool");
        next.submitButton.performClick();
        Host.idleUntil(() -> Collections.frequency(backend.requests, "newSpecs.php") == 3);
        Host.idleFor(100);
        assertEquals("amenity", backend.find("specs", "specs_name", "Pool").getString("specs_type"));

        // the Check button posts every row again, each with its own type
        customRow(next, "parking", "Carport");
        // Check posts the form's rows again: the earlier Pool row and the new Carport row. That
        // makes five posts in all and two Pool specs.
        next.aCheck(null);
        Host.idleUntil(() -> Collections.frequency(backend.requests, "newSpecs.php") == 5);
        Host.idleFor(100);
        List<String> types = new java.util.ArrayList<>();
        for (int i = 0; i < backend.data.getJSONArray("specs").length(); i++) {
            JSONObject spec = backend.data.getJSONArray("specs").getJSONObject(i);
            types.add(spec.getString("specs_name") + " " + spec.getString("specs_type"));
        }
        assertEquals(2, Collections.frequency(types, "Pool amenity"));
        assertTrue(types.contains("Carport parking"));
    }

    @Test
    public void aLandsPriceIsSentOnlyWithItsLandSize() throws JSONException {
        PriceAndTextActivity form = Host.launch(PriceAndTextActivity.class, new Intent().putExtra("listing_id", "202")
                .putExtra("agent_id", "7").putExtra("propertyType", "LAND"));
        // A LAND listing hides the bedrooms group.
        assertEquals(View.GONE, form.bedroomsNumberEdit.getVisibility());
        form.priceNumberEdit.setText("3000000");
        form.submitButton.performClick();
        // A price without a land size is refused with a toast.
        assertEquals("Select Land Size", ShadowToast.getTextOfLatestToast());
        select(form.landSizeSpinner, "1/4 Acre");
        form.submitButton.performClick();
        Host.idleUntil(() -> Collections.frequency(backend.requests, "newSpecs.php") == 1);
        Host.idleFor(100);
        // The chosen land size is stored as the price spec's name.
        assertEquals("1/4 Acre", backend.find("specs", "specs_number", "3000000").getString("specs_name"));
    }

    @Test
    public void editingAListingStoresItAndTheZonesShowIt() throws JSONException {
        openZone("Nairobi West");
        LeadsFragmentTest.row(tab.campaignRecycler, "Riverside Heights").findViewById(R.id.imgEditListings).performClick();
        // The pencil shows the edit dialog under the tag "v1".
        Host.idleUntil(() -> profile.getSupportFragmentManager().findFragmentByTag("v1") != null);
        app.ui.EditListingDialogFragment dialog = (app.ui.EditListingDialogFragment) profile.getSupportFragmentManager().findFragmentByTag("v1");
        // Idle time before reading lets the dialog fill its fields with the listing.
        Host.idleFor(200);
        assertEquals("Riverside Heights", dialog.titleField.getText().toString());
        dialog.titleField.setText("Riverside Heights II");
        select(dialog.forSpinner, "SALE");
        select(dialog.categorySpinner, "On-Going");
        select(dialog.typeSpinner, "APARTMENT");
        select(dialog.countrySpinner, "Kenya");
        ((android.app.AlertDialog) dialog.getDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Host.idleUntil(() -> "UPDATED".equals(ShadowToast.getTextOfLatestToast()));
        Host.idleFor(100);
        assertEquals("On-Going", backend.find("projects", "listing_id", "201").getString("li_category"));
        // After the update, the tab is back at the zones. The renamed listing shows once the zone
        // is opened again.
        assertEquals(View.VISIBLE, tab.zonesLayout.getVisibility());
        openZone("Nairobi West");
        assertEquals(Collections.singletonList("Riverside Heights II"), listings());
    }

    @Test
    public void aListingsSpecsAreShownEditedAndDeleted() throws JSONException {
        Listing_Info info = Host.launch(Listing_Info.class, new Intent().putExtra("listing_name", "Riverside Heights")
                .putExtra("listing_type", "APARTMENT").putExtra("listingID", "201").putExtra("agentID", "7").putExtra("accessLevel", "2"));
        assertEquals("SPECS", info.tabLayout.getTabAt(0).getText().toString());
        View specsTab = info.specsFragment.getView();
        // Waits until the specs tab has loaded the listing's details.
        Host.idleUntil(() -> "Kenya".equals(text(specsTab, R.id.textcountryFragmentListingDetails)));
        assertEquals("LR 209/1123", text(specsTab, R.id.textlandtitleNameFragmentListingDetails));
        specsTab.findViewById(R.id.fabMapFragmentListingSpecs).performClick();
        Intent map = shadowOf(info).getNextStartedActivity();
        // The map button opens a geo URI with the listing's coordinates, labelled with its name.
        assertEquals(Uri.parse("geo:-1.2676,36.8108,?q=-1.2676,36.8108(Riverside Heights)"), map.getData());

        specsTab.findViewById(R.id.btnSpecsFragmentListingSpecs).performClick();
        Intent started = shadowOf(info).getNextStartedActivity();
        assertEquals(ListingSpecsActivity.class.getName(), started.getComponent().getClassName());
        ListingSpecsActivity specs = Host.launch(ListingSpecsActivity.class, started);
        // The specs list shows the listing's two specs from the server.
        Host.idleUntil(() -> LeadsFragmentTest.column(specs.recyclerView, R.id.specs_type).equals(Arrays.asList("bedrooms", "price")));

        LeadsFragmentTest.row(specs.recyclerView, "bedrooms").performClick();
        Host.idleFor(100);
        assertEquals("All en-suite, with a balcony", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.specsdetails_dialog_text));
        ShadowDialog.getLatestDialog().dismiss();
        // Tapping a row opens a dialog with its details and expands the row.
        assertEquals(View.VISIBLE, LeadsFragmentTest.row(specs.recyclerView, "bedrooms").findViewById(R.id.layoutListingSpecItem).getVisibility());
        // another row's tap opens its details and closes the first row's
        LeadsFragmentTest.row(specs.recyclerView, "price").performClick();
        Host.idleFor(100);
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(View.VISIBLE, LeadsFragmentTest.row(specs.recyclerView, "price").findViewById(R.id.layoutListingSpecItem).getVisibility());
        // Only one row stays expanded at a time.
        assertEquals(View.GONE, LeadsFragmentTest.row(specs.recyclerView, "bedrooms").findViewById(R.id.layoutListingSpecItem).getVisibility());

        LeadsFragmentTest.row(specs.recyclerView, "price").findViewById(R.id.imageIcon_listingSpecs).performClick();
        Host.idleUntil(() -> specs.getSupportFragmentManager().findFragmentByTag("specs edit") != null);
        SpecEditDialog edit = (SpecEditDialog) specs.getSupportFragmentManager().findFragmentByTag("specs edit");
        Host.idleFor(100);
        edit.numberInput.setText("7900000");
        edit.updateButton.performClick();
        // The update changes the list and the stored spec 702.
        Host.idleUntil(() -> LeadsFragmentTest.column(specs.recyclerView, R.id.specs_number).equals(Arrays.asList("3", "7900000")));
        assertEquals("7900000", backend.find("specs", "specs_id", "702").getString("specs_number"));

        // a delete that fails after the dialog is closed shows nothing
        backend.failures.put("deleteSpec.php", 500);
        assertEquals(0, Host.toastsAfterClosing(edit.deleteCard::performClick, edit::dismiss));
        // With failures cleared, the next delete succeeds and removes spec 702 from the server and
        // the list.
        backend.failures.clear();
        LeadsFragmentTest.row(specs.recyclerView, "price").findViewById(R.id.imageIcon_listingSpecs).performClick();
        Host.idleUntil(() -> specs.getSupportFragmentManager().findFragmentByTag("specs edit") != null);
        edit = (SpecEditDialog) specs.getSupportFragmentManager().findFragmentByTag("specs edit");
        Host.idleFor(100);

        edit.deleteCard.performClick();
        Host.idleUntil(() -> LeadsFragmentTest.column(specs.recyclerView, R.id.specs_type).equals(Collections.singletonList("bedrooms")));
        assertNull(backend.find("specs", "specs_id", "702"));

        // the list's add button opens the specs form for this listing's type
        specs.findViewById(R.id.fabListingSpecsNext).performClick();
        // The add button starts the specs form for this listing.
        PriceAndTextActivity form = Host.launch(PriceAndTextActivity.class, shadowOf(specs).getNextStartedActivity());
        form.locationBriefEdit.setText("Off Waiyaki Way");
        form.priceNumberEdit.setText("7800000");
        form.submitButton.performClick();
        // Location and price are the only filled groups, so exactly two new specs are posted.
        // These two posts are the first in this test, so the count reaches 2.
        Host.idleUntil(() -> Collections.frequency(backend.requests, "newSpecs.php") == 2);
        Host.idleFor(100);
        assertEquals("[bedrooms, location, price]", specTypes("201").toString());
    }
}
