/*
 * Binds the view_measuresetting_lungpointcard layout to typed fields: six check boxes, an image
 * view and a text view. The inflate overloads create the tree and hand its root to bind. bind
 * looks up each child by id in a fixed order and builds the binding only when all eight are
 * present. The root is cast to ConstraintLayout, so the layout has to keep that root type. Owners
 * of the card reach the widgets through the public final fields and the top view through getRoot.
 */
package com.fenvebex.skeeperpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvebex.skeeperpro.R;

public final class ViewMeasuresettingLungpointcardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox checkBoxWhere1;

    @NonNull
    public final CheckBox checkBoxWhere2;

    @NonNull
    public final CheckBox checkBoxWhere3;

    @NonNull
    public final CheckBox checkBoxWhere4;

    /**
     * Unlike the heart card's binding, this one has a fifth and a sixth check box. bind requires
     * both, so a layout variant without them fails to bind.
     */
    @NonNull
    public final CheckBox checkBoxWhere5;

    @NonNull
    public final CheckBox checkBoxWhere6;

    @NonNull
    public final ImageView imageViewWhere;

    @NonNull
    public final TextView textViewWherePoint;

    /**
     * The constructor is private, so every instance passes through bind's lookups. Each argument
     * has already been checked for null there.
     */
    private ViewMeasuresettingLungpointcardBinding(@NonNull ConstraintLayout rootView,
            @NonNull CheckBox checkBoxWhere1, @NonNull CheckBox checkBoxWhere2,
            @NonNull CheckBox checkBoxWhere3, @NonNull CheckBox checkBoxWhere4,
            @NonNull CheckBox checkBoxWhere5, @NonNull CheckBox checkBoxWhere6,
            @NonNull ImageView imageViewWhere, @NonNull TextView textViewWherePoint) {
        this.rootView = rootView;
        this.checkBoxWhere1 = checkBoxWhere1;
        this.checkBoxWhere2 = checkBoxWhere2;
        this.checkBoxWhere3 = checkBoxWhere3;
        this.checkBoxWhere4 = checkBoxWhere4;
        this.checkBoxWhere5 = checkBoxWhere5;
        this.checkBoxWhere6 = checkBoxWhere6;
        this.imageViewWhere = imageViewWhere;
        this.textViewWherePoint = textViewWherePoint;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience overload that inflates with no parent and does not attach the result anywhere.
     */
    @NonNull
    public static ViewMeasuresettingLungpointcardBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMeasuresettingLungpointcardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params even though attachToRoot is false. Adding the view
        // happens in the next step, so a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.view_measuresetting_lungpointcard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMeasuresettingLungpointcardBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Each lookup first stores its id and then leaves the block on a null result. For example,
        // if checkBox_where_1 to checkBox_where_4 exist but checkBox_where_5 does not, the break
        // happens with id set to checkBox_where_5. The remaining three lookups never run.
        missingId: {
            id = R.id.checkBox_where_1;
            // findChildViewById returns a generic type. A view with this id but of another class
            // fails with a ClassCastException at this assignment, not with the missing-view error.
            CheckBox checkBoxWhere1 = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxWhere1 == null) {
                break missingId;
            }

            id = R.id.checkBox_where_2;
            CheckBox checkBoxWhere2 = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxWhere2 == null) {
                break missingId;
            }

            id = R.id.checkBox_where_3;
            CheckBox checkBoxWhere3 = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxWhere3 == null) {
                break missingId;
            }

            id = R.id.checkBox_where_4;
            CheckBox checkBoxWhere4 = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxWhere4 == null) {
                break missingId;
            }

            id = R.id.checkBox_where_5;
            CheckBox checkBoxWhere5 = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxWhere5 == null) {
                break missingId;
            }

            id = R.id.checkBox_where_6;
            CheckBox checkBoxWhere6 = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxWhere6 == null) {
                break missingId;
            }

            id = R.id.imageView_where;
            ImageView imageViewWhere = ViewBindings.findChildViewById(rootView, id);
            if (imageViewWhere == null) {
                break missingId;
            }

            id = R.id.textView_where_point;
            TextView textViewWherePoint = ViewBindings.findChildViewById(rootView, id);
            if (textViewWherePoint == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout here, and a different root type throws a
            // ClassCastException.
            return new ViewMeasuresettingLungpointcardBinding((ConstraintLayout) rootView,
                    checkBoxWhere1, checkBoxWhere2, checkBoxWhere3, checkBoxWhere4, checkBoxWhere5,
                    checkBoxWhere6, imageViewWhere, textViewWherePoint);
        }
        // id holds the first id that was not found, and it is turned into its resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
