/*
 * Wraps the fragment_report layout, whose root is a ScrollView, and exposes six text views and a
 * progress bar as typed fields. inflate creates the tree and passes it to bind. bind finds every
 * child in turn, then builds the instance through the private constructor, so no field is ever
 * null. A layout lacking any of the seven children fails with the missing id named.
 */
package com.example.chaoshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.chaoshi.R;

public final class FragmentReportBinding implements ViewBinding {
  /**
   * Typed as ScrollView so getRoot can return that type directly; bind casts the root to it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView inventoryValue;

  @NonNull
  public final TextView monthProfitValue;

  @NonNull
  public final TextView monthSalesValue;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView todayProfitValue;

  @NonNull
  public final TextView todayPurchaseValue;

  @NonNull
  public final TextView todaySalesValue;

  private FragmentReportBinding(@NonNull ScrollView rootView, @NonNull TextView inventoryValue,
      @NonNull TextView monthProfitValue, @NonNull TextView monthSalesValue,
      @NonNull ProgressBar progressBar, @NonNull TextView todayProfitValue,
      @NonNull TextView todayPurchaseValue, @NonNull TextView todaySalesValue) {
    this.rootView = rootView;
    this.inventoryValue = inventoryValue;
    this.monthProfitValue = monthProfitValue;
    this.monthSalesValue = monthSalesValue;
    this.progressBar = progressBar;
    this.todayProfitValue = todayProfitValue;
    this.todayPurchaseValue = todayPurchaseValue;
    this.todaySalesValue = todaySalesValue;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view equal to the ScrollView root; with true, the inflater
    // would return parent, which bind would then try to cast.
    View root = inflater.inflate(R.layout.fragment_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Seven lookups share one id variable, and whichever is null first decides the id in the
    // error; for example, todayProfitValue is reported when it is absent while inventoryValue,
    // monthProfitValue, monthSalesValue and progressBar exist.
    missingId: {
      id = R.id.inventoryValue;
      TextView inventoryValue = ViewBindings.findChildViewById(rootView, id);
      if (inventoryValue == null) {
        break missingId;
      }

      id = R.id.monthProfitValue;
      TextView monthProfitValue = ViewBindings.findChildViewById(rootView, id);
      if (monthProfitValue == null) {
        break missingId;
      }

      id = R.id.monthSalesValue;
      TextView monthSalesValue = ViewBindings.findChildViewById(rootView, id);
      if (monthSalesValue == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.todayProfitValue;
      TextView todayProfitValue = ViewBindings.findChildViewById(rootView, id);
      if (todayProfitValue == null) {
        break missingId;
      }

      id = R.id.todayPurchaseValue;
      TextView todayPurchaseValue = ViewBindings.findChildViewById(rootView, id);
      if (todayPurchaseValue == null) {
        break missingId;
      }

      id = R.id.todaySalesValue;
      TextView todaySalesValue = ViewBindings.findChildViewById(rootView, id);
      if (todaySalesValue == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast to ScrollView throws
      // ClassCastException if the root is any other view type.
      return new FragmentReportBinding((ScrollView) rootView, inventoryValue, monthProfitValue,
          monthSalesValue, progressBar, todayProfitValue, todayPurchaseValue, todaySalesValue);
    }
    // For example, an absent todaySalesValue yields a message ending in
    // com.example.chaoshi:id/todaySalesValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
