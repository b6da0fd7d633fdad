/*
 * Drives the Leads tab under Robolectric much as a device would. Each test starts the backend,
 * opens the tab through Session, taps its views and waits through Host until the lists settle. It
 * then compares the texts read from the visible rows. Some tests change a lead's record on the
 * backend between steps, so a later load must pick the change up. The static helpers column, row
 * and pull are also used by ListingTabTest.
 */
package com.qualator.axiom;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.Backend;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Leads tab of the home screen, opened from a login as a device runs it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class LeadsFragmentTest {
    /**
     * The data the tab's requests are answered from. Tests change its records through
     * find(...).put to move a lead between campaigns or states.
     */
    private Backend backend;
    /**
     * The fragment under test. Its views and adapters are read directly as fields.
     */
    private LeadsFragment tab;

    @Before
    public void openLeadsTab() {
        // The backend is started before the tab is opened, and its handle is kept so tests can
        // edit records that the tab fetches later.
        backend = Host.start();
        tab = Session.leadsTab();
    }

    @After
    public void settle() {
        // JUnit runs this after every test, including one that failed.
        Host.settle();
    }

    /** The texts of the view with the id in each shown row of the list, in order. */
    static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // A hidden list yields an empty result, so isEmpty() also means the list is not shown.
        // Only attached children are read, and the tall w400dp-h1600dp screen lets every row of
        // these small lists be laid out.
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            // Every row must hold a TextView with this id, or the cast or findViewById fails the
            // test.
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private List<String> names() {
        return column(tab.leadsRecycler, R.id.in_fname);
    }

    /**
     * Returns the first attached row whose texts include one exactly equal to the given text. It
     * fails the test with a message when no row matches.
     */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Taps the row and waits until the leads list shows the given names. */
    private void open(RecyclerView list, String text, String... names) {
        row(list, text).performClick();
        // The wait compares whole lists, so the names must match in count and order.
        Host.idleUntil(() -> names().equals(Arrays.asList(names)));
    }

    private void click(int id) {
        tab.rootView.findViewById(id).performClick();
        // Gives the click's posted work a short time to run before the test reads the views.
        Host.idleFor(100);
    }

    /** Drags the list down by a finger, as a pull to refresh. */
    static void pull(View layout) {
        // All events share this down time, as a real gesture's events do.
        long start = SystemClock.uptimeMillis();
        // The finger moves straight down the horizontal middle of the layout.
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, 20, 0));
        // Twenty moves of 40 px, 10 ms apart, take the finger from y=20 to y=820, an 800 px drag,
        // before it lifts at 220 ms.
        for (int i = 1; i <= 20; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10, MotionEvent.ACTION_MOVE, x, 20 + i * 40, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(start, start + 220, MotionEvent.ACTION_UP, x, 820, 0));
        Host.frames(layout, 800);
    }

    @Test
    public void aStateListsItsLeadsAndTheBackButtonReturnsToTheStates() {
        // Each state row shows its count. The six counts add up to the four leads used across
        // these tests.
        assertEquals(Arrays.asList("Open", "Waiting", "Meeting", "Potential", "Booked", "Sealed"),
                column(tab.leadStatesRecycler, R.id.text_state_name));
        assertEquals(Arrays.asList("2 lead(s)", "0 lead(s)", "1 lead(s)", "0 lead(s)", "1 lead(s)", "0 lead(s)"),
                column(tab.leadStatesRecycler, R.id.text_leads_no));

        open(tab.leadStatesRecycler, "Open", "Peter Otieno", "Grace Akinyi");
        assertEquals(View.GONE, tab.statesPanel.getVisibility());
        assertEquals(View.VISIBLE, tab.leadsLayout.getVisibility());

        // The host activity's action button acts as the back control from a state's leads.
        tab.agentProfile.actionButton.performClick();
        assertEquals(View.VISIBLE, tab.statesPanel.getVisibility());
        assertEquals(View.GONE, tab.leadsLayout.getVisibility());
    }

    @Test
    public void aCampaignListsItsLeadsAndItsCountsAreRefreshed() throws JSONException {
        click(R.id.buttonCampaigns);
        assertEquals(View.VISIBLE, tab.listingLayout.getVisibility());
        assertEquals(Arrays.asList("Riverside Launch", "Coast Villas Expo"), column(tab.campaignChooser, R.id.textlistingleadsitem_title));
        assertEquals(Arrays.asList("3", "1"), column(tab.campaignChooser, R.id.textlistingleadsitem_type));

        // Moving lead 104 into the second campaign should turn the counts 3 and 1 into 2 and 2.
        backend.find("leads", "in_id", "104").put("in_type", "12");
        open(tab.campaignChooser, "Riverside Launch", "Peter Otieno", "Amina Said");
        assertEquals("Riverside Launch", tab.listingName.getText().toString());
        assertEquals(View.GONE, tab.listingLayout.getVisibility());
        // The chooser is hidden now, so column gives nothing. The refreshed count is therefore
        // read from the adapter's second item.
        Host.idleUntil(() -> column(tab.campaignChooser, R.id.textlistingleadsitem_type).isEmpty()
                && ((ListingLeadAdapter) tab.campaignChooser.getAdapter()).items.get(1).leadsNo.equals("2"));

        tab.backButton.performClick();
        Host.idleFor(100);
        assertEquals(View.GONE, tab.leadsLayout.getVisibility());
        // Back at the chooser, the rows show the refreshed counts: 2 and 2.
        assertEquals(Arrays.asList("2", "2"), column(tab.campaignChooser, R.id.textlistingleadsitem_type));
    }

    @Test
    public void aTagListsTheLeadsThatCarryIt() {
        click(R.id.buttonTags);
        Host.idleUntil(() -> column(tab.leadTagsRecycler, R.id.text_tag_name).equals(Arrays.asList("Hot", "Investors", "Sea view")));
        assertEquals(Arrays.asList("2 lead(s)", "1 lead(s)", "1 lead(s)"), column(tab.leadTagsRecycler, R.id.text_leads_no));
        assertEquals(View.GONE, tab.statesPanel.getVisibility());

        // Both leads carrying the tag show, while the tag list is hidden.
        open(tab.leadTagsRecycler, "Hot", "Peter Otieno", "John Mwangi");
        assertEquals(View.GONE, tab.tagsPanel.getVisibility());
    }

    @Test
    public void statusChipsKeepTheLeadsOfThatStatusFromTheLastLoadOnly() {
        click(R.id.buttonTags);
        Host.idleUntil(() -> !column(tab.leadTagsRecycler, R.id.text_tag_name).isEmpty());
        open(tab.leadTagsRecycler, "Hot", "Peter Otieno", "John Mwangi");
        // Each chip keeps only the loaded leads of its status. Sealed keeps none, and All brings
        // back both leads.
        click(R.id.chipBooked);
        assertEquals(Collections.singletonList("John Mwangi"), names());
        click(R.id.chipOpen);
        assertEquals(Collections.singletonList("Peter Otieno"), names());
        click(R.id.chipSealed);
        assertEquals(Collections.emptyList(), names());
        click(R.id.chipAll);
        assertEquals(Arrays.asList("Peter Otieno", "John Mwangi"), names());

        // a second load replaces the leads that the chips filter
        click(R.id.buttonStates);
        // Opening a state loads its one lead. All then shows only that lead, not the tag's leads.
        open(tab.leadStatesRecycler, "Meeting", "Amina Said");
        click(R.id.chipAll);
        assertEquals(Collections.singletonList("Amina Said"), names());
    }

    @Test
    public void aSortAfterASearchShowsTheLastChipsLeadsOnce() {
        tab.campaignSearchField.setText("coast");
        click(R.id.buttonfilterLeadsCampaigns);
        // The search runs first so that its hits exist before the campaign's leads load.
        Host.idleUntil(() -> column(tab.filterRecycler, R.id.in_fname).equals(Collections.singletonList("John Mwangi")));
        click(R.id.buttonCampaigns);
        open(tab.campaignChooser, "Riverside Launch", "Peter Otieno", "Amina Said", "Grace Akinyi");
        // Open is tapped twice, and the sort that follows must still list each Open lead once.
        click(R.id.chipOpen);
        click(R.id.chipOpen);
        // The first tap on the title sorts names in descending order, giving the two Open leads in
        // that order. The second tap sorts ascending.
        click(R.id.textanalysistitleleadsFragment);
        assertEquals(Arrays.asList("Peter Otieno", "Grace Akinyi"), names());
        click(R.id.chipAll);
        click(R.id.chipAll);
        click(R.id.textanalysistitleleadsFragment);
        assertEquals(Arrays.asList("Amina Said", "Grace Akinyi", "Peter Otieno"), names());
    }

    @Test
    public void typingSearchesTheShownLeadsByNameOrPhone() {
        open(tab.leadStatesRecycler, "Open", "Peter Otieno", "Grace Akinyi");
        // The match ignores case, since upper-case text finds the lead.
        tab.leadSearchField.setText("GRACE");
        Host.idleFor(100);
        assertEquals(Collections.singletonList("Grace Akinyi"), names());
        // A phone number matches as well as a name.
        tab.leadSearchField.setText("0733100200");
        Host.idleFor(100);
        assertEquals(Collections.singletonList("Peter Otieno"), names());
        // Empty text brings back every loaded lead in load order.
        tab.leadSearchField.setText("");
        Host.idleFor(100);
        assertEquals(Arrays.asList("Peter Otieno", "Grace Akinyi"), names());
    }

    @Test
    public void searchingAllLeadsShowsTheHitsAndNoneForNoMatch() {
        tab.campaignSearchField.setText("coast");
        click(R.id.buttonfilterLeadsCampaigns);
        Host.idleUntil(() -> column(tab.filterRecycler, R.id.in_fname).equals(Collections.singletonList("John Mwangi")));
        // The results label is the prefix followed directly by the query, with no space after the
        // colon.
        assertEquals("Results For :coast", tab.resultsText.getText().toString());
        assertEquals(View.GONE, tab.statesPanel.getVisibility());

        // The action button goes back before the next search is typed.
        tab.agentProfile.actionButton.performClick();
        tab.campaignSearchField.setText("nobody");
        click(R.id.buttonfilterLeadsCampaigns);
        Host.idleUntil(() -> "Results For :nobody".equals(tab.resultsText.getText().toString()));
        // Extra idle time lets any late rows appear before the list is checked for none.
        Host.idleFor(100);
        assertEquals(Collections.emptyList(), column(tab.filterRecycler, R.id.in_fname));

        // the hits of a search are gone when a state's leads show
        tab.campaignSearchField.setText("coast");
        click(R.id.buttonfilterLeadsCampaigns);
        Host.idleUntil(() -> !column(tab.filterRecycler, R.id.in_fname).isEmpty());
        tab.agentProfile.actionButton.performClick();
        open(tab.leadStatesRecycler, "Meeting", "Amina Said");
        // Opening a state clears the filter list, so the earlier hits no longer show.
        assertEquals(Collections.emptyList(), column(tab.filterRecycler, R.id.in_fname));
    }

    @Test
    public void aSearchAfterACampaignsLeadsShowsItsHitsAlone() {
        click(R.id.buttonCampaigns);
        open(tab.campaignChooser, "Riverside Launch", "Peter Otieno", "Amina Said", "Grace Akinyi");
        tab.backButton.performClick();
        tab.campaignSearchField.setText("coast");
        click(R.id.buttonfilterLeadsCampaigns);
        Host.idleUntil(() -> column(tab.filterRecycler, R.id.in_fname).equals(Collections.singletonList("John Mwangi")));
        // The campaign's leads are gone once the search hits show.
        assertEquals(Collections.emptyList(), names());
        // the status chips filter a loaded list, not the hits
        assertTrue(!tab.chipScrollView.isShown());
    }

    @Test
    public void leadsSortByNameAndCampaignsByLeadCount() {
        click(R.id.buttonCampaigns);
        // The first tap on the count heading keeps 3 before 1, a descending order. The second tap
        // reverses it.
        click(R.id.texttitle_no_of_leads_CampaignItem);
        assertEquals(Arrays.asList("Riverside Launch", "Coast Villas Expo"), column(tab.campaignChooser, R.id.textlistingleadsitem_title));
        click(R.id.texttitle_no_of_leads_CampaignItem);
        assertEquals(Arrays.asList("Coast Villas Expo", "Riverside Launch"), column(tab.campaignChooser, R.id.textlistingleadsitem_title));

        open(tab.campaignChooser, "Riverside Launch", "Peter Otieno", "Amina Said", "Grace Akinyi");
        // Names follow the same toggle: the first tap sorts descending, the next ascending.
        click(R.id.textanalysistitleleadsFragment);
        assertEquals(Arrays.asList("Peter Otieno", "Grace Akinyi", "Amina Said"), names());
        click(R.id.textanalysistitleleadsFragment);
        assertEquals(Arrays.asList("Amina Said", "Grace Akinyi", "Peter Otieno"), names());
    }

    @Test
    public void pullingOrTheReloadButtonFetchesTheListsAgain() throws JSONException {
        // Moving lead 103 into the first campaign makes the counts 4 and 0 once the pull reloads
        // them.
        backend.find("leads", "in_id", "103").put("in_type", "11");
        // At the states view, a pull reloads the campaigns and shows the "Refreshing Campaigns"
        // toast.
        pull(tab.refreshLayout);
        Host.idleUntil(() -> "Refreshing Campaigns".equals(ShadowToast.getTextOfLatestToast()) && !tab.refreshLayout.isRefreshing());
        click(R.id.buttonCampaigns);
        assertEquals(Arrays.asList("4", "0"), column(tab.campaignChooser, R.id.textlistingleadsitem_type));

        open(tab.campaignChooser, "Riverside Launch", "Peter Otieno", "Amina Said", "John Mwangi", "Grace Akinyi");
        // With a campaign's leads shown, a pull reloads those leads. Lead 102 then drops out of
        // the campaign.
        backend.find("leads", "in_id", "102").put("in_type", "12");
        pull(tab.refreshLayout);
        Host.idleUntil(() -> names().equals(Arrays.asList("Peter Otieno", "John Mwangi", "Grace Akinyi")));
        assertEquals("Refreshing Leads", ShadowToast.getTextOfLatestToast());

        tab.leadSearchField.setText("peter");
        Host.idleFor(100);
        // The filter options button shows once the search field has text.
        assertEquals(View.VISIBLE, tab.filterOptionsButton.getVisibility());
        backend.find("leads", "in_id", "101").put("in_type", "12");
        // This button reloads the leads. The result is the reloaded campaign without lead 101, not
        // the hits for the search text.
        click(R.id.btnFilterOptions);
        Host.idleUntil(() -> names().equals(Arrays.asList("John Mwangi", "Grace Akinyi")));

        // back at the campaigns, a pull fetches the campaigns again
        tab.backButton.performClick();
        pull(tab.refreshLayout);
        Host.idleUntil(() -> "Refreshing Campaigns".equals(ShadowToast.getTextOfLatestToast()) && !tab.refreshLayout.isRefreshing());
        assertEquals(View.VISIBLE, tab.listingLayout.getVisibility());
    }

    @Test
    public void aLeadsNumberOpensTheDialerOrAWhatsAppChat() {
        open(tab.leadStatesRecycler, "Meeting", "Amina Said");
        View number = row(tab.leadsRecycler, "Amina Said").findViewById(R.id.in_contact);
        number.performClick();
        // Tapping the number shows a sheet whose buttons start an intent from the host activity.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.btnCall).performClick();
        Intent dial = shadowOf(tab.agentProfile).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:0733100300"), dial.getData());
        // Choosing call also closes the sheet.
        assertTrue(!sheet.isShowing());

        number.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnWhatsApp).performClick();
        Intent chat = shadowOf(tab.agentProfile).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        // The chat action opens a web chat link built from the same number.
        assertEquals(Uri.parse("https://wa.me/0733100300"), chat.getData());
    }
}
