/*
 * Starts the app as its manifest declares it and checks the application class, the order of two
 * SDK initialisation logs, and that MainActivity and one widget of each size come up.
 */
package app.melteno.gumi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The README's start: the app from its manifest, MainActivity, and one widget of each size. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsWithActivityAndWidgets() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GumiApplication);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // Each index holds the first log with that tag, or -1 if there is none. The assertion also
        // fails when either tag is missing, since a missing DouYinOpenSDKInit leaves -1, below any
        // UMConfigure index found.
        int umeng = -1;
        int douyin = -1;
        for (int i = 0; i < logs.size(); i++) {
            if (umeng < 0 && logs.get(i).tag.equals("UMConfigure")) umeng = i;
            if (douyin < 0 && logs.get(i).tag.equals("DouYinOpenSDKInit")) douyin = i;
        }
        assertTrue("Umeng before the DouYin SDK", umeng >= 0 && umeng < douyin);

        assertNotNull(Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine());

        ShadowAppWidgetManager widgets = Shadows.shadowOf(
                AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        // layouts and receivers are paired by index, and asSubclass checks at run time that each
        // receiver class is an AppWidgetProvider.
        int[] layouts = {R.layout.anniversary_widget_square, R.layout.anniversary_widget_horizontal,
                R.layout.anniversary_widget_vertical};
        Class<?>[] receivers = {AnniversaryWidgetSquareReceiver.class,
                AnniversaryWidgetHorizontalReceiver.class, AnniversaryWidgetVerticalReceiver.class};
        for (int i = 0; i < 3; i++) {
            int id = widgets.createWidget(receivers[i].asSubclass(AppWidgetProvider.class), layouts[i]);
            View title = widgets.getViewFor(id).findViewById(R.id.widget_title);
            // A newly created widget has no stored data, so its title stays hidden.
            assertEquals(View.GONE, title.getVisibility());
        }
    }
}
