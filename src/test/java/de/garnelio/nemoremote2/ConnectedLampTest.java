/*
 * Runs the main screen against a LampStandIn object through the real MldpBluetoothService under
 * Robolectric. It covers picking the lamp on the scan screen, polling, the lamp controls, edit
 * mode, disconnects and the saved auto-connect choice. Most tests start with pickLamp, which opens
 * the scan screen that start-up shows, lets the lamp advertise, sets the always-connect box and
 * taps the first row, so the service connects with that result. The waiting helpers retry a
 * condition through host.waitFor up to a time limit, because answers and polls arrive after the
 * click that causes them. The After method cancels the polling timer the activity may have left
 * running.
 */
package de.garnelio.nemoremote2;

import static de.garnelio.nemoremote2.MainScreenTest.click;
import static de.garnelio.nemoremote2.MainScreenTest.image;
import static de.garnelio.nemoremote2.MainScreenTest.sosColour;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.UUID;

/** The screen with the lamp stand-in in range, through the real MldpBluetoothService. */
@RunWith(RobolectricTestRunner.class)
public class ConnectedLampTest {

    /**
     * Recreated before every test, so lamp flags, addresses and the received list never carry over
     * from one test to the next.
     */
    private LampStandIn lamp;
    /**
     * Set by pickLamp or by the test itself; the saved-choice tests replace it with a second
     * AppHost to act as the next app start.
     */
    private AppHost host;

    @Before
    public void lampInRange() {
        // When a test needs the lamp in another state, it changes fields such as spot, brightness
        // or answerConnect on this object before calling pickLamp.
        lamp = new LampStandIn("Lamp", "00:1E:C0:3A:5B:7C");
    }

    @After
    public void stopPolling() {
        // host stays null if a test fails before creating one, and sendeTimer is null once the
        // link is down, as the disconnect tests assert; cancelling keeps the poll from running on
        // after the test.
        if (host != null && host.activity.sendeTimer != null) {
            host.activity.sendeTimer.cancel();
        }
    }

    /** Starts the app with the radio on and picks the lamp on the scan screen that it opens. */
    private void pickLamp(boolean alwaysConnect) {
        // True starts with the radio on, so start-up goes straight to the scan screen instead of
        // asking to enable Bluetooth.
        host = new AppHost(true);
        ActivityController<MldpBluetoothScanActivity> scan = host.openScanScreen();
        // The lamp must be in the list before row 0 can be tapped.
        lamp.advertise();
        host.idle();
        ((CheckBox) scan.get().findViewById(R.id.alwaysConnectCheckBox)).setChecked(alwaysConnect);
        host.tap(scan.get(), 0);
        // Hands the scan screen's result back to the main activity, which then starts the
        // connection.
        host.returnFrom(scan);
    }

    /**
     * Trimmed so that comparisons ignore leading or trailing spaces in the view's text.
     */
    private String text(int id) {
        return MainScreenTest.text(host.activity, id).trim();
    }

    /**
     * Answers come after the poll that asks for them, so these helpers retry up to the limit
     * instead of checking once.
     */
    private boolean shows(int id, String text) {
        return host.waitFor(5000, () -> text(id).equals(text));
    }

    private boolean showsImage(int id, int drawable) {
        return host.waitFor(5000, () -> image(host.activity, id) == drawable);
    }

    /**
     * The received list is matched by whole elements, so the command must appear exactly as
     * written, for example "bt_get_led_s".
     */
    private boolean lampReceives(String line, long millis) {
        return host.waitFor(millis, () -> lamp.received.contains(line));
    }

    /**
     * Reads the newest dialog even after it has been dismissed, which lets the auto-connect test
     * check the title of a dialog the connection already closed.
     */
    private String latestDialogTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    /**
     * True when host.openScanScreen finds a started scan screen; tests call it after a button or
     * menu item that should open one.
     */
    private boolean scanScreenStarted() {
        return host.openScanScreen() != null;
    }

