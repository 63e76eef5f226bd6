/*
 * Extends the base event with a required name and an optional params string, stored as two varchar
 * columns. Every override calls the superclass first, so base fields fill the earlier cursor
 * columns, column entries and JSON keys, and this class adds its two afterwards.
 */
package p2;

import android.content.ContentValues;
import android.database.Cursor;

import runtime.NullChecks;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommonEvent extends BaseEvent {
    public String eventName;
    public String params;

    public CommonEvent(String eventName, String params) {
        NullChecks.checkParameter(eventName, "eventName");
        this.eventName = eventName;
        this.params = params;
    }

    @Override
    public int readFromCursor(Cursor cursor) {
        NullChecks.checkParameter(cursor, "cursor");
        super.readFromCursor(cursor);
        // Indices 4 and 5 are hardcoded on the assumption that the base read used columns 0 to 3;
        // its return value is ignored, so a change to the base columns must be mirrored here.
        String eventName = cursor.getString(4);
        NullChecks.checkValue(eventName, "cursor.getString(index++)");
        this.eventName = eventName;
        // Unlike eventName, params is not null-checked and may be null.
        params = cursor.getString(5);
        // Returns the next free column index, one past params.
        return 6;
    }

    @Override
    public String getTableName() {
        return "common_event";
    }

    @Override
    public List getColumns() {
        // The list alternates column name and column type, so each column adds two entries.
        List columns = super.getColumns();
        columns.add("event");
        columns.add("varchar");
        columns.add("params");
        columns.add("varchar");
        return columns;
    }

    @Override
    public JSONObject fillJson(JSONObject data) throws JSONException {
        NullChecks.checkParameter(data, "data");
        super.fillJson(data);
        data.put("event", eventName);
        data.put("params", params);
        return data;
    }

    @Override
    public JSONObject toEventJson() throws JSONException {
        // Uses different key names from fillJson and adds the base eventTime, producing a payload
        // separate from the stored form.
        return new JSONObject()
                .put("event_name", eventName)
                .put("event_params", params)
                .put("event_time", eventTime);
    }

    @Override
    public void fillContentValues(ContentValues cv) {
        NullChecks.checkParameter(cv, "cv");
        super.fillContentValues(cv);
        cv.put("event", eventName);
        cv.put("params", params);
    }
}
