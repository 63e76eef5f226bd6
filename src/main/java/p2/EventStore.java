package p2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracker's SQLite store; each event type's table is made from its own columns.
 */
public final class EventStore extends SQLiteOpenHelper {

    public EventStore(Context context) {
        super(context, "dy_open_event.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        BaseEvent event = new CommonEvent("", null);
        List columns = event.getColumns();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(event.getTableName()).append(" (");
        for (int i = 0; i < columns.size(); i += 2) {
            sql.append(i == 0 ? "" : ", ").append(columns.get(i)).append(' ').append(columns.get(i + 1));
        }
        db.execSQL(sql.append(')').toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void insert(BaseEvent event) {
        ContentValues cv = new ContentValues();
        event.fillContentValues(cv);
        getWritableDatabase().insert(event.getTableName(), null, cv);
    }

    public synchronized List<CommonEvent> readCommonEvents() {
        List<CommonEvent> events = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("common_event", null, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                CommonEvent event = new CommonEvent("", null);
                event.readFromCursor(cursor);
                events.add(event);
            }
        }
        return events;
    }
}
