/*
 * Renders home-screen anniversary widgets from per-widget JSON stored in one shared preferences
 * file. It shows a day count, a formatted date and an optional cropped background image. Each
 * update pass redraws every requested widget and arms a one-shot alarm for just after midnight.
 * That alarm broadcasts an update back to the same subclass, which lands in onUpdate again and
 * arms the next alarm, so the day count keeps moving daily. Subclasses only choose the layout and
 * the fallback size. Rendering, date maths and alarm handling all live here.
 */
package app.melteno.gumi

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.view.View
import android.widget.RemoteViews

import org.json.JSONObject

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

abstract class BaseAnniversaryWidgetReceiver : AppWidgetProvider() {

    /**
     * The layout must contain every view id used in updateWidget (background, title, day, date,
     * hint, root), or setting them fails at update time.
     */
    abstract val layoutResId: Int
    /**
     * Used only when the host reports no size in the widget options.
     */
    abstract val defaultWidthDp: Int
    abstract val defaultHeightDp: Int

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        val prefs = context.getSharedPreferences(
            "HomeWidgetPreferences",
            Context.MODE_PRIVATE,
        )
        for (appWidgetId in appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId, prefs)
        }
        // Rescheduled on each update because the midnight alarm fires only once; the alarm's own
        // broadcast re-enters here and keeps the daily chain alive.
        scheduleMidnightRefresh(context)
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        scheduleMidnightRefresh(context)
    }

    /**
     * Runs when the last instance of this subclass is removed, so the alarm stops with it.
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        cancelMidnightRefresh(context)
    }

    private fun updateWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        prefs: SharedPreferences,
    ) {
        val views = RemoteViews(context.packageName, layoutResId)

        // Each widget instance has its own record, keyed by its id. A missing record leaves the
        // hint view shown.
        val widgetDataJson = prefs.getString("widget_data_$appWidgetId", null)
        var title = "纪念日"
        var dateTimestamp = 0
        var isRepeat = false
        var isInclude = false
        var textColor = "#FFFFFF"
        var previewPath: String? = null

        if (widgetDataJson != null) {
            // On malformed JSON the remaining defaults stay. Fields read before the failing call
            // keep their parsed values.
            try {
                val json = JSONObject(widgetDataJson)
                title = json.optString("title", "纪念日")
                textColor = json.optString("textColor", "#FFFFFF")
                dateTimestamp = json.optInt("date_timestamp", 0)
                isRepeat = json.optBoolean("is_repeat", false)
                isInclude = json.optBoolean("is_include", false)
                // previewPath falls back to an empty string rather than null. Both values count as
                // "no background" below.
                previewPath = json.optString("previewPath", "")
            } catch (_: Exception) {
            }
        }

        val daysDescription = buildDayDescription(dateTimestamp, isRepeat, isInclude)
        val dateText = formatDate(dateTimestamp, isRepeat)
        val parsedTextColor = parseHexColor(textColor)

        val density = context.resources.displayMetrics.density
        val options = appWidgetManager.getAppWidgetOptions(appWidgetId)
        // Width comes from the minimum reported width and height from the maximum reported height.
        // Example at density 2.0 with no options on the horizontal widget: 250 dp becomes 500 px
        // and 110 dp becomes 220 px.
        val minWidthDp = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 0)
        val targetWidthDp = if (minWidthDp > 0) minWidthDp else defaultWidthDp
        val maxHeightDp = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 0)
        val targetHeightDp = if (maxHeightDp > 0) maxHeightDp else defaultHeightDp
        val widthPx = (targetWidthDp * density).toInt().coerceAtLeast(1)
        val heightPx = (targetHeightDp * density).toInt().coerceAtLeast(1)

        // Three dp on each side, truncated before doubling. At density 2.0 this gives 12 px, so
        // the inner size is 488 by 208.
        val backgroundPaddingPx = (3 * density).toInt() * 2
        val innerWidthPx = (widthPx - backgroundPaddingPx).coerceAtLeast(1)
        val innerHeightPx = (heightPx - backgroundPaddingPx).coerceAtLeast(1)

        // A file that exists but fails to decode also hides the background view.
        var hasBackground = !previewPath.isNullOrEmpty() && File(previewPath).exists()
        if (hasBackground) {
            val bitmap = BitmapFactory.decodeFile(previewPath)
            if (bitmap != null) {
                val croppedBitmap = scaleCoverAndCrop(bitmap, innerWidthPx, innerHeightPx)
                views.setImageViewBitmap(R.id.widget_background, croppedBitmap)
            } else {
                hasBackground = false
            }
        }
        views.setViewVisibility(R.id.widget_background, if (hasBackground) View.VISIBLE else View.GONE)

        // A timestamp of zero or below counts as "no date set", even when JSON exists.
        val hasData = widgetDataJson != null && dateTimestamp > 0
        views.setViewVisibility(R.id.widget_title, if (hasData) View.VISIBLE else View.GONE)
        views.setViewVisibility(R.id.widget_day, if (hasData) View.VISIBLE else View.GONE)
        views.setViewVisibility(R.id.widget_date, if (hasData) View.VISIBLE else View.GONE)
        views.setViewVisibility(R.id.widget_hint, if (hasData) View.GONE else View.VISIBLE)

        if (hasData) {
            views.setTextViewText(R.id.widget_title, title)
            views.setTextViewText(R.id.widget_day, daysDescription)
            views.setTextViewText(R.id.widget_date, dateText)
            views.setTextColor(R.id.widget_title, parsedTextColor)
            views.setTextColor(R.id.widget_day, parsedTextColor)
            views.setTextColor(R.id.widget_date, parsedTextColor)
        }

        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(context, MainActivity::class.java).apply {
                action = Intent.ACTION_MAIN
                addCategory(Intent.CATEGORY_LAUNCHER)
            }
        launchIntent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED,
        )
        // Using the widget id as the request code keeps one PendingIntent per widget.
        // FLAG_UPDATE_CURRENT refreshes its intent on every redraw.
        val pendingIntent = PendingIntent.getActivity(
            context,
            appWidgetId,
            launchIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        // Each child view also gets the click so taps on text do not fall through unhandled.
        views.setOnClickPendingIntent(R.id.widget_root, pendingIntent)
        views.setOnClickPendingIntent(R.id.widget_title, pendingIntent)
        views.setOnClickPendingIntent(R.id.widget_day, pendingIntent)
        views.setOnClickPendingIntent(R.id.widget_date, pendingIntent)
        views.setOnClickPendingIntent(R.id.widget_hint, pendingIntent)

        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    private fun buildDayDescription(
        dateTimestamp: Int,
        isRepeat: Boolean,
        isInclude: Boolean,
    ): String {
        if (dateTimestamp <= 0) return ""
        // Both dates are cut to local midnight, and the difference is rounded to whole days so that a
        // daylight-saving hour between them does not drop a day.
        val todayCal = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val dateCal = Calendar.getInstance().apply {
            timeInMillis = dateTimestamp.toLong() * 1000
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // Repeat mode counts forward to the next occurrence of the month and day. Example: today
        // is 10 March and the date is 5 March, so this year's occurrence has passed and the target
        // moves to next year. Lenient Calendar turns 29 February into 1 March in non-leap years.
        if (isRepeat) {
            val repeatDateCal = Calendar.getInstance().apply {
                set(Calendar.YEAR, todayCal.get(Calendar.YEAR))
                set(Calendar.MONTH, dateCal.get(Calendar.MONTH))
                set(Calendar.DAY_OF_MONTH, dateCal.get(Calendar.DAY_OF_MONTH))
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            if (repeatDateCal.before(todayCal)) {
                repeatDateCal.set(Calendar.YEAR, todayCal.get(Calendar.YEAR) + 1)
            }
            val diffDays =
                Math.round((repeatDateCal.timeInMillis - todayCal.timeInMillis) / (24.0 * 3600 * 1000)).toInt()
            return if (diffDays == 0) "今天" else "还有 $diffDays 天"
        }

        // Positive means the date is in the past (days elapsed); negative means it is still ahead.
        var diffDays =
            Math.round((todayCal.timeInMillis - dateCal.timeInMillis) / (24.0 * 3600 * 1000)).toInt()
        if (isInclude) {
            // Counting the start day pushes the value one step away from zero. For example, 3 days
            // ago becomes 4 and 3 days ahead becomes -4; the same day stays 0.
            if (diffDays < 0) diffDays -= 1 else if (diffDays > 0) diffDays += 1
        }
        return when {
            diffDays == 0 -> "今天"
            diffDays > 0 -> "$diffDays 天"
            else -> "还有 ${-diffDays} 天"
        }
    }

    private fun formatDate(dateTimestamp: Int, isRepeat: Boolean): String {
        if (dateTimestamp <= 0) return ""
        val date = Date(dateTimestamp.toLong() * 1000)
        // The quoted literal is printed as-is before month and day; non-repeating dates also show
        // the year.
        val pattern = if (isRepeat) "'每年'MM/dd" else "yyyy/MM/dd"
        return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
    }

    private fun parseHexColor(value: String): Int {
        return try {
            // Any string Color.parseColor rejects falls back to white rather than failing the
            // update.
            Color.parseColor(value)
        } catch (_: Exception) {
            Color.WHITE
        }
    }

    /**
     * Center-crop: scales so the image covers the whole target, then centers it and clips the
     * overflow.
     */
    private fun scaleCoverAndCrop(source: Bitmap, targetWidth: Int, targetHeight: Int): Bitmap {
        if (targetWidth <= 0 || targetHeight <= 0) return source
        if (source.width <= 0 || source.height <= 0) return source

        // Taking the larger ratio guarantees both sides cover the target. Example: a 1000x500
        // source into 488x208 gives ratios 0.488 and 0.416, so 0.488 scales it to 488x244.
        val scale = kotlin.math.max(
            targetWidth.toFloat() / source.width.toFloat(),
            targetHeight.toFloat() / source.height.toFloat(),
        )
        val scaledWidth = source.width * scale
        val scaledHeight = source.height * scale
        // In that example dy is (208-244)/2 = -18, trimming 18 px from the top and bottom.
        val dx = (targetWidth - scaledWidth) * 0.5f
        val dy = (targetHeight - scaledHeight) * 0.5f

        val matrix = Matrix().apply {
            setScale(scale, scale)
            postTranslate(dx, dy)
        }
        val result = Bitmap.createBitmap(
            targetWidth,
            targetHeight,
            source.config ?: Bitmap.Config.ARGB_8888,
        )
        // CLAMP only matters at sub-pixel edges, since the scaled image already covers the
        // rectangle.
        val shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
            setLocalMatrix(matrix)
        }
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
            this.shader = shader
        }
        val canvas = Canvas(result)
        canvas.drawRect(0f, 0f, targetWidth.toFloat(), targetHeight.toFloat(), paint)
        return result
    }

    private fun scheduleMidnightRefresh(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The explicit component and update action make the alarm arrive in this subclass's
        // onUpdate with all of its current widget ids.
        val intent = Intent(context, javaClass).apply {
            action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            val widgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(
                ComponentName(context, javaClass),
            )
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds)
        }
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            javaClass.hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        // One second past the coming midnight
        val calendar = Calendar.getInstance().apply {
            // Example: at 23:59 on 10 March this yields 11 March 00:00:01. Moving a day forward
            // first means the result is always in the future.
            add(Calendar.DAY_OF_YEAR, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 1)
            set(Calendar.MILLISECOND, 0)
        }
        // Exact and allowed in Doze so the day count changes promptly after midnight.
        alarmManager.setExactAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            calendar.timeInMillis,
            pendingIntent,
        )
    }

    private fun cancelMidnightRefresh(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Intent matching ignores extras, so this intent without widget ids still matches the
        // scheduled one.
        val intent = Intent(context, javaClass).apply {
            action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        }
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            javaClass.hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        alarmManager.cancel(pendingIntent)
    }
}
