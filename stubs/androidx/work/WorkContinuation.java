// Stand-in for androidx.work's WorkContinuation.
package androidx.work;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class WorkContinuation {
    private final Context context;
    private final OneTimeWorkRequest request;

    WorkContinuation(Context context, OneTimeWorkRequest request) {
        this.context = context;
        this.request = request;
    }

    public void enqueue() {
        // Runs doWork on the main looper; androidx.work uses a background executor.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                request.workerClass.getConstructor(Context.class, WorkerParameters.class)
                        .newInstance(context, new WorkerParameters()).doWork();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
    }
}
