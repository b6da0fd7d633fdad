/*
 * Runs as a scheduled job that fetches approvals for one agent and hands the finishing of the job
 * to a separate thread. onCreate sets up the notification manager and the request queue.
 * onStartJob reads agent_id from the job extras into agentId, then queues a NotificationRequest
 * built with this service and an ApprovalNotificationListener, before starting a JobFinishRunnable
 * thread.
 */
package com.qualator.axiom;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.PersistableBundle;

import androidx.core.app.NotificationManagerCompat;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import app.context.ApiConfig;
import app.ui.ApprovalNotificationListener;
import app.ui.JobFinishRunnable;
import app.ui.NoOpErrorListener2;
import app.ui.NotificationRequest;

public class NotificationJobService extends JobService {
    public static final int JOB_ID = 0;
    public boolean stopRequested=false;
    public NotificationManagerCompat notificationManager;
    public RequestQueue requestQueue;
    public String agentId;

    public NotificationJobService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager=NotificationManagerCompat.from(this);
        // A spare queue is stopped at once, so its threads end.
        Volley.newRequestQueue(this.getBaseContext()).stop();
        requestQueue= Volley.newRequestQueue(this.getBaseContext());

    }

    @Override
    public boolean onStartJob(JobParameters params) {
        PersistableBundle bundle=params.getExtras();
        agentId=bundle.getString("agent_id");

        NotificationRequest request=new NotificationRequest(NotificationJobService.this, ApiConfig.BASE_URL +"get_Approvals.php", new ApprovalNotificationListener(this), new NoOpErrorListener2());
        // Clearing the cache makes Volley fetch fresh approvals instead of serving an earlier
        // response.
        requestQueue.getCache().clear();
        requestQueue.add(request);


        Thread thread=new Thread(new JobFinishRunnable(NotificationJobService.this,params));
        thread.start();

        // Returning true tells the system the job is still running after this method returns,
        // until jobFinished is called for these params.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Sets stopRequested for other code to read; returning true asks the system to reschedule
        // the job.
        stopRequested=true;
        return true;
    }



}
