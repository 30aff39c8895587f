/*
 * Menu activity that shows a timed splash over its six-button layout, sets an asset font on each
 * button, and creates the interstitial ad. Each button opens RoyalBookShow with the asset folder
 * name for one book. The launch goes through facebookHandler, so an ad whose load has ended can be
 * shown along with it.
 */
package com.jalmenex.zaranamho.zindgi_badal_dainy_waly;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class RoyalBookMenu extends JalmeNexApps {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The splash is a separate dialog window, so setting the content view afterwards still
        // lays the menu out beneath it.
        facebookHandler.showSplash(R.layout.royal_splash);
        setContentView(R.layout.royal_menu);
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Fajer.ttf");
        Button btn0 = findViewById(R.id.btn0);
        btn0.setTypeface(face);
        Button btn1 = findViewById(R.id.btn1);
        btn1.setTypeface(face);
        Button btn2 = findViewById(R.id.btn2);
        btn2.setTypeface(face);
        Button btn3 = findViewById(R.id.btn3);
        btn3.setTypeface(face);
        Button btn4 = findViewById(R.id.btn4);
        btn4.setTypeface(face);
        Button btn5 = findViewById(R.id.btn5);
        btn5.setTypeface(face);
        // Creates the interstitial object that later loads depend on; without it, loads report
        // failure.
        facebookHandler.initInterstitialAd(getString(R.string.fb_interstitial));
    }

    public void onButtonClick(View v) {
        Intent intent = new Intent(this, RoyalBookShow.class);
        // An id not listed here leaves no "folder" extra, and RoyalBookShow then reads null.
        switch (v.getId()) {
            case R.id.btn0:
                intent.putExtra("folder", "intro");
                break;
            case R.id.btn1:
                intent.putExtra("folder", "tree");
                break;
            case R.id.btn2:
                intent.putExtra("folder", "umeed");
                break;
            case R.id.btn3:
                intent.putExtra("folder", "danish");
                break;
            case R.id.btn4:
                intent.putExtra("folder", "qutbi");
                break;
            case R.id.btn5:
                intent.putExtra("folder", "zara");
                break;
        }
        // Starts the book and then makes a show attempt, which only shows once a load has ended.
        facebookHandler.startActivity(intent);
    }

    @Override
    public void onBackPressed() {

        // super is not called, so back does not close the menu directly, and no interstitial
        // attempt is made here.
        showAppExitDialog();

    }
}
