/*
 * Checks the main screen while no lamp is connected: start-up with the radio off or on, the scan
 * screen's list and its result, demo-mode controls that change only the views, the info groups,
 * and the about and help dialogs. Each test builds its own AppHost. The static helpers read a
 * view's text, read the SOS label's colour, read the drawable id behind a view's background, and
 * perform clicks. ConnectedLampTest imports these helpers for the same checks. Images are compared
 * by the resource id they were created from, so each assertion names the exact drawable a state
 * should show.
 */
package de.garnelio.nemoremote2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the screen does with no connected lamp: start, scan screen, demo mode, info groups, about and help. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Returns the raw text; ConnectedLampTest trims it before comparing.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The SOS label's text colour marks the channel: orange on flood, magenta on spot.
     */
    static int sosColour(Activity activity) {
        return ((TextView) activity.findViewById(R.id.textbox_sos)).getCurrentTextColor();
    }

    /**
     * Robolectric's shadow records the resource id a drawable was made from, so image checks
     * compare R.drawable ids instead of pixels.
     */
    static int image(Activity activity, int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /**
     * Uses performClick, so the view's own listener runs just as it does on a tap.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void startWithRadioOffAsksToEnableThenOpensScanScreen() {
        // False starts with the radio off, so the screen asks to enable it before any scan.
        AppHost host = new AppHost(false);
        assertEquals("not connected", text(host.activity, R.id.connectionState));
        assertEquals(R.drawable.bluetooth_disconnect_155x155, image(host.activity, R.id.bluetooth));
        // peek reads the queued request without removing it.
        ShadowActivity.IntentForResult request = shadowOf(host.activity).peekNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());

        // The scan screen starts only after the radio has been enabled.
        host.enableBluetooth();
        assertEquals(MldpBluetoothScanActivity.class.getName(),
                shadowOf(host.activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void startWithRadioOnOpensScanScreen() {
        AppHost host = new AppHost(true);
        assertNotNull(host.openScanScreen());
    }

    @Test
    public void scanScreenListsEachDeviceOnceAndReturnsTheChosenOne() {
        LampStandIn lamp = new LampStandIn("Lamp", "00:1E:C0:3A:5B:7C");
        LampStandIn nameless = new LampStandIn(null, "00:1E:C0:3A:5B:7D");
        AppHost host = new AppHost(true);
        ActivityController<MldpBluetoothScanActivity> scan = host.openScanScreen();
        // The lamp advertises twice and the nameless device once; the repeat must not add a row,
        // which leaves 2 rows.
        lamp.advertise();
        lamp.advertise();
        nameless.advertise();
        host.idle();
        MldpBluetoothScanActivity screen = scan.get();
        assertEquals(2, screen.getListAdapter().getCount());
        // Passing null as the old view makes getView inflate a fresh row.
        View first = screen.getListAdapter().getView(0, null, screen.getListView());
        assertEquals("Lamp", ((TextView) first.findViewById(R.id.device_name)).getText().toString());
        assertEquals("00:1E:C0:3A:5B:7C", ((TextView) first.findViewById(R.id.device_address)).getText().toString());
        View second = screen.getListAdapter().getView(1, null, screen.getListView());
        // A null name shows the unknown label in the list.
        assertEquals("Unknown device", ((TextView) second.findViewById(R.id.device_name)).getText().toString());

        // Scanning again from the menu starts from an empty list.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.menu_scan));
        host.idle();
        assertEquals(0, screen.getListAdapter().getCount());
        lamp.advertise();
        host.idle();

        ((CheckBox) screen.findViewById(R.id.alwaysConnectCheckBox)).setChecked(true);
        // Tapping row 0 returns the lamp's address, its name and the ticked box, closes the screen
        // and stops the scan, so no LE callback stays registered.
        host.tap(screen, 0);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("00:1E:C0:3A:5B:7C", result.getStringExtra("BLE_SCAN_DEVICE_ADDRESS"));
        assertEquals("Lamp", result.getStringExtra("BLE_SCAN_DEVICE_NAME"));
        assertTrue(result.getBooleanExtra("BLE_SCAN_AUTO_CONNECT", false));
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void backingOutOfScanScreenLeavesAppDisconnected() {
        AppHost host = new AppHost(true);
        ActivityController<MldpBluetoothScanActivity> scan = host.openScanScreen();
        scan.get().onBackPressed();
        // The scan screen finishes with RESULT_CANCELED, and the main screen stays as it was at
        // start: not connected, with the disconnect icon.
        host.returnFrom(scan);
        assertEquals("not connected", text(host.activity, R.id.connectionState));
        assertEquals(R.drawable.bluetooth_disconnect_155x155, image(host.activity, R.id.bluetooth));
    }

    @Test
    public void demoModeButtonsChangeOnlyTheScreen() {
        AppHost host = new AppHost(true);
        Activity activity = host.activity;
        // With no link, the screen starts on the flood channel at level 5 in the ye set.
        assertEquals(R.drawable.brightness_5_ye_241x51, image(activity, R.id.brightness));
        // Brightness stays within 0 to 5 on the flood channel.
        click(activity, R.id.brightnessIButton);
        assertEquals(R.drawable.brightness_5_ye_241x51, image(activity, R.id.brightness));
        click(activity, R.id.brightnessDButton);
        assertEquals(R.drawable.brightness_4_ye_241x51, image(activity, R.id.brightness));
        // The spot channel keeps its own level (1), in the ma set, with a magenta SOS label.
        click(activity, R.id.ChannelButton);
        assertEquals(R.drawable.brightness_1_ma_241x51, image(activity, R.id.brightness));
        assertEquals(activity.getColor(R.color.Magenta), sosColour(activity));
        // Two decrements from 1 reach 0, and the second is held there at the spot channel's lower
        // bound.
        click(activity, R.id.brightnessDButton);
        click(activity, R.id.brightnessDButton);
        assertEquals(R.drawable.brightness_0_ma_241x51, image(activity, R.id.brightness));
        // Back on flood, the earlier level 4 returns and the SOS label turns orange again.
        click(activity, R.id.ChannelButton);
        assertEquals(R.drawable.brightness_4_ye_241x51, image(activity, R.id.brightness));
        assertEquals(activity.getColor(R.color.Orange), sosColour(activity));

        // SOS switches its label between "SOS" and empty.
        click(activity, R.id.SOSbutton);
        assertEquals("SOS", text(activity, R.id.textbox_sos));
        click(activity, R.id.SOSbutton);
        assertEquals("", text(activity, R.id.textbox_sos));

        int[][] toggles = {
                {R.id.LautiButton, R.drawable.button_256x256_lauti_off, R.drawable.button_256x256_lauti_on},
                {R.id.VibraButton, R.drawable.button_256x256_vibra_off, R.drawable.button_256x256_vibra_on},
                {R.id.Lafbutton, R.drawable.button_256x256_lost_and_find_off, R.drawable.button_256x256_lost_and_find_on},
                {R.id.BluetoothMasterButton, R.drawable.button_256x256_bluetooth_master_off,
                        R.drawable.button_256x256_bluetooth_master_on}};
        // Each toggle starts with its on image and swaps between off and on with every click.
        for (int[] toggle : toggles) {
            assertEquals(toggle[2], image(activity, toggle[0]));
            click(activity, toggle[0]);
            assertEquals(toggle[1], image(activity, toggle[0]));
            click(activity, toggle[0]);
            assertEquals(toggle[2], image(activity, toggle[0]));
        }
    }

    @Test
    public void infoButtonsHideAndShowTheirGroups() {
        AppHost host = new AppHost(true);
        int[][] groups = {
                {R.id.icon_lampe, R.id.textbox_lampenspannung, R.id.textbox_lampenstrom, R.id.textbox_lampenleistung,
                        R.id.textbox_lampentemperatur},
                {R.id.icon_lampenregler, R.id.textbox_lampenregler_temperatur, R.id.textbox_lampenregler_wirkungsgrad},
                {R.id.icon_akku, R.id.textbox_akkuspannung, R.id.textbox_akkustrom, R.id.textbox_akkuleistung,
                        R.id.textbox_akkutemperatur},
                {R.id.icon_akkuregler, R.id.textbox_akkureglerspannung, R.id.textbox_akkureglertemperatur},
                {R.id.icon_geraet, R.id.textbox_geraetetemperatur, R.id.textbox_geraetefeuchte, R.id.textbox_geraetedruck,
                        R.id.textbox_geraetedrehwinkel},
                {R.id.icon_software, R.id.textbox_geraetefirmware, R.id.deviceNameAndAddress, R.id.textbox_appsoftware,
                        R.id.textbox_serial_no}};
        // The first id in each row is the icon; clicking it hides the rest of the row, and a
        // second click shows them again.
        for (int[] group : groups) {
            click(host.activity, group[0]);
            for (int i = 1; i < group.length; i++) {
                assertEquals(View.INVISIBLE, host.activity.findViewById(group[i]).getVisibility());
            }
            // The battery content box belongs to no group and must stay visible whichever group is
            // hidden.
            assertEquals(View.VISIBLE, host.activity.findViewById(R.id.textbox_akkuinhalt).getVisibility());
            click(host.activity, group[0]);
            for (int i = 1; i < group.length; i++) {
                assertEquals(View.VISIBLE, host.activity.findViewById(group[i]).getVisibility());
            }
        }
    }

    @Test
    public void menuOpensAboutAndHelpDialogs() {
        AppHost host = new AppHost(true);
        assertTrue(shadowOf(host.activity).clickMenuItem(R.id.menu_about));
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(about.isShowing());
        assertEquals("About", shadowOf(about).getTitle().toString());
        // Opening help dismisses the about dialog, since only one dialog is kept at a time.
        assertTrue(shadowOf(host.activity).clickMenuItem(R.id.menu_help));
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Help", shadowOf(help).getTitle().toString());
        assertFalse(about.isShowing());
        help.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.idle();
        assertFalse(help.isShowing());
        // The next queued start has no action, so neither dialog asked to enable Bluetooth.
        assertNull(shadowOf(host.activity).getNextStartedActivityForResult().intent.getAction());
    }
}
