/*
 * Binds the product form dialog's layout to typed fields: name, category, purchase price, selling
 * price and stock inputs, save and cancel buttons, and a title and subtitle. inflate builds the
 * view tree from dialog_product_form and passes it to bind. bind verifies nine children in a fixed
 * order, alphabetical by id name, before it constructs the binding. Any missing child aborts
 * binding with an exception naming that view, so a caller never receives a partly filled binding.
 */
package com.example.chaoshi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.chaoshi.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class DialogProductFormBinding implements ViewBinding {
    /**
     * This is the ScrollView root returned by getRoot; the nine public fields are views found
     * inside it.
     */
    private final ScrollView rootView;

    public final MaterialButton cancelButton;

    public final TextInputEditText categoryInput;

    public final TextView formSubtitleText;

    public final TextView formTitleText;

    public final TextInputEditText nameInput;

    public final TextInputEditText purchasePriceInput;

    public final MaterialButton saveButton;

    public final TextInputEditText sellingPriceInput;

    public final TextInputEditText stockInput;

    private DialogProductFormBinding(ScrollView rootView, MaterialButton cancelButton, TextInputEditText categoryInput, TextView formSubtitleText, TextView formTitleText, TextInputEditText nameInput, TextInputEditText purchasePriceInput, MaterialButton saveButton, TextInputEditText sellingPriceInput, TextInputEditText stockInput) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.categoryInput = categoryInput;
        this.formSubtitleText = formSubtitleText;
        this.formTitleText = formTitleText;
        this.nameInput = nameInput;
        this.purchasePriceInput = purchasePriceInput;
        this.saveButton = saveButton;
        this.sellingPriceInput = sellingPriceInput;
        this.stockInput = stockInput;
    }

    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }

    public static DialogProductFormBinding inflate(LayoutInflater inflater) {
        // This shortcut inflates with no parent, so the root is left unattached and its layout
        // params are not generated from any container.
        return inflate(inflater, null, false);
    }

    public static DialogProductFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to true would return parent rather than the layout root, and
        // bind would then search the wrong view; attachment is instead done by the addView below.
        View root = inflater.inflate(R.layout.dialog_product_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogProductFormBinding bind(View rootView) {
        // Each step reassigns id before its lookup. If, say, the first seven views are found but
        // sellingPriceInput is not, control falls out of the nested ifs with id equal to
        // R.id.sellingPriceInput.
        int id;
        id = R.id.cancelButton;
        MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
        if (cancelButton != null) {
            id = R.id.categoryInput;
            TextInputEditText categoryInput = ViewBindings.findChildViewById(rootView, id);
            if (categoryInput != null) {
                id = R.id.formSubtitleText;
                TextView formSubtitleText = ViewBindings.findChildViewById(rootView, id);
                if (formSubtitleText != null) {
                    id = R.id.formTitleText;
                    TextView formTitleText = ViewBindings.findChildViewById(rootView, id);
                    if (formTitleText != null) {
                        id = R.id.nameInput;
                        TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
                        if (nameInput != null) {
                            id = R.id.purchasePriceInput;
                            TextInputEditText purchasePriceInput = ViewBindings.findChildViewById(rootView, id);
                            if (purchasePriceInput != null) {
                                id = R.id.saveButton;
                                MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
                                if (saveButton != null) {
                                    id = R.id.sellingPriceInput;
                                    TextInputEditText sellingPriceInput = ViewBindings.findChildViewById(rootView, id);
                                    if (sellingPriceInput != null) {
                                        id = R.id.stockInput;
                                        TextInputEditText stockInput = ViewBindings.findChildViewById(rootView, id);
                                        if (stockInput != null) {
                                            // Reached only after all nine lookups succeed, and the
                                            // root must be a ScrollView for the cast to hold.
                                            return new DialogProductFormBinding((ScrollView) rootView, cancelButton, categoryInput, formSubtitleText, formTitleText, nameInput, purchasePriceInput, saveButton, sellingPriceInput, stockInput);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message is built from the resource name rather than the raw integer, so the error
        // shows the view's id name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
