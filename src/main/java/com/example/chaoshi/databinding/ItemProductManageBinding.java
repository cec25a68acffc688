/*
 * Gives typed access to the item_product_manage layout: a LinearLayout root with four text views
 * and two buttons. Inflating passes the new view to bind, which looks up the six children by id in
 * sequence and constructs the object only once all are present. The first absent child ends the
 * bind with a NullPointerException carrying its resource name, so a returned instance always has
 * every button and text view set.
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
import com.google.android.material.button.MaterialButton;

public final class ItemProductManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final MaterialButton editButton;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView priceText;

  /**
   * Parameters run in the same alphabetical order as the lookups in bind; four are TextView and
   * two are MaterialButton, so a positional swap within a type would still compile.
   */
  private ItemProductManageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView categoryText, @NonNull MaterialButton deleteButton,
      @NonNull TextView detailText, @NonNull MaterialButton editButton,
      @NonNull TextView nameText, @NonNull TextView priceText) {
    this.rootView = rootView;
    this.categoryText = categoryText;
    this.deleteButton = deleteButton;
    this.detailText = detailText;
    this.editButton = editButton;
    this.nameText = nameText;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached item view with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the root returned is the LinearLayout that bind expects,
    // even when the caller asks for attaching.
    View root = inflater.inflate(R.layout.item_product_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductManageBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // id tracks each attempt; for example, if editButton is absent, categoryText, deleteButton and
    // detailText were found but are dropped, and id is R.id.editButton.
    missingId: {
      id = R.id.categoryText;
      TextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.editButton;
      MaterialButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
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

      return new ItemProductManageBinding((LinearLayout) rootView, categoryText, deleteButton,
          detailText, editButton, nameText, priceText);
    }
    // Runs only after a break, turning the stored id into package:type/entry form for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
