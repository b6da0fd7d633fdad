/*
 * Robolectric tests for what the system runs once the agent is logged in, and for screens that the
 * app itself never opens. One test takes the approval job that the home screen schedules, runs it
 * by hand, checks the notification it posts and the task screen that the notification opens.
 * Another test starts the location service and advances the main looper's clock to check when
 * locations reach the backend's agent_locations array. The last test just builds three activities
 * and checks their layouts.
 */
package com.qualator.axiom;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import standin.Backend;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The parts that the system runs once the agent is logged in, and the screens that nothing in the app opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class BackgroundTest {
    private Backend backend;
    /**
     * Used for system services and for reading the activities and services started across the app.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startBackend() {
        backend = Host.start();
    }

    @After
    public void settle() {
        Host.settle();
    }

    /**
     * Each location the service posts is added to this array; the checked exception is turned into
     * an error so the method can be used inside idleUntil lambdas.
     */
    private JSONArray locations() {
        try {
            return backend.data.getJSONArray("agent_locations");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theHomeScreenSchedulesTheApprovalJobWhoseNotificationsOpenTheirTask() {
        Agent_Profile profile = Session.home();
        // Logging in schedules the job, found by its fixed JOB_ID; its extras carry the agent id.
        JobInfo job = profile.getSystemService(JobScheduler.class).getPendingJob(NotificationJobService.JOB_ID);
        assertEquals(NotificationJobService.class.getName(), job.getService().getClassName());
        assertEquals("7", job.getExtras().getString("agent_id"));

        // the system runs the job
        NotificationJobService service = Robolectric.buildService(NotificationJobService.class).create().get();
        // The job is run directly with the scheduled id and extras. JobService returns true when
        // its work continues off the calling thread.
        assertTrue(service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0, false, false, false, null, null, null)));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Host.idleUntil(() -> shadowOf(manager).size() > 0);
        // Waits 200 ms more after the first notification, so that any second one would also have
        // been posted.
        Host.idleFor(200);
        // task 402 is approved already
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        assertEquals("tasks_channel", notification.getChannelId());
        assertEquals("Discount for unit B2", notification.extras.getString(Notification.EXTRA_TITLE));

        // Drains the activities started by logging in, so the next read sees only what the
        // notification opens.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens opened so far
        }
        try {
            notification.contentIntent.send();
        } catch (android.app.PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        Host.idleFor(100);
        Intent task = shadowOf(app).getNextStartedActivity();
        assertEquals(ApprovalsDetails.class.getName(), task.getComponent().getClassName());
        // The notification opens the task screen with its task id, the agent's role and the agent
        // id as extras.
        assertEquals("401", task.getStringExtra("task_id"));
        assertEquals("approver", task.getStringExtra("role"));
        assertEquals("7", task.getStringExtra("agent_id"));
    }

    @Test
    public void theHomeScreenStartsTheLocationServiceWhichPostsAtStartAndOnItsTimer() throws JSONException {
        // With both location permissions granted, the home screen starts the location service.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Session.home();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), start.getComponent().getClassName());

        // the system starts the service
        org.robolectric.android.controller.ServiceController<LocationService> controller =
                Robolectric.buildService(LocationService.class, start).create().startCommand(0, 1);
        LocationService service = controller.get();
        // The started service runs in the foreground under this notification.
        assertEquals("Location monitoring activated", shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));
        Host.idleUntil(() -> locations().length() == 1);
        assertEquals("7", locations().getJSONObject(0).getString("agent_id"));
        // The first post goes out at start, before any fix, so its latitude is 0.0.
        assertEquals("0.0", locations().getJSONObject(0).getString("latitude"));

        // the fused client hands the service a location
        android.location.Location here = new android.location.Location("fused");
        here.setLatitude(-1.2676);
        here.setLongitude(36.8108);
        // The location callback is fed a fix directly, the way the fused client would deliver it.
        service.locationCallback.onLocationResult(com.google.android.gms.location.LocationResult.create(java.util.Collections.singletonList(here)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(7));
        Host.idleFor(200);
        // Seven minutes of clock bring no second post.
        assertEquals(1, locations().length());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Host.idleUntil(() -> locations().length() == 2);
        // The second post carries the coordinates from the callback.
        assertEquals("-1.2676", locations().getJSONObject(1).getString("latitude"));
        assertEquals("36.8108", locations().getJSONObject(1).getString("longitude"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        Host.idleUntil(() -> locations().length() == 3);

        // started again, it posts at once and keeps one timer; stopped, it posts no more
        controller.startCommand(0, 2);
        // A second start command posts again at once.
        Host.idleUntil(() -> locations().length() == 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(8));
        Host.idleUntil(() -> locations().length() == 5);
        Host.idleFor(200);
        // Eight minutes later exactly one more post arrives, so the second start left one timer
        // running, not two.
        assertEquals(5, locations().length());
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        Host.idleFor(200);
        // Once the service is destroyed, ten more minutes bring no further posts.
        assertEquals(5, locations().length());
    }

    @Test
    public void theScreensThatNothingOpensShowTheirLayouts() {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        assertNotNull(main.findViewById(R.id.no_networkmain));
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class).setup().get();
        assertTrue(maps.getSupportFragmentManager().findFragmentById(R.id.map) instanceof SupportMapFragment);
        TestError error = Robolectric.buildActivity(TestError.class).setup().get();
        // The error screen's content view holds a single child.
        assertEquals(1, ((ViewGroup) error.findViewById(android.R.id.content)).getChildCount());
    }
}
