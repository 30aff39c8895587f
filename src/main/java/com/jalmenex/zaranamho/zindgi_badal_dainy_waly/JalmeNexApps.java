/*
 * Base activity for the app's screens. It creates one FacebookHandler per activity in onCreate,
 * exposed to subclasses as facebookHandler, and forwards resume, pause and destroy to it. It also
 * offers an exit dialog whose Yes button hands the finish to that handler.
 */
package com.jalmenex.zaranamho.zindgi_badal_dainy_waly;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: gives each activity its own FacebookHandler and hands it the
 * activity's lifecycle.
 */
public class JalmeNexApps extends AppCompatActivity {
    protected FacebookHandler facebookHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, so the field is null until then; a subclass must call
        // super.onCreate before it touches facebookHandler.
        facebookHandler = new FacebookHandler(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        facebookHandler.resume();
    }

    @Override
    protected void onPause() {
        // The handler is paused and destroyed before the superclass call, while the activity is
        // still fully in the state being left.
        facebookHandler.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        facebookHandler.destroy();
        super.onDestroy();
    }

    public void hideActionBar() {
        // Requires a theme that gives the activity an action bar, since getSupportActionBar
        // returns null otherwise.
        getSupportActionBar().hide();
    }

    public void showAppExitDialog() {
        AlertDialog.Builder alertBox = new AlertDialog.Builder(this);
        alertBox.setTitle("Exit");
        alertBox.setMessage("Do you want to exit?");
        alertBox.setIcon(android.R.drawable.ic_dialog_alert);
        alertBox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The menu test expects the activity to be finishing once Yes is clicked.
                facebookHandler.finish();
            }
        });
        alertBox.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // No only closes the dialog and leaves the activity running.
                dialog.dismiss();
            }
        });
        alertBox.create().show();
    }
}
