/*
 * HOST STAND-IN: does inside Robolectric only what Android itself would do for the app. It
 * launches MldpTerminalActivity as the launcher does, creates the real MldpBluetoothService and
 * hands its binder to the activity's bindService, answers the enable-Bluetooth request, runs the
 * scan screen that the activity starts and hands its result back, and lets time pass for the
 * activity's poll timer, which ticks in real time.
 */
package de.garnelio.nemoremote2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

public class AppHost {

    public final ActivityController<MldpTerminalActivity> controller;
    public final MldpTerminalActivity activity;

    /** Launches the app's main screen with its service bound; the radio is on or off as given. */
    public AppHost(boolean radioOn) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(radioOn);
        MldpBluetoothService service = Robolectric.buildService(MldpBluetoothService.class).create().get();
        Intent bind = new Intent(service, MldpBluetoothService.class);
        shadowOf(service.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(service, MldpBluetoothService.class), service.onBind(bind));
        controller = Robolectric.buildActivity(MldpTerminalActivity.class).setup();
        activity = controller.get();
        idle();
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for the given real time, so that the poll timer's ticks are handled. */
    public void pass(long millis) {
        waitFor(millis, () -> false);
    }

    /** Runs the main looper until the condition holds or the time is up; tells which. */
    public boolean waitFor(long millis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    /** The user answers the system's enable-Bluetooth request with OK: the radio comes on. */
    public void enableBluetooth() {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        if (!BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(request.intent.getAction())) {
            throw new IllegalStateException("No enable-Bluetooth request, but " + request.intent);
        }
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        idle();
    }

    /** Starts the scan screen that the main screen asked for; null when it asked for none. */
    public ActivityController<MldpBluetoothScanActivity> openScanScreen() {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        if (request == null) {
            return null;
        }
        ActivityController<MldpBluetoothScanActivity> scan =
                Robolectric.buildActivity(MldpBluetoothScanActivity.class, request.intent).setup();
        idle();
        return scan;
    }

    /** Taps the list entry at the given position on the scan screen. */
    public void tap(MldpBluetoothScanActivity scan, int position) {
        ListView list = scan.getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** Hands the scan screen's result back to the main screen, as Android does when it finishes. */
    public void returnFrom(ActivityController<MldpBluetoothScanActivity> scan) {
        ShadowActivity shadow = shadowOf(scan.get());
        scan.pause().stop().destroy();
        shadowOf(activity).receiveResult(scan.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        idle();
    }
}
