/*
 * Gives typed access to the view_measuresetting_pointcard layout, whose root is a LinearLayout
 * holding a MeasureSettingHeartPointCard and a MeasureSettingLungPointCard. The inflate methods
 * create the tree and pass it to bind. bind looks up both cards by id and creates the binding only
 * if both exist. Otherwise it throws, naming the first missing id.
 */
package com.fenvebex.skeeperpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvebex.skeeperpro.R;
import com.fenvebex.skeeperpro.view.card.MeasureSettingHeartPointCard;
import com.fenvebex.skeeperpro.view.card.MeasureSettingLungPointCard;

public final class ViewMeasuresettingPointcardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Assigned once in the constructor and never null on a built binding, since bind rejects a
     * missing card first.
     */
    @NonNull
    public final MeasureSettingHeartPointCard measureSettingHeartPointCardWhere;

    @NonNull
    public final MeasureSettingLungPointCard measureSettingLungPointCardWhere;

    /**
     * The constructor is private, so instances come only from bind after both lookups succeed.
     */
    private ViewMeasuresettingPointcardBinding(@NonNull LinearLayout rootView,
            @NonNull MeasureSettingHeartPointCard measureSettingHeartPointCardWhere,
            @NonNull MeasureSettingLungPointCard measureSettingLungPointCardWhere) {
        this.rootView = rootView;
        this.measureSettingHeartPointCardWhere = measureSettingHeartPointCardWhere;
        this.measureSettingLungPointCardWhere = measureSettingLungPointCardWhere;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMeasuresettingPointcardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMeasuresettingPointcardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only. The root is attached below when requested,
        // and that requires parent to be non-null.
        View root = inflater.inflate(R.layout.view_measuresetting_pointcard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMeasuresettingPointcardBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // The heart card is looked up before the lung card. If both are missing, the error names
        // measureSettingHeartPointCard_where.
        missingId: {
            id = R.id.measureSettingHeartPointCard_where;
            // A view with this id that is not a MeasureSettingHeartPointCard causes a
            // ClassCastException at this assignment.
            MeasureSettingHeartPointCard measureSettingHeartPointCardWhere = ViewBindings.findChildViewById(rootView, id);
            if (measureSettingHeartPointCardWhere == null) {
                break missingId;
            }

            id = R.id.measureSettingLungPointCard_where;
            MeasureSettingLungPointCard measureSettingLungPointCardWhere = ViewBindings.findChildViewById(rootView, id);
            if (measureSettingLungPointCardWhere == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new ViewMeasuresettingPointcardBinding((LinearLayout) rootView,
                    measureSettingHeartPointCardWhere, measureSettingLungPointCardWhere);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
