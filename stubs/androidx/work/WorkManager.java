// Stand-in for androidx.work's WorkManager; enqueued work runs on the main looper.
package androidx.work;

import android.content.Context;

public class WorkManager {
    private final Context context;
    private WorkManager(Context context) { this.context = context; }
    /**
     * New each call; androidx shares one.
     */
    public static WorkManager getInstance(Context context) { return new WorkManager(context.getApplicationContext()); }
    public WorkContinuation beginWith(OneTimeWorkRequest request) { return new WorkContinuation(context, request); }
}
