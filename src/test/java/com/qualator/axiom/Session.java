package com.qualator.axiom;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import standin.Host;

import static org.robolectric.Shadows.shadowOf;

/** A login as a device runs it: the network is up, the login screen opens, the agent logs in. */
final class Session {
    static final String EMAIL = "jane@northwind.example";
    static final String PASSWORD = "Secret#2024";

    private Session() {
    }

    /** Logs in on the login screen and returns the intent that it starts. */
    static Intent logIn(String email, String password) {
        // The network must be up before the login screen starts, or login cannot reach the server.
        Host.online(RuntimeEnvironment.getApplication());
        MainActivity login = Host.launch(MainActivity.class, null);
        // The login fields are used only after the screen has loaded its config.
        Host.idleUntil(() -> login.configLoaded);
        Host.idleFor(300);
        login.emailField.setText(email);
        login.passwordField.setText(password);
        login.loginButton.performClick();
        // Waits until the next started intent is the profile one, since login starts no other
        // screen before it.
        Host.idleUntil(() -> {
            Intent next = shadowOf(login).peekNextStartedActivity();
            return next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(Agent_Profile.class.getName());
        });
        return shadowOf(login).getNextStartedActivity();
    }

    /** The home screen of the agent, its tabs built from the profile. */
    static Agent_Profile home() {
        return home(EMAIL, PASSWORD);
    }

    static Agent_Profile home(String email, String password) {
        // Robolectric does not start the recorded intent, so the profile is launched from it by
        // hand.
        Agent_Profile profile = Host.launch(Agent_Profile.class, logIn(email, password));
        // The tabs exist only once the profile has loaded and set the adapter.
        Host.idleUntil(() -> profile.viewPager.getAdapter() != null);
        return profile;
    }

    /** The home screen's Leads tab, its states shown. */
    static LeadsFragment leadsTab() {
        Agent_Profile profile = home();
        profile.viewPager.setCurrentItem(1);
        LeadsFragment tab = profile.listFragment;
        // The tab is ready once its view exists and at least one lead state is shown.
        Host.idleUntil(() -> tab.getView() != null && tab.leadStatesRecycler.getChildCount() > 0);
        return tab;
    }

    /** The listing's screen, opened from its zone on the home screen's Listing tab. */
    static Listing_Info listingInfo(String zone, String listing) {
        Agent_Profile profile = home();
        CampaignFragment listings = profile.panelFragment;
        Host.idleUntil(() -> listings.getView() != null && !LeadsFragmentTest.column(listings.zoneRecycler, R.id.textZoneName).isEmpty());
        LeadsFragmentTest.row(listings.zoneRecycler, zone).performClick();
        Host.idleUntil(() -> !LeadsFragmentTest.column(listings.campaignRecycler, R.id.textcamp_name).isEmpty());
        LeadsFragmentTest.row(listings.campaignRecycler, listing).performClick();
        Intent opened = shadowOf(profile).getNextStartedActivity();
        // Clears the queue of results, so a later read of it does not find screens started during
        // login.
        while (shadowOf(profile).getNextStartedActivityForResult() != null) {
            // the screens started so far, which the queue of results still holds
        }
        return Host.launch(Listing_Info.class, opened);
    }
}
