/*
 * Marks a NotificationJobService job as finished without asking for a reschedule, unless the
 * service's stopRequested flag is set. The flag is read when the runnable runs, not when it is
 * built.
 */
package app.ui;

import android.app.job.JobParameters;

import com.qualator.axiom.NotificationJobService;

public final class JobFinishRunnable implements Runnable {
    public final NotificationJobService service;
    public final JobParameters parameters;

    public JobFinishRunnable(NotificationJobService service, JobParameters parameters){
        this.service = service;
        this.parameters = parameters;
    }
    @Override
    public final void run() {
        boolean stopped = service.stopRequested;
        if (!stopped){
            service.jobFinished(parameters, false);
        }
    }
}
