// Stand-in for the TUNE SDK: logs what it is given.
package com.tune.ma.application;

import android.app.Activity;
import android.util.Log;

public class TuneActivity {
    /**
     * These bodies only log the activity they are given, while the real TUNE TuneActivity methods
     * do the SDK's own session tracking.
     */
    public static void onStart(Activity activity) {
        Log.d("Tune", "onStart " + activity);
    }

    public static void onStop(Activity activity) {
        Log.d("Tune", "onStop " + activity);
    }

    public static void onResume(Activity activity) {
        Log.d("Tune", "onResume " + activity);
    }
}
