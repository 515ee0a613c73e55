/*
 * Binds the activity_test1 layout, whose root must be a DrawerLayout holding an AppBar and two
 * Buttons. inflate inflates the layout and passes its root to bind. bind looks up the three child
 * views by id, stops at the first one that is missing, and otherwise builds an instance with every
 * field set. layoutTest1Drawer and getRoot() are the same view.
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

public final class ActivityTest1Binding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBar appBarAll;

  @NonNull
  public final Button buttonTest1Close;

  @NonNull
  public final Button buttonTest1Open;

  @NonNull
  public final DrawerLayout layoutTest1Drawer;

  /**
   * Reached only from bind, after the three lookups have passed their null checks;
   * buttonTest1Close and buttonTest1Open share a type, so their argument order must match.
   */
  private ActivityTest1Binding(@NonNull DrawerLayout rootView, @NonNull AppBar appBarAll,
      @NonNull Button buttonTest1Close, @NonNull Button buttonTest1Open,
      @NonNull DrawerLayout layoutTest1Drawer) {
    this.rootView = rootView;
    this.appBarAll = appBarAll;
    this.buttonTest1Close = buttonTest1Close;
    this.buttonTest1Open = buttonTest1Open;
    this.layoutTest1Drawer = layoutTest1Drawer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTest1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTest1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's root, not the parent, is returned and bound; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_test1, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTest1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id naming the missing view, for example button_test1_open if
    // both buttons are absent? No: button_test1_close, since it is checked first.
    missingId: {
      id = R.id.appBar_all;
      AppBar appBarAll = ViewBindings.findChildViewById(rootView, id);
      if (appBarAll == null) {
        break missingId;
      }

      id = R.id.button_test1_close;
      Button buttonTest1Close = ViewBindings.findChildViewById(rootView, id);
      if (buttonTest1Close == null) {
        break missingId;
      }

      id = R.id.button_test1_open;
      Button buttonTest1Open = ViewBindings.findChildViewById(rootView, id);
      if (buttonTest1Open == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a non-DrawerLayout root throws
      // ClassCastException here.
      DrawerLayout layoutTest1Drawer = (DrawerLayout) rootView;

      return new ActivityTest1Binding((DrawerLayout) rootView, appBarAll, buttonTest1Close,
          buttonTest1Open, layoutTest1Drawer);
    }
    // Builds the package:type/entry name of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
