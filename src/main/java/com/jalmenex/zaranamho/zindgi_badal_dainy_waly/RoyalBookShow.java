/*
 * Displays one book's page images in a ViewPager and remembers, per book, the last page viewed.
 * The folder from the intent selects both the asset folder and the default-preferences key, and
 * the pager index is saved each time a page is selected. Reading begins at the highest index
 * because the adapter reverses the listed files. Opening a book whose saved index differs from
 * that offers to start over or resume, and a banner ad is added below the pages.
 */
package com.jalmenex.zaranamho.zindgi_badal_dainy_waly;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

public class RoyalBookShow extends JalmeNexApps {
    private ViewPager psPager;
    private String folderName = "zara";
    private int totalPages;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        setContentView(R.layout.royal_show);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        psPager = findViewById(R.id.pager);
        hideActionBar();

        folderName = getIntent().getStringExtra("folder");

        psPager.setAdapter(new RoyalPagerAdapter(this, folderName));
        psPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Keyed by folder name, so each book keeps its own position; the value stored is
                // the pager index, not a page number.
                editor.putInt(folderName, position);
                editor.apply();
                editor.commit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Highest index, which is where a book starts; for example, 20 files give 19.
        totalPages = psPager.getAdapter().getCount() - 1;
        // With nothing saved, the default equals totalPages, so a first visit opens at the start
        // with no dialog. Example: saved 12 with 19 pages shows the dialog and opens the pager at
        // 12.
        int currentPage = sharedPreferences.getInt(folderName, totalPages);
        if (currentPage != totalPages) {
            alertDialogStartOrResume();
        }
        // Runs right after the dialog is shown, so the pager already sits at the saved page and
        // Resume only has to close the dialog.
        psPager.setCurrentItem(currentPage);
        facebookHandler.showBanner(findViewById(R.id.adLayout), getString(R.string.fb_banner));
    }

    private void alertDialogStartOrResume() {
        AlertDialog.Builder alertBox = new AlertDialog.Builder(RoyalBookShow.this);
        alertBox.setTitle("Confirmation");
        alertBox.setMessage("Read from beginning or resume?");
        alertBox.setIcon(android.R.drawable.ic_dialog_alert);
        alertBox.setPositiveButton("Start over", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Start over jumps to the starting index, and the page listener then stores it as
                // the saved position.
                psPager.setCurrentItem(totalPages);
            }
        });
        alertBox.setNegativeButton("Resume", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alertBox.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
}
