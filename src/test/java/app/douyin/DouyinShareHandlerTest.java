package app.douyin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import response.BaseResponse;
import share.Share;

@RunWith(RobolectricTestRunner.class)
public class DouyinShareHandlerTest {

    private static final String PKG = "com.ss.android.ugc.aweme";

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final DouyinShareHandler handler = new DouyinShareHandler(activity, "share");

    private void install() {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = PKG;
        info.metaData = new Bundle();
        info.metaData.putInt("open_api.3", 1);
        info.metaData.putInt("open_api.5", 1);
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = PKG;
        pkg.applicationInfo = info;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pkg);
    }

    private static Share.Request request(int type) {
        Share.Request request = new Share.Request();
        request.mediaPaths.add("/sdcard/a.jpg");
        request.mediaType = type;
        return request;
    }

    @Test
    public void sharesToInstalledApp() {
        install();
        assertTrue(handler.share(request(Share.IMAGE)));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PKG + ".RequestActivity", started.getComponent().getClassName());
        assertEquals("/sdcard/a.jpg", started.getStringArrayListExtra(Share.Request.KEY_PATHS).get(0));
    }

    @Test
    public void withoutAppNothingIsSupportedOrStarted() {
        assertFalse(handler.isAppInstalled());
        assertFalse(handler.isApiSupported());
        assertFalse(handler.share(request(Share.IMAGE)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void installedAppAnswersByDeclaredVersions() {
        install();
        assertTrue(handler.isAppInstalled());
        assertTrue(handler.isApiSupported());
        assertTrue(handler.supportsType(Share.VIDEO));
        assertFalse(handler.supportsType(Share.MIXED));
        assertFalse(handler.share(request(Share.MIXED)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void handleIntentGivesResponseOrDeclines() {
        BaseResponse sent = new BaseResponse();
        sent.errorCode = -2;
        Bundle extras = new Bundle();
        sent.toBundle(extras);
        int[] got = {0};
        assertTrue(handler.handleIntent(new Intent().putExtras(extras), r -> got[0] = r.errorCode));
        assertEquals(-2, got[0]);
        assertFalse(handler.handleIntent(new Intent(), r -> fail()));
    }
}
