/*
 * Turns a JSON list of agent approvals into system notifications, one for each task whose state is
 * not "approved". Each notification opens NotificationReceiver through a broadcast that carries
 * the task id, the role and the service's agent id. One JSONException ends the whole loop, so
 * parsing stops at the first malformed entry, while any notifications already posted stay.
 */
package app.ui;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;

import com.qualator.axiom.NotificationJobService;
import com.qualator.axiom.NotificationReceiver;
import com.qualator.axiom.R;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApprovalNotificationListener implements com.android.volley.Response.Listener
{
    public final NotificationJobService service;

    public ApprovalNotificationListener(final NotificationJobService service){
        this.service = service;
    }

    @Override
    public final void onResponse(final Object o) {
        final String responseStr = (String) o;
        final int jobId = NotificationJobService.JOB_ID;

        final NotificationJobService service = this.service;

        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            // Expects the shape {"approvals":{"agent_approvals":[...]}}, and a missing key throws
            // before any notification is posted.
            JSONObject jsonApprovals = jsonObject.getJSONObject("approvals");
            JSONArray approvals = jsonApprovals.getJSONArray("agent_approvals");

            for(int i = 0; i < approvals.length(); i++){
                jsonObject = approvals.getJSONObject(i);

                // The comparison ignores case, so "Approved" and "APPROVED" are both skipped,
                // while "pending" or any other text posts a notification.
                if (!jsonObject.getString("task_approval_state")
                        .toLowerCase().equals("approved")) {
                    final Intent notificationIntent = new Intent(service, NotificationReceiver.class);
                    notificationIntent.putExtra("task_id", jsonObject.getString("task_id"));
                    notificationIntent.putExtra("role", jsonObject.getString("role"));
                    notificationIntent.putExtra("agent_id", service.agentId);
                    // The task id is reused as the notification_id extra, but notify below is
                    // called with the random id.
                    notificationIntent.putExtra("notification_id", jsonObject.getString("task_id"));

                    final String title = jsonObject.getString("task_name");

                    // one id per notification, also used as request code so each keeps its own extras
                    final int notificationId = new Random().nextInt();

                    // FLAG_IMMUTABLE declares the mutability that recent Android releases require
                    // every PendingIntent to state.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(service, notificationId, notificationIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    // Notifications go to the "tasks_channel" channel, which must already exist on
                    // Android 8 and later for them to appear.
                    androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(service,
                            "tasks_channel");

                    // small icon
                    builder.setSmallIcon(R.drawable.ic_baseline_alternate_email_24);

                    // title, default priority, message category and colour
                    builder.setContentTitle(title);
                    builder.setPriority(0);
                    builder.setCategory("msg");
                    builder.setColor(Color.BLUE);

                    builder.setContentIntent(pendingIntent);

                    // Auto-cancel removes the notification when it is tapped, and only-alert-once
                    // keeps a repost under the same id from sounding again.
                    builder.setAutoCancel(true);
                    builder.setOnlyAlertOnce(true);

                    Notification notification = builder.build();

                    service.notificationManager.notify(notificationId,
                            notification);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
