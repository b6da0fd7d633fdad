/*
 * Robolectric tests that drive the Tasks tab of the logged-in home screen and the approval details
 * screen that one of its rows starts, against a backend that each test starts fresh and settles
 * afterwards. The helpers build on each other: openTasks logs in and shows the tab, starting taps
 * a row and launches the started screen, and open also waits for the details to load. submitted
 * and pick then drive the response form. Tests change backend.data, backend.failures and
 * backend.files directly, then compare what the screens show with what the backend stores.
 */
package com.qualator.axiom;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import app.ui.ApprovalsFragment;
import standin.Backend;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's Tasks tab and the approval task that a row opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ApprovalsTest {
    /**
     * Replaced for each test by Host.start, so seeded records, added tasks and injected failures
     * never reach another test.
     */
    private Backend backend;
    /**
     * Set by openTasks; starting reads the next started activity from it, so openTasks must run
     * before starting or open.
     */
    private Agent_Profile profile;
    private ApprovalsFragment tasks;

    @Before
    public void startBackend() {
        // Runs before each test so every screen that a test opens talks to a backend holding only
        // the seeded data.
        backend = Host.start();
    }

    @After
    public void settle() {
        Host.settle();
    }

    private void openTasks(String email, String password) {
        // Logs in with the given credentials and returns the home screen already built.
        profile = Session.home(email, password);
        // Page 3 of the home pager holds the Tasks tab, whose fragment is profileModel.
        profile.viewPager.setCurrentItem(3);
        tasks = profile.profileModel;
        // Waits for at least one title so callers never read rows before the first fetch has
        // filled the list.
        Host.idleUntil(() -> !LeadsFragmentTest.column(tasks.recyclerView, R.id.text_title_approvals).isEmpty());
    }

    /** Taps the task's row and opens the screen that it starts, which this Android lets load without a storage permission. */
    private ApprovalsDetails open(String task) {
        ApprovalsDetails details = starting(task);
        // loadingText turns GONE once the details arrive; tests that must act before that use
        // starting instead.
        Host.idleUntil(() -> details.loadingText.getVisibility() == View.GONE);
        return details;
    }

    private ApprovalsDetails starting(String task) {
        // The row's click starts an activity from the home screen; getNextStartedActivity consumes
        // that intent, so each call launches exactly the screen just requested.
        LeadsFragmentTest.row(tasks.recyclerView, task).performClick();
        return Host.launch(ApprovalsDetails.class, shadowOf(profile).getNextStartedActivity());
    }

    private static boolean shows(ImageView icon, int drawable) {
        // Each getDrawable call yields a new Drawable object, so the icons are compared by
        // constant state, which matches when both come from the same resource.
        return icon.getDrawable().getConstantState().equals(icon.getContext().getDrawable(drawable).getConstantState());
    }

    private static void confirm() {
        // Gives the confirmation dialog 100 ms to show, then presses the positive button of the
        // most recent dialog.
        Host.idleFor(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Picks the action, which a reload sets back to its first, and submits the response. */
    private static void submitted(ApprovalsDetails details, String action, int logs) {
        // The position in this list is the spinner position: "APPROVE" gives 1 and "REJECT" gives
        // 2.
        details.actionSpinner.setSelection(Arrays.asList("SELECT ACTION", "APPROVE", "REJECT").indexOf(action));
        Host.idleFor(100);
        details.findViewById(R.id.btn_submit_Approval).performClick();
        // Waits for both the end of loading and the expected log count. For example, a first
        // response on a task with one log entry waits for 2.
        Host.idleUntil(() -> details.loadingText.getVisibility() == View.GONE && details.logEntries.size() == logs);
    }

    /** Picks the file in the system's file picker. */
    private static void pick(ApprovalsDetails details, File file) {
        details.findViewById(R.id.btnUpload_Approval).performClick();
        // Fails here if the upload button started no activity for a result.
        ShadowActivity.IntentForResult picker = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // Answers the picker with a content URI from the app's FileProvider authority, so the
        // screen reads the file through the content resolver, as it would a picked document.
        shadowOf(details).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(FileProvider.getUriForFile(details, "com.qualator.axiom.fileprovider", file)));
    }

    @Test
    public void theAgentsTasksShowWithTheirStateAndComeAgainOnPull() throws JSONException {
        openTasks(Session.EMAIL, Session.PASSWORD);
        // Rows keep the backend's order, and budgets show with thousands separators.
        assertEquals(Arrays.asList("Discount for unit B2", "Marketing budget Q1"), LeadsFragmentTest.column(tasks.recyclerView, R.id.text_title_approvals));
        assertEquals(Arrays.asList("250,000", "1,200,000"), LeadsFragmentTest.column(tasks.recyclerView, R.id.text_budget_approvals));
        // Each row's icon follows its task's state: cancel for the task still awaiting approval,
        // done for the approved one.
        assertTrue(shows(LeadsFragmentTest.row(tasks.recyclerView, "Discount for unit B2").findViewById(R.id.isTaskedApproved), R.drawable.ic_baseline_cancel_24));
        assertTrue(shows(LeadsFragmentTest.row(tasks.recyclerView, "Marketing budget Q1").findViewById(R.id.isTaskedApproved), R.drawable.ic_baseline_done_24));

        // Adds task 403 with the logged-in agent as a member, so the next fetch returns it.
        backend.data.getJSONArray("approvals").put(new JSONObject().put("task_id", "403").put("task_name", "Show house furniture")
                .put("task_budget", "80000").put("task_apptype", "Purchase").put("task_approval_state", "PENDING"));
        backend.data.getJSONArray("task_members").put(new JSONObject().put("task_id", "403").put("agent_id", "7").put("role", "member"));
        LeadsFragmentTest.pull(tasks.swipeRefreshLayout);
        // Three rows means the pull fetched again and picked up the new task.
        Host.idleUntil(() -> LeadsFragmentTest.column(tasks.recyclerView, R.id.text_title_approvals).size() == 3);
        // Numbering counts from 1 and ends with a dot, so the third row reads "3.".
        assertEquals("3.", LeadsFragmentTest.column(tasks.recyclerView, R.id.text_numbering_approvals).get(2));

        // a pull that fails ends its spinner
        backend.failures.put("get_Approvals.php", 500);
        LeadsFragmentTest.pull(tasks.swipeRefreshLayout);
        // A 500 from get_Approvals.php produces this toast, which marks that the failed fetch has
        // been handled.
        Host.idleUntil(() -> "Server Side Error!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!tasks.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void aTaskOpensOnItsDetailsTeamAndLog() {
        openTasks(Session.EMAIL, Session.PASSWORD);
        // starting does not wait for loading, so the next taps reach the screen before its details
        // arrive.
        ApprovalsDetails details = starting("Discount for unit B2");
        // the title and the submit button tapped before the details arrive
        details.findViewById(R.id.title_Approvals_Details).performClick();
        details.findViewById(R.id.btn_submit_Approval).performClick();
        // Submitting with no action selected shows this toast instead of sending a request.
        assertEquals("NOT SUBMITTED, SELECT APPROVE/REJECT", ShadowToast.getTextOfLatestToast());
        Host.idleUntil(() -> details.loadingText.getVisibility() == View.GONE);
        assertEquals("Discount for unit B2", details.titleText.getText().toString());
        assertEquals("Omar Haji", details.createdByText.getText().toString());
        // The title tap made before loading has not left the details expanded; they stay hidden
        // until the next tap.
        assertEquals(View.GONE, details.detailsText.getVisibility());
        details.findViewById(R.id.title_Approvals_Details).performClick();
        assertEquals(View.VISIBLE, details.detailsText.getVisibility());
        assertEquals("A 5% discount on unit B2 for a buyer who pays in full.", details.detailsText.getText().toString().trim());
        // Team members come in this order, and the first one's responsibility is shown in
        // parentheses.
        assertEquals(Arrays.asList("Jane Wanjiku", "Omar Haji"), LeadsFragmentTest.column(details.membersRecycler, R.id.text_name_item_members));
        assertEquals("(Sales Manager)", LeadsFragmentTest.column(details.membersRecycler, R.id.text_responsibility_item_members).get(0));
        assertEquals(Collections.singletonList("Omar Haji"), LeadsFragmentTest.column(details.logRecycler, R.id.text_author_Approval_Logs));
        // The logged-in agent approves this task, so the approve button shows.
        assertEquals(View.VISIBLE, details.approveButton.getVisibility());
    }

    @Test
    public void anApproverApprovesOnceWhileAMemberGetsNoButtons() throws JSONException {
        openTasks(Session.EMAIL, Session.PASSWORD);
        ApprovalsDetails details = open("Discount for unit B2");
        details.approveButton.performClick();
        confirm();
        // Approving relabels the button APPROVED and adds a second log entry whose state is
        // APPROVE.
        Host.idleUntil(() -> "APPROVED".equals(details.approveButton.getText().toString()) && details.logEntries.size() == 2);
        assertEquals("APPROVE", LeadsFragmentTest.column(details.logRecycler, R.id.text_state_Approval_Logs).get(1));
        // The approval also reaches the backend record for task 401.
        assertEquals("APPROVED", backend.find("approvals", "task_id", "401").getString("task_approval_state"));

        details.rejectButton.performClick();
        confirm();
        // Rejecting after an approval is refused with this toast, and the state stays APPROVED.
        Host.idleUntil(() -> "Already Approved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("APPROVED", backend.find("approvals", "task_id", "401").getString("task_approval_state"));

        ApprovalsDetails member = open("Marketing budget Q1");
        // The agent is only a member of this task, so both buttons are hidden and the spinner
        // offers COMPLETED alone.
        assertEquals(View.GONE, member.approveButton.getVisibility());
        assertEquals(View.GONE, member.rejectButton.getVisibility());
        assertEquals(1, member.actionSpinner.getCount());
        assertEquals("COMPLETED", member.actionSpinner.getSelectedItem());
    }

    /** Picks the PDF, rejects with the comment, and checks that the server holds the PDF itself. */
    private void rejectWith(ApprovalsDetails details, File pdf, String comment, int logs) throws java.io.IOException {
        pick(details, pdf);
        details.commentInput.setText(comment);
        submitted(details, "REJECT", logs);
        // The newest log entry names the uploaded file. The bytes stored under imageTest/ plus
        // that name must equal the local PDF, so the upload sends the file's own contents.
        String name = details.logEntries.get(logs - 1).fileName;
        assertTrue(name, name.endsWith(".pdf"));
        assertTrue(Arrays.equals(Files.readAllBytes(pdf.toPath()), backend.files.get("imageTest/" + name)));
    }

    @Test
    public void aResponseCarriesItsCommentAndFile() throws Exception {
        openTasks(Session.EMAIL, Session.PASSWORD);
        ApprovalsDetails details = open("Discount for unit B2");
        // Expanding the respond section reveals the submit button.
        details.findViewById(R.id.title_respond_with_comments_).performClick();
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_submit_Approval).getVisibility());
        details.findViewById(R.id.btn_submit_Approval).performClick();
        assertEquals("NOT SUBMITTED, SELECT APPROVE/REJECT", ShadowToast.getTextOfLatestToast());

        details.commentInput.setText("Too steep for this block");
        // A comment with no file is a valid response; it becomes log entry 2 and marks the task
        // REJECTED.
        submitted(details, "REJECT", 2);
        assertEquals("Too steep for this block", LeadsFragmentTest.column(details.logRecycler, R.id.text_message_approval_log).get(1));
        assertEquals("REJECTED", backend.find("approvals", "task_id", "401").getString("task_approval_state"));

        File brief = new File(details.getExternalFilesDir(null), "brief.pdf");
        // A few bytes headed like a PDF are enough, because only the name and the bytes are
        // checked.
        Files.write(brief.toPath(), "%PDF-1.4 counter-offer".getBytes());
        rejectWith(details, brief, "Counter-offer attached", 3);

        File photo = new File(details.getExternalFilesDir(null), "site.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 4×4 bitmap compressed to a real PNG, so the screen can decode it for its preview.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pick(details, photo);
        // Picking an image shows its preview.
        assertEquals(View.VISIBLE, details.previewImage.getVisibility());
        details.commentInput.setText("Photo of the site");
        submitted(details, "APPROVE", 4);
        assertEquals("Response submitted", ShadowToast.getTextOfLatestToast());
        assertTrue(details.logEntries.get(3).fileName.endsWith(".png"));
        assertEquals("Photo of the site", details.logEntries.get(3).message);

        // a PDF picked after a picture is sent as itself
        pick(details, photo);
        // Picking the PDF after the picture replaces it, and rejectWith checks the stored bytes
        // against the PDF.
        rejectWith(details, brief, "The brief instead", 5);
    }

    @Test
    public void aLogAttachmentDownloadsAndOpensThroughTheFileProvider() {
        byte[] offer = {(byte) 0x89, 'P', 'N', 'G', 4, 0, 1};
        // The same bytes are stored under a name with .png and under a name with no extension.
        backend.files.put("imageTest/offer-401.png", offer);
        backend.files.put("imageTest/scan-401", offer);
        try {
            // Adds a COMMENT log entry on task 401 whose attachment is the extensionless file.
            backend.data.getJSONArray("approval_logs").put(new JSONObject().put("task_id", "401").put("fp_state", "COMMENT")
                    .put("author", "Jane Wanjiku").put("fp_date", "2026-12-01 09:00:00").put("fp_message", "Scan attached").put("file_name", "scan-401"));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
        openTasks(Session.EMAIL, Session.PASSWORD);
        ApprovalsDetails details = open("Discount for unit B2");
        View entry = LeadsFragmentTest.row(details.logRecycler, "Omar Haji");
        // Tapping a log entry expands it to reveal its download control.
        entry.performClick();
        Host.idleFor(100);
        View download = LeadsFragmentTest.row(details.logRecycler, "Omar Haji").findViewById(R.id.downloadAttachment);
        // The download view sits inside the entry's expanding container, which must now be
        // visible.
        assertEquals(View.VISIBLE, ((View) download.getParent()).getVisibility());
        download.performClick();
        Application app = RuntimeEnvironment.getApplication();
        // Waits for both the completion toast and a started activity, which the finished download
        // opens.
        Host.idleUntil(() -> "Download Completed".equals(ShadowToast.getTextOfLatestToast()) && shadowOf(app).peekNextStartedActivity() != null);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The .png extension gives the viewer intent the image/png type.
        assertEquals("image/png", view.getType());
        Uri file = view.getData();
        assertEquals("com.qualator.axiom.fileprovider", file.getAuthority());
        // Reading the FileProvider URI back must return exactly the stored bytes.
        try (java.io.InputStream in = app.getContentResolver().openInputStream(file)) {
            assertTrue(Arrays.equals(offer, in.readAllBytes()));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }

        // the next entry's tap opens it and closes the first; its file has no extension
        LeadsFragmentTest.row(details.logRecycler, "Jane Wanjiku").performClick();
        Host.idleFor(100);
        View scan = LeadsFragmentTest.row(details.logRecycler, "Jane Wanjiku").findViewById(R.id.downloadAttachment);
        assertEquals(View.VISIBLE, ((View) scan.getParent()).getVisibility());
        // Opening the second entry collapsed the first, so only one entry is expanded at a time.
        assertEquals(View.GONE, ((View) LeadsFragmentTest.row(details.logRecycler, "Omar Haji").findViewById(R.id.downloadAttachment).getParent()).getVisibility());
        scan.performClick();
        // the finished download opens in a viewer
        java.util.List<Intent> started = new java.util.ArrayList<>();
        // Collects every started intent, since the viewer's intent need not be the first one
        // started.
        Host.idleUntil(() -> {
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
                started.add(next);
            }
            return started.stream().anyMatch(next -> Intent.ACTION_VIEW.equals(next.getAction()));
        });
        // No type is asserted here, as the file name has no extension; only the contents are
        // compared.
        Uri scanned = started.stream().filter(next -> Intent.ACTION_VIEW.equals(next.getAction())).findFirst().get().getData();
        try (java.io.InputStream in = app.getContentResolver().openInputStream(scanned)) {
            assertTrue(Arrays.equals(offer, in.readAllBytes()));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
