// Stand-in for Play In-App Review's ReviewManager; with no Play Store the request fails.
package com.google.android.play.core.review;

import android.app.Activity;
import com.google.android.gms.tasks.Task;

public class ReviewManager {
    private final boolean playStore;
    ReviewManager(boolean playStore) { this.playStore = playStore; }

    public Task<ReviewInfo> requestReviewFlow() {
        if (!playStore) return Task.completed(null, new IllegalStateException("Play Store not found"));
        return Task.completed(new ReviewInfo(), null);
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) { return Task.completed(null, null); }
}