    @Test
    public void connectShowsTheLampAndStartsPolling() {
        pickLamp(false);
        assertEquals("connected", text(R.id.connectionState));
        assertEquals("Lamp", text(R.id.deviceNameAndAddress));
        assertEquals(R.drawable.bluetooth_connect2_155x155, image(host.activity, R.id.bluetooth));
        // Five bars in the brightness box come from the lamp's answer to bt_get_led_s.
        assertTrue(lampReceives("bt_get_led_s", 5000));
        assertEquals("|||||", text(R.id.textbox_lampenhelligkeit));

        // A repeated connected event rebuilds the menu; one timer still polls, a request per 300 ms.
        host.activity.sendBroadcast(new Intent("com.microchip.mldpterminal3.ACTION_BLE_CONNECTED"));
        host.idle();
        int before = lamp.received.size();
        host.pass(1500);
        // 1500 ms at one request per 300 ms gives about 5 requests; the bound of 7 allows for
        // rounding at both ends, while a second timer would send about 10.
        assertTrue(lamp.received.size() - before <= 7);
    }

    @Test
    public void connectToALampWithoutANameShowsItsAddress() {
        // With the name cleared, the scan result carries null in BLE_SCAN_DEVICE_NAME, so the
        // screen shows the address instead.
        shadowOf(lamp.device).setName(null);
        pickLamp(false);
        assertEquals("connected", text(R.id.connectionState));
        assertEquals("00:1E:C0:3A:5B:7C", text(R.id.deviceNameAndAddress));
    }

    @Test
    public void pollRoundShowsAndDecodesEveryAnswer() {
        lamp.spot = true;
        lamp.brightness[1] = 2;
        lamp.sos = true;
        lamp.sound = false;
        lamp.vibration = false;
        lamp.lostAndFind = false;
        lamp.bluetoothMaster = false;
        lamp.battery = 7;
        lamp.addresses[1] = "00:1E:C0:00:00:11";
        lamp.addresses[6] = "00:1E:C0:00:00:66";
        pickLamp(false);
        // Waits until the address read for slot 1 has gone out, then 300 ms more, so that its
        // answer and the answers before it are on screen.
        assertTrue(lampReceives("bt_get_bta_1", 20000));
        host.pass(300);

        assertEquals("Spot LED", text(R.id.textbox_einstellungen_lampenkanal));
        assertEquals(host.activity.getColor(R.color.Magenta),
                sosColour(host.activity));
        assertEquals("SOS", text(R.id.textbox_sos));
        // The brightness read comes before the channel read in a round, so the spot set shows from
        // the second round on; the first round shows the spot level in the starting ye set.
        assertEquals(R.drawable.brightness_2_ye_241x51, image(host.activity, R.id.brightness));
        assertEquals(R.drawable.button_256x256_lauti_off, image(host.activity, R.id.LautiButton));
        assertEquals(R.drawable.button_256x256_vibra_off, image(host.activity, R.id.VibraButton));
        assertEquals(R.drawable.button_256x256_lost_and_find_off, image(host.activity, R.id.Lafbutton));
        assertEquals(R.drawable.button_256x256_bluetooth_master_off, image(host.activity, R.id.BluetoothMasterButton));
        assertEquals("Normal", text(R.id.textbox_device_mode));
        assertEquals("7", text(R.id.textbox_akkuinhalt));
        assertEquals("3.10 V", text(R.id.textbox_lampenspannung));
        assertEquals("0.70 A", text(R.id.textbox_lampenstrom));
        assertEquals("45 %", text(R.id.textbox_geraetefeuchte));
        assertEquals("FW 1.0.3", text(R.id.textbox_geraetefirmware));
        assertEquals("SN 000123", text(R.id.textbox_serial_no));
        // Slot 1 fills outgoingText5 and slot 6 fills outgoingText, the same boxes the edit-mode
        // test writes back from.
        assertEquals("00:1E:C0:00:00:11", text(R.id.outgoingText5));
        assertEquals("00:1E:C0:00:00:66", text(R.id.outgoingText));
        // No view is checked for these requests here; the test only checks that the round asked
        // for each of them.
        assertTrue(lamp.received.containsAll(Arrays.asList("bt_get_bat_u", "bt_get_ccs_w", "bt_get_usb_u",
                "bt_get_dev_a", "bt_get_dev_p", "bt_get_dev_t", "bt_get_ach_t", "bt_get_ccs_t", "bt_get_bat_t")));
    }

