/*
 * Shows the intro screen and routes the start button by the global UI_ENUM setting. Basic mode
 * opens HomeActivity. Hospital mode opens DeviceActivity only when fine location is granted or the
 * device is below Android M; otherwise it shows an alert whose OK button requests that permission.
 * After opening the next screen, the activity finishes itself. A debug bar is shown, and wired to
 * the DebugBarListener callbacks, only when showedDebugBar is true; those callbacks log coroutine
 * order, show a spinner, and write or read a first-run flag in shared preferences.
 */
package com.fenvebex.skeeperpro.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.fenvebex.skeeperpro.model.LOCATION_PERMISSION_REQUEST_CODE
import com.kaopiz.kprogresshud.KProgressHUD
import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.model.LLog
import com.fenvebex.skeeperpro.model.UI_ENUM
import com.fenvebex.skeeperpro.model.UiEnum
import com.fenvebex.skeeperpro.view.bar.DebugBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.jetbrains.anko.alert

class IntroActivity : AppCompatActivity(), DebugBar.DebugBarListener {

    private lateinit var debugBar: DebugBar
    private lateinit var startButton: Button
    /**
     * While this is false, initDebugBar leaves the bar's layout visibility alone and attaches no
     * listener, so the onClicked callbacks below are not wired.
     */
    private var showedDebugBar: Boolean = false

    //////////////////////////////////////////////////
    // Initial
    //////////////////////////////////////////////////
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro)

        // The lateinit views must be assigned here before initUI reads them, or an
        // UninitializedPropertyAccessException is thrown.
        initViews()

        initUI()
    }

    //////////////////////////////////////////////////
    // Init
    //////////////////////////////////////////////////
    private fun initViews() {
        debugBar = findViewById(R.id.debugBar_all)
        startButton = findViewById(R.id.button_intro_start)
    }

    private fun initUI() {
        initDebugBar()

        initStartButton()
    }

    private fun initDebugBar() {
        if (showedDebugBar) {
            debugBar.visibility = View.VISIBLE
            debugBar.setListener(this)
        }
    }

    private fun initStartButton() {
        startButton.setOnClickListener {
            // The when covers both UiEnum values, so each click takes exactly one start path.
            when (UI_ENUM) {
                UiEnum.BASIC -> startByBasic()
                UiEnum.HOSPITAL -> startByHospital()
            }
        }
    }

    private fun startByBasic() {
        goHomeActivity()
        // Finishing removes the intro from the back stack, so pressing back on the next screen
        // does not return here.
        finish()
    }

    private fun startByHospital() {
        // True when the permission is already held, or on pre-M devices where
        // shouldRequestPermissionForLocation always returns false.
        val isNeededToStartDeviceActivity = !shouldRequestPermissionForLocation()

        if (isNeededToStartDeviceActivity) {
            goDeviceActivity()
            finish()
        }
        else {
            showRequestPermissionAlertForLocation()
        }
    }

    private fun showRequestPermissionAlertForLocation() {
        alert {
            title  = resources.getString(R.string.intro_msg_title)
            message = resources.getString(R.string.intro_msg_message)

            // With cancel disabled, the dialog can only close through OK, so closing it always
            // starts the permission request.
            isCancelable = false

            positiveButton(android.R.string.ok) {
                // The request code is handed back with the permission result.
                requestPermission(this@IntroActivity, Manifest.permission.ACCESS_FINE_LOCATION,
                    LOCATION_PERMISSION_REQUEST_CODE)
            }
        }.show()
    }

    private fun goHomeActivity() {
        startActivity(Intent(this, HomeActivity::class.java))
    }

    private fun goDeviceActivity() {
        startActivity(Intent(this, DeviceActivity::class.java))
    }

    // ----------------------------
    // Permission
    // ----------------------------
    private fun shouldRequestPermissionForLocation(): Boolean {
        // Below Android M, permissions are granted at install time, so no runtime request is
        // needed.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            !hasPermission(this@IntroActivity, Manifest.permission.ACCESS_FINE_LOCATION)
        }
        else {
            false
        }
    }

    private fun hasPermission(context: Context, permission: String): Boolean {
        // The result is true only for PERMISSION_GRANTED; a denied permission gives false.
        return (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED)
    }

    fun requestPermission(activity: Activity, permission: String, requestCode: Int) {
        // The request covers one permission. Android returns the grant result to this activity
        // together with requestCode.
        ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
    }

    //////////////////////////////////////////////////
    // DebugBarListener
    //////////////////////////////////////////////////
    override fun onClicked1() {
        LLog.debug()

        val parentJob =  Job()

        LLog.debug("CoroutineScope: Start")

        // Dispatchers.Main queues this block instead of running it inline. The log order is
        // CoroutineScope Start, CoroutineScope End, Main Launch Start, Main Launch End, then
        // launch 1, 2 and 3, each Start and End in turn. The child launches are also queued behind
        // the outer block.
        CoroutineScope(Dispatchers.Main + parentJob).launch {
            LLog.debug("Main Launch: Start")

            launch {
                LLog.debug("launch 1: Start")
                LLog.debug("launch 1: End")
            }

            launch {
                LLog.debug("launch 2: Start")
                LLog.debug("launch 2: End")
            }

            launch {
                LLog.debug("launch 3: Start")
                LLog.debug("launch 3: End")
            }

            LLog.debug("Main Launch: End")
        }

        LLog.debug("CoroutineScope: End")
    }

    override fun onClicked2() {
        LLog.debug()

        // The spinning indeterminate HUD is attached to this activity and shown at once.
        KProgressHUD.create(this@IntroActivity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .show()
    }

    override fun onClicked3() {
        LLog.debug()

        val pref = getSharedPreferences("skeeper", Context.MODE_PRIVATE)
        val editor = pref.edit()
        editor.putBoolean("key_first_run", false)
        // commit writes to disk synchronously on the calling main thread, unlike apply.
        editor.commit()
    }

    override fun onClicked4() {
        LLog.debug()

        val pref = getSharedPreferences("skeeper", Context.MODE_PRIVATE)
        // The default of true makes a missing key read as a first run. After onClicked3 has run,
        // this logs b:false.
        val b = pref.getBoolean("key_first_run", true)
        
        LLog.debug("b:$b")
    }

    override fun onClicked5() {
        LLog.debug()
    }
    
    override fun onClicked6() {
        LLog.debug()
    }

    override fun onClicked7() {
        LLog.debug()
    }

    override fun onClicked8() {
        LLog.debug()
    }
}
