/*
 * Binds the three text views of the purchase-record card layout to typed fields, so callers skip
 * repeated view lookups. Callers either inflate the layout, optionally attaching it to a parent,
 * which then binds it, or call bind on a view already inflated from the same layout. Bind looks up
 * the detail, time and title views in that order and stops at the first one that is absent.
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

public final class ItemPurchaseRecordBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  private ItemPurchaseRecordBinding(@NonNull MaterialCardView rootView,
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
  public static ItemPurchaseRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPurchaseRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false so the card root itself is returned, not
    // the parent; it is then added by hand, which needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_purchase_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchaseRecordBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the ID that was not
    // found, so the exception below can name it.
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

      // The cast requires the layout's root to be a MaterialCardView; any other root type makes it
      // throw ClassCastException.
      return new ItemPurchaseRecordBinding((MaterialCardView) rootView, detailText, timeText,
          titleText);
    }
    // The numeric ID is turned into its resource name so the error message names the view that is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
