/*
 * Wraps Audience Network banner and interstitial ads for one activity at a time. It keeps a
 * counter in SharedPreferences so that only some load attempts send a real interstitial request. A
 * caller creates the interstitial with initInterstitialAd, starts loading with loadInterstitial or
 * resume, and later calls showInterstitial directly or through wrappers such as finish,
 * startActivity and onBackPressed. A show happens only after a load has ended, failed or been
 * canceled, which sets adRequested. Results reach the caller through a one-shot
 * InterstitialActionListener, and showSplash overlays a timed full-screen layout while turning off
 * the loading dialog.
 */
package com.jalmenex.zaranamho.zindgi_badal_dainy_waly;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookHandler {
    private boolean testAds = false;
    /**
     * Number of skipped load attempts between real requests. With the default of 4, one attempt in
     * five requests an ad.
     */
    private int interstitialCounter = 4;
    private static FacebookHandler facebookHandler;
    private InterstitialActionListener interstitialActionListener;
    private SharedPreferences preferences;
    private ProgressDialog progressDialog;
    private boolean showAdLoading = true;
    private AppCompatActivity mActivity;
    /**
     * Set when a load attempt has ended (loaded, failed, or its dialog canceled), and cleared
     * after a show attempt or a skipped load. showInterstitial does nothing while it is false.
     */
    private boolean adRequested = false;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private Dialog splashDialog;
    public static String TAG = "FacebookHandler";
    /**
     * Banner callbacks only log, so banner errors never reach the interstitial listener.
     */
    private AdListener adListener = new AdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {
            showLogMessage(adError.getErrorMessage());
        }

        @Override
        public void onAdLoaded(Ad ad) {
            showLogMessage(ad.getPlacementId());
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    };
    private InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            // Each notification clears the listener, so only one registered after the load result
            // was delivered hears this, such as one passed to showInterstitial.
            notifyActionListener(4);
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Marking the request as ended even on failure lets the next showInterstitial report
            // status 1 instead of ignoring the call.
            adRequested = true;
            notifyActionListener(1);
            showLogMessage(adError.getErrorMessage());
        }

        @Override
        public void onAdLoaded(Ad ad) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            adRequested = true;
            notifyActionListener(0);
            showLogMessage(ad.getPlacementId());
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    };
    /**
     * Preference key of the rolling attempt counter that isLoadable advances. It is separate from
     * the key that stores interstitialCounter itself.
     */
    private String AD_COUNTER = "facebook_interstial_ad_counter_value";
    private static final int SPLASH_DURATION = 5000;//in milliseconds

    public FacebookHandler(AppCompatActivity activity) {
        this.mActivity = activity;
        preferences = activity.getSharedPreferences("facebook_ad",
                Context.MODE_PRIVATE);
        // A limit saved earlier by setInterstitialCounter overrides the default of 4.
        interstitialCounter = preferences.getInt("interstitial_counter_value", interstitialCounter);
        setTestAds(false);
    }

    /**
     * Returns the shared handler, built anew when called with another activity than the one it
     * holds, so it never acts on an earlier, possibly finished, activity.
     */
    public static FacebookHandler getInstance(AppCompatActivity activity) {
        if (facebookHandler == null || facebookHandler.mActivity != activity) {
            facebookHandler = new FacebookHandler(activity);
        }
        return facebookHandler;
    }

    public AppCompatActivity getActivity() {
        return mActivity;
    }

    public void init() {
        // Setting the stored counter to its limit makes the first loadInterstitial after init pass
        // isLoadable.
        resetCounter();
        AudienceNetworkAds.initialize(mActivity);
    }

    public void setTestAds(boolean testAds) {
        this.testAds = testAds;
    }

    public void setInterstitialCounter(int counter) {
        interstitialCounter = counter;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("interstitial_counter_value", counter);
        editor.apply();
        // commit writes synchronously, so the new limit is on disk when this returns.
        editor.commit();
    }

    public void resume() {
        // Every resume makes a new load attempt and so advances the counter.
        loadInterstitial();
    }

    public void pause() {

    }

    public void destroy() {
        if (splashDialog != null) {
            splashDialog.dismiss();
        }
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }
    }

    public void onBackPressed() {
        showInterstitial();
    }

    public void showBanner(ViewGroup viewGroup, String bannerId) {
        loadAdView(viewGroup, bannerId, AdSize.BANNER_HEIGHT_50);
    }

    public void showLargeBanner(ViewGroup viewGroup, String bannerId) {
        loadAdView(viewGroup, bannerId, AdSize.BANNER_HEIGHT_90);
    }

    public void showRectangle(ViewGroup viewGroup, String bannerId) {
        loadAdView(viewGroup, bannerId, AdSize.RECTANGLE_HEIGHT_250);
    }

    @SuppressLint("MissingPermission")
    private void loadAdView(ViewGroup viewGroup, String bannerId, AdSize adSize) {
        // With testAds set, the placement id gets the test prefix, so the same id serves test ads.
        bannerId = (testAds) ? "IMG_16_9_APP_INSTALL#" + bannerId : bannerId;
        // Each call builds a fresh view and keeps only the latest one in mAdView, which is the one
        // destroy releases.
        mAdView = new AdView(mActivity, bannerId, adSize);
        viewGroup.addView(mAdView);
        mAdView.loadAd(mAdView.buildLoadAdConfig().withAdListener(adListener).build());
    }

    public void initInterstitialAd(String id) {
        id = (testAds) ? "IMG_16_9_APP_INSTALL#" + id : id;
        // An existing interstitial is kept, so a different id passed later has no effect until
        // destroy clears mInterstitialAd.
        if (mInterstitialAd == null) {
            mInterstitialAd = new InterstitialAd(mActivity, id);
        }
    }

    public void loadInterstitial() {
        // An ad already loaded and still valid is neither reloaded nor reported. A listener set by
        // the overload stays pending until a later event.
        if (!isInterstitialLoaded()) {
            if (showAdLoading) {
                // The dialog is only created here; requestNewInterstitialAd shows it once a
                // request is really sent.
                initProgressDialog();
            }
            // isLoadable runs first and advances the stored counter even when the network check
            // then fails. Example with limit 4 and stored 4: this call passes and stores 0; the
            // next four calls store 1, 2, 3 and 4 and report status 3.
            if (!isLoadable() || !isNetworkAvailable()) {
                // Cleared so that a later showInterstitial stays silent instead of reporting a
                // failure.
                adRequested = false;
                notifyActionListener(3);
            } else {
                requestNewInterstitialAd();
            }
        }
    }

    public void setShowAdLoading(boolean showAdLoading) {
        this.showAdLoading = showAdLoading;
    }

    private void initProgressDialog() {
        // A dialog still shown for a pending request stays the one its callbacks dismiss.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage("loading...");
        // Touching outside cancels the dialog, and onCancel then marks the request ended and
        // reports status 2. The load itself is not stopped, but its later result finds no
        // listener.
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                adRequested = true;
                notifyActionListener(2);
            }
        });

        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
    }

    private void showToastMessage(String message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }

    private void showLogMessage(String message) {
        Log.d(TAG, message);
    }

    @SuppressLint("MissingPermission")
    public void loadInterstitial(InterstitialActionListener actionListener) {
        this.interstitialActionListener = actionListener;
        loadInterstitial();
    }

    private void requestNewInterstitialAd() {
        // Without initInterstitialAd there is nothing to load, so the listener gets status 1 at
        // once.
        if (mInterstitialAd == null) {
            notifyActionListener(1);
            return;
        }
        if (progressDialog != null) {
            progressDialog.show();
        }
        mInterstitialAd.loadAd(mInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    public void showInterstitial() {
        showLogMessage("Ad requested " + adRequested);
        // Nothing happens before a load attempt has ended. Once it has, the flag is cleared
        // whether or not the ad shows, so each finished load yields one show attempt.
        if (adRequested) {
            if (isInterstitialLoaded()) {
                // Dismissal later reports status 4 to whichever listener is then registered.
                mInterstitialAd.show();
                adRequested = false;
            } else {
                onAdFailedToDisplay();
            }
        }
    }

    private void onAdFailedToDisplay() {
        notifyActionListener(1);
        adRequested = false;
    }

    public void showInterstitial(InterstitialActionListener actionListener) {
        this.interstitialActionListener = actionListener;
        showInterstitial();
    }

    private boolean isInterstitialLoaded() {
        // An ad that loaded but has since been invalidated counts as not loaded, so it is not
        // shown and loadInterstitial requests again.
        return (mInterstitialAd != null && mInterstitialAd.isAdLoaded() && !mInterstitialAd.isAdInvalidated());
    }

    public void showStartAppAd() {
        // The result is dropped; the call only advances the stored counter, and only when an
        // interstitial exists.
        isLoadable();
    }

    public void showSplash(final int layout) {
        // init resets the counter, so the first load after the splash is allowed.
        init();
        // Loads during the splash get no progress dialog. The delayed runnable turns it back on
        // after SPLASH_DURATION (5000 ms).
        showAdLoading = false;
        @SuppressLint("InflateParams") View view = LayoutInflater.from(mActivity).inflate(layout, null);
        final Dialog dialog = new Dialog(mActivity, android.R.style.Theme_Translucent_NoTitleBar);
        // Dismissed in destroy too, so the delayed dismiss never meets a window that is gone.
        splashDialog = dialog;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // Clearing FLAG_DIM_BEHIND keeps the window behind the translucent full-screen splash from
        // being darkened.
        params.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.windowAnimations = android.R.style.Animation_Toast;
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        // Handler() binds to the calling thread's looper, so when called from the UI thread the
        // dismiss runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                showAdLoading = true;
            }
        }, SPLASH_DURATION);
    }

    public void showStartAppSplash(Bundle savedInstanceState, int layout) {
        init();
        // Only resets the counter, starts the SDK and turns off the loading dialog; nothing here
        // turns it back on.
        showAdLoading = false;
    }

    public void finish() {
        // The show attempt comes before the activity finishes.
        showInterstitial();
        mActivity.finish();
    }

    public void startActivity(Intent intent) {
        mActivity.startActivity(intent);
        // The new activity starts first, and then a ready interstitial is shown.
        showInterstitial();
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        mActivity.startActivityForResult(intent, requestCode);
        showInterstitial();
    }

    public void processInterstitialWithAction(InterstitialActionListener actionListener) {
        this.interstitialActionListener = actionListener;
        // Without a finished load, the action proceeds at once with status 1. Otherwise
        // showInterstitial reports 1 on failure, or 4 on dismissal after a show.
        if (adRequested) {
            showInterstitial();
        } else {
            notifyActionListener(1);
        }
    }

    public void onActivityResult() {
        showInterstitial();
    }

    private boolean isNetworkAvailable() {
        // Any exception, such as a null manager, yields false.
        boolean available = false;
        try {
            ConnectivityManager manager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = manager.getActiveNetworkInfo();
            if (ni != null && ni.isConnectedOrConnecting()) {
                available = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return available;
    }

    private boolean isLoadable() {
        // A missing value counts as the limit, so a fresh install passes on its first attempt.
        int counter = preferences.getInt(AD_COUNTER, interstitialCounter);
        SharedPreferences.Editor editor = preferences.edit();
        boolean isLoadable = counter == interstitialCounter;
        // Without an interstitial object the counter is left as it is, so calls made before
        // initInterstitialAd use up no attempts.
        if (mInterstitialAd != null) {
            counter = (isLoadable) ? 0 : (counter + 1);
            // A stored value pushed above a lowered limit wraps to 0. Example: limit set to 2 with
            // 3 stored gives 3+1=4, which is above 2, so 0 is stored.
            counter = counter > interstitialCounter ? 0 : counter;
            editor.putInt(AD_COUNTER, counter);
            editor.apply();
            editor.commit();
        }
        showLogMessage(counter + "-" + isLoadable);
        return isLoadable;
    }

    private void updateCounter() {
        // Same step as isLoadable, but it always writes, whether or not an interstitial exists.
        int counter = preferences.getInt(AD_COUNTER, interstitialCounter);
        SharedPreferences.Editor editor = preferences.edit();
        boolean isLoadable = counter == interstitialCounter;
        counter = (isLoadable) ? 0 : (counter + 1);
        counter = counter > interstitialCounter ? 0 : counter;
        showLogMessage(counter + "-" + isLoadable);
        editor.putInt(AD_COUNTER, counter);
        editor.apply();
        editor.commit();
    }

    public void resetCounter() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(AD_COUNTER, interstitialCounter);
        editor.apply();
        editor.commit();
    }

    public boolean isFacebookAd() {
        // Returns the stored flag and stores its opposite, so successive calls alternate false,
        // true, false, starting from false on a fresh install.
        boolean isFacebook = preferences.getBoolean("facebook_toggle_ad_network", false);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("facebook_toggle_ad_network", !isFacebook);
        editor.apply();
        editor.commit();
        return isFacebook;
    }

    public void setInterstitialActionListener(InterstitialActionListener interstitialActionListener) {
        this.interstitialActionListener = interstitialActionListener;
    }

    public boolean isAdRequested() {
        return adRequested;
    }

    private void notifyActionListener(int status) {
        // Each listener gets at most one status. It is cleared right after the call, so later
        // events need a newly registered listener.
        if (interstitialActionListener != null) {
            interstitialActionListener.performAction(status);
            interstitialActionListener = null;
        }
    }

    /**
     * 0 loaded
     * 1 failed to load or show
     * 2 canceled
     * 3 not requested (counter not met or no network)
     * 4 dismissed
     */
    public interface InterstitialActionListener {
        void performAction(int status);
    }
}
