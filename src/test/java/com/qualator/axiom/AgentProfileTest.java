/*
 * Robolectric tests that launch Agent_Profile against a backend that Host starts before each test
 * and settles after. Host.idleUntil drives the app until a condition holds. The tests check the
 * four tabs and the agent data, that a failed profile request shows a toast and finishes, and the
 * change-password dialog. That dialog must enable submit only for a strong, matching password, and
 * after submitting it opens MainActivity and stores ispasswordChanged.
 */
package com.qualator.axiom;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.ui.PasswordFragment;
import standin.Backend;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AgentProfileTest {
    private static final String EMAIL = "jane@northwind.example";

    private Backend backend;

    @Before
    public void startBackend() {
        backend = Host.start();
    }

    @After
    public void settle() {
        Host.settle();
    }

    /**
     * True when Host.texts, gathered from the tab's view, includes the given text.
     */
    private static boolean shows(Fragment tab, String text) {
        return Host.texts(tab.getView()).contains(text);
    }

    @Test
    public void homeScreenOpensOnFourTabsWithTheAgentsData() {
        Agent_Profile profile = Host.launch(Agent_Profile.class, Session.logIn(EMAIL, "Secret#2024"));
        // The adapter arrives after the profile request returns, so the test waits for it before
        // counting pages.
        Host.idleUntil(() -> profile.viewPager.getAdapter() != null);
        ViewPager pager = profile.viewPager;
        assertEquals(4, pager.getAdapter().getCount());
        String[] titles = {"Listing", "Leads", "Follow Up", "Tasks"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
        }
        // parseProfile copies the reply's agent_id into agentId.
        assertEquals("7", profile.agentId);

        Host.idleUntil(() -> shows(profile.panelFragment, "Nairobi West"));
        // Each tab is checked after switching pages, by waiting until its expected text appears.
        pager.setCurrentItem(1);
        Host.idleUntil(() -> shows(profile.listFragment, "Meeting") && shows(profile.listFragment, "1 lead(s)"));
        pager.setCurrentItem(2);
        Host.idleUntil(() -> shows(profile.timelineFragment, "Peter Otieno"));
        pager.setCurrentItem(3);
        Host.idleUntil(() -> shows(profile.profileModel, "Discount for unit B2"));
        assertEquals(View.GONE, profile.loadingText.getVisibility());
    }

    @Test
    public void failedProfileRequestToastsAndLeaves() {
        Intent home = Session.logIn(EMAIL, "Secret#2024");
        // Replacing the password extra makes the profile request fail, which leads to the error
        // toast and the "No network" text.
        home.putExtra("password", "stale");
        Agent_Profile profile = Host.launch(Agent_Profile.class, home);
        Host.idleUntil(profile::isFinishing);
        assertEquals("Authentication Error!", ShadowToast.getTextOfLatestToast());
        assertEquals("No network", profile.loadingText.getText().toString());
    }

    @Test
    public void changePasswordTakesOnlyAStrongConfirmedPassword() {
        Intent home = Session.logIn(EMAIL, "Secret#2024");
        home.putExtra("openChangePassword", "yes");
        Agent_Profile profile = Host.launch(Agent_Profile.class, home);
        // A fixed wait lets the dialog, which onCreate shows under tag "password", attach before
        // it is looked up.
        Host.idleFor(200);
        PasswordFragment screen = (PasswordFragment) profile.getSupportFragmentManager().findFragmentByTag("password");
        screen.currentPasswordField.setText("Secret#2024");

        // Eight lowercase letters meet the length rule but have no uppercase letter or symbol, so
        // submit stays disabled.
        screen.newPasswordField.setText("weakpass");
        screen.confirmPasswordInput.setText("weakpass");
        Host.idleUntil(() -> screen.strengthMessage.getVisibility() == View.VISIBLE);
        assertFalse(screen.submitButton.isEnabled());

        // A strong password whose confirmation differs by one character sets an error on the
        // confirmation field.
        screen.newPasswordField.setText("Stronger#2025");
        screen.confirmPasswordInput.setText("Stronger#2024");
        Host.idleUntil(() -> screen.confirmPasswordInput.getError() != null);
        assertFalse(screen.submitButton.isEnabled());

        screen.confirmPasswordInput.setText("Stronger#2025");
        Host.idleUntil(screen.submitButton::isEnabled);

        // a digit or symbol is no lowercase letter
        screen.newPasswordField.setText("STRONGER#2025");
        // All upper case fails the lowercase rule, so submit turns off again and the strength
        // message shows.
        screen.confirmPasswordInput.setText("STRONGER#2025");
        Host.idleUntil(() -> !screen.submitButton.isEnabled());
        assertEquals(View.VISIBLE, screen.strengthMessage.getVisibility());
        screen.newPasswordField.setText("Stronger#2025");
        screen.confirmPasswordInput.setText("Stronger#2025");
        Host.idleUntil(screen.submitButton::isEnabled);
        screen.submitButton.performClick();
        // Success is detected by the dialog showing the new password in passwordText.
        Host.idleUntil(() -> screen.passwordText.getText().toString().equals("Stronger#2025"));
        assertEquals(MainActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        // After success the encrypted prefs hold "no" under ispasswordChanged.
        assertEquals("no", profile.getSecurePrefs().getString("ispasswordChanged", ""));

        assertTrue(Session.logIn(EMAIL, "Stronger#2025").hasExtra("email"));
    }
}
