/*
 * Handles the profile download for the agent profile screen. It hides the loading text, passes the
 * JSON to Agent_Profile.parseProfile, then builds the four-tab pager and wires up the shared
 * floating button. A JSONException is only printed, so the tabs are built even when the reply is
 * not valid JSON. The new fragments and the button are stored back on the Agent_Profile, and the
 * page change listener added at the end reaches them through that screen.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.qualator.axiom.Agent_Profile;
import com.qualator.axiom.CampaignFragment;
import com.qualator.axiom.FollowUpFragment;
import com.qualator.axiom.LeadsFragment;
import com.qualator.axiom.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class AgentProfileTabsCallback implements com.android.volley.Response.Listener
{
    public final Agent_Profile profile;

    public AgentProfileTabsCallback(final Agent_Profile profile){
        this.profile = profile;
    }
    @Override
    public final void onResponse(final Object o) {
        String response = (String) o;
        final Agent_Profile agent_profile = profile;

        agent_profile.loadingText.setVisibility(View.GONE);
        try {
            JSONObject object = new JSONObject(response);

            // Re-serialising the parsed object means parseProfile only ever receives text that
            // parsed as a JSON object.
            Agent_Profile.parseProfile(agent_profile, object.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        final TabsPagerAdapter adapter = new TabsPagerAdapter(agent_profile.getSupportFragmentManager());
        agent_profile.panelFragment = new CampaignFragment();
        agent_profile.listFragment = new LeadsFragment();
        agent_profile.timelineFragment = new FollowUpFragment();
        agent_profile.profileModel = new ApprovalsFragment();

        // A single bundle holding the login email and password is shared by the listing and leads
        // fragments, while the follow-up and tasks tabs get no arguments.
        final Bundle panelBundle = new Bundle();

        panelBundle.putString("email", agent_profile.loginBundle.getString("email"));
        panelBundle.putString("password", agent_profile.loginBundle.getString("password"));

        agent_profile.panelFragment.setArguments(panelBundle);
        agent_profile.listFragment.setArguments(panelBundle);

        // Tab positions follow the order of these calls, and the getTabAt indexes below depend on
        // that order.
        adapter.addFragment(agent_profile.panelFragment, "Listing");
        adapter.addFragment(agent_profile.listFragment, "Leads");
        adapter.addFragment(agent_profile.timelineFragment, "Follow Up");
        adapter.addFragment(agent_profile.profileModel, "Tasks");

        //initializing the viewPager part of the layout which holds the fragments
        agent_profile.viewPager.setAdapter(adapter);

        //To avoid reloading unnecessary
        agent_profile.viewPager.setOffscreenPageLimit(5);

        //fixed tab mode
        agent_profile.tabLayout.setTabMode(1);

        //centered tab gravity
        agent_profile.tabLayout.setTabGravity(1);

        //make tabs visible
        agent_profile.tabLayout.setupWithViewPager(agent_profile.viewPager);

        //Add icons to the tabs
        agent_profile.tabLayout.getTabAt(0).setIcon(R.drawable.ic_baseline_approval_24);
        agent_profile.tabLayout.getTabAt(1).setIcon(R.drawable.ic_home_white_24dp);
        agent_profile.tabLayout.getTabAt(2).setIcon(R.drawable.ic_people_black_24dp);
        agent_profile.tabLayout.getTabAt(3).setIcon(R.drawable.ic_message_black_24dp);

        // The one shared button is handed to three fragments so each can configure it for its own
        // page.
        agent_profile.actionButton = agent_profile.findViewById(R.id.shared_fab);
        agent_profile.timelineFragment.showAddButton(agent_profile.actionButton);
        agent_profile.listFragment.setPeopleFab(agent_profile.actionButton);
        agent_profile.panelFragment.showAddButton(agent_profile.actionButton);

        //the shared button depends on the access level
        if(!agent_profile.accessLevel.equals("0") && !agent_profile.accessLevel.equals("1")){
            // Access levels "0" and "1" hide the button and any other value, such as "2", shows
            // it; accessLevel must be non-null or equals throws.
            agent_profile.actionButton.show();
        } else {
            agent_profile.actionButton.hide();
        }

        //register the page change listener on the view pager
        final ViewPager pager = agent_profile.viewPager;
        // The listener is given this callback, and through it the profile whose fragments and
        // button were just set.
        final TabPageChangeListener listener = new TabPageChangeListener(this);
        pager.addOnPageChangeListener(listener);
    }
}
