/*
 * Binds the detail, time and title text views of the sales-record card layout to typed fields. The
 * inflate variants create the layout and may attach it to a parent, then hand the result to bind.
 * Bind can also be called directly on a view inflated from the same layout. It finds the children
 * in a fixed order and throws a NullPointerException naming the first ID it cannot find.
 */
package com.example.chaoshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.chaoshi.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemSalesRecordBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  private ItemSalesRecordBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView detailText, @NonNull TextView timeText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.detailText = detailText;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSalesRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSalesRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here returns the inflated card rather than the parent; the manual addView then
    // attaches it, so parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.item_sales_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSalesRecordBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup exits this block early, leaving id set to the ID that is missing; when all
    // three views are found, the method returns from inside the block.
    missingId: {
      id = R.id.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView, so a layout with a different root type fails here
      // with ClassCastException.
      return new ItemSalesRecordBinding((MaterialCardView) rootView, detailText, timeText,
          titleText);
    }
    // The ID is resolved to its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
