/*
 * HOST START: starts the app in Robolectric, its host here, with the lamp stand-in in range, as a
 * user would: the radio is off and is switched on when the app asks, the lamp is tapped on the scan
 * screen, and the app connects and polls for one full round. Then it prints what the screen shows
 * and the lines that the lamp received. Run by the README's start command.
 */
package de.garnelio.nemoremote2;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        LampStandIn lamp = new LampStandIn("Lamp", "00:1E:C0:3A:5B:7C");
        AppHost host = new AppHost(false);
        host.enableBluetooth();
        ActivityController<MldpBluetoothScanActivity> scan = host.openScanScreen();
        lamp.advertise();
        host.idle();
        host.tap(scan.get(), 0);
        host.returnFrom(scan);
        TextView state = host.activity.findViewById(R.id.connectionState);
        host.waitFor(5000, () -> state.getText().toString().equals(host.activity.getString(R.string.connected)));
        // One round of the poll schedule: 81 ticks of 150 ms.
        host.pass(81 * 150 + 500);
        show(host.activity.findViewById(android.R.id.content));
        System.out.println("Lines the lamp received:");
        for (String line : lamp.received) {
            System.out.println("  " + line);
        }
        host.controller.pause().stop().destroy();
    }

    private static void show(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView && view.getId() != View.NO_ID && view.getId() != R.id.incomingText) {
            String line = view.getResources().getResourceEntryName(view.getId()) + ": "
                    + ((TextView) view).getText().toString().trim();
            int image = view instanceof Button && view.getBackground() != null
                    ? shadowOf(view.getBackground()).getCreatedFromResId() : 0;
            if (image > 0) {
                line += " [" + view.getResources().getResourceEntryName(image) + "]";
            }
            System.out.println((view.getVisibility() == View.VISIBLE ? "  " : "  (hidden) ") + line);
        }
    }
}
