/*
 * Holds typed references into the fragment_purchase layout: a LinearLayout root with two text
 * views, an auto-complete text view, two text inputs, a progress bar, a recycler view and a
 * button. The inflate overloads create the view tree and hand it to bind, which resolves all eight
 * children by id one after another and only then calls the private constructor. Any absent child
 * aborts the whole bind with a NullPointerException naming that id, so holders of an instance may
 * use every field without null checks.
 */
package com.example.chaoshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.chaoshi.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentPurchaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView operatorText;

  /**
   * Declared as AutoCompleteTextView, so the view with this id must be that class or a subclass;
   * otherwise the assignment from findChildViewById in bind fails with ClassCastException.
   */
  @NonNull
  public final AutoCompleteTextView productInput;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextInputEditText quantityInput;

  @NonNull
  public final RecyclerView recordList;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final TextInputEditText unitCostInput;

  private FragmentPurchaseBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyText,
      @NonNull TextView operatorText, @NonNull AutoCompleteTextView productInput,
      @NonNull ProgressBar progressBar, @NonNull TextInputEditText quantityInput,
      @NonNull RecyclerView recordList, @NonNull MaterialButton saveButton,
      @NonNull TextInputEditText unitCostInput) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.operatorText = operatorText;
    this.productInput = productInput;
    this.progressBar = progressBar;
    this.quantityInput = quantityInput;
    this.recordList = recordList;
    this.saveButton = saveButton;
    this.unitCostInput = unitCostInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is passed only so the inflater can build layout params matching its
    // type; it may be null when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // With eight lookups, a layout lacking both quantityInput and saveButton stops at
    // quantityInput, the fifth, and never checks the rest.
    missingId: {
      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.operatorText;
      TextView operatorText = ViewBindings.findChildViewById(rootView, id);
      if (operatorText == null) {
        break missingId;
      }

      id = R.id.productInput;
      AutoCompleteTextView productInput = ViewBindings.findChildViewById(rootView, id);
      if (productInput == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.quantityInput;
      TextInputEditText quantityInput = ViewBindings.findChildViewById(rootView, id);
      if (quantityInput == null) {
        break missingId;
      }

      id = R.id.recordList;
      RecyclerView recordList = ViewBindings.findChildViewById(rootView, id);
      if (recordList == null) {
        break missingId;
      }

      id = R.id.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.unitCostInput;
      TextInputEditText unitCostInput = ViewBindings.findChildViewById(rootView, id);
      if (unitCostInput == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which is alphabetical by id rather
      // than layout order; several share a type, so a swap would still compile.
      return new FragmentPurchaseBinding((LinearLayout) rootView, emptyText, operatorText,
          productInput, progressBar, quantityInput, recordList, saveButton, unitCostInput);
    }
    // Only reached through a break, so id is always the view that was not found; getResourceName
    // turns it into the package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
