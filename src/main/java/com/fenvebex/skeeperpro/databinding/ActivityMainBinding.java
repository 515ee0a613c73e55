/*
 * Binds the activity_main layout, a LinearLayout root whose one required child is the debug bar.
 * inflate creates the views and passes the root to bind. bind returns a binding when the debug bar
 * is found and throws otherwise.
 */
package com.fenvebex.skeeperpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvebex.skeeperpro.R;
import com.fenvebex.skeeperpro.view.bar.DebugBar;

public final class ActivityMainBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final DebugBar debugBarAll;

    private ActivityMainBinding(LinearLayout rootView, DebugBar debugBarAll) {
        this.rootView = rootView;
        this.debugBarAll = debugBarAll;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is given to the inflater for layout parameters only. Attaching is done through
     * addView, which throws NullPointerException when attachToParent is true and parent is null.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        // CHECKSTYLE:OFF. Generated code. Ignore checkstyle.
        int id;
        // There is only one lookup, so reaching the code after this block always means the debug
        // bar was not found.
        missingId: {
            id = R.id.debugBar_all;
            DebugBar debugBarAll = ViewBindings.findChildViewById(rootView, id);
            if (debugBarAll == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout, which can happen only
            // after the debug bar was found.
            return new ActivityMainBinding((LinearLayout) rootView, debugBarAll);
        }
        // CHECKSTYLE:ON
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
