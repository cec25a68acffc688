/*
 * Binds the stock adjustment dialog's layout, giving typed access to the product name label and
 * the stock input field. bind looks up both children and throws if either is missing.
 */
package com.example.chaoshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.chaoshi.R;
import com.google.android.material.textfield.TextInputEditText;

public final class DialogAdjustStockBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView productNameText;

  public final TextInputEditText stockInput;

  private DialogAdjustStockBinding(LinearLayout rootView, TextView productNameText,
      TextInputEditText stockInput) {
    this.rootView = rootView;
    this.productNameText = productNameText;
    this.stockInput = stockInput;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogAdjustStockBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogAdjustStockBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_adjust_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogAdjustStockBinding bind(View rootView) {
    int id;
    // The labeled block lets any failed lookup break out to the shared error path below, with id
    // left at the view that was not found, instead of nesting one if per view.
    missingId: {
      id = R.id.productNameText;
      TextView productNameText = ViewBindings.findChildViewById(rootView, id);
      if (productNameText == null) {
        break missingId;
      }

      id = R.id.stockInput;
      TextInputEditText stockInput = ViewBindings.findChildViewById(rootView, id);
      if (stockInput == null) {
        break missingId;
      }

      // Reached only when both views exist, and the root must be a LinearLayout for the cast to
      // hold.
      return new DialogAdjustStockBinding((LinearLayout) rootView, productNameText, stockInput);
    }
    // Converts the id to its full resource name so that the NullPointerException identifies which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
