/*
 * Holds typed references to the views of the activity_profile layout, so callers can reach them
 * without looking each one up. A caller gets an instance through inflate, which inflates the
 * layout and passes its root to bind, or by calling bind directly on a root that is already
 * inflated. bind looks up each required view by id in a fixed order and throws on the first one
 * that is absent. Only when every lookup succeeds does it call the private constructor, which
 * stores all views in final fields. As a result, every field of a returned instance is non-null,
 * and the layout's root must be a DrawerLayout.
 */
package com.fenvebex.skeeperpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import com.fenvebex.skeeperpro.view.button.RoundRectangleBlueButton;

public final class ActivityProfileBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot(); bind casts the passed view to
   * DrawerLayout, so a root of any other type fails with ClassCastException before an instance
   * exists.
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
   * Same object as rootView, because bind takes both from the one root view rather than looking
   * this one up by id.
   */
  @NonNull
  public final DrawerLayout drawerLayoutAll;

  @NonNull
  public final ImageButton imageButtonProfileCamera;

  @NonNull
  public final ImageView imageViewProfilePerson;

  @NonNull
  public final LinearLayout laryoutProfileGender;

  @NonNull
  public final LinearLayout laryoutProfileName;

  @NonNull
  public final LinearLayout laryoutProfileYear;

  @NonNull
  public final Spinner profileEditBarProfileGender;

  @NonNull
  public final EditText profileEditBarProfileName;

  @NonNull
  public final EditText profileEditBarProfileYear;

  @NonNull
  public final RoundRectangleBlueButton roundRectangleBlueButtonNext;

  @NonNull
  public final TextView textViewGender;

  @NonNull
  public final TextView textViewMessage;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewProfileName;

  @NonNull
  public final TextView textViewYear;

  /**
   * Private so that instances come only from bind, where every argument has already been
   * null-checked. Several parameters share a type, such as the five TextViews, so a swapped
   * argument in bind would still compile and silently bind the wrong view.
   */
  private ActivityProfileBinding(@NonNull DrawerLayout rootView, @NonNull AppBar appBarAll,
      @NonNull AppDrawer appDrawerAll, @NonNull DebugBar debugBarAll,
      @NonNull DrawerLayout drawerLayoutAll, @NonNull ImageButton imageButtonProfileCamera,
      @NonNull ImageView imageViewProfilePerson, @NonNull LinearLayout laryoutProfileGender,
      @NonNull LinearLayout laryoutProfileName, @NonNull LinearLayout laryoutProfileYear,
      @NonNull Spinner profileEditBarProfileGender, @NonNull EditText profileEditBarProfileName,
      @NonNull EditText profileEditBarProfileYear,
      @NonNull RoundRectangleBlueButton roundRectangleBlueButtonNext,
      @NonNull TextView textViewGender, @NonNull TextView textViewMessage,
      @NonNull TextView textViewName, @NonNull TextView textViewProfileName,
      @NonNull TextView textViewYear) {
    this.rootView = rootView;
    this.appBarAll = appBarAll;
    this.appDrawerAll = appDrawerAll;
    this.debugBarAll = debugBarAll;
    this.drawerLayoutAll = drawerLayoutAll;
    this.imageButtonProfileCamera = imageButtonProfileCamera;
    this.imageViewProfilePerson = imageViewProfilePerson;
    this.laryoutProfileGender = laryoutProfileGender;
    this.laryoutProfileName = laryoutProfileName;
    this.laryoutProfileYear = laryoutProfileYear;
    this.profileEditBarProfileGender = profileEditBarProfileGender;
    this.profileEditBarProfileName = profileEditBarProfileName;
    this.profileEditBarProfileYear = profileEditBarProfileYear;
    this.roundRectangleBlueButtonNext = roundRectangleBlueButtonNext;
    this.textViewGender = textViewGender;
    this.textViewMessage = textViewMessage;
    this.textViewName = textViewName;
    this.textViewProfileName = textViewProfileName;
    this.textViewYear = textViewYear;
  }

  /**
   * The covariant return narrows ViewBinding's View to DrawerLayout, so callers can use drawer
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false gives the root no parent-derived layout params and
    // leaves it detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to addView below because with attachToRoot true the inflater returns the parent instead
    // of the layout's root, which bind needs.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, since addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if an id is missing the exception comes with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that was
    // not found. A fully successful pass returns from inside the block and never reaches the throw
    // below.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first absent
      // one is reported; for example, if both appDrawer_all and textViewYear are absent, the
      // message names appDrawer_all.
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

      // The root is not searched for but cast directly, so this check happens only after the three
      // lookups above have passed.
      DrawerLayout drawerLayoutAll = (DrawerLayout) rootView;

      id = R.id.imageButton_profile_camera;
      ImageButton imageButtonProfileCamera = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonProfileCamera == null) {
        break missingId;
      }

      id = R.id.imageView_profile_person;
      ImageView imageViewProfilePerson = ViewBindings.findChildViewById(rootView, id);
      if (imageViewProfilePerson == null) {
        break missingId;
      }

      id = R.id.laryout_profile_gender;
      LinearLayout laryoutProfileGender = ViewBindings.findChildViewById(rootView, id);
      if (laryoutProfileGender == null) {
        break missingId;
      }

      id = R.id.laryout_profile_name;
      LinearLayout laryoutProfileName = ViewBindings.findChildViewById(rootView, id);
      if (laryoutProfileName == null) {
        break missingId;
      }

      id = R.id.laryout_profile_year;
      LinearLayout laryoutProfileYear = ViewBindings.findChildViewById(rootView, id);
      if (laryoutProfileYear == null) {
        break missingId;
      }

      id = R.id.profileEditBar_profile_gender;
      Spinner profileEditBarProfileGender = ViewBindings.findChildViewById(rootView, id);
      if (profileEditBarProfileGender == null) {
        break missingId;
      }

      id = R.id.profileEditBar_profile_name;
      EditText profileEditBarProfileName = ViewBindings.findChildViewById(rootView, id);
      if (profileEditBarProfileName == null) {
        break missingId;
      }

      id = R.id.profileEditBar_profile_year;
      EditText profileEditBarProfileYear = ViewBindings.findChildViewById(rootView, id);
      if (profileEditBarProfileYear == null) {
        break missingId;
      }

      id = R.id.roundRectangleBlueButton_next;
      RoundRectangleBlueButton roundRectangleBlueButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (roundRectangleBlueButtonNext == null) {
        break missingId;
      }

      id = R.id.textViewGender;
      TextView textViewGender = ViewBindings.findChildViewById(rootView, id);
      if (textViewGender == null) {
        break missingId;
      }

      id = R.id.textView_message;
      TextView textViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessage == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textView_profile_name;
      TextView textViewProfileName = ViewBindings.findChildViewById(rootView, id);
      if (textViewProfileName == null) {
        break missingId;
      }

      id = R.id.textViewYear;
      TextView textViewYear = ViewBindings.findChildViewById(rootView, id);
      if (textViewYear == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order position for position, and the root
      // appears twice, once as rootView and once as drawerLayoutAll.
      return new ActivityProfileBinding((DrawerLayout) rootView, appBarAll, appDrawerAll,
          debugBarAll, drawerLayoutAll, imageButtonProfileCamera, imageViewProfilePerson,
          laryoutProfileGender, laryoutProfileName, laryoutProfileYear, profileEditBarProfileGender,
          profileEditBarProfileName, profileEditBarProfileYear, roundRectangleBlueButtonNext,
          textViewGender, textViewMessage, textViewName, textViewProfileName, textViewYear);
    }
    // getResourceName turns the numeric id into its package:type/entry name; for example, a
    // missing textView_message yields a message ending in id/textView_message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps bind's NonNull contract, so a layout that
    // lacks a view fails at bind time rather than at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
