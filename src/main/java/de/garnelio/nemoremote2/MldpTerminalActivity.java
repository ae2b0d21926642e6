/*
 * Drives a Bluetooth LE remote-control screen for a lamp device. It binds to MldpBluetoothService,
 * connects to a saved or scanned address, then polls the device with short text commands and shows
 * each reply in its own view. Service events arrive as broadcasts handled by bleServiceReceiver,
 * which routes each reply chunk using the shared field iTextboxZeiger that the last request set.
 * Once the state is CONNECTED, onCreateOptionsMenu starts a Timer that ticks on the UI thread,
 * counting iZeit down and sending one request per even tick, plus a write-back window for six
 * address boxes after editing. While not connected the buttons only change local images (demo
 * mode); when connected they send a set command and rewind iZeit so the matching get requests
 * follow within a few ticks.
 */
package de.garnelio.nemoremote2;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Single activity that owns all UI state, the connection state and the polling timer. Service
 * broadcasts, click handlers and the timer body (posted through runOnUiThread) all run on the main
 * thread, so the many plain fields below are read and written from one thread only.
 */
public class MldpTerminalActivity extends Activity {

    private final static String TAG = MldpTerminalActivity.class.getSimpleName();

    /**
     * True while the address boxes are in edit mode. While set, the timer skips polling the six
     * stored addresses (ticks 2 to 12), and only then does the first box mirror its text into
     * textbox_BTA_Mirror and into strBtadress1_client. Starts false as a field default.
     */
    boolean bEdit;
    /**
     * Gates the address write-back at ticks 100 down to 75. Tick 102 sets it true and tick 70 sets
     * it false, so it is true only during a countdown that started above 102, such as the 103
     * loaded when edit mode ends.
     */
    boolean bSend;
    /**
     * Mirrors "not connected": updateConnectionState sets it true in every state except CONNECTED
     * and CONNECTING. While true, buttons only toggle the demo fields and local images instead of
     * writing to the service.
     */
    boolean bDemoMode;
    /**
     * Demo brightness levels for the two channels. The increment and decrement handlers keep them
     * within 0 to 5, and each level picks one of six brightness images.
     */
    int iDemoHelligkeitFlut;
    int iDemoHelligkeitSpot;
    boolean bDemoTon;
    boolean bDemoVibra;
    boolean bDemoSOS;
    /**
     * Selects the demo channel. True uses iDemoHelligkeitFlut and the ye image set with an orange
     * SOS label; false uses iDemoHelligkeitSpot and the ma set with a magenta label.
     */
    boolean bDemoKanal;
    boolean bDemoLaF;
    boolean bDemoBluetoothMaster;
    boolean bInfoBluetooth;
    /**
     * Visibility flags for the groups of read-out views. Each starts true to match the views being
     * visible, and each info button flips its flag together with its views.
     */
    boolean bInfoLampe;
    boolean bInfoLampenregler;
    boolean bInfoAkku;
    boolean bInfoAkkuregler;
    boolean bInfoGeraet;
    boolean bInfoSoftware;
    public boolean bLanguage;
    /**
     * Numeric copy of the connection state, written in updateConnectionState: 1 for STARTING,
     * ENABLING, SCANNING or DISCONNECTED, 2 for connecting, 3 for connected, 4 for disconnecting.
     * The Bluetooth icon handler acts only on 1 and 3. The field default 0 means taps before the
     * first state update do nothing.
     */
    int iBTstatus;

    /**
     * Countdown that drives the poll schedule. Each timer tick subtracts one, and the new value
     * picks the request to send. When a tick finds it at 0, it reloads from iZeitreload. Click
     * handlers overwrite it to jump into the schedule; for example, 70 makes the brightness read
     * at 68 happen two ticks later.
     */
    int iZeit = 80;
    /**
     * Value iZeit restarts from after reaching 0, giving a round of 81 ticks (80 down to 0), about
     * 12 s at 150 ms per tick. The reloaded 80 is itself switched on, but bSend was cleared at
     * tick 70 of the previous round, so no address is written then.
     */
    int iZeitreload = 80;
    /**
     * Period in milliseconds between timer ticks, passed to scheduleAtFixedRate.
     */
    int iZeitbasis = 150;
    /**
     * Delay in milliseconds before the first timer tick.
     */
    int iVerzoegerung = 150;
    StringBuilder sbStringbuilder1 = new StringBuilder();
    StringBuilder sbStringbuilder2 = new StringBuilder();
    StringBuilder sbStringbuilder3 = new StringBuilder();
    StringBuilder sbStringbuilder4 = new StringBuilder();
    StringBuilder sbStringbuilder5 = new StringBuilder();
    StringBuilder sbStringbuilder6 = new StringBuilder();
    StringBuilder sbStringbuilder100 = new StringBuilder();
    /**
     * Latest text of the six address edit boxes, captured by their TextWatchers. The numbering
     * runs opposite to the device slots: strBtadress1_client comes from OutgoingText0 and is
     * written as bta6, and strBtadress6_client comes from OutgoingText5 and is written as bta1.
     * This matches the polls, which fill OutgoingText0 from bt_get_bta_6 and OutgoingText5 from
     * bt_get_bta_1.
     */
    private String strBtadress1_client;
    private String strBtadress2_client;
    private String strBtadress3_client;
    private String strBtadress4_client;
    private String strBtadress5_client;
    private String strBtadress6_client;

    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell the scan
     * screen's answer from the enable-Bluetooth answer.
     */
    private static final int REQ_CODE_SCAN_ACTIVITY = 1;
    private static final int REQ_CODE_ENABLE_BT = 2;

    /**
     * Shared-preferences file and keys for the auto-connect flag and the last device's name and
     * address. onCreate reads them and onStop rewrites them.
     */
    private static final String PREFS = "PREFS";
    private static final String PREFS_NAME = "NAME";
    private static final String PREFS_ADDRESS = "ADDR";
    private static final String PREFS_AUTO_CONNECT = "AUTO";

    /**
     * Milliseconds connectWithAddress allows before abortConnection gives up on a connection that
     * has not reported CONNECTED.
     */
    private static final long CONNECT_TIME = 10000L;

    private TextView textDeviceNameAndAddress;
    private TextView textConnectionState;
    private TextView textLampenHelligkeit;
    private TextView textLampenSpannung;
    private TextView textLampenStrom;
    private TextView textLampenLeistung;
    private TextView textLampenTemperatur;
    private TextView textLampenreglerTemperatur;
    private TextView textLampenreglerWirkungsgrad;
    private TextView textAkkuInhalt;
    private TextView textAkkuSpannung;
    private TextView textAkkuStrom;
    private TextView textAkkuLeistung;
    private TextView textAkkuTemperatur;
    private TextView textAkkureglerTemperatur;
    private TextView textAkkureglerSpannung;
    private TextView textGeraeteTemperatur;
    private TextView textGeraeteFeuchte;
    private TextView textGeraeteDruck;
    private TextView textGeraeteDrehwinkel;
    private TextView textGeraeteFirmware;
    private TextView textbox_Serial_No;
    private TextView textboxSOS;
    private TextView textboxSoftware;
    private TextView textEinstellungenLichtkanal;
    private TextView textEinstellungenLichtmodus;
    private TextView textEinstellungenTon;
    private TextView textEinstellungenVibra;
    private TextView TextboxEinstellungen_LostandFind;
    private TextView TextboxEinstellungen_BluetoothMaster;
    private TextView Textbox_BTA_master;
    private TextView Textbox_BTA_client;
    private TextView Textbox_BTA1;
    private TextView Textbox_BTA2;
    private TextView Textbox_BTA3;
    private TextView Textbox_BTA4;
    private TextView Textbox_BTA5;
    private TextView Textbox_BTA11;
    private TextView Textbox_BTA12;
    private TextView Textbox_BTA13;
    private TextView Textbox_BTA14;
    private TextView Textbox_BTA15;
    private TextView OutgoingText10;
    private TextView OutgoingText11;
    private TextView OutgoingText12;
    private TextView OutgoingText13;
    private TextView OutgoingText14;
    private TextView OutgoingText15;
    private TextView textbox_BTA_Mirror;
    private TextView textIncoming;
    private TextView Textbox_Device_Mode;
    /**
     * The six editable address boxes. Each has its own TextWatcher, and polled replies are
     * appended into them as well as typed text.
     */
    private EditText OutgoingText0;
    private EditText OutgoingText1;
    private EditText OutgoingText2;
    private EditText OutgoingText3;
    private EditText OutgoingText4;
    private EditText OutgoingText5;

    private Button iconBluetooth;
    private Button buttonBluetooth;
    private Button buttonInfoLampe;
    private Button buttonInfoLampenregler;
    private Button buttonInfoAkku;
    private Button buttonInfoSoftware;
    private Button buttonInfoGeraet;
    private Button buttonClearOutgoing;
    private Button buttonClearIncoming;
    private Button buttonBrightnessInc;
    private Button buttonBrightnessDec;
    private Button buttonAkkuregler;
    private Button buttonChannel;
    private Button buttonSOS;
    private Button buttonLauti;
    private Button buttonVibra;
    private Button buttonLaF;
    private Button buttonBluetoothMaster;
    private Button akkuDis2;
    private Button Brightness;
    private Button BTMasterbutton;
    private Button LAFbutton;
    private Button vibraButton;
    private Button lautiButton;
    private Button buttonEdit;
    private Button IconLauti;
    private Button IconVibra;

    /**
     * Reply lengths kept across polls. iLaengeLedChanel (10 or 12) picks the brightness image set,
     * and iLaengeDevMode (8 or 11) gates the battery reply handling. iLaenge, iLaengeBtn and
     * iLaengeAccu hold the length of the reply being collected.
     */
    int iLaengeLedMode;
    int iLaengeDevMode;
    int iLaengeAccu;
    int iLaenge;
    int iLaengeLedChanel;
    int iLaengeBtn;

    /**
     * Bound service that performs the BLE work. It is null until onServiceConnected and again
     * after onServiceDisconnected or onDestroy. Handlers call it without a null check, so they
     * assume the binding is up.
     */
    private MldpBluetoothService bleService;

