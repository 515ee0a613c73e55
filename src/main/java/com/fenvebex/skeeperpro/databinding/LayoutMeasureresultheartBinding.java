/*
 * Wraps the view tree of the layout_measureresultheart layout so callers reach its seventeen named
 * child views through typed final fields instead of repeated findViewById calls. Either inflate
 * overload builds the tree and hands its root to bind. bind looks up every required ID under that
 * root and throws at the first one it cannot find; otherwise it passes all the views to the
 * private constructor. Once built, a binding holds fixed references and never re-queries the tree,
 * so views later removed or replaced under the root are not reflected in its fields.
 */
package com.fenvebex.skeeperpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvebex.skeeperpro.R;
import com.fenvebex.skeeperpro.view.audio.visualizer.LineBarVisualizer2;
import com.fenvebex.skeeperpro.view.bar.AgeBar;
import com.fenvebex.skeeperpro.view.bar.MeasureResultSelectedBar;
import com.fenvebex.skeeperpro.view.button.RoundRectangleBlueButton;
import com.fenvebex.skeeperpro.view.card.MeasureResultRingCard;

public final class LayoutMeasureresultheartBinding implements ViewBinding {
    /**
     * Root of the inflated layout; bind casts it to ConstraintLayout, so a root of any other type
     * fails there with a ClassCastException before this field is ever set.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AgeBar ageBarMeasureResultHeart;

    @NonNull
    public final CheckBox checkBoxMeasureResultHeartPlay;

    @NonNull
    public final ConstraintLayout constraintLayoutMeasureResultHeart1;

    @NonNull
    public final ConstraintLayout constraintLayoutMeasureResultHeart11;

    @NonNull
    public final ConstraintLayout constraintLayoutMeasureResultHeart12;

    @NonNull
    public final ConstraintLayout constraintLayoutMeasureResultHeart2;

    @NonNull
    public final ConstraintLayout constraintLayoutMeasureResultHeart3;

    @NonNull
    public final LinearLayout linearLayoutMeasureResultHeart;

    @NonNull
    public final MeasureResultRingCard measureResultRingCardWhereHeartRate;

    @NonNull
    public final MeasureResultRingCard measureResultRingCardWhereRegularity;

    @NonNull
    public final MeasureResultSelectedBar measureResultSelectedBarMeasureResultHeart;

    @NonNull
    public final RoundRectangleBlueButton roundRectangleBlueButtonMeasureResultHeartSave;

    @NonNull
    public final TextView textViewMeasureResultHeartAge;

    @NonNull
    public final TextView textViewMeasureResultHeartTime;

    @NonNull
    public final TextView textViewMeasureResultHeartWhich;

    @NonNull
    public final TextView textViewMeasureResultHeartYour;

    /**
     * Looked up by the unprefixed ID visualizer, the same ID the lung result binding looks up, so
     * renaming that view in either layout makes the matching bind call fail.
     */
    @NonNull
    public final LineBarVisualizer2 visualizer;

