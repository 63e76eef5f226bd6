/*
 * Drives the square anniversary widget through Robolectric. Each case builds a JSON config, stores
 * it in shared preferences under a newly created widget's id, runs the receiver's onUpdate and
 * reads the views that result. The cases cover counting back and forward, the include and
 * yearly-repeat flags, and a daylight-saving jump inside the span. They also cover the hint shown
 * without a date, a background taken from a file path, and the alarm set for the next midnight
 * refresh.
 */
package app.melteno.gumi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class AnniversaryWidgetTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);
    private final ShadowAppWidgetManager widgets = shadowOf(manager);
    private final AnniversaryWidgetSquareReceiver receiver = new AnniversaryWidgetSquareReceiver();

    /**
     * Returns today shifted by offset days at hour 12, keeping the current minutes. Sitting near
     * noon means an hour gained or lost to a daylight-saving change cannot move the value onto
     * another calendar date.
     */
    private static Calendar day(int offset) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.add(Calendar.DAY_OF_YEAR, offset);
        return c;
    }

    private static String data(Calendar c, boolean repeat, boolean include) {
        // A null calendar gives timestamp 0, which showsHintWithoutDate expects to be treated like
        // no date at all. Any other value is whole seconds since the epoch.
        long ts = c == null ? 0 : c.getTimeInMillis() / 1000;
        return "{\"title\":\"相识\",\"textColor\":\"#FF0000\",\"date_timestamp\":" + ts
                + ",\"is_repeat\":" + repeat + ",\"is_include\":" + include + "}";
    }

    private View show(String json) {
        int id = widgets.createWidget(AnniversaryWidgetSquareReceiver.class, R.layout.anniversary_widget_square);
        // commit writes synchronously, so the config is in place before onUpdate reads it. A null
        // json removes the key, which is how show(null) leaves the widget with no data.
        app.getSharedPreferences("HomeWidgetPreferences", 0).edit().putString("widget_data_" + id, json).commit();
        receiver.onUpdate(app, manager, new int[] {id});
        return widgets.getViewFor(id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void assertHintOnly(View v) {
        assertEquals(View.VISIBLE, v.findViewById(R.id.widget_hint).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.widget_day).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.widget_title).getVisibility());
    }

    @Test
    public void showsDaysSinceDateAndOpensAppOnClick() {
        Calendar date = day(-10);
        View v = show(data(date, false, false));
        assertEquals("相识", text(v, R.id.widget_title));
        assertEquals("10 天", text(v, R.id.widget_day));
        assertEquals(String.format("%d/%02d/%02d", date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1,
                date.get(Calendar.DAY_OF_MONTH)), text(v, R.id.widget_date));
        assertEquals(Color.RED, ((TextView) v.findViewById(R.id.widget_day)).getCurrentTextColor());
        assertEquals(View.GONE, v.findViewById(R.id.widget_hint).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.widget_background).getVisibility());

        v.findViewById(R.id.widget_root).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void countsDays() {
        // With is_include the start day counts too: three days back gives 4, three days ahead also
        // gives 4, and the same day gives the 今天 label instead of a number.
        assertEquals("4 天", text(show(data(day(-3), false, true)), R.id.widget_day));
        assertEquals("还有 4 天", text(show(data(day(3), false, true)), R.id.widget_day));
        assertEquals("今天", text(show(data(day(0), false, true)), R.id.widget_day));

        // A yearly date four years back and five days ahead counts to its next anniversary, 5 days
        // away. Its date line drops the year and uses the 每年 prefix.
        Calendar soon = day(5);
        soon.add(Calendar.YEAR, -4);
        View v = show(data(soon, true, false));
        assertEquals("还有 5 天", text(v, R.id.widget_day));
        assertEquals(String.format("每年%02d/%02d", soon.get(Calendar.MONTH) + 1, soon.get(Calendar.DAY_OF_MONTH)),
                text(v, R.id.widget_date));
        Calendar past = day(0);
        past.add(Calendar.YEAR, -4);
        assertEquals("今天", text(show(data(past, true, true)), R.id.widget_day));
    }

    /**
     * Builds a zone with no base offset whose daylight time starts at 02:00 on the date of c and
     * ends at 02:00 on the 1st six months later. A startDayOfWeek of 0 selects the exact day of
     * month, and the default one-hour saving makes that start day 23 hours long.
     */
    private static TimeZone springForwardOn(Calendar c) {
        return new SimpleTimeZone(0, "Spring", c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 7200000,
                (c.get(Calendar.MONTH) + 6) % 12, 1, 0, 7200000);
    }

    @Test
    public void countsWholeDaysAcrossSpringForward() {
        TimeZone original = TimeZone.getDefault();
        try {
            // The date is fixed before the zone changes, so the span from it to today holds a
            // 23-hour day: 10 days minus one hour in milliseconds. Dividing that by a day's
            // milliseconds would give 9, but the widget must still show 10.
            Calendar past = day(-10);
            TimeZone.setDefault(springForwardOn(day(-5)));
            assertEquals("10 天", text(show(data(past, false, false)), R.id.widget_day));

            Calendar soon = day(10);
            soon.add(Calendar.YEAR, -4);
            TimeZone.setDefault(springForwardOn(day(5)));
            assertEquals("还有 10 天", text(show(data(soon, true, false)), R.id.widget_day));
        } finally {
            // The default zone is global to the JVM, so it is restored to keep the other tests on
            // the original zone.
            TimeZone.setDefault(original);
        }
    }

    @Test
    public void showsHintWithoutDate() {
        assertHintOnly(show(null));
        assertHintOnly(show(data(null, false, false)));
    }

    @Test
    public void previewPathSetsBackground() throws Exception {
        File png = File.createTempFile("widget", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        View v = show(data(day(-1), false, false).replace("}", ",\"previewPath\":\"" + png + "\"}"));
        ImageView bg = v.findViewById(R.id.widget_background);
        assertEquals(View.VISIBLE, bg.getVisibility());
        assertNotNull(bg.getDrawable());
    }

    @Test
    public void schedulesMidnightRefresh() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
        show(null);
        // The expected trigger is tomorrow at 00:00:01.000 local time. show(null) proves the alarm
        // is set even when the widget has no date.
        Calendar midnight = day(1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 1);
        midnight.set(Calendar.MILLISECOND, 0);
        assertEquals(midnight.getTimeInMillis(), alarms.peekNextScheduledAlarm().getTriggerAtMs());

        // Disabling cancels the alarm, and enabling schedules the same trigger again.
        receiver.onDisabled(app);
        assertNull(alarms.peekNextScheduledAlarm());
        receiver.onEnabled(app);
        assertEquals(midnight.getTimeInMillis(), alarms.peekNextScheduledAlarm().getTriggerAtMs());
    }
}
