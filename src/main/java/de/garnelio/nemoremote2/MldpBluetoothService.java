/*
 * Bound service that holds the Bluetooth LE link to the lamp. It connects over GATT, finds the
 * module's serial data (MLDP) service, enables notifications on its data characteristic and then
 * carries text both ways: writeMLDP writes to the characteristic, and each notified chunk is
 * broadcast to the activity. Connection changes are broadcast as well.
 */
package de.garnelio.nemoremote2;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MldpBluetoothService extends Service {

    private final static String TAG = MldpBluetoothService.class.getSimpleName();

    // Action strings and extra that MldpTerminalActivity's receiver listens for.
    private static final String ACTION_BLE_CONNECTED = "com.microchip.mldpterminal3.ACTION_BLE_CONNECTED";
    private static final String ACTION_BLE_DISCONNECTED = "com.microchip.mldpterminal3.ACTION_BLE_DISCONNECTED";
    private static final String ACTION_BLE_DATA_RECEIVED = "com.microchip.mldpterminal3.ACTION_BLE_DATA_RECEIVED";
    private static final String INTENT_EXTRA_SERVICE_DATA = "BLE_SERVICE_DATA";

    // The module's serial data service, its data characteristic and the client characteristic
    // configuration descriptor that switches notifications on.
    private static final UUID MLDP_PRIVATE_SERVICE = UUID.fromString("00035b03-58e6-07dd-021a-08123a000300");
    private static final UUID MLDP_DATA_PRIVATE_CHAR = UUID.fromString("00035b03-58e6-07dd-021a-08123a000301");
    private static final UUID CHARACTERISTIC_NOTIFICATION_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final IBinder binder = new LocalBinder();
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothGatt bluetoothGatt;
    private BluetoothGattCharacteristic mldpDataCharacteristic;

    public class LocalBinder extends Binder {
        MldpBluetoothService getService() {
            return MldpBluetoothService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BluetoothManager manager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        bluetoothAdapter = manager == null ? null : manager.getAdapter();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public boolean isBluetoothRadioEnabled() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    // Starts a GATT connection; the outcome arrives later as a CONNECTED or DISCONNECTED broadcast.
    public boolean connect(String address) {
        if (bluetoothAdapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            Log.w(TAG, "Cannot connect to " + address);
            return false;
        }
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
        }
        mldpDataCharacteristic = null;
        bluetoothGatt = bluetoothAdapter.getRemoteDevice(address).connectGatt(this, false, gattCallback);
        return bluetoothGatt != null;
    }

    public void disconnect() {
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
        }
    }

    public void writeMLDP(String text) {
        if (bluetoothGatt == null || mldpDataCharacteristic == null) {
            Log.w(TAG, "Not connected, dropped: " + text);
            return;
        }
        mldpDataCharacteristic.setValue(text.getBytes(StandardCharsets.UTF_8));
        bluetoothGatt.writeCharacteristic(mldpDataCharacteristic);
    }

    private void broadcast(String action) {
        sendBroadcast(new Intent(action));
    }

    // Releases a link that has gone down, or never came up with the data service.
    private void close(BluetoothGatt gatt) {
        gatt.close();
        bluetoothGatt = null;
        mldpDataCharacteristic = null;
        broadcast(ACTION_BLE_DISCONNECTED);
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                close(gatt);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService service = gatt.getService(MLDP_PRIVATE_SERVICE);
            BluetoothGattCharacteristic data = service == null ? null : service.getCharacteristic(MLDP_DATA_PRIVATE_CHAR);
            BluetoothGattDescriptor config = data == null ? null : data.getDescriptor(CHARACTERISTIC_NOTIFICATION_CONFIG);
            if (status != BluetoothGatt.GATT_SUCCESS || config == null || !gatt.setCharacteristicNotification(data, true)) {
                Log.w(TAG, "No MLDP data service on " + gatt.getDevice().getAddress());
                gatt.disconnect();
                return;
            }
            mldpDataCharacteristic = data;
            config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(config);
        }

        // The link counts as connected once the lamp can send its answers.
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcast(ACTION_BLE_CONNECTED);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            Intent intent = new Intent(ACTION_BLE_DATA_RECEIVED);
            intent.putExtra(INTENT_EXTRA_SERVICE_DATA, new String(characteristic.getValue(), StandardCharsets.UTF_8));
            sendBroadcast(intent);
        }
    };
}
