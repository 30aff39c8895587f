/*
 * Robolectric tests open RoyalBookShow on an asset folder and check its display. The pager holds
 * one page per file in that folder and starts on the book's first page, and the screen stays on
 * with a banner and no action bar. The last page read is saved per folder, and reopening a book
 * saved away from its first page asks whether to start over or resume.
 */
package com.jalmenex.zaranamho.zindgi_badal_dainy_waly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RoyalBookShowTest {

    /**
     * Passes the folder under the same "folder" extra the menu sets.
     */
    private static RoyalBookShow open(String folder) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoyalBookShow.class)
                .putExtra("folder", folder);
        return Robolectric.buildActivity(RoyalBookShow.class, intent).setup().get();
    }

    private static ViewPager pager(RoyalBookShow show) {
        return show.findViewById(R.id.pager);
    }

    @Test
    public void readsTheFolderPagesFromTheFirstPageWithBannerAndNoActionBar() throws Exception {
        RoyalBookShow show = open("tree");
        ViewPager pager = pager(show);
        // Page count is the number of files listed in the folder's assets.
        int pages = show.getAssets().list("tree").length;
        assertEquals(pages, pager.getAdapter().getCount());
        // The book's first page is the pager's last item, so a folder of 10 files opens at item 9.
        assertEquals(pages - 1, pager.getCurrentItem());

        ImageView page = (ImageView) pager.getChildAt(0);
        // Reuses GlideHelperTest's bounded wait for the page image to load.
        GlideHelperTest.awaitDrawable(page);
        assertNotNull(page.getDrawable());

        assertFalse(show.getSupportActionBar().isShowing());
        assertTrue((show.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        LinearLayout adLayout = show.findViewById(R.id.adLayout);
        // Exactly one view, a banner AdView, is added to the ad layout.
        assertEquals(1, adLayout.getChildCount());
        assertTrue(adLayout.getChildAt(0) instanceof AdView);
    }

    @Test
    public void reopeningAwayFromTheFirstPageOffersStartOverOrResume() {
        open("danish");
        // Robolectric starts each test with no dialogs, so null means this first opening showed
        // none.
        assertNull("a book never opened asks nothing", ShadowDialog.getLatestDialog());

        // Moving to item 0, away from the first page, saves 0 in the default preferences under the
        // folder name.
        pager(open("umeed")).setCurrentItem(0);
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getInt("umeed", -1));

        RoyalBookShow resumed = open("umeed");
        // The reopened book finds a saved page away from its first page and asks.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No resumes at the saved item 0.
        assertEquals(0, pager(resumed).getCurrentItem());

        RoyalBookShow restarted = open("umeed");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Yes starts over at the first page, the pager's last item.
        assertEquals(pager(restarted).getAdapter().getCount() - 1, pager(restarted).getCurrentItem());
    }
}