    private LayoutMeasureresultheartBinding(@NonNull ConstraintLayout rootView,
            @NonNull AgeBar ageBarMeasureResultHeart, @NonNull CheckBox checkBoxMeasureResultHeartPlay,
            @NonNull ConstraintLayout constraintLayoutMeasureResultHeart1,
            @NonNull ConstraintLayout constraintLayoutMeasureResultHeart11,
            @NonNull ConstraintLayout constraintLayoutMeasureResultHeart12,
            @NonNull ConstraintLayout constraintLayoutMeasureResultHeart2,
            @NonNull ConstraintLayout constraintLayoutMeasureResultHeart3,
            @NonNull LinearLayout linearLayoutMeasureResultHeart,
            @NonNull MeasureResultRingCard measureResultRingCardWhereHeartRate,
            @NonNull MeasureResultRingCard measureResultRingCardWhereRegularity,
            @NonNull MeasureResultSelectedBar measureResultSelectedBarMeasureResultHeart,
            @NonNull RoundRectangleBlueButton roundRectangleBlueButtonMeasureResultHeartSave,
            @NonNull TextView textViewMeasureResultHeartAge, @NonNull TextView textViewMeasureResultHeartTime,
            @NonNull TextView textViewMeasureResultHeartWhich, @NonNull TextView textViewMeasureResultHeartYour,
            @NonNull LineBarVisualizer2 visualizer) {
        this.rootView = rootView;
        this.ageBarMeasureResultHeart = ageBarMeasureResultHeart;
        this.checkBoxMeasureResultHeartPlay = checkBoxMeasureResultHeartPlay;
        this.constraintLayoutMeasureResultHeart1 = constraintLayoutMeasureResultHeart1;
        this.constraintLayoutMeasureResultHeart11 = constraintLayoutMeasureResultHeart11;
        this.constraintLayoutMeasureResultHeart12 = constraintLayoutMeasureResultHeart12;
        this.constraintLayoutMeasureResultHeart2 = constraintLayoutMeasureResultHeart2;
        this.constraintLayoutMeasureResultHeart3 = constraintLayoutMeasureResultHeart3;
        this.linearLayoutMeasureResultHeart = linearLayoutMeasureResultHeart;
        this.measureResultRingCardWhereHeartRate = measureResultRingCardWhereHeartRate;
        this.measureResultRingCardWhereRegularity = measureResultRingCardWhereRegularity;
        this.measureResultSelectedBarMeasureResultHeart = measureResultSelectedBarMeasureResultHeart;
        this.roundRectangleBlueButtonMeasureResultHeartSave = roundRectangleBlueButtonMeasureResultHeartSave;
        this.textViewMeasureResultHeartAge = textViewMeasureResultHeartAge;
        this.textViewMeasureResultHeartTime = textViewMeasureResultHeartTime;
        this.textViewMeasureResultHeartWhich = textViewMeasureResultHeartWhich;
        this.textViewMeasureResultHeartYour = textViewMeasureResultHeartYour;
        this.visualizer = visualizer;
    }

    /**
     * Returns exactly the view that bind received, typed as the ConstraintLayout it was cast to,
     * rather than any parent it may have been added to.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout parameters from the XML are not resolved
     * against any container and the returned tree is left detached for the caller to place.
     */
    @NonNull
    public static LayoutMeasureresultheartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since it is dereferenced to add the
     * root; a null parent with false behaves like the single-argument overload.
     */
    @NonNull
    public static LayoutMeasureresultheartBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here, even when attaching is wanted, keeps the return value as the
        // inflated root: with true, LayoutInflater would return parent instead, and bind would
        // then search parent rather than this layout. Parent is still passed so the root gets
        // layout parameters suited to that container.
        View root = inflater.inflate(R.layout.layout_measureresultheart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view tree whose root is a ConstraintLayout containing all seventeen IDs, not
     * only one produced by inflate, so a tree inflated elsewhere can be bound too.
     */
    @NonNull
    public static LayoutMeasureresultheartBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the ID whose
        // lookup just failed and the code below the block can name it.
        int id;
        // Each failed lookup breaks out of this block, skipping the return. The checks run in
        // declaration order, and the first missing view ends the search, so only that one ID is
        // reported even when several are absent. For example, if the age bar is found but the play
        // check box is not, id equals R.id.checkBox_measureResultHeart_play at the break.
        missingId: {
            id = R.id.ageBar_measureResultHeart;
            // findChildViewById searches the root's children and their descendants, not the root
            // itself, and the result is assigned straight to the declared type. A view with the
            // right ID but a different class therefore fails with ClassCastException rather than
            // the missing-ID error.
            AgeBar ageBarMeasureResultHeart = ViewBindings.findChildViewById(rootView, id);
            if (ageBarMeasureResultHeart == null) {
                break missingId;
            }

            id = R.id.checkBox_measureResultHeart_play;
            CheckBox checkBoxMeasureResultHeartPlay = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxMeasureResultHeartPlay == null) {
                break missingId;
            }

            id = R.id.constraintLayout_measureResultHeart_1;
            ConstraintLayout constraintLayoutMeasureResultHeart1 = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayoutMeasureResultHeart1 == null) {
                break missingId;
            }

