/*
 * Holds typed references to the views of the activity_setting layout. inflate inflates that layout
 * and hands the root to bind, while bind can also be called on a root inflated elsewhere. bind
 * performs 21 lookups by id in a fixed order, stops at the first view that is absent, and reports
 * it in an exception. Only after all lookups succeed does it cast the root to DrawerLayout's field
 * slot and call the private constructor, so a returned instance never has a null field. The root
 * view doubles as the drawerLayoutAll field, so the layout's root must be a DrawerLayout.
 */
package com.fenvebex.skeeperpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvebex.skeeperpro.R;
import com.fenvebex.skeeperpro.view.AppDrawer;
import com.fenvebex.skeeperpro.view.bar.AppBar;
import com.fenvebex.skeeperpro.view.bar.DebugBar;
import com.fenvebex.skeeperpro.view.bar.SettingHead1Bar;
import com.fenvebex.skeeperpro.view.bar.SettingHead2Bar;
import com.fenvebex.skeeperpro.view.button.RoundRectangleBlueButton;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Root returned by getRoot(); it is the view handed to bind, cast to DrawerLayout, so a root of
   * another type throws ClassCastException inside bind.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBar appBarAll;

  @NonNull
  public final AppDrawer appDrawerAll;

  @NonNull
  public final DebugBar debugBarAll;

  /**
   * Refers to the same view as rootView, since bind fills both from the single root instead of
   * searching for an id.
   */
  @NonNull
  public final DrawerLayout drawerLayoutAll;

  @NonNull
  public final ImageView imageViewWhere;

  @NonNull
  public final LinearLayout linearLayoutWhere1;

  @NonNull
  public final LinearLayout linearLayoutWhere2;

  @NonNull
  public final LinearLayout linearLayoutWhere3;

  @NonNull
  public final RoundRectangleBlueButton roundRectangleBlueButtonSettingUnregister;

  /**
   * The three SettingHead1Bar fields and the seven SettingHead2Bar fields share types, so only the
   * ids used in bind tell them apart; placing one in another's constructor slot would compile and
   * bind the wrong bar.
   */
  @NonNull
  public final SettingHead1Bar settingHead1BarSettingEtc;

  @NonNull
  public final SettingHead1Bar settingHead1BarSettingGraphic;

  @NonNull
  public final SettingHead1Bar settingHead1BarSettingRecord;

  @NonNull
  public final SettingHead2Bar settingHead2BarSettingAmplitude;

  @NonNull
  public final SettingHead2Bar settingHead2BarSettingAutosound;

  @NonNull
  public final SettingHead2Bar settingHead2BarSettingEnhance;

  @NonNull
  public final SettingHead2Bar settingHead2BarSettingLatest;

  @NonNull
  public final SettingHead2Bar settingHead2BarSettingOldest;

  @NonNull
  public final SettingHead2Bar settingHead2BarSettingShareType;

  @NonNull
  public final SettingHead2Bar settingHead2BarSettingShowintro;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvFullVersion;

  @NonNull
  public final TextView tvReleaseVersion;

  /**
   * Private so that only bind can build an instance, after every argument has passed its null
   * check; the parameter order must stay in step with the argument list in bind.
   */
  private ActivitySettingBinding(@NonNull DrawerLayout rootView, @NonNull AppBar appBarAll,
      @NonNull AppDrawer appDrawerAll, @NonNull DebugBar debugBarAll,
      @NonNull DrawerLayout drawerLayoutAll, @NonNull ImageView imageViewWhere,
      @NonNull LinearLayout linearLayoutWhere1, @NonNull LinearLayout linearLayoutWhere2,
      @NonNull LinearLayout linearLayoutWhere3,
      @NonNull RoundRectangleBlueButton roundRectangleBlueButtonSettingUnregister,
      @NonNull SettingHead1Bar settingHead1BarSettingEtc,
      @NonNull SettingHead1Bar settingHead1BarSettingGraphic,
      @NonNull SettingHead1Bar settingHead1BarSettingRecord,
      @NonNull SettingHead2Bar settingHead2BarSettingAmplitude,
      @NonNull SettingHead2Bar settingHead2BarSettingAutosound,
      @NonNull SettingHead2Bar settingHead2BarSettingEnhance,
      @NonNull SettingHead2Bar settingHead2BarSettingLatest,
      @NonNull SettingHead2Bar settingHead2BarSettingOldest,
      @NonNull SettingHead2Bar settingHead2BarSettingShareType,
      @NonNull SettingHead2Bar settingHead2BarSettingShowintro, @NonNull TextView tvAppName,
      @NonNull TextView tvFullVersion, @NonNull TextView tvReleaseVersion) {
    this.rootView = rootView;
    this.appBarAll = appBarAll;
    this.appDrawerAll = appDrawerAll;
    this.debugBarAll = debugBarAll;
    this.drawerLayoutAll = drawerLayoutAll;
    this.imageViewWhere = imageViewWhere;
    this.linearLayoutWhere1 = linearLayoutWhere1;
    this.linearLayoutWhere2 = linearLayoutWhere2;
    this.linearLayoutWhere3 = linearLayoutWhere3;
    this.roundRectangleBlueButtonSettingUnregister = roundRectangleBlueButtonSettingUnregister;
    this.settingHead1BarSettingEtc = settingHead1BarSettingEtc;
    this.settingHead1BarSettingGraphic = settingHead1BarSettingGraphic;
    this.settingHead1BarSettingRecord = settingHead1BarSettingRecord;
    this.settingHead2BarSettingAmplitude = settingHead2BarSettingAmplitude;
    this.settingHead2BarSettingAutosound = settingHead2BarSettingAutosound;
    this.settingHead2BarSettingEnhance = settingHead2BarSettingEnhance;
    this.settingHead2BarSettingLatest = settingHead2BarSettingLatest;
    this.settingHead2BarSettingOldest = settingHead2BarSettingOldest;
    this.settingHead2BarSettingShareType = settingHead2BarSettingShareType;
    this.settingHead2BarSettingShowintro = settingHead2BarSettingShowintro;
    this.tvAppName = tvAppName;
    this.tvFullVersion = tvFullVersion;
    this.tvReleaseVersion = tvReleaseVersion;
  }

  /**
   * Narrows ViewBinding's View return to DrawerLayout, so drawer operations on the root need no
   * cast.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root carries no layout params from a
    // container until the caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root, which bind expects.
    // With true it would return parent, and bind would search the wrong tree and cast a
    // non-DrawerLayout parent. The parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added to parent before binding, so a failed bind leaves it attached.
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets any of the 21 null checks jump to the error path with id set to the id that
    // failed. Success returns from within the block, so the code after it runs only on failure.
    missingId: {
      // Order matters for diagnostics. For example, if linearLayout_where_2 and tvAppName are both
      // absent, the break happens at linearLayout_where_2 and only that name is reported.
      id = R.id.appBar_all;
      AppBar appBarAll = ViewBindings.findChildViewById(rootView, id);
      if (appBarAll == null) {
        break missingId;
      }

      id = R.id.appDrawer_all;
      AppDrawer appDrawerAll = ViewBindings.findChildViewById(rootView, id);
      if (appDrawerAll == null) {
        break missingId;
      }

      id = R.id.debugBar_all;
      DebugBar debugBarAll = ViewBindings.findChildViewById(rootView, id);
      if (debugBarAll == null) {
        break missingId;
      }

      // No lookup is needed here because the root itself is the drawer layout; the cast runs after
      // the first three lookups, so a wrong root type surfaces only if those views exist.
      DrawerLayout drawerLayoutAll = (DrawerLayout) rootView;

      // The lookups resume after the cast; an absent view here still reports its own id through
      // the shared error path.
      id = R.id.imageView_where;
      ImageView imageViewWhere = ViewBindings.findChildViewById(rootView, id);
      if (imageViewWhere == null) {
        break missingId;
      }

      id = R.id.linearLayout_where_1;
      LinearLayout linearLayoutWhere1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutWhere1 == null) {
        break missingId;
      }

      id = R.id.linearLayout_where_2;
      LinearLayout linearLayoutWhere2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutWhere2 == null) {
        break missingId;
      }

      id = R.id.linearLayout_where_3;
      LinearLayout linearLayoutWhere3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutWhere3 == null) {
        break missingId;
      }

      id = R.id.roundRectangleBlueButton_setting_unregister;
      RoundRectangleBlueButton roundRectangleBlueButtonSettingUnregister = ViewBindings.findChildViewById(rootView, id);
      if (roundRectangleBlueButtonSettingUnregister == null) {
        break missingId;
      }

      id = R.id.settingHead1Bar_setting_etc;
      SettingHead1Bar settingHead1BarSettingEtc = ViewBindings.findChildViewById(rootView, id);
      if (settingHead1BarSettingEtc == null) {
        break missingId;
      }

      id = R.id.settingHead1Bar_setting_graphic;
      SettingHead1Bar settingHead1BarSettingGraphic = ViewBindings.findChildViewById(rootView, id);
      if (settingHead1BarSettingGraphic == null) {
        break missingId;
      }

      id = R.id.settingHead1Bar_setting_record;
      SettingHead1Bar settingHead1BarSettingRecord = ViewBindings.findChildViewById(rootView, id);
      if (settingHead1BarSettingRecord == null) {
        break missingId;
      }

      id = R.id.settingHead2Bar_setting_amplitude;
      SettingHead2Bar settingHead2BarSettingAmplitude = ViewBindings.findChildViewById(rootView, id);
      if (settingHead2BarSettingAmplitude == null) {
        break missingId;
      }

      id = R.id.settingHead2Bar_setting_autosound;
      SettingHead2Bar settingHead2BarSettingAutosound = ViewBindings.findChildViewById(rootView, id);
      if (settingHead2BarSettingAutosound == null) {
        break missingId;
      }

      id = R.id.settingHead2Bar_setting_enhance;
      SettingHead2Bar settingHead2BarSettingEnhance = ViewBindings.findChildViewById(rootView, id);
      if (settingHead2BarSettingEnhance == null) {
        break missingId;
      }

      id = R.id.settingHead2Bar_setting_latest;
      SettingHead2Bar settingHead2BarSettingLatest = ViewBindings.findChildViewById(rootView, id);
      if (settingHead2BarSettingLatest == null) {
        break missingId;
      }

      id = R.id.settingHead2Bar_setting_oldest;
      SettingHead2Bar settingHead2BarSettingOldest = ViewBindings.findChildViewById(rootView, id);
      if (settingHead2BarSettingOldest == null) {
        break missingId;
      }

      id = R.id.settingHead2Bar_setting_share_type;
      SettingHead2Bar settingHead2BarSettingShareType = ViewBindings.findChildViewById(rootView, id);
      if (settingHead2BarSettingShareType == null) {
        break missingId;
      }

      id = R.id.settingHead2Bar_setting_showintro;
      SettingHead2Bar settingHead2BarSettingShowintro = ViewBindings.findChildViewById(rootView, id);
      if (settingHead2BarSettingShowintro == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvFullVersion;
      TextView tvFullVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvFullVersion == null) {
        break missingId;
      }

      id = R.id.tvReleaseVersion;
      TextView tvReleaseVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvReleaseVersion == null) {
        break missingId;
      }

      // Passes the root twice, as rootView and as drawerLayoutAll, and then every looked-up view
      // in constructor order.
      return new ActivitySettingBinding((DrawerLayout) rootView, appBarAll, appDrawerAll,
          debugBarAll, drawerLayoutAll, imageViewWhere, linearLayoutWhere1, linearLayoutWhere2,
          linearLayoutWhere3, roundRectangleBlueButtonSettingUnregister, settingHead1BarSettingEtc,
          settingHead1BarSettingGraphic, settingHead1BarSettingRecord,
          settingHead2BarSettingAmplitude, settingHead2BarSettingAutosound,
          settingHead2BarSettingEnhance, settingHead2BarSettingLatest, settingHead2BarSettingOldest,
          settingHead2BarSettingShareType, settingHead2BarSettingShowintro, tvAppName, tvFullVersion,
          tvReleaseVersion);
    }
    // Converts the failing numeric id into a package:type/entry name; for example, an absent
    // tvFullVersion gives a message ending in id/tvFullVersion.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, instead of returning a partly filled binding, means callers never need null
    // checks on the fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
