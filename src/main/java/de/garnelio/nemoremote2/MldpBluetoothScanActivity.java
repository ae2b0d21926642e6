/*
 * Scan screen: lists each Bluetooth LE device found once, by name and address, and returns the
 * one the user taps, with the "always connect" choice, to MldpTerminalActivity. Backing out
 * returns RESULT_CANCELED, the Activity default.
 */
package de.garnelio.nemoremote2;

import android.app.ListActivity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

public class MldpBluetoothScanActivity extends ListActivity {

    /**
     * All three fields are set in onCreate, which runs before onResume starts a scan, so the scan
     * and click handlers use them without null checks.
     */
    private BluetoothAdapter bluetoothAdapter;
    private ArrayAdapter<BluetoothDevice> deviceListAdapter;
    private CheckBox alwaysConnectCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_list_screen);
        alwaysConnectCheckBox = (CheckBox) findViewById(R.id.alwaysConnectCheckBox);
        bluetoothAdapter = ((BluetoothManager) getSystemService(BLUETOOTH_SERVICE)).getAdapter();

        // The adapter holds the BluetoothDevice objects themselves; getView turns each one into a
        // row showing its name and address.
        deviceListAdapter = new ArrayAdapter<BluetoothDevice>(this, R.layout.scan_list_item) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // A recycled row is reused as is; both text fields are overwritten below, so
                // nothing from the row's previous device stays.
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.scan_list_item, parent, false);
                }
                BluetoothDevice device = getItem(position);
                // A device that advertised no name gives null or empty here; both cases show the
                // unknown label, as the nameless device in the scan test shows "Unknown device".
                String name = device.getName();
                ((TextView) view.findViewById(R.id.device_name)).setText(
                        name == null || name.isEmpty() ? getString(R.string.unknown) : name);
                ((TextView) view.findViewById(R.id.device_address)).setText(device.getAddress());
                return view;
            }
        };
        setListAdapter(deviceListAdapter);
    }

    /**
     * Scanning runs only while the screen is in the foreground: onResume starts it and onPause
     * stops it, so coming back to the screen empties the list and scans afresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startScan();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bluetoothAdapter.stopLeScan(leScanCallback);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.scan_activity_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_scan) {
            startScan();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // A new scan starts from an empty list.
    private void startScan() {
        // Stopping first means a rescan from the menu never leaves two scans running on the same
        // callback; the list is emptied between the two calls.
        bluetoothAdapter.stopLeScan(leScanCallback);
        deviceListAdapter.clear();
        bluetoothAdapter.startLeScan(leScanCallback);
    }

    @Override
    protected void onListItemClick(ListView listView, View view, int position, long id) {
        // The scan stops before the screen closes, so no LE scan callback is left registered after
        // the result goes back.
        bluetoothAdapter.stopLeScan(leScanCallback);
        BluetoothDevice device = deviceListAdapter.getItem(position);
        Intent result = new Intent();
        result.putExtra("BLE_SCAN_DEVICE_ADDRESS", device.getAddress());
        // The name may be null for a nameless device and is passed on as is, unlike the list row,
        // which shows the unknown label.
        result.putExtra("BLE_SCAN_DEVICE_NAME", device.getName());
        // The checkbox is read at tap time, so ticking it after the list has filled still counts.
        result.putExtra("BLE_SCAN_AUTO_CONNECT", alwaysConnectCheckBox.isChecked());
        setResult(RESULT_OK, result);
        finish();
    }

    // Scan results come on a Bluetooth thread; the list is changed on the main thread.
    private final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // getPosition compares with equals, and BluetoothDevice equality follows the
                    // address, so repeated advertisements of one device add a single row; three
                    // advertisements from two devices give two rows.
                    if (deviceListAdapter.getPosition(device) < 0) {
                        deviceListAdapter.add(device);
                    }
                }
            });
        }
    };
}