    @Test
    public void lampControlsSendTheirCommandsAndTheScreenFollowsTheLamp() {
        pickLamp(false);
        assertTrue(lampReceives("bt_get_led_s", 5000));

        // The test first waits for bt_set_led_c and the lamp's spot flag, then for the magenta SOS
        // label that marks the spot channel.
        click(host.activity, R.id.ChannelButton);
        assertTrue(lampReceives("bt_set_led_c", 3000));
        assertTrue(lamp.spot);
        assertTrue(host.waitFor(5000, () -> sosColour(host.activity) == host.activity.getColor(R.color.Magenta)));

        // On spot the level starts at 1, so one increment shows 2 and one decrement returns it to
        // 1, both in the ma set.
        click(host.activity, R.id.brightnessIButton);
        assertTrue(lampReceives("bt_set_led_i", 3000));
        assertTrue(showsImage(R.id.brightness, R.drawable.brightness_2_ma_241x51));
        click(host.activity, R.id.brightnessDButton);
        assertTrue(lampReceives("bt_set_led_d", 3000));
        assertTrue(showsImage(R.id.brightness, R.drawable.brightness_1_ma_241x51));

        click(host.activity, R.id.SOSbutton);
        assertTrue(lampReceives("bt_set_led_m", 3000));
        assertTrue(shows(R.id.textbox_sos, "SOS"));

        // Each toggle starts on, so one click must show its off image, send the matching
        // bt_set_dev command and clear the lamp flag checked below.
        int[][] toggles = {
                {R.id.LautiButton, R.drawable.button_256x256_lauti_off},
                {R.id.VibraButton, R.drawable.button_256x256_vibra_off},
                {R.id.Lafbutton, R.drawable.button_256x256_lost_and_find_off},
                {R.id.BluetoothMasterButton, R.drawable.button_256x256_bluetooth_master_off}};
        for (int[] toggle : toggles) {
            click(host.activity, toggle[0]);
            assertTrue(showsImage(toggle[0], toggle[1]));
        }
        assertTrue(lamp.received.containsAll(Arrays.asList("bt_set_dev_s", "bt_set_dev_v", "bt_set_dev_l",
                "bt_set_dev_b")));
        assertFalse(lamp.sound || lamp.vibration || lamp.lostAndFind || lamp.bluetoothMaster);
    }

    @Test
    public void answersToBrightnessSosAndChannelLandInTheirOwnViews() {
        pickLamp(false);
        // After bt_get_dev_h has gone out and 300 ms have passed, the battery box reads 80; each
        // click below then checks that its answer changes only its own view while another view
        // keeps its earlier value.
        assertTrue(lampReceives("bt_get_dev_h", 12000));
        host.pass(300);
        assertEquals("80", text(R.id.textbox_akkuinhalt));

        click(host.activity, R.id.brightnessDButton);
        host.idle();
        // Flood level 5 minus one gives four bars and the brightness_4 ye image, while the battery
        // box still reads 80.
        assertEquals("||||", text(R.id.textbox_lampenhelligkeit));
        assertEquals(R.drawable.brightness_4_ye_241x51, image(host.activity, R.id.brightness));
        assertEquals("80", text(R.id.textbox_akkuinhalt));

        click(host.activity, R.id.SOSbutton);
        host.idle();
        assertEquals("SOS on", text(R.id.textbox_einstellungen_lampenmode));
        assertEquals("SOS", text(R.id.textbox_sos));
        assertEquals("45 %", text(R.id.textbox_geraetefeuchte));

        click(host.activity, R.id.ChannelButton);
        host.idle();
        assertEquals("Spot LED", text(R.id.textbox_einstellungen_lampenkanal));
        assertEquals(host.activity.getColor(R.color.Magenta),
                sosColour(host.activity));
        assertEquals("22 C", text(R.id.textbox_geraetetemperatur));
        // The channel's answer comes first, so the brightness read shows the spot set.
        assertTrue(showsImage(R.id.brightness, R.drawable.brightness_1_ma_241x51));
    }

