/*
 * Robolectric tests that drive the login screen, MainActivity, against a backend started for each
 * test, then check toasts, started intents, secure preferences and what the backend recorded.
 * launch() brings the network up, opens the screen, waits for its asynchronous startup loads and
 * drains the intents it starts, so each test sees only the intents it causes itself. logIn() fills
 * the form, clicks and waits for a copylogin.php request made after the click. The static
 * ApiConfig URLs are cleared before every test because they live outside any one activity
 * instance.
 */
package com.qualator.axiom;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.context.ApiConfig;
import standin.Backend;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Credentials that log in successfully; the home-screen intent is expected to carry them back
     * unchanged as extras.
     */
    private static final String EMAIL = "jane@northwind.example";
    private static final String PASSWORD = "Secret#2024";

    private Backend backend;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startBackend() {
        // Kept in a field so tests can read its requests, sessions and messages, and can set its
        // data and per-endpoint failures before acting.
        backend = Host.start();
        // a new process: nothing of an earlier test's config is left
        ApiConfig.companyUrl = ApiConfig.BASE_URL = ApiConfig.baseUrl = ApiConfig.apiUrl = null;
    }

    @After
    public void settle() {
        // JUnit runs this after every test, whether it passed or failed.
        Host.settle();
    }

    /** Opens the login screen as a device does: the network is up before the app opens. */
    private MainActivity launch() {
        // Connectivity has to be up before the screen opens so that its startup requests (version
        // check, images, contacts) go out; the offline test turns it off only after launch.
        Host.online(RuntimeEnvironment.getApplication());
        controller = Host.open(MainActivity.class, null);
        activity = controller.get();
        // Both conditions are filled asynchronously, so the wait ends only once contacts are
        // loaded and the version check was requested; the extra 100 ms lets any late startup
        // responses be handled.
        Host.idleUntil(() -> activity.contactsJson != null && backend.requests.contains("check_app_version.php"));
        Host.idleFor(100);
        // getNextStartedActivity removes each intent it returns, so the empty loop ends once the
        // queue is empty.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drops the permission requests that the screen makes as it opens
        }
        return activity;
    }

    private void logIn(String email, String password) {
        activity.emailField.setText(email);
        activity.passwordField.setText(password);
        // The request count before the click limits the wait to requests made after it; otherwise
        // a copylogin.php from an earlier logIn in the same test would end the wait at once.
        int asked = backend.requests.size();
        activity.loginButton.performClick();
        Host.idleUntil(() -> backend.requests.subList(asked, backend.requests.size()).contains("copylogin.php"));
        // The extra idle lets the login response be handled before callers read toasts, intents or
        // preferences.
        Host.idleFor(200);
    }

    @Test
    public void startShowsLoginFormAndPointsBaseUrlAtConfiguredServer() {
        launch();
        assertTrue(activity.emailField.isShown());
        assertTrue(activity.passwordField.isShown());
        assertTrue(activity.loginButton.isShown());
        // All configured URLs must point at this backend, and the login URL is that base with
        // copylogin.php appended.
        assertEquals(backend.url(), ApiConfig.companyUrl);
        assertEquals(backend.url(), ApiConfig.BASE_URL);
        assertEquals(backend.url() + "copylogin.php", activity.loginServerUrl);
        // Loading the images is part of startup, and the offline test counts these requests to
        // detect reconnection.
        assertTrue(backend.requests.contains("mainImages.php"));
    }

    @Test
    public void offlineTheLoginOnlyTellsSoAndBackOnlineItLogsIn() {
        launch();
        // Going offline after launch must show the banner and must keep the login click from
        // reaching the server.
        Host.offline(RuntimeEnvironment.getApplication());
        Host.idleFor(100);
        assertEquals(View.VISIBLE, activity.no_network.getVisibility());
        assertTrue(Host.texts(activity.getWindow().getDecorView()).contains("No internet connection"));
        activity.emailField.setText(EMAIL);
        activity.passwordField.setText(PASSWORD);
        activity.loginButton.performClick();
        Host.idleFor(200);
        assertFalse(backend.requests.contains("copylogin.php"));

        // Reconnecting is expected to reload the images exactly once; waiting for count + 1 marks
        // the reconnect as handled before the banner and the login are checked.
        int loads = java.util.Collections.frequency(backend.requests, "mainImages.php");
        Host.online(RuntimeEnvironment.getApplication());
        Host.idleUntil(() -> java.util.Collections.frequency(backend.requests, "mainImages.php") == loads + 1);
        assertEquals(View.GONE, activity.no_network.getVisibility());
        logIn(EMAIL, PASSWORD);
        assertEquals(Agent_Profile.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginStoresTokenAndOpensHomeScreen() {
        launch();
        // The leading space must be trimmed: both the welcome toast and the email extra carry the
        // bare address.
        logIn(" " + EMAIL, PASSWORD);
        assertEquals("Welcome " + EMAIL, ShadowToast.getTextOfLatestToast());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Agent_Profile.class.getName(), home.getComponent().getClassName());
        assertEquals(EMAIL, home.getStringExtra("email"));
        assertEquals(PASSWORD, home.getStringExtra("password"));
        assertEquals("no", home.getStringExtra("openChangePassword"));
        // The default "" makes an absent token fail the check the same way an empty one does.
        assertFalse(activity.getSecurePrefs().getString("token", "").isEmpty());
        // The same agent id later shows up in the backend's sessions.
        assertEquals("7", activity.agentId);
    }

    @Test
    public void loginRejectionsShowTheirMessages() throws Exception {
        launch();
        // Each logIn waits only for its own request, so rejections can follow one another within a
        // single test.
        logIn(EMAIL, "wrong");
        assertEquals("Wrong Email or Password", ShadowToast.getTextOfLatestToast());
        logIn(EMAIL, "");
        assertEquals("Information Missing,Contact Administrator", ShadowToast.getTextOfLatestToast());
        // With a newer app_version in the backend's data, even correct credentials are refused and
        // no activity starts.
        backend.data.put("app_version", "4");
        logIn(EMAIL, PASSWORD);
        assertEquals("Please update to continue", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A malformed address is rejected on the device: the field shows an error and the request
        // count stays the same.
        int asked = backend.requests.size();
        activity.emailField.setText("jane at northwind");
        activity.loginButton.performClick();
        Host.idleFor(300);
        assertEquals("enter a valid email address", activity.emailField.getError().toString());
        assertEquals(asked, backend.requests.size());
    }

    @Test
    public void serverFailuresShowTheirToasts() {
        launch();
        // failures maps an endpoint to the HTTP status it answers with; 500 and 401 give different
        // toasts, and the progress dialog must be closed afterwards.
        backend.failures.put("copylogin.php", 500);
        logIn(EMAIL, PASSWORD);
        assertEquals("Server Side Error!", ShadowToast.getTextOfLatestToast());
        backend.failures.put("copylogin.php", 401);
        logIn(EMAIL, PASSWORD);
        assertEquals("Authentication Error!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.mProgressDialog.isShowing());

        backend.failures.put("resetPassword.php", 500);
        // The dialog method takes the clicked View, which it does not need here, so null is
        // passed.
        activity.showForgotPasswordDialog(null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.phone_ResetPassword)).setText("0722000111");
        // Clearing toasts keeps the earlier "Server Side Error!" from the login from satisfying
        // the wait for the reset request's toast.
        ShadowToast.reset();
        sheet.findViewById(R.id.button_send_ResetPassword).performClick();
        Host.idleUntil(() -> "Server Side Error!".equals(ShadowToast.getTextOfLatestToast()) && !activity.mProgressDialog.isShowing());
    }

    @Test
    public void rememberMeFillsTheNextLaunch() {
        launch();
        activity.emailField.setText(EMAIL);
        activity.passwordField.setText(PASSWORD);
        ((CheckBox) activity.findViewById(R.id.checkBoxRemember)).setChecked(true);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // The first screen is taken through its whole lifecycle before a second one is built with
        // setup(), which must prefill both fields.
        controller.pause().stop().destroy();

        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(EMAIL, next.emailField.getText().toString());
        assertEquals(PASSWORD, next.passwordField.getText().toString());
    }

    @Test
    public void forgottenPasswordGivesANewPasswordThatLogsIn() {
        launch();
        activity.showForgotPasswordDialog(null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText phone = sheet.findViewById(R.id.phone_ResetPassword);
        // With the phone empty, the send button only sets an error and makes no request.
        sheet.findViewById(R.id.button_send_ResetPassword).performClick();
        assertEquals("Enter Phone Number", phone.getError().toString());

        phone.setText("0722000111");
        sheet.findViewById(R.id.button_send_ResetPassword).performClick();
        TextView shown = sheet.findViewById(R.id.textNewPassword);
        // The new password arrives asynchronously, so the wait ends once the text view is filled.
        Host.idleUntil(() -> shown.getText().length() > 0);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.layoutNewPass).getVisibility());
        assertEquals("yes", activity.getSecurePrefs().getString("ispasswordChanged", ""));
        // The flag is set on the activity after the preference is written, so it is awaited
        // separately before logging in.
        Host.idleUntil(() -> "yes".equals(activity.openChangePassword));

        // Logging in with the shown password must pass openChangePassword "yes" to the home
        // screen.
        logIn(EMAIL, shown.getText().toString());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals("yes", home.getStringExtra("openChangePassword"));
    }

    @Test
    public void contactSupportDialsAndSendsEmail() {
        // The permission is granted before launch so that the call icon starts a dial intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        launch();
        activity.showContactSupportDialog(null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.imgCallSupport).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number comes from the contacts loaded at startup; compare the default used when they
        // fail to load.
        assertEquals(Uri.parse("tel:0711222333"), dial.getData());

        sheet.findViewById(R.id.imgEmailSupport).performClick();
        Intent email = shadowOf(activity).getNextStartedActivity();
        // The addresses travel as a single string in List.toString form.
        assertEquals("[support@northwind.example, sales@northwind.example]", email.getStringExtra("emails"));

        // The email form is built from the very intent the support dialog started.
        EmailActivity form = Robolectric.buildActivity(EmailActivity.class, email).setup().get();
        form.subjectField.setText("Login");
        form.messageField.setText("I cannot log in");
        form.senderAddressField.setText(EMAIL);
        form.phoneField.setText("0722000111");
        // The first send fails with 500 and must close the progress dialog; after failures are
        // cleared, the resend succeeds and the backend records the message.
        backend.failures.put("sendEmail.php", 500);
        form.findViewById(R.id.btnSendEmail).performClick();
        Host.idleUntil(() -> "Server Side Error!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.progressDialog.isShowing());
        backend.failures.clear();
        form.findViewById(R.id.btnSendEmail).performClick();
        Host.idleUntil(() -> "Success".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("I cannot log in", backend.messages.get(0).get("message"));
        assertEquals(EMAIL, backend.messages.get(0).get("address"));
    }

    @Test
    public void contactSupportBeforeItsContactsLoadDialsTheDefaultNumber() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // With images failing, contactsJson never fills, so launch() would wait forever;
        // Host.launch is used instead, and the error toast marks that startup is done.
        backend.failures.put("mainImages.php", 500);
        Host.online(RuntimeEnvironment.getApplication());
        activity = Host.launch(MainActivity.class, null);
        Host.idleUntil(() -> "Server Side Error!".equals(ShadowToast.getTextOfLatestToast()));
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drops the permission requests that the screen makes as it opens
        }
        activity.showContactSupportDialog(null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.imgCallSupport).performClick();
        // Without loaded contacts, calling falls back to a default number and the email list is
        // empty.
        assertEquals(Uri.parse("tel:0700000000"), shadowOf(activity).getNextStartedActivity().getData());
        sheet.findViewById(R.id.imgEmailSupport).performClick();
        assertEquals("[]", shadowOf(activity).getNextStartedActivity().getStringExtra("emails"));
    }

    @Test
    public void outdatedVersionOffersTheDownloadLink() throws Exception {
        // The newer version is set before launch so that the startup version check opens the
        // update dialog.
        backend.data.put("app_version", "4");
        launch();
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView download = sheet.findViewById(R.id.txt_download_latest_version);
        assertEquals("Download Latest Version\nVersion No:4", download.getText().toString());
        download.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The download link is the backend URL plus downloads/ and an apk name that contains the
        // version.
        assertEquals(Uri.parse(backend.url() + "downloads/axiom-4.apk"), open.getData());
    }

    @Test
    public void leavingTheScreenEndsTheSession() {
        launch();
        logIn(EMAIL, PASSWORD);
        // Logging in opens a session under the agent id.
        assertTrue(backend.sessions.contains("7"));
        // Pausing and stopping, without destroying the screen, is enough to send removeSession.php
        // and end that session.
        controller.pause().stop();
        Host.idleUntil(() -> backend.requests.contains("removeSession.php"));
        Host.idleFor(100);
        assertFalse(backend.sessions.contains("7"));
    }
}
