/*
 * STAND-IN FOR THE LAMP. The lamp is a device and is not rebuilt here: this plain stand-in plays
 * its Bluetooth LE side inside Robolectric, through Robolectric's Bluetooth shadows. It is in radio
 * range under a name and an address, offers the module's serial data service when the app
 * connects, and answers each request line with one line, worked out from its own small state and
 * notified in chunks of at most 20 bytes, as the module sends them. It keeps the lines it received,
 * can drop the link, and can leave a connect unanswered.
 */
package de.garnelio.nemoremote2;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class LampStandIn implements ShadowBluetoothDevice.BluetoothGattConnectionInterceptor {

    private static final UUID MLDP_SERVICE = UUID.fromString("00035b03-58e6-07dd-021a-08123a000300");
    private static final UUID MLDP_DATA = UUID.fromString("00035b03-58e6-07dd-021a-08123a000301");
    private static final UUID NOTIFICATION_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int CHUNK = 20;

    public final BluetoothDevice device;
    /** Request lines received over the link, oldest first. */
    public final List<String> received = new ArrayList<>();
    /** False leaves the next connects unanswered. */
    public boolean answerConnect = true;

    // The lamp's state: brightness 0 to 5 per channel (flood, spot), the selected channel,
    // the settings, the battery charge and the six stored addresses (slots 1 to 6).
    final int[] brightness = {5, 1};
    boolean spot;
    boolean sos;
    boolean sound = true;
    boolean vibration = true;
    boolean lostAndFind = true;
    boolean bluetoothMaster = true;
    int battery = 80;
    final String[] addresses = {"", "", "", "", "", "", ""};

    private final StringBuilder input = new StringBuilder();
    private final Handler radio = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;

    public LampStandIn(String name, String address) {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this);
    }

    /** Lets every running LE scan see the lamp's advertisement. */
    public void advertise() {
        for (BluetoothAdapter.LeScanCallback callback
                : new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
            // Every scan sees the lamp with a fixed signal strength of -60 and an empty scan
            // record, whereas Android passes each scan callback the measured strength and the
            // advertisement's raw bytes.
            callback.onLeScan(device, -60, new byte[0]);
        }
    }

    /** The lamp goes out of range: the link drops. */
    public void dropLink() {
        shadowOf(gatt).notifyDisconnection(device.getAddress());
    }

    @Override
    public void onNewGattConnection(BluetoothGatt newGatt) {
        gatt = newGatt;
        final ShadowBluetoothGatt shadow = shadowOf(newGatt);
        BluetoothGattService service = new BluetoothGattService(MLDP_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic data = new BluetoothGattCharacteristic(MLDP_DATA,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        data.addDescriptor(new BluetoothGattDescriptor(NOTIFICATION_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(data);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(data);
        shadow.setGattCallback(new Link(shadow.getGattCallback()));
        if (answerConnect) {
            radio.post(() -> shadow.notifyConnection(device.getAddress()));
        }
    }

    /** Passes the app's GATT events on and answers what the app writes to the data characteristic. */
    private class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        Link(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicWrite(gatt, characteristic, status);
            input.append(new String(characteristic.getValue(), StandardCharsets.UTF_8));
            for (int end = input.indexOf("\n"); end >= 0; end = input.indexOf("\n")) {
                String line = input.substring(0, end).trim();
                input.delete(0, end + 1);
                if (!line.isEmpty()) {
                    received.add(line);
                    String answer = answer(line) + "\r\n";
                    for (int i = 0; i < answer.length(); i += CHUNK) {
                        notifyChunk(gatt, characteristic, answer.substring(i, Math.min(answer.length(), i + CHUNK)));
                    }
                }
            }
        }

        private void notifyChunk(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, String chunk) {
            // Each chunk is delivered through the main looper's handler, so the app sees it only
            // when that looper is idled. Android instead calls a GATT callback that was registered
            // without a handler on a Binder thread, as the notification arrives.
            radio.post(() -> {
                characteristic.setValue(chunk.getBytes(StandardCharsets.UTF_8));
                app.onCharacteristicChanged(gatt, characteristic);
            });
        }
    }

    private String answer(String line) {
        int channel = spot ? 1 : 0;
        double ledCurrent = brightness[channel] * 0.35;
        double ledVoltage = brightness[channel] == 0 ? 0 : 3.0 + brightness[channel] * 0.05;
        double batteryVoltage = 3.3 + battery * 0.009;
        if (line.startsWith("bt_set_bta") && line.length() > 12 && line.charAt(11) == '_') {
            int slot = line.charAt(10) - '0';
            if (slot >= 1 && slot <= 6) {
                addresses[slot] = line.substring(12);
                return addresses[slot];
            }
        }
        if (line.startsWith("bt_get_bta_") && line.length() == 12 && line.charAt(11) >= '1' && line.charAt(11) <= '6') {
            return addresses[line.charAt(11) - '0'];
        }
        // A set command changes the state, then falls through to answer as its bt_get_ request.
        switch (line) {
            case "bt_set_led_i":
                brightness[channel] = Math.min(5, brightness[channel] + 1);
                return "|".repeat(brightness[channel]);
            case "bt_set_led_d":
                brightness[channel] = Math.max(0, brightness[channel] - 1);
            case "bt_get_led_s":
                return "|".repeat(brightness[channel]);
            case "bt_set_led_c":
                spot = !spot;
            case "bt_get_set_c":
                return spot ? "Spot LED" : "Floodlight";
            case "bt_set_led_m":
                sos = !sos;
            case "bt_get_set_m":
                return onOff("SOS", sos);
            case "bt_set_dev_s":
                sound = !sound;
            case "bt_get_set_s":
                return onOff("Ton", sound);
            case "bt_set_dev_v":
                vibration = !vibration;
            case "bt_get_set_v":
                return onOff("Vibra", vibration);
            case "bt_set_dev_l":
                lostAndFind = !lostAndFind;
            case "bt_get_set_l":
                return onOff("Lost&Find", lostAndFind);
            case "bt_set_dev_b":
                bluetoothMaster = !bluetoothMaster;
            case "bt_get_set_b":
                return onOff("Master mode", bluetoothMaster);
            case "bt_get_dev_m":
                return "Normal";
            case "bt_get_bat_s":
                return Integer.toString(battery);
            case "bt_get_led_u":
                return value("%.2f V", ledVoltage);
            case "bt_get_led_i":
                return value("%.2f A", ledCurrent);
            case "bt_get_led_p":
                return value("%.2f W", ledVoltage * ledCurrent);
            case "bt_get_led_t":
                return value("%.0f C", 25.0 + brightness[channel] * 4);
            case "bt_get_bat_u":
                return value("%.2f V", batteryVoltage);
            case "bt_get_bat_i":
                return value("%.2f A", -ledCurrent);
            case "bt_get_bat_p":
                return value("%.2f W", -ledCurrent * batteryVoltage);
            case "bt_get_bat_t":
                return "24 C";
            case "bt_get_ccs_t":
                return value("%.0f C", 25.0 + brightness[channel] * 3);
            case "bt_get_ccs_w":
                return brightness[channel] == 0 ? "0 %" : "91 %";
            case "bt_get_ach_t":
                return "23 C";
            case "bt_get_usb_u":
                return "0.00 V";
            case "bt_get_dev_t":
                return "22 C";
            case "bt_get_dev_h":
                return "45 %";
            case "bt_get_dev_p":
                return "1013 hPa";
            case "bt_get_dev_a":
                return "90 deg";
            case "bt_get_dev_f":
                return "FW 1.0.3";
            case "bt_get_dev_sn":
                return "SN 000123";
            default:
                return "ERR";
        }
    }

    private static String onOff(String setting, boolean on) {
        return setting + (on ? " on" : " off");
    }

    private static String value(String format, double value) {
        return String.format(Locale.ROOT, format, value);
    }
}
