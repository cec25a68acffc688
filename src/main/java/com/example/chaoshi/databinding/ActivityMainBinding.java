/*
 * Binds the main screen's layout, exposing its bottom navigation bar, the frame that hosts
 * fragments and the toolbar. inflate builds the view tree from the activity_main layout and hands
 * it to bind. bind checks the three children in order and throws on the first one that is absent.
 */
package com.example.chaoshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.chaoshi.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityMainBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final BottomNavigationView bottomNavigation;

    public final FrameLayout fragmentContainer;

    public final MaterialToolbar toolbar;

    private ActivityMainBinding(LinearLayout rootView, BottomNavigationView bottomNavigation, FrameLayout fragmentContainer, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.bottomNavigation = bottomNavigation;
        this.fragmentContainer = fragmentContainer;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false leaves the caller's flag alone to decide whether the
        // root is added to parent; parent must be non-null when that flag is true.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        // Updated before each lookup: if bottomNavigation is found but fragmentContainer is not,
        // id still holds R.id.fragmentContainer, and getResourceName turns it into the
        // package:id/fragmentContainer form used in the message.
        int id;
        id = R.id.bottomNavigation;
        BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
        if (bottomNavigation != null) {
            id = R.id.fragmentContainer;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer != null) {
                id = R.id.toolbar;
                MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                    // Requires the root view itself to be a LinearLayout, otherwise the cast
                    // throws ClassCastException.
                    return new ActivityMainBinding((LinearLayout) rootView, bottomNavigation, fragmentContainer, toolbar);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
