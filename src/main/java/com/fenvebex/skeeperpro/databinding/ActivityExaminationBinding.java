/*
 * Binds the activity_examination layout: a DrawerLayout root holding an app bar, an app drawer and
 * a debug bar, exposed as final fields. inflate builds the view tree and passes it to bind, and
 * bind can also be given a root inflated elsewhere. Each required child is found by id, so an
 * instance only exists when all three were present.
 */
package com.fenvebex.skeeperpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvebex.skeeperpro.R;
import com.fenvebex.skeeperpro.view.AppDrawer;
import com.fenvebex.skeeperpro.view.bar.AppBar;
import com.fenvebex.skeeperpro.view.bar.DebugBar;

public final class ActivityExaminationBinding implements ViewBinding {
    private final DrawerLayout rootView;
    public final AppBar appBarAll;
    public final AppDrawer appDrawerAll;
    public final DebugBar debugBarAll;
    /**
     * Not a separate child: bind stores the cast root here as well as in rootView.
     */
    public final DrawerLayout drawerLayoutAll;

    private ActivityExaminationBinding(DrawerLayout rootView, AppBar appBarAll,
            AppDrawer appDrawerAll, DebugBar debugBarAll, DrawerLayout drawerLayoutAll) {
        this.rootView = rootView;
        this.appBarAll = appBarAll;
        this.appDrawerAll = appDrawerAll;
        this.debugBarAll = debugBarAll;
        this.drawerLayoutAll = drawerLayoutAll;
    }

    @Override
    public DrawerLayout getRoot() {
        return rootView;
    }

    public static ActivityExaminationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to the inflater only for layout parameters; attaching happens
     * afterwards through addView. That call throws NullPointerException if attachToParent is true
     * while parent is null.
     */
    public static ActivityExaminationBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_examination, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityExaminationBinding bind(View rootView) {
        // CHECKSTYLE:OFF. Generated code. Ignore checkstyle.
        int id;
        // Each lookup records its id first. A failed lookup breaks out with id still holding the
        // missing view's id, which is then turned into a resource name for the exception.
        missingId: {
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

            DrawerLayout drawerLayoutAll = (DrawerLayout) rootView;

            return new ActivityExaminationBinding((DrawerLayout) rootView, appBarAll, appDrawerAll,
                    debugBarAll, drawerLayoutAll);
        }
        // CHECKSTYLE:ON
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
