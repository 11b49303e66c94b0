/*
 * Checks, under Robolectric, how TuneManager reads the TUNE advertiser id and conversion key from
 * the application's manifest metadata and forwards activity lifecycle calls. Each test clears the
 * singleton and the captured logs, installs a metadata Bundle and runs onCreateStatic. It then
 * compares the messages logged under the Tune and FGLSDK::TuneManager tags, which the TUNE classes
 * write when called.
 */
package com.sysafen.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TuneManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // Clearing the singleton lets each test, and each pass of a loop, run initialization from
        // scratch.
        TuneManager.mInstance = null;
        ShadowLog.reset();
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private void start(Bundle metaData) {
        reset();
        // Writes straight into the shadowed package info, so this Bundle, even null, is the
        // metadata TuneManager reads in onCreateStatic.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        TuneManager.onCreateStatic(app);
    }

    @Test
    public void initializesTuneOnceFromManifest() {
        Bundle b = new Bundle();
        b.putInt("fgl.mat.advertiser_id", 1234);
        b.putString("fgl.mat.conversion_key", "key");
        start(b);
        // A second call must not log a second init line. The int id 1234 must reach Tune as the
        // text "1234".
        TuneManager.onCreateStatic(app);
        assertEquals(List.of("init 1234 key"), logs("Tune"));
    }

    @Test
    public void leavesTuneAloneWhenNotConfigured() {
        Bundle noKey = new Bundle();
        noKey.putInt("fgl.mat.advertiser_id", 1234);
        Bundle noId = new Bundle();
        noId.putString("fgl.mat.conversion_key", "key");
        // A missing key, a missing id and null metadata each log "not configured" once and never
        // call Tune.
        for (Bundle b : new Bundle[] {noKey, noId, null}) {
            start(b);
            assertEquals(List.of("not configured"), logs("FGLSDK::TuneManager"));
            assertEquals(List.of(), logs("Tune"));
        }
    }

    @Test
    public void forwardsLifecycleBelowApi14Only() {
        Activity a = new Activity();
        TuneManager t = TuneManager.getInstance();
        t.onStart(a);
        t.onResume(a);
        t.onStop(a);
        assertEquals(List.of(), logs("Tune"));
        // The calls above, at the default level, log nothing. SDK_INT is set to 13 for these calls
        // and then back to 35, so the same manager forwards only below 14.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 13);
        t.onStart(a);
        t.onResume(a);
        t.onStop(a);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        assertEquals(List.of("onStart " + a, "onResume " + a, "onStop " + a), logs("Tune"));
    }
}