    private boolean bleAutoConnect;
    private String bleDeviceName;
    private String bleDeviceAddress;
    /**
     * Set when a connection is started from the saved address. The connect and disconnect branches
     * of the receiver use it to dismiss the auto-connect dialog.
     */
    private boolean attemptingAutoConnect = false;
    
    private ShowAlertDialogs showAlert;
    
    private SharedPreferences prefs;

    /**
     * Created in onCreate on the main thread, so the posted abortConnection also runs there.
     */
    private Handler connectTimeoutHandler;
    /**
     * Routing key for incoming data. The timer and button handlers set it just before each write,
     * and the receiver appends every following chunk to the view chosen by this key. Branches that
     * decode a reply set it to 1, which matches no case, so later chunks reach only the log until
     * the next request. clearUI's 0 has the same effect.
     */
    private int iTextboxZeiger;

    /**
     * Connection lifecycle, changed by the service broadcasts and the user's menu and button
     * actions. updateConnectionState maps it to the status text, the icon, iBTstatus and demo
     * mode.
     */
    private static enum State
    {STARTING, ENABLING, SCANNING, CONNECTING, CONNECTED, DISCONNECTED, DISCONNECTING}

    State state = State.STARTING;  
    
    /**
     * Polling timer and its task. starteSendeTimer creates them; onStop, onDestroy and a menu
     * rebuild while disconnected with a known address cancel and null the timer.
     */
    TimerTask aufgabe;
    Timer sendeTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        // Window features must be requested before any content is set, hence this call precedes
        // setContentView. It enables the title-bar spinner that updateConnectionState shows and
        // hides.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);  

        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_terminal_screen);

        // The spinner stays hidden until updateConnectionState reaches CONNECTING.
        setProgressBarIndeterminate(true);
        setProgressBarIndeterminateVisibility(false);

        //-- Get application settings

        prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        // Name and address are loaded only when auto-connect was saved. Without it both stay null,
        // and onServiceConnected goes straight to the scan screen.
        if (prefs != null){
            bleAutoConnect = prefs.getBoolean(PREFS_AUTO_CONNECT, false);
           
            if (bleAutoConnect){
                bleDeviceName = prefs.getString(PREFS_NAME, null);
                bleDeviceAddress = prefs.getString(PREFS_ADDRESS, null);     
            }   
          
        }
        state = State.STARTING;

        //-- Bind to the BLE service
        Intent bleServiceIntent = new Intent(MldpTerminalActivity.this, MldpBluetoothService.class);
        // Binding is asynchronous, and BIND_AUTO_CREATE starts the service if needed. bleService
        // stays null for the rest of onCreate; connecting or scanning begins in
        // bleServiceConnection.onServiceConnected.
        bindService(bleServiceIntent, bleServiceConnection, BIND_AUTO_CREATE);
        showAlert = new ShowAlertDialogs(MldpTerminalActivity.this);

        //-- Initialize the UI

        textDeviceNameAndAddress = (TextView) findViewById(R.id.deviceNameAndAddress);
        textConnectionState = (TextView) findViewById(R.id.connectionState);
        textIncoming = (TextView) findViewById(R.id.incomingText);
        // Lets the incoming log scroll, because every received chunk is appended to it and never
        // trimmed.
        textIncoming.setMovementMethod(new ScrollingMovementMethod());

        // Each address box gets its own watcher, so both typed text and appended replies land in
        // the matching strBtadress field.
        OutgoingText0 = (EditText) findViewById(R.id.outgoingText);
        OutgoingText0.addTextChangedListener(mOutgoingTextWatcher);
        OutgoingText1 = (EditText) findViewById(R.id.outgoingText1);
        OutgoingText1.addTextChangedListener(mOutgoingTextWatcher1);
        OutgoingText2 = (EditText) findViewById(R.id.outgoingText2);
        OutgoingText2.addTextChangedListener(mOutgoingTextWatcher2);
        OutgoingText3 = (EditText) findViewById(R.id.outgoingText3);
        OutgoingText3.addTextChangedListener(mOutgoingTextWatcher3);
        OutgoingText4 = (EditText) findViewById(R.id.outgoingText4);
        OutgoingText4.addTextChangedListener(mOutgoingTextWatcher4);
        OutgoingText5 = (EditText) findViewById(R.id.outgoingText5);
        OutgoingText5.addTextChangedListener(mOutgoingTextWatcher5);
         
        textAkkuInhalt = (TextView) findViewById(R.id.textbox_akkuinhalt);
        textAkkuSpannung = (TextView) findViewById(R.id.textbox_akkuspannung);
        textAkkuStrom = (TextView) findViewById(R.id.textbox_akkustrom);
        textAkkuLeistung = (TextView) findViewById(R.id.textbox_akkuleistung);
        textAkkuTemperatur = (TextView) findViewById(R.id.textbox_akkutemperatur);
        textAkkureglerTemperatur = (TextView) findViewById(R.id.textbox_akkureglertemperatur);
        textAkkureglerSpannung = (TextView) findViewById(R.id.textbox_akkureglerspannung);
        textGeraeteTemperatur = (TextView) findViewById(R.id.textbox_geraetetemperatur);
        textGeraeteFeuchte = (TextView) findViewById(R.id.textbox_geraetefeuchte);
        textGeraeteDruck = (TextView) findViewById(R.id.textbox_geraetedruck);
        textGeraeteDrehwinkel = (TextView) findViewById(R.id.textbox_geraetedrehwinkel);
        textGeraeteFirmware = (TextView) findViewById(R.id.textbox_geraetefirmware);
        textbox_Serial_No = (TextView) findViewById(R.id.textbox_serial_no);
        textLampenHelligkeit = (TextView) findViewById(R.id.textbox_lampenhelligkeit);
        textLampenSpannung = (TextView) findViewById(R.id.textbox_lampenspannung);
        textLampenStrom = (TextView) findViewById(R.id.textbox_lampenstrom);
        textLampenLeistung = (TextView) findViewById(R.id.textbox_lampenleistung);
        textLampenTemperatur = (TextView) findViewById(R.id.textbox_lampentemperatur);
        textLampenreglerTemperatur = (TextView) findViewById(R.id.textbox_lampenregler_temperatur);
        textLampenreglerWirkungsgrad = (TextView) findViewById(R.id.textbox_lampenregler_wirkungsgrad);
        textEinstellungenLichtkanal = (TextView) findViewById(R.id.textbox_einstellungen_lampenkanal);
        textEinstellungenLichtmodus = (TextView) findViewById(R.id.textbox_einstellungen_lampenmode);
        textEinstellungenTon = (TextView) findViewById(R.id.textbox_einstellungen_ton);
        textEinstellungenVibra = (TextView) findViewById(R.id.textbox_einstellungen_vibration);
        TextboxEinstellungen_LostandFind = (TextView) findViewById(R.id.textbox_einstellungen_LostandFind);
        TextboxEinstellungen_BluetoothMaster = (TextView) findViewById(R.id.textbox_einstellungen_bluetoothMaster);
        Textbox_Device_Mode = (TextView) findViewById(R.id.textbox_device_mode);
        textboxSoftware = (TextView) findViewById(R.id.textbox_appsoftware);
        textboxSOS = (TextView) findViewById(R.id.textbox_sos);
        textbox_BTA_Mirror = (TextView) findViewById(R.id.textbox_bta_mirror);
        Textbox_BTA_master = (TextView) findViewById(R.id.textbox_BTA_master);
        Textbox_BTA_client = (TextView) findViewById(R.id.textbox_BTA_client);
        OutgoingText10 = (TextView) findViewById(R.id.outgoingText10);
        OutgoingText11 = (TextView) findViewById(R.id.outgoingText11);
        OutgoingText12 = (TextView) findViewById(R.id.outgoingText12);
        OutgoingText13 = (TextView) findViewById(R.id.outgoingText13);
        OutgoingText14 = (TextView) findViewById(R.id.outgoingText14);
        OutgoingText15 = (TextView) findViewById(R.id.outgoingText15);
        Textbox_BTA1 = (TextView) findViewById(R.id.textbox_BTA1);
        Textbox_BTA2 = (TextView) findViewById(R.id.textbox_BTA2);
        Textbox_BTA3 = (TextView) findViewById(R.id.textbox_BTA3);
        Textbox_BTA4 = (TextView) findViewById(R.id.textbox_BTA4);
        Textbox_BTA5 = (TextView) findViewById(R.id.textbox_BTA5);
        Textbox_BTA11 = (TextView) findViewById(R.id.textbox_BTA11);
        Textbox_BTA12 = (TextView) findViewById(R.id.textbox_BTA12);
        Textbox_BTA13 = (TextView) findViewById(R.id.textbox_BTA13);
        Textbox_BTA14 = (TextView) findViewById(R.id.textbox_BTA14);
        Textbox_BTA15 = (TextView) findViewById(R.id.textbox_BTA15);
        akkuDis2 = (Button) findViewById(R.id.akku_dis_2);
        Brightness = (Button) findViewById(R.id.brightness);
        iconBluetooth = (Button) findViewById(R.id.bluetooth);
        LAFbutton = (Button) findViewById(R.id.Lafbutton);
        BTMasterbutton = (Button) findViewById(R.id.BluetoothMasterButton);
        vibraButton = (Button) findViewById(R.id.VibraButton);
        lautiButton = (Button) findViewById(R.id.LautiButton);
     
        // Starting reply lengths until real replies replace them. A channel length of 12 selects
        // the ye brightness images, and a device-mode length of 11 is one of the two values the
        // battery handler accepts.
        iLaengeLedMode = 12;
        iLaengeDevMode = 11;
        iLaengeLedChanel = 12;
        iBTstatus = 0;
        // The screen starts in demo mode with the flood channel selected at level 5 and the spot
        // channel at 1. These fields only drive images until a connection clears bDemoMode.
        bDemoMode = true;
        iDemoHelligkeitFlut = 5;
        iDemoHelligkeitSpot = 1;
        bDemoTon = true;
        bDemoVibra = true;
        bDemoSOS = false;
        bDemoKanal = true;
        bDemoLaF = true;
        bDemoBluetoothMaster = true;
        bInfoLampe = true;
        bInfoLampenregler = true;
        bInfoAkku = true;
        bInfoAkkuregler = true;
        bInfoGeraet = true;
        bInfoBluetooth = false;
        bInfoSoftware = true;
        bLanguage = true;

        //-- Initialize the button click handlers
        
        buttonInfoLampe = (Button) findViewById(R.id.icon_lampe);
        buttonInfoLampe.setOnClickListener(mInfoLampeButtonListener);
        buttonInfoLampenregler = (Button) findViewById(R.id.icon_lampenregler);
        buttonInfoLampenregler.setOnClickListener(mInfoLampenreglerButtonListener);
        buttonInfoAkku = (Button) findViewById(R.id.icon_akku);
        buttonInfoAkku.setOnClickListener(mInfoAkkuButtonListener);
        buttonAkkuregler = (Button) findViewById(R.id.icon_akkuregler);
        buttonAkkuregler.setOnClickListener(mInfoAkkureglerButtonListener);
        buttonInfoGeraet = (Button) findViewById(R.id.icon_geraet);
        buttonInfoGeraet.setOnClickListener(mInfoGeraetButtonListener);
        buttonInfoSoftware = (Button) findViewById(R.id.icon_software);
        buttonInfoSoftware.setOnClickListener(mInfoSoftwareButtonListener);
        // Same view as iconBluetooth. updateConnectionState swaps its background to show the
        // connection state, and taps go to mBluetoothButtonListener.
        buttonBluetooth = (Button) findViewById(R.id.bluetooth);
        buttonBluetooth.setOnClickListener(mBluetoothButtonListener);
        buttonChannel = (Button) findViewById(R.id.ChannelButton);
        buttonChannel.setOnClickListener(mChannelButtonListener);
        buttonSOS = (Button) findViewById(R.id.SOSbutton);
        buttonSOS.setOnClickListener(mSOSButtonListener);
        buttonLauti = (Button) findViewById(R.id.LautiButton);
        buttonLauti.setOnClickListener(mLautiButtonListener);
        buttonVibra = (Button) findViewById(R.id.VibraButton);
        buttonVibra.setOnClickListener(mVibraButtonListener);
        buttonLaF  = (Button) findViewById(R.id.Lafbutton);
        buttonLaF.setOnClickListener(mLaFButtonListener);
        buttonBluetoothMaster  = (Button) findViewById(R.id.BluetoothMasterButton);
        buttonBluetoothMaster.setOnClickListener(mBluetoothMasterButtonListener);
        buttonBrightnessDec = (Button) findViewById(R.id.brightnessDButton);
        buttonBrightnessDec.setOnClickListener(mBrightnessDecButtonListener);
        buttonBrightnessInc = (Button) findViewById(R.id.brightnessIButton);
        buttonBrightnessInc.setOnClickListener(mBrightnessIncButtonListener);
        buttonEdit = (Button) findViewById(R.id.editbutton);
        buttonEdit.setOnClickListener(mEditButtonListener);

        // Holds the delayed abortConnection posted by connectWithAddress.
        connectTimeoutHandler = new Handler();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered only while the activity is in the foreground, paired with the
        // unregister in onPause. Replies and connection events broadcast while paused are not seen
        // here.
        registerReceiver(bleServiceReceiver, bleServiceIntentFilter());
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Must stay paired with the register in onResume; unregistering a receiver that is not
        // registered throws.
        unregisterReceiver(bleServiceReceiver);
    }


    @Override
    public void onStop() {
        super.onStop();

        // Stores Bluetooth connection properties at stop time to reconnect during re-launch
    	prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        SharedPreferences.Editor prefEdits = prefs.edit();
        prefEdits.clear();
        prefEdits.putBoolean(PREFS_AUTO_CONNECT, bleAutoConnect);

        if (bleAutoConnect){
            prefEdits.putString(PREFS_NAME, bleDeviceName);
            prefEdits.putString(PREFS_ADDRESS, bleDeviceAddress);

        }
        prefEdits.commit();
        
        // Stops polling while the activity is not visible. onCreateOptionsMenu starts a new timer
        // the next time it runs in the CONNECTED state.
        if (sendeTimer != null) {
            sendeTimer.cancel(); 
            sendeTimer.purge();
            sendeTimer = null;
         }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in onCreate. The field is then nulled so no later callback
        // reaches a stale service.
        unbindService(bleServiceConnection);
        bleService = null;
        
        if (sendeTimer != null) {
            sendeTimer.cancel(); 
            sendeTimer.purge();
            sendeTimer = null;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main_terminal_menu, menu);

        // invalidateOptionsMenu in updateConnectionState makes this run again after each state
        // change, so reaching CONNECTED is what starts the polling timer.
        if (state == State.CONNECTED) {
        	
            menu.findItem(R.id.menu_disconnect).setVisible(true);
            menu.findItem(R.id.menu_connect).setVisible(false);
            
            starteSendeTimer();
            
        } else {
            menu.findItem(R.id.menu_disconnect).setVisible(false);

            // With a known address but no connection the timer is cancelled. With no address yet,
            // the timer is left as it is.
            if (bleDeviceAddress != null) {
                menu.findItem(R.id.menu_connect).setVisible(true);
                
                if (sendeTimer != null) {
                    sendeTimer.cancel(); 
                    sendeTimer.purge();
                    sendeTimer = null;
                 }
                
            } else {
                menu.findItem(R.id.menu_connect).setVisible(true);
            }
        }

        // The language items exist in the menu resource but are always hidden here.
        menu.findItem(R.id.menu_english).setVisible(false);
        menu.findItem(R.id.menu_german).setVisible(false);
        
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch(item.getItemId()){

            case R.id.menu_connect:
                if (bleDeviceAddress != null){
                    connectWithAddress(bleDeviceAddress);
                }
                return true;

            case R.id.menu_disconnect:
                // The state becomes DISCONNECTING before the service is asked to disconnect, so
                // the DISCONNECTED broadcast that follows clears the UI without showing the
                // failed-connection dialog.
                state = State.DISCONNECTING;
                updateConnectionState();
                bleService.disconnect();
                return true;

            case R.id.menu_scan:
                startScan();
                return true;

            case R.id.menu_about:
                showAlert.showAboutMenuDialog();
                return true;

            case R.id.menu_help:     
                showAlert.showHelpMenuDialog(getApplicationContext());
                return true;

            case R.id.menu_exit:
                // Disconnects before leaving, because onDestroy only unbinds and does not end the
                // BLE link itself.
                bleService.disconnect();        
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
        
    }

    //-- Intent filters from the Bluetooth Service class

    private static IntentFilter bleServiceIntentFilter() {

        // These action strings must match what the service broadcasts; only these four actions
        // reach bleServiceReceiver.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.microchip.mldpterminal3.ACTION_BLE_REQ_ENABLE_BT");
        intentFilter.addAction("com.microchip.mldpterminal3.ACTION_BLE_CONNECTED");
        intentFilter.addAction("com.microchip.mldpterminal3.ACTION_BLE_DISCONNECTED");
        intentFilter.addAction("com.microchip.mldpterminal3.ACTION_BLE_DATA_RECEIVED");
        return intentFilter;
    }


    private final BroadcastReceiver bleServiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();

            // Removes the pending timeout first, so abortConnection cannot fire after a successful
            // connect.
            if ("com.microchip.mldpterminal3.ACTION_BLE_CONNECTED".equals(action)) {
                connectTimeoutHandler.removeCallbacks(abortConnection);
                Log.d(TAG, "Received intent  ACTION_BLE_CONNECTED");
                state = State.CONNECTED;
                updateConnectionState();

                if (attemptingAutoConnect){
                    showAlert.dismiss();
                    
                }

            } else if ("com.microchip.mldpterminal3.ACTION_BLE_DISCONNECTED".equals(action)) {

                Log.d(TAG, "Received intent ACTION_BLE_DISCONNECTED");

                // A drop from CONNECTED shows the lost-connection dialog. Any other DISCONNECTED
                // ends a connect attempt: it clears the log and routing key and shows the failure
                // dialog unless the user asked to disconnect.
                if (state == State.CONNECTED){
                    showLostConnectionDialog();
                } else {

                    if (attemptingAutoConnect){
                        showAlert.dismiss();
                        
                    }
                    clearUI();

                    if (state != State.DISCONNECTING){
                        showNoConnectDialog();
                    }
                }

                // Set after the dialogs so the CONNECTED and DISCONNECTING checks above see the
                // state from before the event.
                state = State.DISCONNECTED;
                updateConnectionState();

            } else if ("com.microchip.mldpterminal3.ACTION_BLE_DATA_RECEIVED".equals(action)) {
                Log.d(TAG, "Received intent ACTION_BLE_DATA_RECEIVED");
                // One reply can arrive in several chunks, and each is appended. That is why the
                // views are cleared with setText(null) before each request, and why decoding
                // branches act only once the collected length reaches a known value.
                String receivedData = intent.getStringExtra("BLE_SERVICE_DATA");
                if (receivedData != null) {
                	textIncoming.append(receivedData);
                	// iTextboxZeiger selects the text box that receives the answer to the last request
                	switch(iTextboxZeiger){
                    // Address replies are appended into the editable boxes. That fires their
                    // TextWatchers with count greater than before, so the polled value is also
                    // copied into the matching strBtadress field.
                    case 132:
                        OutgoingText0.append(receivedData);
                        break;
                    case 133:
                        OutgoingText1.append(receivedData);
                        break;
                    case 134:
                        OutgoingText2.append(receivedData);
                        break;
                    case 135:
                        OutgoingText3.append(receivedData);
                        break;
                    case 136:
                        OutgoingText4.append(receivedData);
                        break;
                    case 137:
                        OutgoingText5.append(receivedData);
                        break;
                    // Brightness level equals reply length minus two: length 2 shows level 0 and
                    // length 7 shows level 5. The ye set is used when the last channel reply had
                    // length 12, the ma set when it had 10. After a match the key becomes 1; any
                    // other length leaves the key set, so later chunks keep appending.
                    case 121:
                        textLampenHelligkeit.append(receivedData);
                        iLaengeBtn = textLampenHelligkeit.length();
                        if (iLaengeLedChanel == 12 && iLaengeBtn == 2 && !bDemoMode) {
                            iTextboxZeiger = 1;
                            Brightness.setBackgroundResource(R.drawable.brightness_0_ye_241x51);
                        } else if (iLaengeLedChanel == 12 && iLaengeBtn == 3 && !bDemoMode) {
                            iTextboxZeiger = 1;
                            Brightness.setBackgroundResource(R.drawable.brightness_1_ye_241x51);
                        } else if (iLaengeLedChanel == 12 && iLaengeBtn == 4 && !bDemoMode) {
                            iTextboxZeiger = 1;
                            Brightness.setBackgroundResource(R.drawable.brightness_2_ye_241x51);
                        } else if (iLaengeLedChanel == 12 && iLaengeBtn == 5 && !bDemoMode) {
                            iTextboxZeiger = 1;
                            Brightness.setBackgroundResource(R.drawable.brightness_3_ye_241x51);
                        } else if (iLaengeLedChanel == 12 && iLaengeBtn == 6 && !bDemoMode) {
                            iTextboxZeiger = 1;
                            Brightness.setBackgroundResource(R.drawable.brightness_4_ye_241x51);
                        } else if (iLaengeLedChanel == 12 && iLaengeBtn == 7 && !bDemoMode) {
                            iTextboxZeiger = 1;
                            Brightness.setBackgroundResource(R.drawable.brightness_5_ye_241x51);
                        } else if (iLaengeLedChanel == 10 && iLaengeBtn == 2 && !bDemoMode) {
                            iTextboxZeiger = 1;
                            Brightness.setBackgroundResource(R.drawable.brightness_0_ma_241x51);
                        } else if (iLaengeLedChanel == 10 && iLaengeBtn == 3 && !bDemoMode) {
                            iTextboxZeiger = 1;
                            Brightness.setBackgroundResource(R.drawable.brightness_1_ma_241x51);
                        } else if (iLaengeLedChanel == 10 && iLaengeBtn == 4 && !bDemoMode) {
                            iTextboxZeiger = 1;
                            Brightness.setBackgroundResource(R.drawable.brightness_2_ma_241x51);
                        } else if (iLaengeLedChanel == 10 && iLaengeBtn == 5 && !bDemoMode) {
                            iTextboxZeiger = 1;
                            Brightness.setBackgroundResource(R.drawable.brightness_3_ma_241x51);
                        } else if (iLaengeLedChanel == 10 && iLaengeBtn == 6 && !bDemoMode) {
                            iTextboxZeiger = 1;
                            Brightness.setBackgroundResource(R.drawable.brightness_4_ma_241x51);
                        } else if (iLaengeLedChanel == 10 && iLaengeBtn == 7 && !bDemoMode) {
                            iTextboxZeiger = 1;
                            Brightness.setBackgroundResource(R.drawable.brightness_5_ma_241x51);
                        }
                        break;
                    case 311:
                        textLampenSpannung.append(receivedData);
                        break;
                    case 312:
                        textLampenStrom.append(receivedData);
                        break;
                    case 313:
                        textLampenLeistung.append(receivedData);
                        break;
                    case 314:
                        textLampenTemperatur.append(receivedData);
                        break;
                    // Channel reply lengths 10 and 12 are stored in iLaengeLedChanel for the
                    // brightness case and tint the SOS label magenta or orange, the same colours
                    // the demo channel toggle uses.
                    case 123:
                        textEinstellungenLichtkanal.append(receivedData);
                        iLaenge = textEinstellungenLichtkanal.length();
                        if (iLaenge == 10 ) {
                            iTextboxZeiger = 1;
                            iLaengeLedChanel = iLaenge;
                            textboxSOS.setTextColor(getResources().getColor(R.color.Magenta));
                        } else if (iLaenge == 12) {
                            iTextboxZeiger = 1;
                            iLaengeLedChanel = iLaenge;
                            textboxSOS.setTextColor(getResources().getColor(R.color.Orange));
                        }
                        break;
                    // Light-mode reply: length 8 shows the SOS label and length 9 clears it.
                    // Shorter text waits for more chunks.
                    case 122:
                        textEinstellungenLichtmodus.append(receivedData);
                        iLaenge = textEinstellungenLichtmodus.length();
                        if (iLaenge == 8) {
                            iTextboxZeiger = 1;
                            textboxSOS.setText("SOS");
                        } else if (iLaenge == 9) {
                            iTextboxZeiger = 1;
                            textboxSOS.setText("");
                        }
                        break;
                    // Handled only when the last device-mode reply had length 8 or 11. A battery
                    // reply of length 3, 4 or 5 sets the battery image and stops collecting.
                    case 211:
                        textAkkuInhalt.append(receivedData);
                        iLaengeAccu = textAkkuInhalt.length();
                        if (iLaengeDevMode == 8) {
                            if (iLaengeAccu == 3) {
                                iTextboxZeiger = 1;
                                akkuDis2.setBackgroundResource(R.drawable.akku_dis_2_48x48_2);
                            } else if (iLaengeAccu == 4) {
                                iTextboxZeiger = 1;
                                akkuDis2.setBackgroundResource(R.drawable.akku_dis_2_48x48_2);
                            } else if (iLaengeAccu == 5) {
                                iTextboxZeiger = 1;
                                akkuDis2.setBackgroundResource(R.drawable.akku_dis_2_48x48_2);
                            }
                        } else if (iLaengeDevMode == 11) {
                            if (iLaengeAccu == 3) {
                                iTextboxZeiger = 1;
                                akkuDis2.setBackgroundResource(R.drawable.akku_dis_2_48x48_2);
                            } else if (iLaengeAccu == 4) {
                                iTextboxZeiger = 1;
                                akkuDis2.setBackgroundResource(R.drawable.akku_dis_2_48x48_2);
                            } else if (iLaengeAccu == 5) {
                                iTextboxZeiger = 1;
                                akkuDis2.setBackgroundResource(R.drawable.akku_dis_2_48x48_2);
                            }
                        }
                        break;
                    case 212:
                        textAkkuSpannung.append(receivedData);
                        break;
                    case 213:
                        textAkkuStrom.append(receivedData);
                        break;
                    case 214:
                        textAkkuLeistung.append(receivedData);
                        break;
                    case 215:
                        textAkkuTemperatur.append(receivedData);
                        break;
                    case 221:
                        textAkkureglerTemperatur.append(receivedData);
                        break;
                    case 222:
                        textAkkureglerSpannung.append(receivedData);
                        break;
                    case 231:
                        textGeraeteTemperatur.append(receivedData);
                        break;
                    case 232:
                        textGeraeteFeuchte.append(receivedData);
                        break;
                    case 233:
                        textGeraeteDruck.append(receivedData);
                        break;
                    case 234:
                        textGeraeteDrehwinkel.append(receivedData);
                        break;
                    case 321:
                        textLampenreglerTemperatur.append(receivedData);
                        break;
                    case 322:
                        textLampenreglerWirkungsgrad.append(receivedData);
                        break;
                    case 332:
                        textbox_Serial_No.append(receivedData);
                        break;
                    case 333:
                        textGeraeteFirmware.append(receivedData);
                        break;
                    // Sound setting: a reply of length 8 shows the on image and length 9 the off
                    // image; then collection stops.
                    case 411:
                        textEinstellungenTon.append(receivedData);
                        iLaenge = textEinstellungenTon.length();
                        if (iLaenge == 8) {
                            iTextboxZeiger = 1;
                            lautiButton.setBackgroundResource(R.drawable.button_256x256_lauti_on);
                        } else if (iLaenge == 9) {
                            iTextboxZeiger = 1;
                            lautiButton.setBackgroundResource(R.drawable.button_256x256_lauti_off);
                        }
                        break;
                    // Vibration setting: length 10 shows on, length 11 shows off.
                    case 412:
                        textEinstellungenVibra.append(receivedData);
                        iLaenge = textEinstellungenVibra.length();
                        if (iLaenge == 10) {
                            iTextboxZeiger = 1;
                            vibraButton.setBackgroundResource(R.drawable.button_256x256_vibra_on);
                        } else if (iLaenge == 11) {
                            iTextboxZeiger = 1;
                            vibraButton.setBackgroundResource(R.drawable.button_256x256_vibra_off);
                        }
                        break;
                    // Lost-and-find setting: length 14 shows on, length 15 shows off.
                    case 413:
                        TextboxEinstellungen_LostandFind.append(receivedData);
                        iLaenge = TextboxEinstellungen_LostandFind.length();
                        if (iLaenge == 14) {
                            iTextboxZeiger = 1;
                            LAFbutton.setBackgroundResource(R.drawable.button_256x256_lost_and_find_on);
                        } else if (iLaenge == 15) {
                            iTextboxZeiger = 1;
                            LAFbutton.setBackgroundResource(R.drawable.button_256x256_lost_and_find_off);
                        }
                        break;
                    // Bluetooth-master setting: length 16 shows on, length 17 shows off.
                    case 414:
                        TextboxEinstellungen_BluetoothMaster.append(receivedData);
                        iLaenge = TextboxEinstellungen_BluetoothMaster.length();
                        if (iLaenge == 16) {
                            iTextboxZeiger = 1;
                            BTMasterbutton.setBackgroundResource(R.drawable.button_256x256_bluetooth_master_on);
                        } else if (iLaenge == 17) {
                            iTextboxZeiger = 1;
                            BTMasterbutton.setBackgroundResource(R.drawable.button_256x256_bluetooth_master_off);
                        }
                        break;
                    // The device-mode length (8 or 11) is stored for the battery branch. It is
                    // read before battery data only because tick 24 comes before tick 54 in time,
                    // since the schedule counts down.
                    case 210:
                        Textbox_Device_Mode.append(receivedData);
                        iLaenge = Textbox_Device_Mode.length();
                         if (iLaenge == 8 ) {
                            iTextboxZeiger = 1;
                            iLaengeDevMode = iLaenge;
                        } else if (iLaenge == 11) {
                            iTextboxZeiger = 1;
                            iLaengeDevMode = iLaenge;
                        }
                        break;
                      default:
                    	  break;

                }
            }
        }
        }
    };


    //-- Handler for BLE connection abort

    private final Runnable abortConnection = new Runnable() {
        @Override
        public void run() {
            // Runs CONNECT_TIME after connectWithAddress unless the connected broadcast removed
            // it. If the state has already moved on from CONNECTING, it does nothing.
            if (state == State.CONNECTING)
            {
                bleService.disconnect();
                showNoConnectDialog();
            }
        }
    };


    //-- Outgoing text box change handler

    private final TextWatcher mOutgoingTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

            // count > before holds when a change adds more characters than it replaces, such as
            // typing or appending a reply. Clearing with setText(null) and plain deletions fail
            // the test, so the stored string keeps its previous value.
            if (count > before){
            	// Unlike boxes 1 to 5, this box's value is stored only in edit mode. Replies
            	// appended while polling therefore do not change strBtadress1_client.
            	if (bEdit){
            		textbox_BTA_Mirror.setText(s);
            		strBtadress1_client = s.toString();
            	}
                
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    
    
    //-- Watchers for text boxes 1-5

    private final TextWatcher mOutgoingTextWatcher1 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

            if (count > before){  
            	// Stores the whole box text, not just the inserted part. It is written back as
            	// bta5 during the send window.
            	strBtadress2_client = s.toString();
                }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    
    private final TextWatcher mOutgoingTextWatcher2 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            if (count > before){                
            	// Written back as bta4 during the send window.
            	strBtadress3_client = s.toString();
            	}
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    
    private final TextWatcher mOutgoingTextWatcher3 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            if (count > before){
            	// Written back as bta3 during the send window.
            	strBtadress4_client = s.toString();
               
                
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    
    private final TextWatcher mOutgoingTextWatcher4 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            if (count > before){                
            	// Written back as bta2 during the send window.
            	strBtadress5_client = s.toString();
                
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    
    private final TextWatcher mOutgoingTextWatcher5 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            if (count > before){
            	// Written back as bta1, the first slot sent in the window (tick 75 comes after 100
            	// to 80 in time, but it is the lowest slot).
            	strBtadress6_client = s.toString();
                
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    //-- Button click handlers

    private final View.OnClickListener mInfoLampeButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            
            // INVISIBLE hides the values but keeps their layout space, so the other views do not
            // shift when a group is toggled.
            if (bInfoLampe) {
                bInfoLampe = false;
                textLampenSpannung.setVisibility(View.INVISIBLE);
                textLampenStrom.setVisibility(View.INVISIBLE);
                textLampenLeistung.setVisibility(View.INVISIBLE);
                textLampenTemperatur.setVisibility(View.INVISIBLE);

        }
        else {
        	bInfoLampe = true;
        	textLampenSpannung.setVisibility(View.VISIBLE);
            textLampenStrom.setVisibility(View.VISIBLE);
            textLampenLeistung.setVisibility(View.VISIBLE);
            textLampenTemperatur.setVisibility(View.VISIBLE);
        }
    }
};
    
    private final View.OnClickListener mInfoLampenreglerButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            
            // The flag starts true, so the first tap hides this group and the next tap shows it
            // again.
            if (bInfoLampenregler) {
            	bInfoLampenregler = false;
            	textLampenreglerTemperatur.setVisibility(View.INVISIBLE);
            	textLampenreglerWirkungsgrad.setVisibility(View.INVISIBLE);
        }  
            else {
            	bInfoLampenregler = true;
            	textLampenreglerTemperatur.setVisibility(View.VISIBLE);
            	textLampenreglerWirkungsgrad.setVisibility(View.VISIBLE);
        }
    }
};
    
    private final View.OnClickListener mInfoAkkuButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            
            // Only the detail values are hidden; textAkkuInhalt and the battery image stay
            // visible.
            if (bInfoAkku) {
            	bInfoAkku = false;
            	textAkkuSpannung.setVisibility(View.INVISIBLE);
            	textAkkuStrom.setVisibility(View.INVISIBLE);
            	textAkkuLeistung.setVisibility(View.INVISIBLE);
            	textAkkuTemperatur.setVisibility(View.INVISIBLE);
        } else {
            	bInfoAkku = true;
            	textAkkuSpannung.setVisibility(View.VISIBLE);
                textAkkuStrom.setVisibility(View.VISIBLE);
                textAkkuLeistung.setVisibility(View.VISIBLE);
                textAkkuTemperatur.setVisibility(View.VISIBLE);
                }
            }
    };
    
    private final View.OnClickListener mInfoAkkureglerButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            
            // Toggles the charger voltage and temperature views together.
            if (bInfoAkkuregler) {
            	bInfoAkkuregler = false;
            	textAkkureglerSpannung.setVisibility(View.INVISIBLE);
            	textAkkureglerTemperatur.setVisibility(View.INVISIBLE);
        } else {
        	bInfoAkkuregler = true;
        	textAkkureglerSpannung.setVisibility(View.VISIBLE);
            textAkkureglerTemperatur.setVisibility(View.VISIBLE);
                }
        }
};

