// Stand-in for Umeng's crash reporter, which is not rebuilt: keeps its options and logs them.
package com.umeng.umcrash;

import android.os.Bundle;
import android.util.Log;

public final class UMCrash {
    public static Bundle config;

    public static void initConfig(Bundle config) {
        UMCrash.config = config;
        Log.i("UMCrash", "initConfig " + config);
    }
}
