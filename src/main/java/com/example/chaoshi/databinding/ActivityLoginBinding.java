/*
 * Binds the login screen's layout to typed fields for its login button, the phone and password
 * inputs and the progress bar. Callers either inflate the activity_login layout through one of the
 * inflate overloads or pass an existing root to bind. bind looks up each child by id in a fixed
 * order and throws on the first one that is absent. The binding only holds these view references.
 */
package com.example.chaoshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.chaoshi.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityLoginBinding implements ViewBinding {
    private final ScrollView rootView;

    public final MaterialButton loginButton;

    public final TextInputEditText passwordInput;

    public final TextInputEditText phoneInput;

    public final ProgressBar progressBar;

    private ActivityLoginBinding(ScrollView rootView, MaterialButton loginButton, TextInputEditText passwordInput, TextInputEditText phoneInput, ProgressBar progressBar) {
        this.rootView = rootView;
        this.loginButton = loginButton;
        this.passwordInput = passwordInput;
        this.phoneInput = phoneInput;
        this.progressBar = progressBar;
    }

    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the root get layout params suited to it, while attachment is left to
        // the explicit addView below.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityLoginBinding bind(View rootView) {
        // Holds the id of the latest lookup, so the exception names the first missing view; a
        // missing phoneInput, for example, ends the chain there with id still set to
        // R.id.phoneInput.
        int id;
        id = R.id.loginButton;
        MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
        if (loginButton != null) {
            id = R.id.passwordInput;
            TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
            if (passwordInput != null) {
                id = R.id.phoneInput;
                TextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
                if (phoneInput != null) {
                    id = R.id.progressBar;
                    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                    if (progressBar != null) {
                        // The cast means bind requires the layout's root view to be a ScrollView.
                        return new ActivityLoginBinding((ScrollView) rootView, loginButton, passwordInput, phoneInput, progressBar);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
