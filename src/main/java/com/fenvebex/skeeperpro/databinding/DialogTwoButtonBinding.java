/*
 * Wraps the inflated two-button dialog layout so callers reach its message and buttons as fields
 * instead of looking them up. Both inflate overloads build the view tree and pass it to bind,
 * which finds each child by ID in turn and either returns a binding or throws, naming the first
 * view it could not find.
 */
package com.fenvebex.skeeperpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvebex.skeeperpro.R;

/**
 * Holds the message and the two buttons of R.layout.dialog_two_button. All three are required.
 */
public final class DialogTwoButtonBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnLeft;

    @NonNull
    public final Button btnRight;

    @NonNull
    public final TextView tvContent;

    private DialogTwoButtonBinding(@NonNull LinearLayout rootView, @NonNull Button btnLeft,
            @NonNull Button btnRight, @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTwoButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the returned root is not attached to any view group.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTwoButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach; attaching happens by hand below, and with
        // attachToParent true a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_two_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTwoButtonBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Any failed lookup breaks out of this block, so only a complete set reaches the
        // constructor; if btnRight is absent, id still holds R.id.btnRight and the error names
        // that view.
        missingId: {
            id = R.id.btnLeft;
            Button btnLeft = ViewBindings.findChildViewById(rootView, id);
            if (btnLeft == null) {
                break missingId;
            }

            id = R.id.btnRight;
            Button btnRight = ViewBindings.findChildViewById(rootView, id);
            if (btnRight == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // The cast expects the layout root to be a LinearLayout; any other root throws
            // ClassCastException.
            return new DialogTwoButtonBinding((LinearLayout) rootView, btnLeft, btnRight, tvContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
