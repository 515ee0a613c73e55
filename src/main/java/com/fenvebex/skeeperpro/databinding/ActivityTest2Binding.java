/*
 * Binds the activity_test2 layout, whose root must be a DrawerLayout containing an AppBar and one
 * Button. inflate inflates the layout and passes the root to bind. bind looks up both children by
 * id, throws on the first missing one, and otherwise builds an instance whose fields are all
 * non-null. layoutTest2Drawer is the root itself.
 */
package com.fenvebex.skeeperpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvebex.skeeperpro.R;
import com.fenvebex.skeeperpro.view.bar.AppBar;

public final class ActivityTest2Binding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBar appBarAll;

  @NonNull
  public final Button buttonTest2Open;

  @NonNull
  public final DrawerLayout layoutTest2Drawer;

  /**
   * Only bind calls this, after both lookups have passed their null checks.
   */
  private ActivityTest2Binding(@NonNull DrawerLayout rootView, @NonNull AppBar appBarAll,
      @NonNull Button buttonTest2Open, @NonNull DrawerLayout layoutTest2Drawer) {
    this.rootView = rootView;
    this.appBarAll = appBarAll;
    this.buttonTest2Open = buttonTest2Open;
    this.layoutTest2Drawer = layoutTest2Drawer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTest2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTest2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's root for bind; the parent only
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_test2, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTest2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break leaves id set to the view that was not found. For example, if appBar_all is
    // missing, button_test2_open is never looked up.
    missingId: {
      id = R.id.appBar_all;
      AppBar appBarAll = ViewBindings.findChildViewById(rootView, id);
      if (appBarAll == null) {
        break missingId;
      }

      id = R.id.button_test2_open;
      Button buttonTest2Open = ViewBindings.findChildViewById(rootView, id);
      if (buttonTest2Open == null) {
        break missingId;
      }

      // The root is cast instead of searched for, so a root of another type throws
      // ClassCastException.
      DrawerLayout layoutTest2Drawer = (DrawerLayout) rootView;

      return new ActivityTest2Binding((DrawerLayout) rootView, appBarAll, buttonTest2Open,
          layoutTest2Drawer);
    }
    // Turns the missing id into its resource name, so the message reads like "Missing required
    // view with ID: <package>:id/appBar_all".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
