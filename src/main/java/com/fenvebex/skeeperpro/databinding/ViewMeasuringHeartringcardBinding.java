/*
 * Binds the view_measuring_heartringcard layout to typed fields. The layout has a DonutProgress
 * ring, three Guidelines, an animation image view and five text views, all under a
 * ConstraintLayout root. Both inflate methods build the tree and call bind. bind looks up all ten
 * children by id in a fixed order and calls the private constructor only when every one was found.
 * Guidelines are looked up like any other view, so the layout must keep them with these ids or
 * binding fails even though they are not visible widgets.
 */
package com.fenvebex.skeeperpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.fenvebex.skeeperpro.R;

public final class ViewMeasuringHeartringcardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * DonutProgress comes from the circleprogress library. Like every other field, it is assigned
     * once and is non-null on any binding bind returns.
     */
    @NonNull
    public final DonutProgress donutProgressMeasuring;

    /**
     * The Guidelines are bound alongside the visible views, so code can read or move them through
     * these fields.
     */
    @NonNull
    public final Guideline guidelineWhereH1;

    @NonNull
    public final Guideline guidelineWhereH2;

    @NonNull
    public final Guideline guidelineWhereV1;

    @NonNull
    public final ImageView imageViewMeasuringAnimation;

    @NonNull
    public final TextView textViewWhereBpm;

    @NonNull
    public final TextView textViewWhereRegularity;

    @NonNull
    public final TextView textViewWhereTitleBpm;

    @NonNull
    public final TextView textViewWhereTitlePercent;

    @NonNull
    public final TextView textViewWhereTitleRegularity;

    /**
     * The constructor is private, so instances come only from bind after all ten lookups succeed.
     * It only stores the references.
     */
    private ViewMeasuringHeartringcardBinding(@NonNull ConstraintLayout rootView,
            @NonNull DonutProgress donutProgressMeasuring, @NonNull Guideline guidelineWhereH1,
            @NonNull Guideline guidelineWhereH2, @NonNull Guideline guidelineWhereV1,
            @NonNull ImageView imageViewMeasuringAnimation, @NonNull TextView textViewWhereBpm,
            @NonNull TextView textViewWhereRegularity, @NonNull TextView textViewWhereTitleBpm,
            @NonNull TextView textViewWhereTitlePercent,
            @NonNull TextView textViewWhereTitleRegularity) {
        this.rootView = rootView;
        this.donutProgressMeasuring = donutProgressMeasuring;
        this.guidelineWhereH1 = guidelineWhereH1;
        this.guidelineWhereH2 = guidelineWhereH2;
        this.guidelineWhereV1 = guidelineWhereV1;
        this.imageViewMeasuringAnimation = imageViewMeasuringAnimation;
        this.textViewWhereBpm = textViewWhereBpm;
        this.textViewWhereRegularity = textViewWhereRegularity;
        this.textViewWhereTitleBpm = textViewWhereTitleBpm;
        this.textViewWhereTitlePercent = textViewWhereTitlePercent;
        this.textViewWhereTitleRegularity = textViewWhereTitleRegularity;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent. The root gets no container layout params and stays detached.
     */
    @NonNull
    public static ViewMeasuringHeartringcardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMeasuringHeartringcardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to derive layout params, and the root is attached in the next
        // step if requested. A true attachToParent with a null parent throws a
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.view_measuring_heartringcard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the root may have been added to parent, so a missing child throws with
        // the view already attached.
        return bind(root);
    }

    @NonNull
    public static ViewMeasuringHeartringcardBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // The lookups run top to bottom and stop at the first null. For example, if the ring and
        // guideline_where_h1 are found but guideline_where_h2 is not, the break leaves id set to
        // guideline_where_h2. The other seven views are not checked, and the message names
        // guideline_where_h2.
        missingId: {
            id = R.id.donutProgress_measuring;
            // findChildViewById is generic, so a view with this id that is not a DonutProgress
            // fails here with a ClassCastException, not with the missing-view error.
            DonutProgress donutProgressMeasuring = ViewBindings.findChildViewById(rootView, id);
            if (donutProgressMeasuring == null) {
                break missingId;
            }

            id = R.id.guideline_where_h1;
            // Each Guideline assignment can fail the same way if a view with its id has a
            // different class.
            Guideline guidelineWhereH1 = ViewBindings.findChildViewById(rootView, id);
            if (guidelineWhereH1 == null) {
                break missingId;
            }

            id = R.id.guideline_where_h2;
            Guideline guidelineWhereH2 = ViewBindings.findChildViewById(rootView, id);
            if (guidelineWhereH2 == null) {
                break missingId;
            }

            id = R.id.guideline_where_v1;
            Guideline guidelineWhereV1 = ViewBindings.findChildViewById(rootView, id);
            if (guidelineWhereV1 == null) {
                break missingId;
            }

            id = R.id.imageView_measuring_animation;
            ImageView imageViewMeasuringAnimation = ViewBindings.findChildViewById(rootView, id);
            if (imageViewMeasuringAnimation == null) {
                break missingId;
            }

            id = R.id.textView_where_bpm;
            TextView textViewWhereBpm = ViewBindings.findChildViewById(rootView, id);
            if (textViewWhereBpm == null) {
                break missingId;
            }

            id = R.id.textView_where_regularity;
            TextView textViewWhereRegularity = ViewBindings.findChildViewById(rootView, id);
            if (textViewWhereRegularity == null) {
                break missingId;
            }

            id = R.id.textView_where_title_bpm;
            TextView textViewWhereTitleBpm = ViewBindings.findChildViewById(rootView, id);
            if (textViewWhereTitleBpm == null) {
                break missingId;
            }

            id = R.id.textView_where_title_percent;
            TextView textViewWhereTitlePercent = ViewBindings.findChildViewById(rootView, id);
            if (textViewWhereTitlePercent == null) {
                break missingId;
            }

            id = R.id.textView_where_title_regularity;
            TextView textViewWhereTitleRegularity = ViewBindings.findChildViewById(rootView, id);
            if (textViewWhereTitleRegularity == null) {
                break missingId;
            }

            // The cast needs the root to be a ConstraintLayout. The Guidelines also only work
            // inside a ConstraintLayout, so the root type and the three guideline fields must stay
            // in step.
            return new ViewMeasuringHeartringcardBinding((ConstraintLayout) rootView,
                    donutProgressMeasuring, guidelineWhereH1, guidelineWhereH2, guidelineWhereV1,
                    imageViewMeasuringAnimation, textViewWhereBpm, textViewWhereRegularity,
                    textViewWhereTitleBpm, textViewWhereTitlePercent, textViewWhereTitleRegularity);
        }
        // id holds the first child that was not found, and it is turned into its resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
