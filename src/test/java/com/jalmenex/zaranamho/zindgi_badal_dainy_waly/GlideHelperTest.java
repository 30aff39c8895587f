/*
 * Robolectric tests for GlideHelper cover how a path string is turned into a Glide model, whether
 * an asset image reaches an ImageView, and that unusable input leaves the view's drawable
 * untouched. Glide loads off the main thread, so a test polls the main looper until the drawable
 * arrives.
 */
package com.jalmenex.zaranamho.zindgi_badal_dainy_waly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GlideHelperTest {
    private final Application context = RuntimeEnvironment.getApplication();

    private ImageView sizedView() {
        ImageView view = new ImageView(context);
        // Gives the view a 48×64 size, since Glide waits for a target view's size before it starts
        // a load.
        view.layout(0, 0, 48, 64);
        return view;
    }

    /** Idles the main looper, for a bounded time, until Glide's load from its own threads lands. */
    static void awaitDrawable(ImageView view) throws InterruptedException {
        // At most 100 rounds of 20 ms, about two seconds; the loop stops as soon as a drawable is
        // set.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void glideUriGivesTheModelForEachKind() {
        assertEquals("https://example.com/a.png", GlideHelper.getGlideUri("https://example.com/a.png"));
        assertEquals(42, GlideHelper.getGlideUri("drawable://42"));
        assertEquals(Uri.parse("file:///android_asset/zara/page1.png"), GlideHelper.getGlideUri("assets://zara/page1.png"));
        assertEquals(new File("/sdcard/page.png"), GlideHelper.getGlideUri("/sdcard/page.png"));
        assertNull(GlideHelper.getGlideUri(null));
        assertEquals("x", GlideHelper.getGlideUri("x"));
    }

    @Test
    public void assetImageLoadsIntoTheView() throws Exception {
        ImageView view = sizedView();
        GlideHelper.loadImageWithGlide(context, view, "assets://intro/page1.png");
        awaitDrawable(view);
        assertNotNull(view.getDrawable());
    }

    @Test
    public void badDrawableNumberAndShortStringsLeaveTheViewAsItWas() {
        ImageView view = sizedView();
        // A known drawable is set first; assertSame then shows that no load replaced or cleared
        // it.
        Drawable before = new ColorDrawable(0xFF00FF00);
        view.setImageDrawable(before);
        GlideHelper.loadImageWithGlide(context, view, "drawable://notanumber");
        GlideHelper.loadImageWithGlide(context, view, "x");
        GlideHelper.loadImageWithGlide(context, view, null);
        // Runs any work already posted to the main looper before the check, so a late change would
        // be caught.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(before, view.getDrawable());
    }
}
