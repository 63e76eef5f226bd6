/*
 * Checks BaseTarget's size handling through a subclass that supplies empty load callbacks.
 */
package app.target;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.drawable.Drawable;

import i2.Transition;

import org.junit.Test;

public class BaseTargetTest {

    static class SizedTarget extends BaseTarget {
        SizedTarget(int width, int height) {
            super(width, height);
        }

        public void onLoadStarted(Drawable placeholder) { }
        public void onResourceReady(Object resource, Transition transition) { }
    }

    @Test
    public void sizeIsAnsweredAtOnceAndChecked() {
        int[] size = new int[2];
        // The callback has filled size before getSize returns, so the size is answered
        // synchronously.
        new SizedTarget(300, 200).getSize((w, h) -> { size[0] = w; size[1] = h; });
        assertArrayEquals(new int[] {300, 200}, size);

        IllegalArgumentException refused = assertThrows(IllegalArgumentException.class, () -> new SizedTarget(0, 200));
        assertEquals("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: 0 and height: 200",
                refused.getMessage());
        // Integer.MIN_VALUE for both sides is accepted and stored unchanged, although it is not
        // positive.
        assertEquals(Integer.MIN_VALUE, new SizedTarget(Integer.MIN_VALUE, Integer.MIN_VALUE).width);
    }
}
