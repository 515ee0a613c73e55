/*
 * Edits the user's profile. onCreate fills the fields from App.profile when there is one. The
 * camera button starts an image capture, and onActivityResult holds the returned thumbnail in
 * picture until Next is pressed. Next copies the fields into that same profile object, persists
 * it, clears the first-run flag and closes the screen. Most drawer items close this screen and
 * open another.
 */
package com.fenvebex.skeeperpro.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import com.fenvebex.skeeperpro.App
import com.fenvebex.skeeperpro.R
import com.fenvebex.skeeperpro.databinding.ActivityProfileBinding
import com.fenvebex.skeeperpro.db.PreferencesHelper
import com.fenvebex.skeeperpro.view.AppDrawer
import com.fenvebex.skeeperpro.view.bar.AppBar
import com.fenvebex.skeeperpro.view.button.RoundRectangleBlueButton
import java.io.ByteArrayOutputStream

/**
 * Profile screen: name, birth year, gender and picture. Next stores them in App.profile and ends
 * the first run.
 */
class ProfileActivity : AppCompatActivity(), AppBar.AppBarListener, AppDrawer.AppDrawerListener {
    private lateinit var binding: ActivityProfileBinding
    /**
     * Holds the last thumbnail returned by the camera. It stays null until a capture succeeds, and
     * only then does saveProfile replace the stored picture.
     */
    private var picture: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.appBarAll.setListener(this)
        binding.appBarAll.setItemShowed(AppBar.Item.ITEM_TITLE_IMAGE, true)
        binding.appDrawerAll.setListener(this)

        // The gender is stored as a position in R.array.gender, so setSelection and
        // selectedItemPosition both depend on that array keeping its order.
        binding.profileEditBarProfileGender.adapter = ArrayAdapter(this,
            android.R.layout.simple_spinner_dropdown_item, resources.getStringArray(R.array.gender))
        App.profile?.let {
            binding.profileEditBarProfileName.setText(it.name)
            binding.textViewProfileName.text = it.name
            binding.profileEditBarProfileYear.setText(it.birthyear.toString())
            binding.profileEditBarProfileGender.setSelection(it.gender)
            // The stored picture is shown only when it yields a bitmap; otherwise the layout's
            // default image stays.
            it.getPictureBitmap()?.let { bitmap -> binding.imageViewProfilePerson.setImageBitmap(bitmap) }
        }

        // The camera app returns a thumbnail in the result's "data" extra.
        binding.imageButtonProfileCamera.setOnClickListener {
            // The request code 1 must match the check in onActivityResult, or the result is
            // ignored.
            startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1)
        }

        binding.roundRectangleBlueButtonNext.setTitle(getString(R.string.profile_Next))
        binding.roundRectangleBlueButtonNext.setListener(object : RoundRectangleBlueButton.BasicListener {
            override fun onClick() {
                // saveProfile returns early when App.profile is null, but the first-run flag is
                // still cleared and the screen still closes.
                saveProfile()
                PreferencesHelper.setFirstRun(this@ProfileActivity, false)
                finish()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // A missing extra, or one that is not a Bitmap, gives null here, so the image already
            // on screen stays. A cancelled capture never reaches this line.
            picture = data?.extras?.get("data") as? Bitmap
            picture?.let { binding.imageViewProfilePerson.setImageBitmap(it) }
        }
    }

    /**
     * A blank or unreadable year keeps the stored one, and no new picture keeps the stored picture.
     */
    private fun saveProfile() {
        val profile = App.profile ?: return
        profile.name = binding.profileEditBarProfileName.text.toString()
        // toIntOrNull accepts only plain digits with an optional sign. For example, "1985" gives
        // 1985, while "" or " 1985" gives null and keeps the old year.
        profile.birthyear = binding.profileEditBarProfileYear.text.toString().toIntOrNull() ?: profile.birthyear
        profile.gender = binding.profileEditBarProfileGender.selectedItemPosition
        picture?.let {
            val stream = ByteArrayOutputStream()
            // PNG is lossless, so the quality value of 100 has no effect on the result.
            it.compress(Bitmap.CompressFormat.PNG, 100, stream)
            profile.picture = stream.toByteArray()
        }
        // This is called once, after every field is set, so a single update persists all of them.
        App.updateProfile()
    }

    /**
     * The home, refresh and share bar actions do nothing on this screen.
     */
    override fun onHomeClickByAppBar() {
    }

    override fun onRefreshClick() {
    }

    override fun onShareClick() {
    }

    override fun onHamburgerClick() {
        binding.drawerLayoutAll.openDrawer(Gravity.START)
    }

    override fun onDrawerPersonClick() {
        // Stays on this screen and closes the drawer with animation; the information item closes
        // it without animation.
        binding.drawerLayoutAll.closeDrawer(Gravity.START, true)
    }

    override fun onDrawerHomeClick() {
        // Finishing returns to whatever screen lies below this one in the back stack.
        finish()
    }

    override fun onDrawerMeasurementHeartClick() {
        // Finishing first keeps this screen out of the back stack under the one that is opened;
        // the other drawer items follow the same pattern.
        finish()
        startActivity(Intent(this, MeasureSettingHeartActivity::class.java))
    }

    override fun onDrawerMeasurementLungClick() {
        finish()
        startActivity(Intent(this, MeasureSettingLungActivity::class.java))
    }

    override fun onDrawerHistoryHeartClick() {
        finish()
        startActivity(Intent(this, HistoryHeartActivity::class.java))
    }

    override fun onDrawerHistoryLungClick() {
        finish()
        startActivity(Intent(this, HistoryLungActivity::class.java))
    }

    override fun onDrawerExaminationClick() {
        finish()
        startActivity(Intent(this, ExaminationActivity::class.java))
    }

    override fun onDrawerInformationClick() {
        binding.drawerLayoutAll.closeDrawer(Gravity.START, false)
    }

    override fun onDrawerSettingClick() {
        finish()
        startActivity(Intent(this, SettingActivity::class.java))
    }
}
