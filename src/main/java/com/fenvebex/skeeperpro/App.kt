/*
 * Keeps process-wide state for the app: the current profile and option records mirrored from their
 * databases, plus a headset-connected flag kept current by a broadcast receiver. init stores the
 * instance in INSTANCE so the companion functions can reach resources and databases; onCreate
 * registers the receiver, fixes light mode, then loads the profile and the option. The update
 * functions replace every stored row with the in-memory record and then reload it.
 */
package com.fenvebex.skeeperpro

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import androidx.appcompat.app.AppCompatDelegate
import com.fenvebex.skeeperpro.db.OptionDatabase
import com.fenvebex.skeeperpro.db.OptionEntity
import com.fenvebex.skeeperpro.db.ProfileDatabase
import com.fenvebex.skeeperpro.db.ProfileEntity
import com.fenvebex.skeeperpro.model.LLog

class App : Application() {
    companion object {
        lateinit var INSTANCE: App
        var profile: ProfileEntity? = null
        var option: OptionEntity? = null
        var bufferPcm: ShortArray? = null;
        var bufferHeadset: ShortArray? = null;
        var mtu: Int = 0;
        var headsetPluggedIn: Boolean = false

        /**
         * Takes the last stored profile; with none stored it builds a default named after the app
         * and saves it, and updateProfile then calls back here and finds the inserted row.
         */
        fun loadProfile() {
            val db = ProfileDatabase.getInstance(App.INSTANCE)
            val profiles = db!!.profileDao().getAllProfile()

            if(! profiles.isEmpty()) {
                profile = profiles.last()
            } else {
                val resources = App.INSTANCE.resources
                val productName = resources.getString(R.string.app_name)
                profile = ProfileEntity(0, null, productName, 1945, 1)
                updateProfile()
            }
        }
        fun loadOption() {
            val optionDb = OptionDatabase.getInstance(App.INSTANCE)
            val dao = optionDb!!.optionDao()
            val options = dao.getAllOption()

            // Unlike loadProfile, a freshly created default is inserted but not reloaded, so
            // option stays the in-memory object.
            if(! options.isEmpty()) {
                option = options.last()
            }

            if(option == null) {
                option = OptionEntity(-1)
                dao.insertOption(option!!)
            }
            LLog.debug("REG:"+option!!.favoridDeviceId)
            LLog.testPoint(LLog.TEST_Mul_Device, "ID:${option!!.favoridDeviceId}")
        }
        /**
         * Requires profile to be non-null; deleting before inserting keeps exactly one stored row.
         */
        fun updateProfile() {
            val db = ProfileDatabase.getInstance(App.INSTANCE)
            val dao = db!!.profileDao();
            dao.deleteAllProfile();
            dao.insertProfile(profile!!);
            loadProfile();
        }
        fun updateOption() {
            LLog.testPoint(LLog.TEST_Mul_Device, "ID:${option!!.favoridDeviceId}")
            val db = OptionDatabase.getInstance(App.INSTANCE)
            val dao = db!!.optionDao();
            dao.deleteAllOption();
            dao.insertOption(option!!);
            loadOption();
        }
        fun shouldShowIntro(): Boolean {
            // Without a loaded option the intro is not shown.
            val ret = option?.showIntroToBool() ?: false
            LLog.debug("ret:"+ ret.toString())
            return ret
        }
    }

    var broadcastReceiver: BroadcastReceiver? = null
    var bluetoothDevice: BluetoothDevice? = null
    val BLUETOOTH_HEADSET_ACTION = "android.bluetooth.headset.action.STATE_CHANGED"

    init {
        INSTANCE = this
    }

    override fun onCreate() {
        super.onCreate()
        broadcastReceiver = object: BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                var action = intent.action

                if(AudioManager.ACTION_HEADSET_PLUG == action) {
                    // Wired plug state is 0 for unplugged and 1 for plugged; any other value,
                    // including the -1 default, leaves the flag unchanged.
                    val state: Int = intent.getIntExtra("state", -1)

                    if (state == 0) {
                        headsetPluggedIn = false
                        val adapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()

                        // On unplug the flag stays true if a Bluetooth headset profile is still
                        // connected, and is false when there is no adapter.
                        headsetPluggedIn = adapter != null && BluetoothProfile.STATE_CONNECTED == adapter.getProfileConnectionState(BluetoothProfile.HEADSET)
                    }

                    if(state == 1) {
                        headsetPluggedIn = true
                    }
                }

                if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED == action) {
                    // Connecting and disconnecting states fall through, so only a full connect or
                    // disconnect changes the flag.
                    val state: Int = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1)

                    if (state == BluetoothProfile.STATE_DISCONNECTED) {
                        headsetPluggedIn = false
                    }

                    if(state == BluetoothProfile.STATE_CONNECTED) {
                        headsetPluggedIn = true
                    }
                }
            }
        }
        var filter = IntentFilter(Intent.ACTION_HEADSET_PLUG)
        filter.addAction(BLUETOOTH_HEADSET_ACTION)
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
        registerReceiver(broadcastReceiver, filter);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        // Profile loads before option, and both read their databases synchronously on the calling
        // thread.
        loadProfile()
        loadOption()
    }
}
