/*
 * Gives typed access to the twelve named views of the layout_measureresultlung layout, following
 * the same inflate-then-bind path as the heart result binding. inflate builds the tree and passes
 * its root to bind, which resolves every ID in a fixed order. bind either constructs the binding
 * with all views found or throws naming the first missing one. The references are captured once
 * and are not refreshed.
 */
package com.fenvebex.skeeperpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvebex.skeeperpro.R;
import com.fenvebex.skeeperpro.view.audio.visualizer.LineBarVisualizer2;
import com.fenvebex.skeeperpro.view.bar.MeasureResultSelectedBar;
import com.fenvebex.skeeperpro.view.bar.MeasureResultTextBar;
import com.fenvebex.skeeperpro.view.button.RoundRectangleBlueButton;

public final class LayoutMeasureresultlungBinding implements ViewBinding {
    /**
     * Held as ConstraintLayout because bind casts the root to that type; a root of another type
     * fails at that cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox checkBoxMeasureResultLungPlay;

    @NonNull
    public final ConstraintLayout constraintLayoutMeasureResultLung1;

    @NonNull
    public final ConstraintLayout constraintLayoutMeasureResultLung2;

    @NonNull
    public final ConstraintLayout constraintLayoutMeasureResultLung3;

    @NonNull
    public final MeasureResultSelectedBar measureResultSelectedBarMeasureResultLung;

    @NonNull
    public final MeasureResultTextBar measureResultTextBarMeasureResultLungBreath;

    @NonNull
    public final MeasureResultTextBar measureResultTextBarMeasureResultLungMode;

    /**
     * Distinct from textViewMeasureResultLungTime below: the two are separate views under
     * different IDs, measureResultTextBar_measureResultLung_time and
     * textView_measureResultLung_time.
     */
    @NonNull
    public final MeasureResultTextBar measureResultTextBarMeasureResultLungTime;

    @NonNull
    public final RoundRectangleBlueButton roundRectangleBlueButtonMeasureResultLungSave;

    @NonNull
    public final TextView textViewMeasureResultLungForAccurate;

    @NonNull
    public final TextView textViewMeasureResultLungTime;

    /**
     * Shares the plain ID visualizer with the heart result binding; bind here checks it last.
     */
    @NonNull
    public final LineBarVisualizer2 visualizer;

    /**
     * Only bind calls this, after all twelve lookups succeed, so no field is ever null.
     */
    private LayoutMeasureresultlungBinding(@NonNull ConstraintLayout rootView,
            @NonNull CheckBox checkBoxMeasureResultLungPlay,
            @NonNull ConstraintLayout constraintLayoutMeasureResultLung1,
            @NonNull ConstraintLayout constraintLayoutMeasureResultLung2,
            @NonNull ConstraintLayout constraintLayoutMeasureResultLung3,
            @NonNull MeasureResultSelectedBar measureResultSelectedBarMeasureResultLung,
            @NonNull MeasureResultTextBar measureResultTextBarMeasureResultLungBreath,
            @NonNull MeasureResultTextBar measureResultTextBarMeasureResultLungMode,
            @NonNull MeasureResultTextBar measureResultTextBarMeasureResultLungTime,
            @NonNull RoundRectangleBlueButton roundRectangleBlueButtonMeasureResultLungSave,
            @NonNull TextView textViewMeasureResultLungForAccurate, @NonNull TextView textViewMeasureResultLungTime,
            @NonNull LineBarVisualizer2 visualizer) {
        this.rootView = rootView;
        this.checkBoxMeasureResultLungPlay = checkBoxMeasureResultLungPlay;
        this.constraintLayoutMeasureResultLung1 = constraintLayoutMeasureResultLung1;
        this.constraintLayoutMeasureResultLung2 = constraintLayoutMeasureResultLung2;
        this.constraintLayoutMeasureResultLung3 = constraintLayoutMeasureResultLung3;
        this.measureResultSelectedBarMeasureResultLung = measureResultSelectedBarMeasureResultLung;
        this.measureResultTextBarMeasureResultLungBreath = measureResultTextBarMeasureResultLungBreath;
        this.measureResultTextBarMeasureResultLungMode = measureResultTextBarMeasureResultLungMode;
        this.measureResultTextBarMeasureResultLungTime = measureResultTextBarMeasureResultLungTime;
        this.roundRectangleBlueButtonMeasureResultLungSave = roundRectangleBlueButtonMeasureResultLungSave;
        this.textViewMeasureResultLungForAccurate = textViewMeasureResultLungForAccurate;
        this.textViewMeasureResultLungTime = textViewMeasureResultLungTime;
        this.visualizer = visualizer;
    }

