// Stand-in for Play In-App Review's ReviewManagerFactory.
package com.google.android.play.core.review;

import android.content.Context;

/**
 * Play Store availability comes from a test flag here.
 */
public class ReviewManagerFactory {
    private static boolean playStoreForTest;
    public static void setPlayStoreForTest(boolean available) { playStoreForTest = available; }
    public static ReviewManager create(Context context) { return new ReviewManager(playStoreForTest); }
}
