/*
 * Runs FavoriteRequestHandler against a fake media content provider. A request starts, as an
 * intent sender, the PendingIntent that the provider returns. A later activity result for request
 * code 40071 is then turned into a reply on the wrapped MethodChannel.Result.
 */
package h3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import q3.ResultHandler;

@RunWith(RobolectricTestRunner.class)
public class FavoriteRequestHandlerTest {
    /**
     * Static because Robolectric creates the provider instance itself, and the test reads what its
     * call method received.
     */
    static final List<String> providerCalls = new ArrayList<>();

    /** Android's "media" provider, which Robolectric lacks. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Records the method name and the content_values parcelable the handler put in extras.
            providerCalls.add(method + " " + extras.getParcelable("content_values"));
            Bundle result = new Bundle();
            // Returned under the key result, this PendingIntent is what the handler starts as an
            // intent sender.
            result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, new Intent(method), PendingIntent.FLAG_IMMUTABLE));
            return result;
        }

        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void favoriteRequestIsStartedAndAnswered() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> replies = new ArrayList<>();
        ResultHandler reply = new ResultHandler(new MethodChannel.Result() {
            public void success(Object result) { replies.add(result); }
            public void error(String code, String message, Object details) { }
            public void notImplemented() { }
        });
        FavoriteRequestHandler handler = new FavoriteRequestHandler(activity);
        handler.setActivity(activity);

        handler.requestFavorite(Uri.parse("content://media/external/images/media/7"), true, reply);
        assertEquals(40071, Shadows.shadowOf(activity).getLastIntentSenderRequest().requestCode);
        assertTrue(providerCalls.get(0).startsWith("create_favorite_request"));
        // A result with code 40071 is consumed and returns true, and the first reply, true, is
        // delivered here.
        assertTrue(handler.onActivityResult(40071, Activity.RESULT_OK, null));

        handler.requestFavorite(Uri.parse("content://media/external/images/media/8"), false, reply);
        assertTrue(handler.onActivityResult(40071, Activity.RESULT_CANCELED, null));
        // An unknown request code returns false without adding a reply, so only two replies exist.
        assertFalse(handler.onActivityResult(1, Activity.RESULT_OK, null));
        assertEquals(List.of(true, false), replies);
    }
}
