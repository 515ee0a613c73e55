/*
 * Binds the view_measuresettingselectionbar layout, whose ConstraintLayout root holds two
 * RoundRectangleWhiteCheckButton views. The inflate overloads build the tree and call bind. bind
 * looks up the two buttons by id and creates the binding only if both exist. The two buttons are
 * then reached through public final fields.
 */
package com.fenvebex.skeeperpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvebex.skeeperpro.R;
import com.fenvebex.skeeperpro.view.button.RoundRectangleWhiteCheckButton;

public final class ViewMeasuresettingselectionbarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Set once in the constructor. It is not null on any binding bind returns.
     */
    @NonNull
    public final RoundRectangleWhiteCheckButton whiteRoundRectangleCheckButtonWhere1;

    @NonNull
    public final RoundRectangleWhiteCheckButton whiteRoundRectangleCheckButtonWhere2;

    /**
     * The constructor is private, so each instance is made by bind after both lookups pass.
     */
    private ViewMeasuresettingselectionbarBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoundRectangleWhiteCheckButton whiteRoundRectangleCheckButtonWhere1,
            @NonNull RoundRectangleWhiteCheckButton whiteRoundRectangleCheckButtonWhere2) {
        this.rootView = rootView;
        this.whiteRoundRectangleCheckButtonWhere1 = whiteRoundRectangleCheckButtonWhere1;
        this.whiteRoundRectangleCheckButtonWhere2 = whiteRoundRectangleCheckButtonWhere2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMeasuresettingselectionbarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMeasuresettingselectionbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. When attachToParent is true, parent must be
        // non-null for the addView below.
        View root = inflater.inflate(R.layout.view_measuresettingselectionbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMeasuresettingselectionbarBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // The first button is checked before the second. If neither exists, the message names
        // whiteRoundRectangleCheckButton_where_1.
        missingId: {
            id = R.id.whiteRoundRectangleCheckButton_where_1;
            // A view with this id but of another class throws a ClassCastException at this
            // assignment.
            RoundRectangleWhiteCheckButton whiteRoundRectangleCheckButtonWhere1 = ViewBindings.findChildViewById(rootView, id);
            if (whiteRoundRectangleCheckButtonWhere1 == null) {
                break missingId;
            }

            id = R.id.whiteRoundRectangleCheckButton_where_2;
            RoundRectangleWhiteCheckButton whiteRoundRectangleCheckButtonWhere2 = ViewBindings.findChildViewById(rootView, id);
            if (whiteRoundRectangleCheckButtonWhere2 == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws.
            return new ViewMeasuresettingselectionbarBinding((ConstraintLayout) rootView,
                    whiteRoundRectangleCheckButtonWhere1, whiteRoundRectangleCheckButtonWhere2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
