// Stand-in for the TUNE SDK: logs what it is given.
package com.tune;

import android.content.Context;
import android.util.Log;

public class Tune {
    /**
     * This stub only logs its arguments for the test to read, while the real TUNE SDK sets up its
     * tracking here.
     */
    public static void init(Context context, String advertiserId, String conversionKey) {
        Log.d("Tune", "init " + advertiserId + " " + conversionKey);
    }
}
