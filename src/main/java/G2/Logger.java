package G2;

import android.util.Log;

public final class Logger {

    public static void error(String msg, Throwable tr) {
        Log.e("OpenSDK", msg, tr);
    }
}
