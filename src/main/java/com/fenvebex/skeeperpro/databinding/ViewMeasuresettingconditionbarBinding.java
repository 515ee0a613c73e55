/*
 * Binds the view_measuresettingconditionbar layout, a ConstraintLayout with five
 * ConditionCheckButton children, to public final fields. inflate creates the view tree and passes
 * its root to bind. bind looks up the five buttons in numeric order and calls the private
 * constructor only when all of them are found. A missing button makes bind throw with the name of
 * the first absent id, so callers never get a partly filled binding.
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
import com.fenvebex.skeeperpro.view.button.ConditionCheckButton;

public final class ViewMeasuresettingconditionbarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The five buttons are numbered 1 to 5, matching the ids
     * conditionCheckButton_measureConditionBar_1 through _5 that bind looks up.
     */
    @NonNull
    public final ConditionCheckButton conditionCheckButtonMeasureConditionBar1;

    @NonNull
    public final ConditionCheckButton conditionCheckButtonMeasureConditionBar2;

    @NonNull
    public final ConditionCheckButton conditionCheckButtonMeasureConditionBar3;

    @NonNull
    public final ConditionCheckButton conditionCheckButtonMeasureConditionBar4;

    @NonNull
    public final ConditionCheckButton conditionCheckButtonMeasureConditionBar5;

    /**
     * The constructor is private, so bind's null checks run before every instance is made. The
     * constructor only stores the references.
     */
    private ViewMeasuresettingconditionbarBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConditionCheckButton conditionCheckButtonMeasureConditionBar1,
            @NonNull ConditionCheckButton conditionCheckButtonMeasureConditionBar2,
            @NonNull ConditionCheckButton conditionCheckButtonMeasureConditionBar3,
            @NonNull ConditionCheckButton conditionCheckButtonMeasureConditionBar4,
            @NonNull ConditionCheckButton conditionCheckButtonMeasureConditionBar5) {
        this.rootView = rootView;
        this.conditionCheckButtonMeasureConditionBar1 = conditionCheckButtonMeasureConditionBar1;
        this.conditionCheckButtonMeasureConditionBar2 = conditionCheckButtonMeasureConditionBar2;
        this.conditionCheckButtonMeasureConditionBar3 = conditionCheckButtonMeasureConditionBar3;
        this.conditionCheckButtonMeasureConditionBar4 = conditionCheckButtonMeasureConditionBar4;
        this.conditionCheckButtonMeasureConditionBar5 = conditionCheckButtonMeasureConditionBar5;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent. The root gets no layout params from a container and is not
     * attached.
     */
    @NonNull
    public static ViewMeasuresettingconditionbarBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMeasuresettingconditionbarBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is given so the inflater can create layout params for it, while attachToRoot
        // stays false. Attaching happens in the next statement, and it throws a
        // NullPointerException if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.view_measuresettingconditionbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a failed lookup throws with the view already added to
        // parent.
        return bind(root);
    }

    @NonNull
    public static ViewMeasuresettingconditionbarBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // The block is left at the first null lookup, and the code after it reports that id. For
        // example, with buttons 1 and 2 present and button 3 absent, id equals
        // conditionCheckButton_measureConditionBar_3 at the break. Buttons 4 and 5 are never
        // looked up, and the message names button 3.
        missingId: {
            id = R.id.conditionCheckButton_measureConditionBar_1;
            // The library call returns a generic type. If a view with this id is some other class,
            // the assignment throws a ClassCastException instead of the missing-view error.
            ConditionCheckButton conditionCheckButtonMeasureConditionBar1 = ViewBindings.findChildViewById(rootView, id);
            if (conditionCheckButtonMeasureConditionBar1 == null) {
                break missingId;
            }

            id = R.id.conditionCheckButton_measureConditionBar_2;
            ConditionCheckButton conditionCheckButtonMeasureConditionBar2 = ViewBindings.findChildViewById(rootView, id);
            if (conditionCheckButtonMeasureConditionBar2 == null) {
                break missingId;
            }

            id = R.id.conditionCheckButton_measureConditionBar_3;
            ConditionCheckButton conditionCheckButtonMeasureConditionBar3 = ViewBindings.findChildViewById(rootView, id);
            if (conditionCheckButtonMeasureConditionBar3 == null) {
                break missingId;
            }

            id = R.id.conditionCheckButton_measureConditionBar_4;
            ConditionCheckButton conditionCheckButtonMeasureConditionBar4 = ViewBindings.findChildViewById(rootView, id);
            if (conditionCheckButtonMeasureConditionBar4 == null) {
                break missingId;
            }

            id = R.id.conditionCheckButton_measureConditionBar_5;
            ConditionCheckButton conditionCheckButtonMeasureConditionBar5 = ViewBindings.findChildViewById(rootView, id);
            if (conditionCheckButtonMeasureConditionBar5 == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a layout with another root type fails here
            // even though all five buttons were found.
            return new ViewMeasuresettingconditionbarBinding((ConstraintLayout) rootView,
                    conditionCheckButtonMeasureConditionBar1, conditionCheckButtonMeasureConditionBar2,
                    conditionCheckButtonMeasureConditionBar3, conditionCheckButtonMeasureConditionBar4,
                    conditionCheckButtonMeasureConditionBar5);
        }
        // This is reached only through a break, so id names the missing view, and getResourceName
        // gives the readable name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
