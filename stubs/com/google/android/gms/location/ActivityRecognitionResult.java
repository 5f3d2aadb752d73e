// Stand-in for Google Play services' ActivityRecognitionResult: the detected activity an intent carries.
package com.google.android.gms.location;

import android.content.Intent;

public class ActivityRecognitionResult {
    private static final String EXTRA = "com.google.android.location.internal.EXTRA_ACTIVITY_RESULT";

    /**
     * Holds one activity, which is returned as is; Play services keeps a ranked list of probable
     * activities.
     */
    private final DetectedActivity activity;

    public ActivityRecognitionResult(DetectedActivity activity) {
        this.activity = activity;
    }

    public static boolean hasResult(Intent intent) {
        return intent != null && intent.hasExtra(EXTRA);
    }

    public static ActivityRecognitionResult extractResult(Intent intent) {
        return hasResult(intent) ? new ActivityRecognitionResult((DetectedActivity) intent.getParcelableExtra(EXTRA)) : null;
    }

    public DetectedActivity getMostProbableActivity() {
        return activity;
    }
}
