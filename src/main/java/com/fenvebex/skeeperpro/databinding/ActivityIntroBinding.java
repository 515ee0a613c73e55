/*
 * Gives typed access to the activity_intro layout: a ConstraintLayout root with a start button and
 * a debug bar. inflate builds the view tree and hands it to bind, which finds both children by id.
 * bind returns only when both exist and otherwise throws with the missing view's resource name.
 */
package com.fenvebex.skeeperpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvebex.skeeperpro.R;
import com.fenvebex.skeeperpro.view.bar.DebugBar;

public final class ActivityIntroBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Button buttonIntroStart;
    public final DebugBar debugBarAll;

    private ActivityIntroBinding(ConstraintLayout rootView, Button buttonIntroStart,
            DebugBar debugBarAll) {
        this.rootView = rootView;
        this.buttonIntroStart = buttonIntroStart;
        this.debugBarAll = debugBarAll;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityIntroBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Only layout parameters come from the parent during inflation. The root is attached by
     * addView when requested, which throws NullPointerException if parent is null.
     */
    public static ActivityIntroBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_intro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityIntroBinding bind(View rootView) {
        // CHECKSTYLE:OFF. Generated code. Ignore checkstyle.
        int id;
        // id is updated before each search, so a break leaves it naming the view that was not
        // found. The button is checked first, so it is the one reported when both are missing.
        missingId: {
            id = R.id.button_intro_start;
            Button buttonIntroStart = ViewBindings.findChildViewById(rootView, id);
            if (buttonIntroStart == null) {
                break missingId;
            }

            id = R.id.debugBar_all;
            DebugBar debugBarAll = ViewBindings.findChildViewById(rootView, id);
            if (debugBarAll == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed. A root that is not a
            // ConstraintLayout therefore throws ClassCastException here rather than the
            // missing-view exception.
            return new ActivityIntroBinding((ConstraintLayout) rootView, buttonIntroStart,
                    debugBarAll);
        }
        // CHECKSTYLE:ON
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
