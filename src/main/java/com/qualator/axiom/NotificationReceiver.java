/*
 * Opens ApprovalsDetails when the broadcast arrives, copying the task_id, agent_id and role extras
 * across; NEW_TASK is needed because a receiver's context is not an activity.
 */
package com.qualator.axiom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.volley.toolbox.Volley;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Volley.newRequestQueue(context);
        Intent activityIntent =new Intent(context,ApprovalsDetails.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activityIntent.putExtra("task_id",intent.getStringExtra("task_id"));
        activityIntent.putExtra("agent_id",intent.getStringExtra("agent_id"));
        activityIntent.putExtra("role",intent.getStringExtra("role"));
        context.startActivity(activityIntent);
    }
}