    @Test
    public void editModePausesAddressPollsAndWritesTheBoxesBack() {
        pickLamp(false);
        // Edit mode shows the address boxes for typing; the two lines below fill slots 6 and 1.
        click(host.activity, R.id.editbutton);
        assertEquals(R.drawable.button_edit_48x48_on, image(host.activity, R.id.editbutton));
        for (int id : new int[] {R.id.outgoingText, R.id.outgoingText5, R.id.textbox_BTA_client, R.id.textbox_BTA15}) {
            assertEquals(View.VISIBLE, host.activity.findViewById(id).getVisibility());
        }
        ((EditText) host.activity.findViewById(R.id.outgoingText)).setText("00:1E:C0:00:00:66");
        ((EditText) host.activity.findViewById(R.id.outgoingText5)).setText("00:1E:C0:00:00:11");
        // The mirror box follows outgoingText as it is typed, without any click.
        assertEquals("00:1E:C0:00:00:66", text(R.id.textbox_bta_mirror));
        // A whole round passes in edit mode without an address read.
        assertTrue(lampReceives("bt_get_set_b", 20000));
        host.pass(2500);
        assertTrue(lamp.received.stream().noneMatch(line -> line.startsWith("bt_get_bta")));

        // Leaving edit mode sends one bt_set_bta command for each filled slot, carrying the slot
        // number and the address; slot 3 was left empty and stays empty on the lamp.
        click(host.activity, R.id.editbutton);
        assertEquals(R.drawable.button_edit_48x48_off, image(host.activity, R.id.editbutton));
        assertTrue(lampReceives("bt_set_bta1_00:1E:C0:00:00:11", 10000));
        assertTrue(lamp.received.contains("bt_set_bta6_00:1E:C0:00:00:66"));
        assertEquals("00:1E:C0:00:00:66", lamp.addresses[6]);
        assertEquals("00:1E:C0:00:00:11", lamp.addresses[1]);
        assertEquals("", lamp.addresses[3]);
    }

    @Test
    public void bluetoothIconDisconnectsAndReconnectsToTheLastLamp() {
        pickLamp(false);
        click(host.activity, R.id.bluetooth);
        host.idle();
        assertEquals("not connected", text(R.id.connectionState));
        assertEquals(R.drawable.bluetooth_disconnect_155x155, image(host.activity, R.id.bluetooth));
        // Disconnecting keeps the lamp's one GATT object; the reconnect makes a second one,
        // because connect closes any old GATT and calls connectGatt again.
        assertEquals(1, shadowOf(lamp.device).getBluetoothGatts().size());

        click(host.activity, R.id.bluetooth);
        host.idle();
        assertEquals("connected", text(R.id.connectionState));
        assertEquals(2, shadowOf(lamp.device).getBluetoothGatts().size());
    }

    @Test
    public void bluetoothIconScansWhenNoLampIsKnown() {
        host = new AppHost(true);
        ActivityController<MldpBluetoothScanActivity> scan = host.openScanScreen();
        scan.get().onBackPressed();
        host.returnFrom(scan);
        // Backing out of the scan screen left no lamp address, so the icon opens the scan screen
        // instead of connecting.
        click(host.activity, R.id.bluetooth);
        assertTrue(scanScreenStarted());
    }

