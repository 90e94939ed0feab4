/*
 * Accepts start intents, checks them on the calling thread, then hands each one to a private
 * HandlerThread so jobs are dispatched one after another in arrival order. An intent is accepted
 * only if it has a non-null action and a "sign" extra equal to the canonical name of one of the
 * five classes listed in onCreate. On the worker thread, the action is mapped to a job type and a
 * JobRunner is started with a JobCompletionCallback. Each path shown ends in reportAndStop:
 * rejection, failure to start, or completion. That method completes the JobScheduler task and asks
 * to stop for that start id.
 */
package com.garrotor.advert;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.IntRange;

import com.garrotor.advert.internal.JobScheduler;

import java.util.ArrayList;
import java.util.Random;

public class VerveSupportIntentService extends Service {

    /**
     * Holds the only "sign" values onStart accepts. It is filled in onCreate before any intent
     * arrives, and a missing extra (null) never matches any of the entries.
     */
    private final ArrayList<String> allowedReceivers = new ArrayList<String>();

    private volatile Looper looper;

    private volatile ServiceHandler handler;

    private JobRunner currentTask;

    @Override
    public void onCreate() {
        super.onCreate();

        allowedReceivers.add(JobTypes.class.getCanonicalName());
        allowedReceivers.add(VerveSupportReceiver.class.getCanonicalName());
        allowedReceivers.add(AdView.class.getCanonicalName());
        allowedReceivers.add(VerveAdSDK.class.getCanonicalName());
        allowedReceivers.add(JobScheduler.class.getCanonicalName());

        // Each service instance gets its own worker thread, and its name carries a random number.
        // The looper is taken after start(), because getLooper waits until the started thread has
        // one.
        final HandlerThread thread = new HandlerThread("VSIS[" + Math.abs(new Random().nextInt()) + "]");
        thread.start();

        looper = thread.getLooper();
        handler = new ServiceHandler(looper);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        final int task = JobScheduler.getTaskId(intent);

        if (intent == null) {
            reportAndStop(0, startId, task, 1);
            return;
        }

        if (intent.getAction() == null) {
            reportAndStop(0, startId, task, 2);
            return;
        }

        if (!allowedReceivers.contains(intent.getStringExtra("sign"))) {
            reportAndStop(0, startId, task, 3);
            return;
        }

        // The message carries the start id, the task id and the intent, so handleJob can report
        // against the right start on the worker thread.
        final Message msg = handler.obtainMessage();
        msg.arg1 = startId;
        msg.arg2 = task;
        msg.obj = intent;
        handler.sendMessage(msg);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent, startId);
        // START_NOT_STICKY means that if the process is killed, the system does not recreate the
        // service just to deliver a null intent.
        return START_NOT_STICKY;
    }

    // status is a result code between 0 (completed) and 7
    private void reportAndStop(final int type,
                               final int startId,
                               final int task,
                               @IntRange(from = 0, to = 7) int status) {

        // The task is always completed and the service asked to stop, whatever the status; type
        // and status are not used here. The start id keeps the service alive while a later intent
        // is still queued.
        JobScheduler.getInstance().completeTask(task);
        stopSelf(startId);
    }

    @Override
    public void onDestroy() {
        // Quitting discards any messages still queued and lets the worker thread end.
        looper.quit();
    }

    private void handleJob(final Message message) {
        final Intent intent = (Intent) message.obj;
        final int startId = message.arg1;
        final int task = message.arg2;

        if (intent == null) {
            reportAndStop(0, startId, task, 1);
            return;
        }

        if (intent.getAction() == null) {
            reportAndStop(0, startId, task, 2);
            return;
        }

        int type = -1;

        try {
            type = JobTypes.typeFromAction(intent.getAction());
        } catch (Exception e) {
            // unrecognised action, type stays -1
        }

        if (type == -1) {
            reportAndStop(type, startId, task, 7);
            return;
        }

        // The runner is kept in currentTask. When execute returns true, reporting is left to the
        // callback's onComplete.
        currentTask = new JobRunner(getApplicationContext(),
                                    new JobCompletionCallback(this, type, startId, task),
                                    type);

        // A false return means the job did not start, so the runner is dropped and the task is
        // reported at once with status 6.
        if (!currentTask.execute()) {
            clearTask();
            reportAndStop(type, startId, task, 6);
        }
    }

    private void clearTask() {
        currentTask = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Carries the ids needed to report a finished job back to the service. The service reference
     * is nulled after the first call, so later onComplete calls do nothing and the task is
     * completed only once.
     */
    private static class JobCompletionCallback implements Loader.Completion {

        private VerveSupportIntentService service;

        private int type, startId, task;

        JobCompletionCallback(final VerveSupportIntentService service,
                              final int type, final int startId, final int task) {
            this.service = service;
            this.type = type;
            this.startId = startId;
            this.task = task;
        }

        @Override
        public void onComplete(final boolean success) {
            if (service != null) {
                service.reportAndStop(type, startId, task, 0);

                service = null;
            }
        }
    }

    /**
     * Bound to the HandlerThread's looper, so handleJob runs on the worker thread, never on the
     * thread that called onStart.
     */
    private final class ServiceHandler extends Handler {

        ServiceHandler(final Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            handleJob(msg);
        }
    }
}
