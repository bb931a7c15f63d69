/*
 * Holds typed references to the views of the login layout so callers can reach them without
 * repeated lookups. Callers get an instance either from inflate, which builds the layout and hands
 * its root to bind, or from bind directly on a view tree that is already inflated. bind looks up
 * every view by id under the root and throws an exception naming the first id it cannot find.
 * Otherwise it passes all the views to the private constructor, which stores them in final fields.
 * The root must be a RelativeLayout and is what getRoot returns.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class LoginBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Like every public view field here, this is set once in the constructor and is non-null,
     * because bind refuses to build an instance when any lookup fails.
     */
    @NonNull
    public final ScrollView Scroll;

    @NonNull
    public final Button btn;

    @NonNull
    public final AppCompatCheckBox chkRem;

    @NonNull
    public final TextView footerLogin;

    @NonNull
    public final TextView forgotPassword;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final LinearLayout layout1;

    @NonNull
    public final LinearLayout layout2;

    @NonNull
    public final LinearLayout layoutEnquiry;

    @NonNull
    public final LinearLayout layoutLogin;

    @NonNull
    public final LinearLayout llLoginView;

    @NonNull
    public final EditText password;

    @NonNull
    public final Button signup;

    @NonNull
    public final View space;

    @NonNull
    public final TextView tvEnquiry;

    @NonNull
    public final EditText username;

    @NonNull
    public final View viewEnquiry;

    @NonNull
    public final View viewLogin;

    /**
     * Private, so instances come only from bind, which has already checked each argument for null;
     * the constructor stores them without further checks.
     */
    private LoginBinding(@NonNull RelativeLayout rootView, @NonNull ScrollView Scroll, @NonNull Button btn,
            @NonNull AppCompatCheckBox chkRem, @NonNull TextView footerLogin, @NonNull TextView forgotPassword,
            @NonNull ImageView ivLogo, @NonNull LinearLayout layout1, @NonNull LinearLayout layout2,
            @NonNull LinearLayout layoutEnquiry, @NonNull LinearLayout layoutLogin,
            @NonNull LinearLayout llLoginView, @NonNull EditText password, @NonNull Button signup,
            @NonNull View space, @NonNull TextView tvEnquiry, @NonNull EditText username,
            @NonNull View viewEnquiry, @NonNull View viewLogin) {
        this.rootView = rootView;
        this.Scroll = Scroll;
        this.btn = btn;
        this.chkRem = chkRem;
        this.footerLogin = footerLogin;
        this.forgotPassword = forgotPassword;
        this.ivLogo = ivLogo;
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.layoutEnquiry = layoutEnquiry;
        this.layoutLogin = layoutLogin;
        this.llLoginView = llLoginView;
        this.password = password;
        this.signup = signup;
        this.space = space;
        this.tvEnquiry = tvEnquiry;
        this.username = username;
        this.viewEnquiry = viewEnquiry;
        this.viewLogin = viewLogin;
    }

    /**
     * Returns the root that was passed to bind; for an instance made by inflate, this is the top
     * view the layout produced.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent and is not attached
     * anywhere.
     */
    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, because addView is called on it.
     */
    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed with attachToParent false so the inflater can use it to build
        // layout params for the root, while still returning the root itself rather than the
        // parent; attaching is then done by hand just below.
        View root = inflater.inflate(R.layout.login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind throws if the inflated layout lacks any of the expected ids.
        return bind(root);
    }

    /**
     * Binds an existing tree whose root must be a RelativeLayout; a root of another type only
     * fails at the cast when the instance is built, after all lookups have succeeded.
     */
    @NonNull
    public static LoginBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.Scroll;
            // findChildViewById skips the view it is given and searches below it, so a match on
            // the root's own id does not count here. A view with this id but of another class
            // throws ClassCastException on assignment rather than producing the missing-view
            // error.
            ScrollView Scroll = ViewBindings.findChildViewById(rootView, id);
            if (Scroll == null) {
                break missingId;
            }

            // The lookups run in a fixed order, so when several views are absent only the first
            // one checked is reported; with both btn and username missing, the message names btn.
            id = R.id.btn;
            Button btn = ViewBindings.findChildViewById(rootView, id);
            if (btn == null) {
                break missingId;
            }

            id = R.id.chkRem;
            AppCompatCheckBox chkRem = ViewBindings.findChildViewById(rootView, id);
            if (chkRem == null) {
                break missingId;
            }

            id = R.id.footer_login;
            TextView footerLogin = ViewBindings.findChildViewById(rootView, id);
            if (footerLogin == null) {
                break missingId;
            }

            id = R.id.forgot_password;
            TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
            if (forgotPassword == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.layout1;
            LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
            if (layout1 == null) {
                break missingId;
            }

            id = R.id.layout2;
            LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
            if (layout2 == null) {
                break missingId;
            }

            id = R.id.layout_enquiry;
            LinearLayout layoutEnquiry = ViewBindings.findChildViewById(rootView, id);
            if (layoutEnquiry == null) {
                break missingId;
            }

            id = R.id.layout_login;
            LinearLayout layoutLogin = ViewBindings.findChildViewById(rootView, id);
            if (layoutLogin == null) {
                break missingId;
            }

            id = R.id.ll_login_view;
            LinearLayout llLoginView = ViewBindings.findChildViewById(rootView, id);
            if (llLoginView == null) {
                break missingId;
            }

            id = R.id.password;
            EditText password = ViewBindings.findChildViewById(rootView, id);
            if (password == null) {
                break missingId;
            }

            id = R.id.signup;
            Button signup = ViewBindings.findChildViewById(rootView, id);
            if (signup == null) {
                break missingId;
            }

            id = R.id.space;
            View space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            id = R.id.tv_enquiry;
            TextView tvEnquiry = ViewBindings.findChildViewById(rootView, id);
            if (tvEnquiry == null) {
                break missingId;
            }

            id = R.id.username;
            EditText username = ViewBindings.findChildViewById(rootView, id);
            if (username == null) {
                break missingId;
            }

            id = R.id.view_enquiry;
            View viewEnquiry = ViewBindings.findChildViewById(rootView, id);
            if (viewEnquiry == null) {
                break missingId;
            }

            id = R.id.view_login;
            View viewLogin = ViewBindings.findChildViewById(rootView, id);
            if (viewLogin == null) {
                break missingId;
            }

            // Reached only when all eighteen lookups returned non-null views.
            return new LoginBinding((RelativeLayout) rootView, Scroll, btn, chkRem, footerLogin, forgotPassword,
                    ivLogo, layout1, layout2, layoutEnquiry, layoutLogin, llLoginView, password, signup, space,
                    tvEnquiry, username, viewEnquiry, viewLogin);
        }
        // Turns the numeric id into its full resource name, of the form package:id/name; for a
        // missing username the message ends in id/username.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, instead of building a partly filled binding, means no required field is
        // ever null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
