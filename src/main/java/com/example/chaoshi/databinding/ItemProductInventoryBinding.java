/*
 * Wraps the item_product_inventory layout, a LinearLayout holding five text views, as one typed
 * object. inflate creates the item view from the layout, and bind finds each text view by id,
 * building the object only when all five exist. A missing one stops the bind with a
 * NullPointerException naming its id.
 */
package com.example.chaoshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.chaoshi.R;

public final class ItemProductInventoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView stockText;

  /**
   * Private, so bind is the only way to get an instance, and every field is set to a view that was
   * found.
   */
  private ItemProductInventoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView amountText, @NonNull TextView categoryText, @NonNull TextView nameText,
      @NonNull TextView priceText, @NonNull TextView stockText) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.categoryText = categoryText;
    this.nameText = nameText;
    this.priceText = priceText;
    this.stockText = stockText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed only when attachToParent is false; the inflater uses parent for
    // layout params but never attaches.
    View root = inflater.inflate(R.layout.item_product_inventory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductInventoryBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Lookup order is alphabetical by id; if categoryText and stockText are both missing,
    // categoryText, the second lookup, is the one reported.
    missingId: {
      id = R.id.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.categoryText;
      TextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.stockText;
      TextView stockText = ViewBindings.findChildViewById(rootView, id);
      if (stockText == null) {
        break missingId;
      }

      // All five views were found; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new ItemProductInventoryBinding((LinearLayout) rootView, amountText, categoryText,
          nameText, priceText, stockText);
    }
    // id still holds the failed lookup, which getResourceName turns into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