    /**
     * Returns the root passed to bind, typed as the ConstraintLayout it was cast to.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attach, so the root's XML layout parameters are dropped
     * and the caller gets a detached tree.
     */
    @NonNull
    public static LayoutMeasureresultlungBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, which is dereferenced to add the root.
     */
    @NonNull
    public static LayoutMeasureresultlungBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false keeps the return value as the layout's own root, which
        // is what bind must search; the parent only supplies fitting layout parameters.
        View root = inflater.inflate(R.layout.layout_measureresultlung, parent, false);
        if (attachToParent) {
            // Adding the root here, instead of letting LayoutInflater attach it, gives the same
            // final tree while bind still receives the inflated root.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any tree rooted at a ConstraintLayout that contains all twelve IDs, whether or not
     * inflate produced it.
     */
    @NonNull
    public static LayoutMeasureresultlungBinding bind(@NonNull View rootView) {
        int id;
        // A break jumps past the return to the throw below, with id still holding the ID that
        // failed; later IDs are never checked. For instance, if only the mode text bar is absent,
        // the first six lookups succeed and the message names
        // measureResultTextBar_measureResultLung_mode.
        missingId: {
            id = R.id.checkBox_measureResultLung_play;
            // findChildViewById looks under the root rather than at it and assigns to the declared
            // type, so a view with the right ID but the wrong class fails with ClassCastException,
            // not the missing-ID message.
            CheckBox checkBoxMeasureResultLungPlay = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxMeasureResultLungPlay == null) {
                break missingId;
            }

            id = R.id.constraintLayout_measureResultLung_1;
            ConstraintLayout constraintLayoutMeasureResultLung1 = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayoutMeasureResultLung1 == null) {
                break missingId;
            }

            id = R.id.constraintLayout_measureResultLung_2;
            ConstraintLayout constraintLayoutMeasureResultLung2 = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayoutMeasureResultLung2 == null) {
                break missingId;
            }

            id = R.id.constraintLayout_measureResultLung_3;
            ConstraintLayout constraintLayoutMeasureResultLung3 = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayoutMeasureResultLung3 == null) {
                break missingId;
            }

            id = R.id.measureResultSelectedBar_measureResultLung;
            MeasureResultSelectedBar measureResultSelectedBarMeasureResultLung = ViewBindings.findChildViewById(rootView, id);
            if (measureResultSelectedBarMeasureResultLung == null) {
                break missingId;
            }

            id = R.id.measureResultTextBar_measureResultLung_breath;
            MeasureResultTextBar measureResultTextBarMeasureResultLungBreath = ViewBindings.findChildViewById(rootView, id);
            if (measureResultTextBarMeasureResultLungBreath == null) {
                break missingId;
            }

            id = R.id.measureResultTextBar_measureResultLung_mode;
            MeasureResultTextBar measureResultTextBarMeasureResultLungMode = ViewBindings.findChildViewById(rootView, id);
            if (measureResultTextBarMeasureResultLungMode == null) {
                break missingId;
            }

            id = R.id.measureResultTextBar_measureResultLung_time;
            MeasureResultTextBar measureResultTextBarMeasureResultLungTime = ViewBindings.findChildViewById(rootView, id);
            if (measureResultTextBarMeasureResultLungTime == null) {
                break missingId;
            }

            id = R.id.roundRectangleBlueButton_measureResultLung_save;
            RoundRectangleBlueButton roundRectangleBlueButtonMeasureResultLungSave = ViewBindings.findChildViewById(rootView, id);
            if (roundRectangleBlueButtonMeasureResultLungSave == null) {
                break missingId;
            }

            id = R.id.textView_measureResultLung_forAccurate;
            TextView textViewMeasureResultLungForAccurate = ViewBindings.findChildViewById(rootView, id);
            if (textViewMeasureResultLungForAccurate == null) {
                break missingId;
            }

            id = R.id.textView_measureResultLung_time;
            TextView textViewMeasureResultLungTime = ViewBindings.findChildViewById(rootView, id);
            if (textViewMeasureResultLungTime == null) {
                break missingId;
            }

            id = R.id.visualizer;
            LineBarVisualizer2 visualizer = ViewBindings.findChildViewById(rootView, id);
            if (visualizer == null) {
                break missingId;
            }

            // Reached only if no lookup broke out of the block.
            return new LayoutMeasureresultlungBinding((ConstraintLayout) rootView, checkBoxMeasureResultLungPlay,
                    constraintLayoutMeasureResultLung1, constraintLayoutMeasureResultLung2,
                    constraintLayoutMeasureResultLung3, measureResultSelectedBarMeasureResultLung,
                    measureResultTextBarMeasureResultLungBreath, measureResultTextBarMeasureResultLungMode,
                    measureResultTextBarMeasureResultLungTime, roundRectangleBlueButtonMeasureResultLungSave,
                    textViewMeasureResultLungForAccurate, textViewMeasureResultLungTime, visualizer);
        }
        // Converts the numeric ID to its readable resource name, such as
        // com.fenvebex.skeeperpro:id/checkBox_measureResultLung_play, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Signals that the tree handed to bind lacks a required view; the layout XML and this
        // field list need to change together.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