    @Test
    public void menuDisconnectsConnectsScansAndExits() {
        pickLamp(false);
        assertTrue(shadowOf(host.activity).clickMenuItem(R.id.menu_disconnect));
        host.idle();
        assertEquals("not connected", text(R.id.connectionState));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // A disconnect the user asked for stops polling and shows no lost-connection dialog.
        assertNull(host.activity.sendeTimer);

        assertTrue(shadowOf(host.activity).clickMenuItem(R.id.menu_connect));
        host.idle();
        assertEquals("connected", text(R.id.connectionState));

        assertTrue(shadowOf(host.activity).clickMenuItem(R.id.menu_scan));
        host.idle();
        assertTrue(scanScreenStarted());
        // Index 1 is the GATT created by menu_connect; opening the scan screen from the menu
        // leaves it disconnected.
        assertFalse(shadowOf(shadowOf(lamp.device).getBluetoothGatts().get(1)).isConnected());

        assertTrue(shadowOf(host.activity).clickMenuItem(R.id.menu_exit));
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void connectThatNeverCompletesIsAbortedWithTheFailureDialog() {
        // With answerConnect false the lamp never completes the connection, so the screen stays on
        // connecting.
        lamp.answerConnect = false;
        pickLamp(false);
        assertEquals("connecting…", text(R.id.connectionState));
        // 9000 ms is not enough and 1000 ms more is, so the screen gives up between 9 and 10
        // seconds after the connect starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9000));
        assertEquals("connecting…", text(R.id.connectionState));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("not connected", text(R.id.connectionState));
        assertEquals("Connection failed", latestDialogTitle());
        // The failure dialog's positive button runs the scan action that was passed to
        // showFailedToConnectDialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.idle();
        assertTrue(scanScreenStarted());
    }

    @Test
    public void deviceWithoutTheSerialDataServiceEndsInTheFailureDialog() {
        BluetoothDevice other = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:1E:C0:3A:5B:7D");
        // The interceptor gives the GATT only a service other than MLDP_PRIVATE_SERVICE and then
        // reports the connection, so onServicesDiscovered finds no data characteristic and
        // disconnects, and close() broadcasts DISCONNECTED.
        shadowOf(other).setGattConnectionInterceptor(gatt -> {
            shadowOf(gatt).addDiscoverableService(new BluetoothGattService(
                    UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY));
            shadowOf(gatt).notifyConnection(other.getAddress());
        });
        host = new AppHost(true);
        ActivityController<MldpBluetoothScanActivity> scan = host.openScanScreen();
        // Feeds the device straight to the scan screen's one registered LE callback instead of
        // using an advertise call.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback().onLeScan(other, -70, new byte[0]);
        host.idle();
        host.tap(scan.get(), 0);
        host.returnFrom(scan);
        assertEquals("not connected", text(R.id.connectionState));
        assertEquals("Connection failed", latestDialogTitle());
        assertFalse(shadowOf(shadowOf(other).getBluetoothGatts().get(0)).isConnected());
    }

    @Test
    public void savedAddressThatCannotBeUsedEndsInTheFailureDialog() {
        // checkBluetoothAddress rejects this string, so connect returns false at start-up and the
        // failure dialog appears without any GATT being made.
        RuntimeEnvironment.getApplication().getSharedPreferences("PREFS", Context.MODE_PRIVATE).edit()
                .putBoolean("AUTO", true).putString("ADDR", "not an address").commit();
        host = new AppHost(true);
        assertEquals("not connected", text(R.id.connectionState));
        assertEquals("Connection failed", latestDialogTitle());
    }

    @Test
    public void droppedLinkShowsTheLostConnectionDialog() {
        pickLamp(false);
        assertTrue(lampReceives("bt_get_led_s", 5000));
        // A link drop the user did not ask for shows the lost-connection dialog, unlike
        // menu_disconnect, and the dialog's positive button opens the scan screen.
        lamp.dropLink();
        host.idle();
        assertEquals("not connected", text(R.id.connectionState));
        assertEquals("Connection lost", latestDialogTitle());
        assertNull(host.activity.sendeTimer);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.idle();
        assertTrue(scanScreenStarted());
    }

    @Test
    public void savedChoiceConnectsStraightAwayOnTheNextStart() {
        // With always-connect on, the choice is stored, so the next AppHost starts connected
        // without a scan screen.
        pickLamp(true);
        assertEquals("connected", text(R.id.connectionState));
        host.controller.pause().stop().destroy();

        host = new AppHost(true);
        assertEquals("connected", text(R.id.connectionState));
        assertEquals("Lamp", text(R.id.deviceNameAndAddress));
        assertEquals("Auto-connect", latestDialogTitle());
        // The auto-connect dialog was shown while connecting and closed once the link was up.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(host.activity).getNextStartedActivityForResult());
    }

    @Test
    public void autoConnectDialogButtonOpensTheScanScreen() {
        pickLamp(true);
        host.controller.pause().stop().destroy();
        // Set after the first run, so only the second start's connection hangs and the
        // auto-connect dialog stays open.
        lamp.answerConnect = false;

        host = new AppHost(true);
        assertEquals("connecting…", text(R.id.connectionState));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The negative button is the only button showAutoConnectDialog adds.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        host.idle();
        assertTrue(scanScreenStarted());
    }

    @Test
    public void savedChoiceIsForgottenWhenAlwaysConnectIsOff() {
        pickLamp(false);
        host.controller.pause().stop().destroy();
        host = new AppHost(true);
        // With the box off, the next start opens the scan screen and makes no new GATT, so the
        // count stays at the one from pickLamp.
        assertNotNull(host.openScanScreen());
        assertEquals(1, shadowOf(lamp.device).getBluetoothGatts().size());
    }
}
