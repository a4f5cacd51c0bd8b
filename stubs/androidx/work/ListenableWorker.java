// Stand-in for androidx.work's ListenableWorker.
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {
    /**
     * Both arguments are dropped, unlike androidx.work, which keeps them for getApplicationContext
     * and getInputData.
     */
    public ListenableWorker(Context appContext, WorkerParameters workerParams) {}

    public abstract static class Result {
        public static Result success() { return new Result() {}; }
    }
}