            id = R.id.constraintLayout_measureResultHeart_1_1;
            ConstraintLayout constraintLayoutMeasureResultHeart11 = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayoutMeasureResultHeart11 == null) {
                break missingId;
            }

            id = R.id.constraintLayout_measureResultHeart_1_2;
            ConstraintLayout constraintLayoutMeasureResultHeart12 = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayoutMeasureResultHeart12 == null) {
                break missingId;
            }

            id = R.id.constraintLayout_measureResultHeart_2;
            ConstraintLayout constraintLayoutMeasureResultHeart2 = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayoutMeasureResultHeart2 == null) {
                break missingId;
            }

            id = R.id.constraintLayout_measureResultHeart_3;
            ConstraintLayout constraintLayoutMeasureResultHeart3 = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayoutMeasureResultHeart3 == null) {
                break missingId;
            }

            id = R.id.linearLayout_measureResultHeart;
            LinearLayout linearLayoutMeasureResultHeart = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutMeasureResultHeart == null) {
                break missingId;
            }

            id = R.id.measureResultRingCard_where_heartRate;
            MeasureResultRingCard measureResultRingCardWhereHeartRate = ViewBindings.findChildViewById(rootView, id);
            if (measureResultRingCardWhereHeartRate == null) {
                break missingId;
            }

            id = R.id.measureResultRingCard_where_Regularity;
            MeasureResultRingCard measureResultRingCardWhereRegularity = ViewBindings.findChildViewById(rootView, id);
            if (measureResultRingCardWhereRegularity == null) {
                break missingId;
            }

            id = R.id.measureResultSelectedBar_measureResultHeart;
            MeasureResultSelectedBar measureResultSelectedBarMeasureResultHeart = ViewBindings.findChildViewById(rootView, id);
            if (measureResultSelectedBarMeasureResultHeart == null) {
                break missingId;
            }

            id = R.id.roundRectangleBlueButton_measureResultHeart_save;
            RoundRectangleBlueButton roundRectangleBlueButtonMeasureResultHeartSave = ViewBindings.findChildViewById(rootView, id);
            if (roundRectangleBlueButtonMeasureResultHeartSave == null) {
                break missingId;
            }

            id = R.id.textView_measureResultHeart_age;
            TextView textViewMeasureResultHeartAge = ViewBindings.findChildViewById(rootView, id);
            if (textViewMeasureResultHeartAge == null) {
                break missingId;
            }

            id = R.id.textView_measureResultHeart_time;
            TextView textViewMeasureResultHeartTime = ViewBindings.findChildViewById(rootView, id);
            if (textViewMeasureResultHeartTime == null) {
                break missingId;
            }

            id = R.id.textView_measureResultHeart_which;
            TextView textViewMeasureResultHeartWhich = ViewBindings.findChildViewById(rootView, id);
            if (textViewMeasureResultHeartWhich == null) {
                break missingId;
            }

            id = R.id.textView_measureResultHeart_your;
            TextView textViewMeasureResultHeartYour = ViewBindings.findChildViewById(rootView, id);
            if (textViewMeasureResultHeartYour == null) {
                break missingId;
            }

            id = R.id.visualizer;
            LineBarVisualizer2 visualizer = ViewBindings.findChildViewById(rootView, id);
            if (visualizer == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the cast assumes the root is a
            // ConstraintLayout, matching the type getRoot returns.
            return new LayoutMeasureresultheartBinding((ConstraintLayout) rootView, ageBarMeasureResultHeart,
                    checkBoxMeasureResultHeartPlay, constraintLayoutMeasureResultHeart1,
                    constraintLayoutMeasureResultHeart11, constraintLayoutMeasureResultHeart12,
                    constraintLayoutMeasureResultHeart2, constraintLayoutMeasureResultHeart3,
                    linearLayoutMeasureResultHeart, measureResultRingCardWhereHeartRate,
                    measureResultRingCardWhereRegularity, measureResultSelectedBarMeasureResultHeart,
                    roundRectangleBlueButtonMeasureResultHeartSave, textViewMeasureResultHeartAge,
                    textViewMeasureResultHeartTime, textViewMeasureResultHeartWhich, textViewMeasureResultHeartYour,
                    visualizer);
        }
        // getResourceName turns the numeric ID into its package:type/entry form, for example
        // com.fenvebex.skeeperpro:id/visualizer, so the message names the view instead of showing
        // a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception means the tree given to bind lacks a view this class requires; the layout
        // XML and this field list have to be changed together.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
