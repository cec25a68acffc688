/*
 * Binds the fragment_sales layout, the largest here, with sixteen typed fields under a
 * LinearLayout root: text inputs, text views, a radio group, three radio buttons, a progress bar,
 * a recycler view and a button. The inflate overloads produce the view tree and call bind. bind
 * resolves all sixteen children one at a time and builds the instance only after the last is
 * found. The radio group and each radio button are looked up separately by their own ids, so each
 * button field refers to its view directly.
 */
package com.example.chaoshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.chaoshi.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentSalesBinding implements ViewBinding {
  /**
   * Held privately and only exposed through getRoot, unlike the child views, which are public
   * fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton alipayButton;

  @NonNull
  public final RadioButton cashButton;

  @NonNull
  public final TextInputEditText costInput;

  @NonNull
  public final TextInputEditText dateInput;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextInputEditText noteInput;

  @NonNull
  public final TextView operatorText;

  @NonNull
  public final TextInputEditText otherExpenseInput;

  /**
   * Bound as its own field alongside the three RadioButton fields; each is resolved by id from the
   * root independently.
   */
  @NonNull
  public final RadioGroup paymentGroup;

  @NonNull
  public final TextView profitHintText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recordList;

  @NonNull
  public final TextInputEditText revenueInput;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final RadioButton wechatButton;

  /**
   * Sixteen parameters in alphabetical id order; many are TextInputEditText or TextView, so call
   * sites must match by position, not type.
   */
  private FragmentSalesBinding(@NonNull LinearLayout rootView, @NonNull RadioButton alipayButton,
      @NonNull RadioButton cashButton, @NonNull TextInputEditText costInput,
      @NonNull TextInputEditText dateInput, @NonNull TextView emptyText,
      @NonNull TextInputEditText noteInput, @NonNull TextView operatorText,
      @NonNull TextInputEditText otherExpenseInput, @NonNull RadioGroup paymentGroup,
      @NonNull TextView profitHintText, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recordList, @NonNull TextInputEditText revenueInput,
      @NonNull MaterialButton saveButton, @NonNull RadioButton wechatButton) {
    this.rootView = rootView;
    this.alipayButton = alipayButton;
    this.cashButton = cashButton;
    this.costInput = costInput;
    this.dateInput = dateInput;
    this.emptyText = emptyText;
    this.noteInput = noteInput;
    this.operatorText = operatorText;
    this.otherExpenseInput = otherExpenseInput;
    this.paymentGroup = paymentGroup;
    this.profitHintText = profitHintText;
    this.progressBar = progressBar;
    this.recordList = recordList;
    this.revenueInput = revenueInput;
    this.saveButton = saveButton;
    this.wechatButton = wechatButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSalesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; if attachToParent is true, the root is added afterwards, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_sales, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a view whose descendants carry all sixteen ids; it neither inflates nor attaches
   * anything, only finds and wraps.
   */
  @NonNull
  public static FragmentSalesBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Each step stores the id and then looks it up, so breaking out carries the failing id; for
    // example, if noteInput is absent, the five views found before it are discarded and id is
    // R.id.noteInput.
    missingId: {
      id = R.id.alipayButton;
      RadioButton alipayButton = ViewBindings.findChildViewById(rootView, id);
      if (alipayButton == null) {
        break missingId;
      }

      id = R.id.cashButton;
      RadioButton cashButton = ViewBindings.findChildViewById(rootView, id);
      if (cashButton == null) {
        break missingId;
      }

      id = R.id.costInput;
      TextInputEditText costInput = ViewBindings.findChildViewById(rootView, id);
      if (costInput == null) {
        break missingId;
      }

      id = R.id.dateInput;
      TextInputEditText dateInput = ViewBindings.findChildViewById(rootView, id);
      if (dateInput == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.noteInput;
      TextInputEditText noteInput = ViewBindings.findChildViewById(rootView, id);
      if (noteInput == null) {
        break missingId;
      }

      id = R.id.operatorText;
      TextView operatorText = ViewBindings.findChildViewById(rootView, id);
      if (operatorText == null) {
        break missingId;
      }

      id = R.id.otherExpenseInput;
      TextInputEditText otherExpenseInput = ViewBindings.findChildViewById(rootView, id);
      if (otherExpenseInput == null) {
        break missingId;
      }

      id = R.id.paymentGroup;
      RadioGroup paymentGroup = ViewBindings.findChildViewById(rootView, id);
      if (paymentGroup == null) {
        break missingId;
      }

      id = R.id.profitHintText;
      TextView profitHintText = ViewBindings.findChildViewById(rootView, id);
      if (profitHintText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recordList;
      RecyclerView recordList = ViewBindings.findChildViewById(rootView, id);
      if (recordList == null) {
        break missingId;
      }

      id = R.id.revenueInput;
      TextInputEditText revenueInput = ViewBindings.findChildViewById(rootView, id);
      if (revenueInput == null) {
        break missingId;
      }

      id = R.id.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Last lookup; passing it is the only way to reach the constructor below.
      id = R.id.wechatButton;
      RadioButton wechatButton = ViewBindings.findChildViewById(rootView, id);
      if (wechatButton == null) {
        break missingId;
      }

      // Constructor arguments mirror the sixteen lookups above; the root cast requires a
      // LinearLayout and throws ClassCastException otherwise.
      return new FragmentSalesBinding((LinearLayout) rootView, alipayButton, cashButton, costInput,
          dateInput, emptyText, noteInput, operatorText, otherExpenseInput, paymentGroup,
          profitHintText, progressBar, recordList, revenueInput, saveButton, wechatButton);
    }
    // getResourceName returns package:type/entry, for example com.example.chaoshi:id/noteInput,
    // which is appended to the fixed prefix to form the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
