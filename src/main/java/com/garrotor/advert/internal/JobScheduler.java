package com.garrotor.advert.internal;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

/**
 * Starts the support service for a job intent and keeps the device awake until the service
 * completes that task.
 */
public final class JobScheduler {

    private static final String EXTRA_TASK_ID = "com.garrotor.advert.task_id";

    /**
     * A task that is never completed lets its wake lock go after this time.
     */
    private static final long TASK_TIMEOUT = 60 * 1000L;

    private static final JobScheduler instance = new JobScheduler();

    private final SparseArray<PowerManager.WakeLock> tasks = new SparseArray<>();

    /**
     * Ids start at 1, so -1 from getTaskId never names a real task.
     */
    private int nextTaskId = 1;

    public static JobScheduler getInstance() {
        return instance;
    }

    /**
     * Returns the task id carried by a started intent, or -1 for none.
     */
    public static int getTaskId(Intent intent) {
        return intent == null ? -1 : intent.getIntExtra(EXTRA_TASK_ID, -1);
    }

    /**
     * Signs the intent, gives it a task id and starts its service; the task holds a wake lock
     * until completeTask.
     */
    public void startTask(Context context, Intent intent) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        int task;

        synchronized (tasks) {
            // The id, the extras and the lock are set up under the same lock, so two concurrent
            // calls never share an id.
            task = nextTaskId++;
            intent.putExtra("sign", JobScheduler.class.getCanonicalName());
            intent.putExtra(EXTRA_TASK_ID, task);

            PowerManager.WakeLock lock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "verve:task" + task);
            // The timed acquire releases the lock by itself after TASK_TIMEOUT, even if the task
            // never completes.
            lock.acquire(TASK_TIMEOUT);
            tasks.put(task, lock);
        }

        // A null result means no service was found, so the task is ended at once and its lock
        // released.
        if (context.startService(intent) == null) {
            completeTask(task);
        }
    }

    /**
     * Ends a task: its wake lock, if any, is released. Unknown ids are ignored.
     */
    public void completeTask(int task) {
        PowerManager.WakeLock lock;

        synchronized (tasks) {
            lock = tasks.get(task);
            tasks.remove(task);
        }

        // A timed lock may already have been released. Releasing a lock that is not held throws,
        // hence the isHeld check.
        if (lock != null && lock.isHeld()) {
            lock.release();
        }
    }
}
