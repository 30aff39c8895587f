/*
 * Robolectric tests start RoyalBookMenu the way a device does and check what follows. They cover
 * the splash dialog over the menu, the Fajer font on each button, the interstitial requested on
 * resume, each button opening RoyalBookShow with its folder, and the back-press exit dialog. A
 * menu finished while the splash is still up must survive the splash timer.
 */
package com.jalmenex.zaranamho.zindgi_badal_dainy_waly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManagerGlobal;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoyalBookMenuTest {
    /**
     * Parallel to FOLDERS: button i must open the book in folder i.
     */
    private static final int[] BUTTONS = {R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5};
    private static final String[] FOLDERS = {"intro", "tree", "umeed", "danish", "qutbi", "zara"};

    /** Starts the launcher activity as a device would, from the package's launcher intent. */
    static RoyalBookMenu startFromLauncher() throws Exception {
        // Using the package's launcher intent also checks that the launcher activity is
        // RoyalBookMenu, as the cast below fails otherwise.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Lets the interstitial requested on resume arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return (RoyalBookMenu) activity;
    }

    @Test
    public void startShowsSplashOverMenuWithFajerButtonsAndLoadsInterstitial() throws Exception {
        RoyalBookMenu menu = startFromLauncher();
        // Right after start, the latest dialog is the splash.
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        for (int id : BUTTONS) {
            Button button = menu.findViewById(id);
            assertEquals("fonts/Fajer.ttf",
                    shadowOf(button.getTypeface()).getFontDescription().getFamilyName());
        }
        // Resume has already asked for an interstitial.
        assertTrue(menu.facebookHandler.isAdRequested());

        // With the earlier second this makes five seconds after start, by which time the splash
        // timer has closed it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(splash.isShowing());
    }

    @Test
    public void menuLeftDuringTheSplashOutlivesTheSplashTimer() {
        ActivityController<RoyalBookMenu> controller = Robolectric.buildActivity(RoyalBookMenu.class).setup();
        Dialog splash = ShadowDialog.getLatestDialog();
        // The menu is finished and fully destroyed while the splash is still up, before its timer
        // fires.
        controller.get().finish();
        controller.pause().stop().destroy();
        // As Android does after onDestroy: the activity's remaining windows are removed.
        WindowManagerGlobal.getInstance().closeAll(controller.get().getActivityToken(), "RoyalBookMenu", "Activity");
        // The timer fires here; the test passes only if that raises nothing and the splash is no
        // longer showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(splash.isShowing());
    }

    @Test
    public void eachButtonOpensItsBookAfterTheLoadedInterstitial() throws Exception {
        RoyalBookMenu menu = startFromLauncher();
        final List<Integer> statuses = new ArrayList<>();
        // Replaces the listener so that only the statuses of these clicks are recorded.
        menu.facebookHandler.setInterstitialActionListener(new FacebookHandler.InterstitialActionListener() {
            @Override
            public void performAction(int status) {
                statuses.add(status);
            }
        });
        for (int i = 0; i < BUTTONS.length; i++) {
            menu.findViewById(BUTTONS[i]).performClick();
            // Each click must have started exactly one activity, taken here in order.
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(RoyalBookShow.class.getName(), started.getComponent().getClassName());
            assertEquals(FOLDERS[i], started.getStringExtra("folder"));
        }
        // Shown once, as the first book opened; dismissed is status 4.
        assertEquals(Collections.singletonList(4), statuses);
    }

    @Test
    public void backAsksBeforeExiting() throws Exception {
        RoyalBookMenu menu = startFromLauncher();
        menu.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // No closes the dialog and keeps the menu running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets the dismiss posted by the click run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(menu.isFinishing());

        menu.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isFinishing());
    }
}
