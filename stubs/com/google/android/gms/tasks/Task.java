// Stand-in for Google Play services' Task.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Play services, getResult never throws: it gives null when the task failed or has not
 * completed.
 */
public class Task<TResult> {
    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();

    public static <T> Task<T> completed(T result, Exception exception) {
        Task<T> task = new Task<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            task.result = result;
            task.exception = exception;
            task.complete = true;
            for (OnCompleteListener<T> l : task.listeners) l.onComplete(task);
            task.listeners.clear();
        });
        return task;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        if (complete) new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        else listeners.add(listener);
        return this;
    }

    public boolean isSuccessful() { return complete && exception == null; }
    public TResult getResult() { return result; }
    public Exception getException() { return exception; }
}
