package com.qualator.axiom;

import android.app.DatePickerDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.context.ApiConfig;
import app.ui.AgentProfileTabsCallback;
import app.ui.ApprovalsFragment;
import app.ui.LoginRequest;
import app.ui.PasswordFragment;
import app.ui.ProfileErrorListener;

/**
 * The home screen that a login opens: it loads the agent's profile and shows the Listing, Leads,
 * Follow Up and Tasks tabs, which share one action button.
 */
public class Agent_Profile extends AppCompatActivity implements LeadsFragment.ButtonActionListener,
        CampaignFragment.ButtonStateListener, FollowUpDialogFragment.LeadSelectionListener,
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    /** The agent id; the other names are those under which some screens read it. */
    public String agentId, userId, staffId, id;
    /** "0" and "1" hide the action button. */
    public String accessLevel = "0";
    /** Whether the Listing tab is drilled down, and whether the Leads tab shows leads. */
    public boolean accepted, rejected;
    /** [0] the agent's campaigns ("agent_campaigns"), [1] the agent id, [4] the projects. */
    public final String[] mediaSlots = new String[5];
    /** The login's extras: email, password and openChangePassword. */
    public Bundle loginBundle, credentials;
    public TextView loadingText;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public FloatingActionButton actionButton;
    public CampaignFragment panelFragment;
    public LeadsFragment listFragment;
    public FollowUpFragment timelineFragment;
    public ApprovalsFragment profileModel;
    public RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_profile);
        loadingText = findViewById(R.id.textLoadingAgentProfile);
        viewPager = findViewById(R.id.viewpagerAgentProfile);
        tabLayout = findViewById(R.id.tablayoutAgentProfile);
        actionButton = findViewById(R.id.shared_fab);
        // Both names refer to the same Bundle. An intent without extras gets an empty one, so the
        // getString calls below never run on null.
        loginBundle = credentials = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();

        requestQueue = Volley.newRequestQueue(this);
        // The profile loads asynchronously. Until its reply is parsed, the id fields stay null and
        // accessLevel stays "0".
        requestQueue.add(new LoginRequest(this, ApiConfig.companyUrl + "_updated_login.php",
                new AgentProfileTabsCallback(this), new ProfileErrorListener(this)));

        // Only the exact string "yes" opens the dialog. Back presses and outside taps cannot
        // dismiss it.
        if ("yes".equals(loginBundle.getString("openChangePassword"))) {
            PasswordFragment passwordFragment = new PasswordFragment();
            passwordFragment.setCancelable(false);
            passwordFragment.show(getSupportFragmentManager(), "password");
        }
    }

    /** Keeps the agent id, the access level and the campaigns from the profile reply, then starts the agent's services. */
    public static void parseProfile(Agent_Profile profile, String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        // All four id fields get the same value, so a screen reading any one of these names sees
        // the agent id.
        profile.agentId = profile.userId = profile.staffId = profile.id = object.getString("agent_id");
        // A missing key throws JSONException here or on the next line. Fields set before that
        // point keep their new values, and the services are not started.
        profile.accessLevel = object.getString("access_level");
        profile.mediaSlots[0] = object.getJSONObject("campaigns").toString();
        profile.mediaSlots[1] = profile.agentId;
        // Runs last, after agentId is set, because both the job and the service carry it as
        // "agent_id".
        profile.startAgentServices();
    }

    /**
     * Once the agent is known: the channel and the scheduled job of the approval notifications,
     * and the location service, both with the agent's id.
     */
    public void startAgentServices() {
        // Notification channels exist only from Android O, so older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel("tasks_channel", "Tasks", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Scheduling again with the same JOB_ID replaces the earlier job, so repeated logins keep
        // a single periodic job. The period is 15 * 60 * 1000 = 900000 ms, which is 15 minutes,
        // the shortest period JobScheduler allows.
        PersistableBundle jobExtras = new PersistableBundle();
        jobExtras.putString("agent_id", agentId);
        ((JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE)).schedule(new JobInfo.Builder(NotificationJobService.JOB_ID,
                new ComponentName(this, NotificationJobService.class)).setExtras(jobExtras)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).setPeriodic(15 * 60 * 1000).build());
        // A service started this way must call startForeground shortly after it starts, or the
        // system stops the app.
        ContextCompat.startForegroundService(this, new Intent(this, LocationService.class)
                .putExtra("agent_id", agentId).putExtra("inputExtra", "Your location is shared with the office"));
    }

    public SharedPreferences getSecurePrefs() {
        return ApiConfig.getPrefs(this);
    }

    /** The agent's campaigns as a JSON array of objects with "camp_name". */
    public String buildCampaignString() {
        try {
            // If mediaSlots[0] is still null, or the "agent_campaigns" key is missing, the catch
            // returns an empty array.
            return new JSONObject(mediaSlots[0]).getJSONArray("agent_campaigns").toString();
        } catch (JSONException | NullPointerException e) {
            return "[]";
        }
    }

    @Override
    public void setButtonState(String id) {
        // "buttonX" and "buttonA" both show the back arrow, and "buttonR" shows the add button.
        // Any other id changes nothing.
        if (id.equals("buttonX") || id.equals("buttonA")) {
            accepted = true;
            panelFragment.showBackButton(actionButton);
        } else if (id.equals("buttonR")) {
            accepted = false;
            panelFragment.showAddButton(actionButton);
        }
    }

    @Override
    public void onButtonAction(String button) {
        // Any other button name leaves both the flag and the button unchanged.
        if (button.equals("buttonR")) {
            rejected = true;
            listFragment.setBackFab(actionButton);
        } else if (button.equals("buttonA")) {
            rejected = false;
            listFragment.setPeopleFab(actionButton);
        }
    }

    @Override
    public void onLeadSelected(String leadId) {
        listFragment.onLeadSelected(leadId);
    }

    /**
     * The follow-up dialog's date picker reports here: the date becomes the first part of the
     * reminder (FollowUpDialogFragment.fullNameOf), and shows in the dialog.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The follow-up dialog must be showing under the tag "new follow_up" when the picker
        // reports.
        FollowUpDialogFragment followUp = (FollowUpDialogFragment) getSupportFragmentManager().findFragmentByTag("new follow_up");
        // month arrives zero-based, hence the + 1. Year 7, month 0, day 5 gives "0007-01-05".
        // Locale.US keeps the digits ASCII.
        followUp.firstName = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
        followUp.date.setText(followUp.firstName);
    }

    /** The follow-up dialog's time picker reports here: the time is the second part of the reminder. */
    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        FollowUpDialogFragment followUp = (FollowUpDialogFragment) getSupportFragmentManager().findFragmentByTag("new follow_up");
        // hour runs 0 to 23. Hour 9 and minute 5 give "09:05".
        followUp.lastName = String.format(Locale.US, "%02d:%02d", hour, minute);
        followUp.time.setText(followUp.lastName);
    }
}
