/*
 * Robolectric tests for the home screen's Follow Up tab and for the follow-up screen of a single
 * lead. open logs in, switches to the tab and waits for its list. read taps a row and returns the
 * bottom sheet it shows. Tests cover paging through more than one page, re-sorting, pull to
 * refresh, the dialer and download actions on a sheet, the comment box whose visibility depends on
 * a rights check, and the single-lead screen fed through intent extras.
 */
package com.qualator.axiom;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import standin.Backend;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's Follow Up tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class FollowUpFragmentTest {
    private Backend backend;
    /**
     * Set by open and replaced when a test logs in again as another agent.
     */
    private FollowUpFragment tab;

    @Before
    public void startBackend() {
        backend = Host.start();
    }

    @After
    public void settle() {
        Host.settle();
    }

    /** Logs the agent in and opens the Follow Up tab once its list has loaded. */
    private void open(String email, String password) {
        Agent_Profile profile = Session.home(email, password);
        // Page 2 of the home pager is the Follow Up tab, held as timelineFragment.
        profile.viewPager.setCurrentItem(2);
        tab = profile.timelineFragment;
        // The adapter is created before the first fetch returns, so both the adapter and a message
        // are awaited.
        Host.idleUntil(() -> tab.followUpAdapter != null && !messages().isEmpty());
    }

    private List<String> messages() {
        return LeadsFragmentTest.column(tab.followUpRecycler, R.id.fpessagFollowUpItem);
    }

    /** Taps the follow-up's row, which opens its bottom sheet. */
    private Dialog read(String message) {
        LeadsFragmentTest.row(tab.followUpRecycler, message).performClick();
        // Gives the bottom sheet 200 ms to show, then takes the most recent dialog.
        Host.idleFor(200);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog sheet, int id) {
        return ((TextView) sheet.findViewById(id)).getText().toString();
    }

    @Test
    public void theListLoadsMoreSortsByDateAndRefreshes() throws Exception {
        for (int i = 0; i < 105; i++) {
            // Each copy of follow-up 301 gets a new id, a day cycling through 1 to 28 (for example
            // i = 104 gives 104 % 28 + 1 = 21), and a numbered message.
            JSONObject followUp = new JSONObject(backend.find("followups", "fp_id", "301").toString());
            backend.data.getJSONArray("followups").put(followUp.put("fp_id", String.valueOf(1000 + i))
                    .put("fp_date", String.format("2026-10-%02d 09:00:00", 1 + i % 28)).put("fp_message", "Check-in " + i));
        }
        open(Session.EMAIL, Session.PASSWORD);
        // The first fetch shows 100 of the 108 follow-ups, and the more button offers the rest.
        assertEquals(100, tab.followUpRecycler.getAdapter().getItemCount());
        assertEquals("Check-in 104", messages().get(0));
        assertEquals(View.VISIBLE, tab.moreButton.getVisibility());
        tab.moreButton.performClick();
        // The more button loads the remaining 8, bringing the count to 105 + 3 = 108.
        Host.idleUntil(() -> tab.followUpRecycler.getAdapter().getItemCount() == 108);
        assertEquals("Called to confirm the viewing", tab.followUpAdapter.items.get(107).message);

        // the server drops the check-ins; a pull shows what it holds now
        backend.data.put("followups", new JSONObject(new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs", "data.json")))).getJSONArray("followups"));
        LeadsFragmentTest.pull(tab.refreshLayout);
        Host.idleUntil(() -> messages().equals(Arrays.asList("Sent the floor plans", "Site visit booked", "Called to confirm the viewing")));
        assertTrue(!tab.refreshLayout.isRefreshing());
        // With everything already shown, the pull hides the more button.
        assertEquals(View.GONE, tab.moreButton.getVisibility());

        // Each tap on moreLabel reorders the list, and two taps give two different orders.
        tab.moreLabel.performClick();
        Host.idleFor(100);
        assertEquals(Arrays.asList("Site visit booked", "Sent the floor plans", "Called to confirm the viewing"), messages());
        tab.moreLabel.performClick();
        Host.idleFor(100);
        assertEquals(Arrays.asList("Called to confirm the viewing", "Sent the floor plans", "Site visit booked"), messages());
    }

    @Test
    public void aFollowUpReadsInItsSheetAndItsNumberOpensTheDialer() {
        open(Session.EMAIL, Session.PASSWORD);
        Dialog sheet = read("Called to confirm the viewing");
        assertEquals("Called to confirm the viewing", text(sheet, R.id.textMessageBottomSheet));
        assertEquals("By: Jane Wanjiku", text(sheet, R.id.textauthorMessageBottomSheet));
        assertEquals("Posted On: 2026-12-01 10:00:00", text(sheet, R.id.textpostdateMessageBottomSheet));
        // The email text starts with a space.
        assertEquals(" peter@mail.example", text(sheet, R.id.txt_email));
        // A follow-up without an attachment hides the download action.
        assertEquals(View.GONE, sheet.findViewById(R.id.txt_download_message_bottomsheet).getVisibility());
        sheet.findViewById(R.id.txt_phone).performClick();
        // Tapping the number starts the dialer from the home screen with a tel: URI.
        Intent dial = shadowOf(tab.agentProfile).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:0733100200"), dial.getData());
    }

    @Test
    public void anAttachmentDownloadsFromTheFileServer() throws Exception {
        byte[] plans = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // A file stored on the backend, and a follow-up given an attachment name with no
        // extension.
        backend.files.put("lead_files/plans-104.png", plans);
        backend.find("followups", "fp_id", "302").put("file_name", "site-scan");
        open(Session.EMAIL, Session.PASSWORD);
        Dialog sheet = read("Sent the floor plans");
        View download = sheet.findViewById(R.id.txt_download_message_bottomsheet);
        assertEquals(View.VISIBLE, download.getVisibility());
        download.performClick();
        DownloadManager downloads = (DownloadManager) tab.agentProfile.getSystemService(Context.DOWNLOAD_SERVICE);
        // The tab keeps the id of its download, which is used to look up the queued request.
        ShadowDownloadManager.ShadowRequest request = Shadow.extract(shadowOf(downloads).getRequest(tab.downloadId));
        // The request points at the backend URL followed by lead_files/ and the file name; its
        // MIME type comes from the extension.
        assertEquals(Uri.parse(backend.url() + "lead_files/plans-104.png"), request.getUri());
        assertEquals("image/png", request.getMimeType().toString());
        // the finished download opens through the FileProvider
        Host.idleUntil(() -> "Download Completed".equals(ShadowToast.getTextOfLatestToast()) && shadowOf(tab.agentProfile).peekNextStartedActivity() != null);
        Intent view = shadowOf(tab.agentProfile).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/png", view.getType());
        assertEquals("com.qualator.axiom.fileprovider", view.getData().getAuthority());
        try (InputStream in = tab.agentProfile.getContentResolver().openInputStream(view.getData())) {
            // The file opened through the FileProvider holds exactly the stored bytes.
            assertTrue(Arrays.equals(plans, in.readAllBytes()));
        }

        // an attachment whose name has no extension is offered too
        Dialog scan = read("Site visit booked");
        assertEquals(View.VISIBLE, scan.findViewById(R.id.txt_download_message_bottomsheet).getVisibility());
    }

    @Test
    public void anAgentWithTheRightCommentsAndOthersSeeNoCommentBox() throws JSONException {
        open(Session.EMAIL, Session.PASSWORD);
        Dialog sheet = read("Site visit booked");
        View comments = sheet.findViewById(R.id.layoutComments);
        // The comment box shows only after the rights check answers, so the test waits for it.
        Host.idleUntil(() -> comments.getVisibility() == View.VISIBLE);
        ((TextView) sheet.findViewById(R.id.editComments)).setText("Bring the site plan");
        int loads = java.util.Collections.frequency(backend.requests, "get_followUps.php");
        sheet.findViewById(R.id.btnSubmitComment).performClick();
        Host.idleUntil(() -> sheet.findViewById(R.id.txtSuccess).getVisibility() == View.VISIBLE);
        // A submitted comment shows success and then fetches the follow-ups once more.
        Host.idleUntil(() -> java.util.Collections.frequency(backend.requests, "get_followUps.php") == loads + 1);
        // The comment is saved on follow-up 302.
        assertEquals("Bring the site plan", backend.find("followups", "fp_id", "302").getJSONArray("comments").getJSONObject(0).getString("comment"));

        // Logs in again as an agent without the right to comment.
        open("omar@northwind.example", "Omar#2024");
        Dialog other = read("Asked about the plot size");
        // Waits until a check_right.php request comes after the last get_followUps.php, then 200
        // ms more for its answer, so the box is judged after the check has returned.
        Host.idleUntil(() -> backend.requests.lastIndexOf("check_right.php") > backend.requests.lastIndexOf("get_followUps.php"));
        Host.idleFor(200);
        assertEquals(View.GONE, other.findViewById(R.id.layoutComments).getVisibility());
    }

    @Test
    public void aLeadsFollowUpScreenListsItsFollowUpsAndARowShowsItsMessage() throws JSONException {
        org.json.JSONArray followUps = new org.json.JSONArray();
        // The agent's follow-ups are copied with has_more set to false and passed to the screen as
        // JSON in the "data" extra.
        for (JSONObject followUp : backend.agentRecords("followups", "7")) {
            followUps.put(new JSONObject(followUp.toString()).put("has_more", false));
        }
        Specific_FollowUp screen = Host.launch(Specific_FollowUp.class, new Intent().putExtra("name", "Grace Akinyi")
                .putExtra("lead_id", "104").putExtra("data", new JSONObject().put("agent_followups", followUps).toString()));
        assertEquals("Grace Akinyi", ((TextView) screen.findViewById(R.id.fname)).getText().toString());
        List<String> shown = LeadsFragmentTest.column(screen.followUpRecycler, R.id.fpessagSpecificFollowUpItem);
        // For this lead the screen lists a single follow-up.
        assertEquals(java.util.Collections.singletonList("Sent the floor plans"), shown);
        LeadsFragmentTest.row(screen.followUpRecycler, "Sent the floor plans").performClick();
        View message = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Tapping a row opens a dialog whose texts include a MESSAGE label and the follow-up's
        // message.
        assertTrue(Host.texts(message).containsAll(Arrays.asList("MESSAGE", "Sent the floor plans")));
    }
}
