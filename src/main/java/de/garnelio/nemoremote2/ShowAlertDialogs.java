/*
 * Builds the main screen's dialogs: about, help, auto-connect, failed connection and lost
 * connection. Only one dialog is kept at a time, so dismiss() can close whichever is showing.
 */
package de.garnelio.nemoremote2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ShowAlertDialogs {

    private final Activity activity;
    private AlertDialog dialog;

    public ShowAlertDialogs(Activity activity) {
        this.activity = activity;
    }

    public void showAboutMenuDialog() {
        show(builder(R.string.about_title, activity.getString(R.string.about_contents))
                .setPositiveButton(R.string.about_ok_button, null));
    }

    public void showHelpMenuDialog(Context context) {
        show(builder(R.string.help_title, context.getString(R.string.help_contents))
                .setPositiveButton(R.string.help_ok_button, null));
    }

    // The dialog's only button gives up waiting and opens the scan screen.
    public void showAutoConnectDialog(Runnable scan) {
        show(builder(R.string.autoconnect_title, activity.getString(R.string.autoconnect_contents))
                .setNegativeButton(R.string.autoconnect_cancel_button, run(scan)));
    }

    public void showFailedToConnectDialog(Runnable scan) {
        show(builder(R.string.noconnect_title, activity.getString(R.string.noconnect_contents))
                .setPositiveButton(R.string.noconnect_ok_button, run(scan))
                .setNegativeButton(R.string.noconnect_cancel_button, null));
    }

    public void showLostConnectionDialog(Runnable scan) {
        show(builder(R.string.lost_title, activity.getString(R.string.lost_contents))
                .setPositiveButton(R.string.lost_ok_button, run(scan))
                .setNegativeButton(R.string.lost_cancel_button, null));
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private AlertDialog.Builder builder(int title, String contents) {
        return new AlertDialog.Builder(activity).setTitle(title).setMessage(contents);
    }

    private static DialogInterface.OnClickListener run(final Runnable action) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                action.run();
            }
        };
    }

    // A new dialog replaces the one that is showing.
    private void show(AlertDialog.Builder builder) {
        dismiss();
        dialog = builder.show();
    }
}
