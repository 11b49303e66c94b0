/*
 * Sets up the Tune SDK through one lazily created instance. onCreateStatic reads an advertiser ID
 * and a conversion key from the app's manifest meta-data once. It initializes Tune only when both
 * are found. The activity hooks forward start, stop and resume to TuneActivity only on Android
 * versions below Ice Cream Sandwich, and they do not check whether initialization ran.
 */
package com.sysafen.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.tune.Tune;
import com.tune.ma.application.TuneActivity;

public class TuneManager {
    private static final String TAG = "FGLSDK::TuneManager";

    static TuneManager mInstance = null;
    static public TuneManager getInstance() {
        if( mInstance == null ) {
            mInstance = new TuneManager();
        }

        return mInstance;
    }

    static public void onCreateStatic(Application application) {
        getInstance().onCreate(application);
    }

    boolean m_initialized;

    private void onCreate(Application context) {
        synchronized(this) {
            // Guard against multiple initializations.
            if (m_initialized) {
                return;
            }
            // The flag is set before the config is read, so a later call never retries, even when
            // the first one found no config.
            m_initialized = true;

            // Initialize MAT SDK. If we don't have both advertiser ID and conversion key, do not initialize.
            String advertiserId = null, conversionKey = null;
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA | PackageManager.GET_ACTIVITIES);
                // The ID is stored as an integer and 0 means unset; for example 12345 becomes
                // "12345". Any exception, such as null metaData, leaves it null.
                int value = info.metaData.getInt( "fgl.mat.advertiser_id", 0 );
                if (value != 0) {
                    advertiserId = Integer.toString(value);
                }
            } catch (Exception e) {}
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA | PackageManager.GET_ACTIVITIES);
                // getString gives null when the key is absent, and Tune is then skipped.
                conversionKey = info.metaData.getString( "fgl.mat.conversion_key" );
            } catch (Exception e) {}
            if (advertiserId != null && conversionKey != null) {
                Log.d(TAG, "initialize");
                Tune.init(context, advertiserId, conversionKey);
            } else {
                Log.d(TAG, "not configured");
            }
        }
    }

    public void onStart (Activity activity)
    {
        // On API 14 and later this method does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            TuneActivity.onStart( activity );
    }

    public void onStop(Activity activity)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            TuneActivity.onStop( activity );
    }

    public void onResume( Activity activity )
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            TuneActivity.onResume(activity);
    }
}
