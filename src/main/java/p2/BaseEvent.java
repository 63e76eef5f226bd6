package p2;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One stored event. The four base columns come first, so subclasses read their own from index 4.
 */
public abstract class BaseEvent {
    public long id;
    public long eventTime = System.currentTimeMillis();
    public String sessionKey;
    public int failCount;

    /** Reads the base columns and returns the next unread index. */
    public int readFromCursor(Cursor cursor) {
        id = cursor.getLong(0);
        eventTime = cursor.getLong(1);
        sessionKey = cursor.getString(2);
        failCount = cursor.getInt(3);
        return 4;
    }

    public abstract String getTableName();

    /** Column names, each followed by its SQL type. */
    public List getColumns() {
        return new ArrayList(Arrays.asList(
                "_id", "integer primary key autoincrement",
                "event_time", "integer",
                "session_key", "varchar",
                "fail_count", "integer"));
    }

    public JSONObject fillJson(JSONObject data) throws JSONException {
        data.put("_id", id);
        data.put("event_time", eventTime);
        data.put("session_key", sessionKey);
        data.put("fail_count", failCount);
        return data;
    }

    public abstract JSONObject toEventJson() throws JSONException;

    /** The id is left to the table's autoincrement. */
    public void fillContentValues(ContentValues cv) {
        cv.put("event_time", eventTime);
        cv.put("session_key", sessionKey);
        cv.put("fail_count", failCount);
    }
}