private final View.OnClickListener mInfoSoftwareButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            
            // This group also hides the device name and address line and the serial number along
            // with both version fields.
            if (bInfoSoftware) {
            	bInfoSoftware = false;
            	textGeraeteFirmware.setVisibility(View.INVISIBLE);
            	textDeviceNameAndAddress.setVisibility(View.INVISIBLE);
            	textboxSoftware.setVisibility(View.INVISIBLE);
            	textbox_Serial_No.setVisibility(View.INVISIBLE);
            	
        } else {
        	bInfoSoftware = true;
        	textGeraeteFirmware.setVisibility(View.VISIBLE);
        	textDeviceNameAndAddress.setVisibility(View.VISIBLE);
        	textboxSoftware.setVisibility(View.VISIBLE);
        	textbox_Serial_No.setVisibility(View.VISIBLE);
                }
            }
  };
    
    private final View.OnClickListener mInfoGeraetButtonListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                
                // Toggles the four environment read-outs as one group.
                if (bInfoGeraet) {
                	bInfoGeraet = false;
                	textGeraeteTemperatur.setVisibility(View.INVISIBLE);
                	textGeraeteFeuchte.setVisibility(View.INVISIBLE);
                	textGeraeteDruck.setVisibility(View.INVISIBLE);
                	textGeraeteDrehwinkel.setVisibility(View.INVISIBLE);
            } else {
            	bInfoGeraet = true;
            	textGeraeteTemperatur.setVisibility(View.VISIBLE);
            	textGeraeteFeuchte.setVisibility(View.VISIBLE);
            	textGeraeteDruck.setVisibility(View.VISIBLE);
            	textGeraeteDrehwinkel.setVisibility(View.VISIBLE);
                    }
                }
      };
    
    private final View.OnClickListener mBluetoothButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Taps act only when connected (3: disconnect) or not connected (1: reconnect to the
            // last address, or scan if none is known). While connecting or disconnecting, taps are
            // ignored.
            if (iBTstatus == 3) 
            {
                bleService.disconnect(); 
            }
            else if (iBTstatus == 1)
            {
                if (bleDeviceAddress != null){
                    connectWithAddress(bleDeviceAddress);
                }

                else{
                    startScan();
                }

            }
        }
    };
    
    private final View.OnClickListener mBrightnessIncButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // In demo mode only the selected channel's level changes, capped at 5, and the image
            // is redrawn from both levels; each branch's bDemoKanal test decides which level
            // counts. Example: flood at 4 becomes 5 and shows brightness_5_ye.
            if (bDemoMode) {    
            if (bDemoKanal) {
                if (iDemoHelligkeitFlut < 5) {
                    iDemoHelligkeitFlut += 1;
                }
            } else {
                if (iDemoHelligkeitSpot < 5) {
                    iDemoHelligkeitSpot += 1;
                }
            }
                if (iDemoHelligkeitFlut == 0 && bDemoKanal) {
                    Brightness.setBackgroundResource(R.drawable.brightness_0_ye_241x51);
                } else if (iDemoHelligkeitFlut == 1 && bDemoKanal) {
                    Brightness.setBackgroundResource(R.drawable.brightness_1_ye_241x51);
                } else if (iDemoHelligkeitFlut == 2 && bDemoKanal) {
                    Brightness.setBackgroundResource(R.drawable.brightness_2_ye_241x51);
                } else if (iDemoHelligkeitFlut == 3 && bDemoKanal) {
                    Brightness.setBackgroundResource(R.drawable.brightness_3_ye_241x51);
                } else if (iDemoHelligkeitFlut == 4 && bDemoKanal) {
                    Brightness.setBackgroundResource(R.drawable.brightness_4_ye_241x51);
                } else if (iDemoHelligkeitFlut == 5 && bDemoKanal) {
                    Brightness.setBackgroundResource(R.drawable.brightness_5_ye_241x51);
                } else if (iDemoHelligkeitSpot == 0 && !bDemoKanal) {
                    Brightness.setBackgroundResource(R.drawable.brightness_0_ma_241x51);
                } else if (iDemoHelligkeitSpot == 1 && !bDemoKanal) {
                    Brightness.setBackgroundResource(R.drawable.brightness_1_ma_241x51);
                } else if (iDemoHelligkeitSpot == 2 && !bDemoKanal) {
                    Brightness.setBackgroundResource(R.drawable.brightness_2_ma_241x51);
                } else if (iDemoHelligkeitSpot == 3 && !bDemoKanal) {
                    Brightness.setBackgroundResource(R.drawable.brightness_3_ma_241x51);
                } else if (iDemoHelligkeitSpot == 4 && !bDemoKanal) {
                    Brightness.setBackgroundResource(R.drawable.brightness_4_ma_241x51);
                } else if (iDemoHelligkeitSpot == 5 && !bDemoKanal) {
                    Brightness.setBackgroundResource(R.drawable.brightness_5_ma_241x51);
                }
            } else {
                // When connected, this clears the brightness view and sends the increment under
                // key 121, so the lamp's answer shows the new level. iZeit 70 becomes 69 on the
                // next tick, and the tick after requests bt_get_led_s at 68, about 300 ms later.
                iZeit = 70;
                iTextboxZeiger = 121;
                textLampenHelligkeit.setText(null);
                bleService.writeMLDP("bt_set_led_i\n");
            }
            // Every press gives a 50 ms haptic pulse, in demo mode or not.
            Vibrator v2 = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            v2.vibrate(50);
}
};
    
    private final View.OnClickListener mBrightnessDecButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Same as increment but floored at 0. Example: spot at 1 with bDemoKanal false drops
            // to 0 and shows brightness_0_ma.
            if (bDemoMode) {    
            if (bDemoKanal) {
                if (iDemoHelligkeitFlut > 0) {
                    iDemoHelligkeitFlut -= 1;
                }
            } else {
                if (iDemoHelligkeitSpot > 0) {
                    iDemoHelligkeitSpot -= 1;
                }
            }
                if (iDemoHelligkeitFlut == 0 && bDemoKanal) {
                    Brightness.setBackgroundResource(R.drawable.brightness_0_ye_241x51);
                } else if (iDemoHelligkeitFlut == 1 && bDemoKanal) {
                    Brightness.setBackgroundResource(R.drawable.brightness_1_ye_241x51);
                } else if (iDemoHelligkeitFlut == 2 && bDemoKanal) {
                    Brightness.setBackgroundResource(R.drawable.brightness_2_ye_241x51);
                } else if (iDemoHelligkeitFlut == 3 && bDemoKanal) {
                    Brightness.setBackgroundResource(R.drawable.brightness_3_ye_241x51);
                } else if (iDemoHelligkeitFlut == 4 && bDemoKanal) {
                    Brightness.setBackgroundResource(R.drawable.brightness_4_ye_241x51);
                } else if (iDemoHelligkeitFlut == 5 && bDemoKanal) {
                    Brightness.setBackgroundResource(R.drawable.brightness_5_ye_241x51);
                } else if (iDemoHelligkeitSpot == 0 && !bDemoKanal) {
                    Brightness.setBackgroundResource(R.drawable.brightness_0_ma_241x51);
                } else if (iDemoHelligkeitSpot == 1 && !bDemoKanal) {
                    Brightness.setBackgroundResource(R.drawable.brightness_1_ma_241x51);
                } else if (iDemoHelligkeitSpot == 2 && !bDemoKanal) {
                    Brightness.setBackgroundResource(R.drawable.brightness_2_ma_241x51);
                } else if (iDemoHelligkeitSpot == 3 && !bDemoKanal) {
                    Brightness.setBackgroundResource(R.drawable.brightness_3_ma_241x51);
                } else if (iDemoHelligkeitSpot == 4 && !bDemoKanal) {
                    Brightness.setBackgroundResource(R.drawable.brightness_4_ma_241x51);
                } else if (iDemoHelligkeitSpot == 5 && !bDemoKanal) {
                    Brightness.setBackgroundResource(R.drawable.brightness_5_ma_241x51);
                }
            } else {
                // Sends the decrement. As with increment, iZeit 70 brings the brightness read at
                // tick 68 two ticks later.
                iZeit = 70;
                iTextboxZeiger = 121;
            	textLampenHelligkeit.setText(null);
                bleService.writeMLDP("bt_set_led_d\n");
            }
            Vibrator v2 = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            v2.vibrate(50);
        }
}; 
    
    private final View.OnClickListener mSOSButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Demo SOS only flips bDemoSOS and shows or clears the label text.
            if (bDemoMode) {
            	if (bDemoSOS) {
            		bDemoSOS = false;
            		textboxSOS.setText("");
            }	
            	else {
            		bDemoSOS = true;
            		textboxSOS.setText("SOS");
            }
            } else {
            	// Sends the mode command under key 122, so the lamp's answer decides the SOS label.
            	// From iZeit 70, the brightness read follows at 68 and the mode read at 66, four
            	// ticks after the press.
            	iZeit = 70;
                iTextboxZeiger = 122;
            	textEinstellungenLichtmodus.setText(null);
            	bleService.writeMLDP("bt_set_led_m\n");
            	
            }
            Vibrator v2 = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            v2.vibrate(50);
        } 
    };
    
    private final View.OnClickListener mChannelButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Flips the demo channel and tints the SOS label, then redraws the brightness image
            // for the newly selected channel's stored level.
            if (bDemoMode) {
                if (bDemoKanal) {
                    bDemoKanal = false;
                    textboxSOS.setTextColor(getResources().getColor(R.color.Magenta));
                } else {
                    bDemoKanal = true;
                    textboxSOS.setTextColor(getResources().getColor(R.color.Orange));
                }
                if (iDemoHelligkeitFlut == 0 && bDemoKanal) {
                    Brightness.setBackgroundResource(R.drawable.brightness_0_ye_241x51);
                } else if (iDemoHelligkeitFlut == 1 && bDemoKanal) {
                    Brightness.setBackgroundResource(R.drawable.brightness_1_ye_241x51);
                } else if (iDemoHelligkeitFlut == 2 && bDemoKanal) {
                    Brightness.setBackgroundResource(R.drawable.brightness_2_ye_241x51);
                } else if (iDemoHelligkeitFlut == 3 && bDemoKanal) {
                    Brightness.setBackgroundResource(R.drawable.brightness_3_ye_241x51);
                } else if (iDemoHelligkeitFlut == 4 && bDemoKanal) {
                    Brightness.setBackgroundResource(R.drawable.brightness_4_ye_241x51);
                } else if (iDemoHelligkeitFlut == 5 && bDemoKanal) {
                    Brightness.setBackgroundResource(R.drawable.brightness_5_ye_241x51);
                } else if (iDemoHelligkeitSpot == 0 && !bDemoKanal) {
                    Brightness.setBackgroundResource(R.drawable.brightness_0_ma_241x51);
                } else if (iDemoHelligkeitSpot == 1 && !bDemoKanal) {
                    Brightness.setBackgroundResource(R.drawable.brightness_1_ma_241x51);
                } else if (iDemoHelligkeitSpot == 2 && !bDemoKanal) {
                    Brightness.setBackgroundResource(R.drawable.brightness_2_ma_241x51);
                } else if (iDemoHelligkeitSpot == 3 && !bDemoKanal) {
                    Brightness.setBackgroundResource(R.drawable.brightness_3_ma_241x51);
                } else if (iDemoHelligkeitSpot == 4 && !bDemoKanal) {
                    Brightness.setBackgroundResource(R.drawable.brightness_4_ma_241x51);
                } else if (iDemoHelligkeitSpot == 5 && !bDemoKanal) {
                    Brightness.setBackgroundResource(R.drawable.brightness_5_ma_241x51);
                }
            } else {
                // Sends the channel command under key 123, so the lamp's answer updates the label
                // colour and iLaengeLedChanel. From iZeit 70, the channel read comes at tick 64.
                iZeit = 70;
                iTextboxZeiger = 123;
                textEinstellungenLichtkanal.setText(null);
                bleService.writeMLDP("bt_set_led_c\n");
            }
            Vibrator v2 = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            v2.vibrate(50);
        }
    };
    
    private final View.OnClickListener mEditButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            
            // Leaving edit mode sets iZeit to 103. Tick 102 sets bSend; ticks 100, 95, 90, 85, 80
            // and 75 write the non-empty boxes as bta6 down to bta1; tick 70 clears bSend. That is
            // 33 ticks, about 5 s at 150 ms, before normal polling resumes at 68.
            if (bEdit) {
                bEdit = false;
                buttonEdit.setBackgroundResource(R.drawable.button_edit_48x48_off);
                iZeit = 103;
            }	
            else {
                // Entering edit mode shows the client boxes and labels. From now on the timer
                // stops overwriting them with polled addresses (ticks 2 to 12).
                bEdit = true;
                buttonEdit.setBackgroundResource(R.drawable.button_edit_48x48_on);
                Textbox_BTA_client.setVisibility(View.VISIBLE);
                OutgoingText0.setVisibility(View.VISIBLE);
                OutgoingText1.setVisibility(View.VISIBLE);
                OutgoingText2.setVisibility(View.VISIBLE);
                OutgoingText3.setVisibility(View.VISIBLE);
                OutgoingText4.setVisibility(View.VISIBLE);
                OutgoingText5.setVisibility(View.VISIBLE);
                Textbox_BTA11.setVisibility(View.VISIBLE);
                Textbox_BTA12.setVisibility(View.VISIBLE);
                Textbox_BTA13.setVisibility(View.VISIBLE);
                Textbox_BTA14.setVisibility(View.VISIBLE);
                Textbox_BTA15.setVisibility(View.VISIBLE);

        }
        Vibrator v2 = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        v2.vibrate(50);

}
  };
    
    private final View.OnClickListener mLautiButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            
            // Demo mode flips only the local sound flag and its image.
            if (bDemoMode) {
            	if (bDemoTon) {
            		bDemoTon = false;
            		lautiButton.setBackgroundResource(R.drawable.button_256x256_lauti_off);
            }	
            	else {
            		bDemoTon = true;
            		lautiButton.setBackgroundResource(R.drawable.button_256x256_lauti_on);
            }
        }
            else {
            	// Sends the sound toggle. iZeit 24 becomes 23, then tick 22 sends bt_get_set_s
            	// under key 411, whose reply length picks the on or off image.
            	iZeit = 24;
                iTextboxZeiger = 411;
            	textEinstellungenTon.setText(null);
                bleService.writeMLDP("bt_set_dev_s\n");
            }
            Vibrator v2 = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            v2.vibrate(50);
        }
    };
    
    private final View.OnClickListener mVibraButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            
            if (bDemoMode) {
            	if (bDemoVibra) {
            		bDemoVibra = false;
            		vibraButton.setBackgroundResource(R.drawable.button_256x256_vibra_off);
            }	
            	else {
            		bDemoVibra = true;
            		vibraButton.setBackgroundResource(R.drawable.button_256x256_vibra_on);
            }
        }
            else {
            	// Sends the vibration toggle. From iZeit 24, the sound read at 22 comes first,
            	// then the vibration read at 20, four ticks after the press.
            	iZeit = 24;
                iTextboxZeiger = 412;
            	textEinstellungenVibra.setText(null);
                bleService.writeMLDP("bt_set_dev_v\n");
            }
            Vibrator v2 = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            v2.vibrate(50);
        }
    };
    
    private final View.OnClickListener mLaFButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            
            if (bDemoMode) {
            	if (bDemoLaF) {
            		bDemoLaF = false;
            		LAFbutton.setBackgroundResource(R.drawable.button_256x256_lost_and_find_off);
            }	
            	else {
            		bDemoLaF = true;
            		LAFbutton.setBackgroundResource(R.drawable.button_256x256_lost_and_find_on);
        }
            }
            else {
            	// Sends the lost-and-find toggle; its state is read back at tick 18, six ticks
            	// later.
            	iZeit = 24;
                iTextboxZeiger = 413;
            	TextboxEinstellungen_LostandFind.setText(null);
                bleService.writeMLDP("bt_set_dev_l\n");
            }
            Vibrator v2 = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            v2.vibrate(50);
    }

};
    
    private final View.OnClickListener mBluetoothMasterButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            
            // Turning the demo master setting on also sets bInfoBluetooth; turning it off leaves
            // that flag as it is.
            if (bDemoMode) {
            	if (bDemoBluetoothMaster) {
            		bDemoBluetoothMaster = false;
            		BTMasterbutton.setBackgroundResource(R.drawable.button_256x256_bluetooth_master_off);
            }	
            	else {
            		bDemoBluetoothMaster = true;
            		BTMasterbutton.setBackgroundResource(R.drawable.button_256x256_bluetooth_master_on);
            		if (!bInfoBluetooth){
            			bInfoBluetooth = true;
            	}
        }
        
            }
            else {
            	// Sends the master toggle. This button does not clear its view first; the poll at
            	// tick 16, eight ticks later, clears it before asking.
            	iZeit = 24;
                iTextboxZeiger = 414;
            	bleService.writeMLDP("bt_set_dev_b\n");
            }
            Vibrator v2 = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            v2.vibrate(50);
        }
    };  
   

    //-- Connection functions

    private boolean connectWithAddress(String address){
        // Arms the timeout before asking the service, so a connect that never reports back still
        // ends in abortConnection. The return value is the service's immediate answer; the
        // auto-connect paths show the failure dialog when it is false.
        state = State.CONNECTING;
        updateConnectionState();
        connectTimeoutHandler.postDelayed(abortConnection, CONNECT_TIME);
        return bleService.connect(address);
    }
    
    
    /**
     * Marks the state as connecting, then shows the auto-connect dialog. The runnable handed to
     * the dialog opens the scan screen; ShowAlertDialogs decides when it runs.
     */
    private void showAutoConnectDialog() {
        state = State.CONNECTING;
        updateConnectionState();
        
        showAlert.showAutoConnectDialog(new Runnable() {

            @Override
            public void run() {
                startScan();
                
            }
            
        });
    }


    /**
     * Sets the state to DISCONNECTED first, so the icon and iBTstatus allow a new tap, then offers
     * a scan through the dialog's runnable.
     */
    private void showNoConnectDialog() {
        state = State.DISCONNECTED;
        updateConnectionState();
        
        showAlert.showFailedToConnectDialog(new Runnable() {

            @Override
            public void run() {
                startScan();
                
            }
            
        });

    }


    /**
     * Same pattern as showNoConnectDialog, used when an established link drops rather than when a
     * connect attempt fails.
     */
    private void showLostConnectionDialog(){
        state = State.DISCONNECTED;
        updateConnectionState();
        
        showAlert.showLostConnectionDialog(new Runnable() {
            
            @Override
            public void run() {
                startScan();
                
            }
        });

    }


    /**
     * Disconnects first and sets DISCONNECTING without a UI update, so a resulting DISCONNECTED
     * broadcast clears the UI without the failure dialog. The scan screen's answer returns in
     * onActivityResult under REQ_CODE_SCAN_ACTIVITY.
     */
    private void startScan() {
        bleService.disconnect();
        
        state = State.DISCONNECTING;

        Intent bleScanActivityIntent = new Intent(MldpTerminalActivity.this, MldpBluetoothScanActivity.class);

        startActivityForResult(bleScanActivityIntent, REQ_CODE_SCAN_ACTIVITY);
    }

    private final ServiceConnection bleServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

            // The cast holds because the bound service is local and returns its LocalBinder.
            bleService = ((MldpBluetoothService.LocalBinder) iBinder).getService();
            // With the radio on, a saved auto-connect address is tried directly; otherwise the
            // user picks a device on the scan screen.
            if (bleService.isBluetoothRadioEnabled()) {

                if (bleAutoConnect && bleDeviceAddress!=null){
                    attemptingAutoConnect = true;
                    showAutoConnectDialog();

                    if(!connectWithAddress(bleDeviceAddress)){
                        showNoConnectDialog();
                    }
                }

                else{
                    startScan();
                }

            } else {
                // The answer comes back in onActivityResult under REQ_CODE_ENABLE_BT, which
                // repeats the same choice between auto-connect and scan.
                state = State.ENABLING;
                updateConnectionState();
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQ_CODE_ENABLE_BT);
                Log.d(TAG, "Requesting user to enable Bluetooth radio");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

            // Drops the reference when the service process goes away; later calls through
            // bleService would fail until a new bind.
            bleService = null;
        }
    };


    //-- Update the UI 

    private void updateConnectionState() {
        // Posting through runOnUiThread lets callers on any thread use this; from the main thread
        // the runnable runs at once.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // All not-connected states share one display and turn demo mode on. Only CONNECTED
                // turns it off, which switches the buttons to sending commands.
                switch(state){
                    case STARTING:
                    case ENABLING:
                    case SCANNING:
                    case DISCONNECTED:
                        textConnectionState.setText(R.string.not_connected);
                        iconBluetooth.setBackgroundResource(R.drawable.bluetooth_disconnect_155x155);
                        bDemoMode = true;
                        iBTstatus = 1;
                        setProgressBarIndeterminateVisibility(false);
                        break;
                    case CONNECTING:
                        textConnectionState.setText(R.string.connecting);
                        iconBluetooth.setBackgroundResource(R.drawable.bluetooth_godisconnect_155x155);
                        setProgressBarIndeterminateVisibility(true);
                        iBTstatus = 2;
                         break;
                     case CONNECTED:
                         textConnectionState.setText(R.string.connected);
                         iconBluetooth.setBackgroundResource(R.drawable.bluetooth_connect2_155x155);
                         bDemoMode = false;
                         setProgressBarIndeterminateVisibility(false);
                         iBTstatus = 3;
                         break;
                     case DISCONNECTING:
                          textConnectionState.setText(R.string.disconnecting);
                          iconBluetooth.setBackgroundResource(R.drawable.bluetooth_godisconnect_155x155);
                          setProgressBarIndeterminateVisibility(false);
                          iBTstatus = 4;
                    break;
                default:
                    state = State.STARTING;
                    setProgressBarIndeterminateVisibility(false);
                    break;
                }

                // Rebuilding the menu calls onCreateOptionsMenu again, which starts or stops the
                // polling timer for the new state.
                invalidateOptionsMenu();

                // The label shows the scan's name, or the address when there is none. Two fixed
                // addresses get a fixed label instead of the advertised name.
                if (bleDeviceName != null){

                    if (bleDeviceAddress != null){

                        if (bleDeviceAddress.equals("00:1E:C0:00:00:01")) {
                            textDeviceNameAndAddress.setText("FT46 eNEMO");

                        } else if (bleDeviceAddress.equals("00:1E:C0:00:00:02")) {
                            textDeviceNameAndAddress.setText("FT46 eNEMO");

                         } else {
                            textDeviceNameAndAddress.setText(bleDeviceName);
                    }

                    }
                    
                }
                    else if (bleDeviceAddress != null){  
                        textDeviceNameAndAddress.setText(bleDeviceAddress);
                    }
                    

            }

        });
    }

    /**
     * Empties the incoming log and sets the routing key to 0. No case matches 0, so stray chunks
     * after a disconnect reach only the log.
     */
    private void clearUI(){
    	textIncoming.setText(null);
        iTextboxZeiger = 0;
    }
    
    // Polls the device periodically: iZeit counts down each tick and selects the request to send
    public void starteSendeTimer() {
        // Creates a fresh Timer and task on each call, replacing the references in sendeTimer and
        // aufgabe. The replaced timer is cancelled, so a menu rebuilt while connected leaves one
        // timer polling.
        if (sendeTimer != null) {
            sendeTimer.cancel();
        }
        sendeTimer = new Timer();
        aufgabe = new TimerTask() {
         @Override
         public void run() {
             
             // The work is posted to the UI thread because it touches views and the fields also
             // used by the receiver and click handlers; the Timer thread only schedules it.
             runOnUiThread(new Runnable() {
                 @Override

                 public void run() {
                	 // Decrement first, then switch on the new value. Example: with iZeit 70 the
                	 // switch sees 69. With iZeit 0 it reloads to 80 and the switch sees 80.
                	 if (iZeit > 0) {
                         iZeit -= 1;
                     } else { iZeit = iZeitreload;}
                	// Requests go out on even ticks, 300 ms apart, from 68 down to 2, so each
                	// reply has the tick gap before the routing key changes. Each case sets the
                	// key, clears the view, then writes; in that order no chunk of the new reply
                	// is lost or lands in the old view.
                	switch(iZeit){
                    // The six stored-address reads run only outside edit mode, so they never
                    // overwrite text being typed. Each reply goes to the box in reverse order.
                    case 2:
                        if (!bEdit) {
                        	iTextboxZeiger = 137;
                        	OutgoingText5.setText(null);
                        	bleService.writeMLDP("bt_get_bta_1\n");
                    }
                        break;
                    case 4:
                        if (!bEdit) {
                        	iTextboxZeiger = 136;
                        	OutgoingText4.setText(null);
                        	bleService.writeMLDP("bt_get_bta_2\n");
                        }
                        break;
                    case 6:
                        if (!bEdit) {
                        	iTextboxZeiger = 135;
                        	OutgoingText3.setText(null);
                        	bleService.writeMLDP("bt_get_bta_3\n");
                         }
                        break;
                    case 8:
                        if (!bEdit) {
                        	iTextboxZeiger = 134;
                        	OutgoingText2.setText(null);
                        	bleService.writeMLDP("bt_get_bta_4\n");
                        }
                        break;
                    case 10:
                        if (!bEdit) {
                        	iTextboxZeiger = 133;
                        	OutgoingText1.setText(null);
                            bleService.writeMLDP("bt_get_bta_5\n");
                        }
                        break;
                    case 12:
                        if (!bEdit) {
                        	iTextboxZeiger = 132;
                            OutgoingText0.setText(null); 
                            bleService.writeMLDP("bt_get_bta_6\n");
                        }
                        break;
                    // Setting reads at ticks 16 to 24 are the targets that the toggle buttons jump
                    // to with iZeit 24.
                    case 16:
                    	iTextboxZeiger = 414;
                    	TextboxEinstellungen_BluetoothMaster.setText(null);   
                    	bleService.writeMLDP("bt_get_set_b\n");
                    	break;
                    case 18:
                    	iTextboxZeiger = 413;
                    	TextboxEinstellungen_LostandFind.setText(null);   
                    	bleService.writeMLDP("bt_get_set_l\n");
                    	break;
                    case 20:
                    	iTextboxZeiger = 412;
                    	textEinstellungenVibra.setText(null);   
                    	bleService.writeMLDP("bt_get_set_v\n");
                    	break;
                    case 22:
                    	iTextboxZeiger = 411;
                    	textEinstellungenTon.setText(null);   
                    	bleService.writeMLDP("bt_get_set_s\n");
                    	break;
                    case 24:
                    	iTextboxZeiger = 210;
                    	Textbox_Device_Mode.setText(null);   
                    	bleService.writeMLDP("bt_get_dev_m\n");
                    	break;
                    case 26:
                    	iTextboxZeiger = 333;
                    	textGeraeteFirmware.setText(null);   
                    	bleService.writeMLDP("bt_get_dev_f\n");
                    	break;
                    case 28:
                    	iTextboxZeiger = 332;
                    	textbox_Serial_No.setText(null);   
                    	bleService.writeMLDP("bt_get_dev_sn\n");
                    	break;
                    // Sensor and version reads at ticks 26 to 62 only refill their views and are
                    // not decoded further.
                    case 30:
                    	iTextboxZeiger = 234;
                    	textGeraeteDrehwinkel.setText(null);   
                    	bleService.writeMLDP("bt_get_dev_a\n");
                    	break;
                    case 32:
                    	iTextboxZeiger = 233;
                    	textGeraeteDruck.setText(null);   
                    	bleService.writeMLDP("bt_get_dev_p\n");
                    	break;
                    case 34:
                    	iTextboxZeiger = 232;
                    	textGeraeteFeuchte.setText(null);   
                    	bleService.writeMLDP("bt_get_dev_h\n");
                    	break;
                    case 36:
                    	iTextboxZeiger = 231;
                    	textGeraeteTemperatur.setText(null);   
                    	bleService.writeMLDP("bt_get_dev_t\n");
                    	break;
                    case 38:
                    	iTextboxZeiger = 222;
                    	textAkkureglerSpannung.setText(null);   
                    	bleService.writeMLDP("bt_get_usb_u\n");
                    	break;
                    case 40:
                    	iTextboxZeiger = 221;
                    	textAkkureglerTemperatur.setText(null);   
                    	bleService.writeMLDP("bt_get_ach_t\n");
                    	break;
                    case 42:
                    	iTextboxZeiger = 322;
                    	textLampenreglerWirkungsgrad.setText(null);   
                    	bleService.writeMLDP("bt_get_ccs_w\n");
                    	break;
                    case 44:
                    	iTextboxZeiger = 321;
                    	textLampenreglerTemperatur.setText(null);   
                    	bleService.writeMLDP("bt_get_ccs_t\n");
                    	break;
                    case 46:
                    	iTextboxZeiger = 215;
                    	textAkkuTemperatur.setText(null);   
                    	bleService.writeMLDP("bt_get_bat_t\n");
                    	break;
                    case 48:
                    	iTextboxZeiger = 214;
                    	textAkkuLeistung.setText(null);   
                    	bleService.writeMLDP("bt_get_bat_p\n");
                    	break;
                    case 50:
                    	iTextboxZeiger = 213;
                    	textAkkuStrom.setText(null);   
                    	bleService.writeMLDP("bt_get_bat_i\n");
                    	break;
                    case 52:
                    	iTextboxZeiger = 212;
                    	textAkkuSpannung.setText(null);   
                    	bleService.writeMLDP("bt_get_bat_u\n");
                    	break;
                    case 54:
                    	iTextboxZeiger = 211;
                    	textAkkuInhalt.setText(null);   
                    	bleService.writeMLDP("bt_get_bat_s\n");
                    	break;
                    case 56:
                    	iTextboxZeiger = 314;
                    	textLampenTemperatur.setText(null);   
                    	bleService.writeMLDP("bt_get_led_t\n");
                    	break;
                    case 58:
                    	iTextboxZeiger = 313;
                    	textLampenLeistung.setText(null);   
                    	bleService.writeMLDP("bt_get_led_p\n");
                    	break;
                    case 60:
                    	iTextboxZeiger = 312;
                    	textLampenStrom.setText(null);   
                    	bleService.writeMLDP("bt_get_led_i\n");
                    	break;
                    case 62:
                    	iTextboxZeiger = 311;
                    	textLampenSpannung.setText(null);   
                    	bleService.writeMLDP("bt_get_led_u\n");
                    	break;
                    // Reads at ticks 64 to 68 run first in each round and are the targets of the
                    // brightness, mode and channel buttons' jump to iZeit 70.
                    case 64:
                    	iTextboxZeiger = 123;
                    	textEinstellungenLichtkanal.setText(null);   
                    	bleService.writeMLDP("bt_get_set_c\n");
                    	break;
                    case 66:
                    	iTextboxZeiger = 122;
                    	textEinstellungenLichtmodus.setText(null);   
                    	bleService.writeMLDP("bt_get_set_m\n");
                    	break;
                    case 68:
                        iTextboxZeiger = 121;
                        textLampenHelligkeit.setText(null);   
                        bleService.writeMLDP("bt_get_led_s\n");
                        break;
                    // Closes the write-back window. Reached both at the end of a 103 countdown and
                    // in every normal round, where bSend is already false.
                    case 70:
                    	bSend = false;
                        break;
                    // Sends the sixth box (OutgoingText5) as slot bta1, ended with CR LF. Boxes
                    // that are null or empty are skipped.
                    case 75:
                        if (bSend) {
                            if (!(strBtadress6_client == null || strBtadress6_client.equals(""))) {
                                String strSendung = "bt_set_bta1_" + strBtadress6_client + "\r\n";
                                bleService.writeMLDP(strSendung);
                                }
                            }
                        break;
                    case 80:
                        if (bSend) {
                            if (!(strBtadress5_client == null || strBtadress5_client.equals(""))) {
                                String strSendung = "bt_set_bta2_" + strBtadress5_client + "\r\n";
                                bleService.writeMLDP(strSendung);
                            }
                        }
                        break;
                    case 85:
                    	if (bSend) {
        		    		if (!(strBtadress4_client == null || strBtadress4_client.equals(""))) {
        		                String strSendung = "bt_set_bta3_" + strBtadress4_client + "\r\n";
        		                bleService.writeMLDP(strSendung);
        		    	}
        		    }
                        break;
                    case 90:
                    	if (bSend) {
        		    		if (!(strBtadress3_client == null || strBtadress3_client.equals(""))) {
        		                String strSendung = "bt_set_bta4_" + strBtadress3_client + "\r\n";
        		                bleService.writeMLDP(strSendung);
        		    	}
        		    }
                    	break;
                    case 95:
                    	if (bSend) {
        		    		if (!(strBtadress2_client == null || strBtadress2_client.equals(""))) {
        		                String strSendung = "bt_set_bta5_" + strBtadress2_client + "\r\n";
        		                bleService.writeMLDP(strSendung);
        		    	}
        		    }
                    	break;
                    case 100:
                    	if (bSend) {
        		    		if (!(strBtadress1_client == null || strBtadress1_client.equals(""))) {
        		                String strSendung = "bt_set_bta6_" + strBtadress1_client + "\r\n";
        		                bleService.writeMLDP(strSendung);
        		    	}
        		    }
                    	break;
                    // Reached only when iZeit was set above 102, which the edit button does when
                    // leaving edit mode. It opens the write-back window for the ticks below.
                    case 102:
                    	bSend = true;
                    	break;
              default:
            	  break;
                  }
                 } 
		});
         }
		};
		// Fixed-rate scheduling: the first tick comes after 150 ms, then one every 150 ms, with
		// late ticks caught up in quick bursts.
		sendeTimer.scheduleAtFixedRate(aufgabe, iVerzoegerung, iZeitbasis);
    }
		
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // If the user declines to enable Bluetooth, nothing further happens and the state stays
        // ENABLING.
        if(requestCode == REQ_CODE_ENABLE_BT){
            if(resultCode == Activity.RESULT_OK){

                if (bleAutoConnect && bleDeviceAddress!=null){
                    attemptingAutoConnect = true;
                    showAutoConnectDialog();

                    if(!connectWithAddress(bleDeviceAddress)){
                        showNoConnectDialog();
                }
            }
                else{
                    startScan();
            }
            }
            return;
        }

        if (requestCode == REQ_CODE_SCAN_ACTIVITY) {

            // Closes any dialog that was open when the scan screen was launched.
            showAlert.dismiss();
          
            if (resultCode == RESULT_OK) {
                // The scan screen's choice replaces the device and the auto-connect flag; onStop
                // persists them.
                bleDeviceAddress = intent.getStringExtra("BLE_SCAN_DEVICE_ADDRESS");
                bleDeviceName = intent.getStringExtra("BLE_SCAN_DEVICE_NAME");
                bleAutoConnect = intent.getBooleanExtra("BLE_SCAN_AUTO_CONNECT", false);

                // A successful result without an address leaves the activity disconnected, with
                // the icon ready to start another scan.
                if (bleDeviceAddress == null) {
                    state = State.DISCONNECTED;  
                    updateConnectionState();
                } else {
                    // connectWithAddress sets CONNECTING again and arms the timeout; the extra
                    // update here only refreshes the UI earlier.
                    state = State.CONNECTING;
                    updateConnectionState();
                    connectWithAddress(bleDeviceAddress);
            }
        } else {
                state = State.DISCONNECTED;
                updateConnectionState();
            }   
            }

        // Reached for the scan result and any other request code; the enable-Bluetooth path
        // returns before it.
        super.onActivityResult(requestCode, resultCode, intent);
        
        }
    
}
