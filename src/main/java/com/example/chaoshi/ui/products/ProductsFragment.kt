/*
 * Shows a product list and lets the user add, edit and delete products through dialogs, all driven
 * by ProductsViewModel. onViewCreated wires the RecyclerView and the add button, then observeState
 * collects uiState and redraws the progress bar, empty text, list and error toasts. The adapter's
 * row callbacks open either the form dialog or a delete confirmation. Both dialogs hand their
 * result to the view model instead of editing the list, so changes only appear once a new state is
 * emitted.
 */
package com.example.chaoshi.ui.products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.chaoshi.data.model.Product
import com.example.chaoshi.databinding.DialogProductFormBinding
import com.example.chaoshi.databinding.FragmentProductsBinding
import com.example.chaoshi.ui.common.ProductManageAdapter
import com.example.chaoshi.util.toast
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch

class ProductsFragment : Fragment() {

    private var _binding: FragmentProductsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private val viewModel: ProductsViewModel by viewModels()
    /**
     * Created with the fragment, so it outlives each view; the first lambda handles edit and the
     * second handles delete.
     */
    private val adapter = ProductManageAdapter(
        { product -> showProductDialog(product) },
        { product -> confirmDelete(product) }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProductsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.addButton.setOnClickListener { showProductDialog(null) }
        observeState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not hold a destroyed view while it stays
        // alive.
        _binding = null
    }

    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts when the view is started again, so
            // binding is only touched while the view exists.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    binding.progressBar.visibility = if (state.loading) View.VISIBLE else View.GONE
                    binding.addButton.isEnabled = !state.saving
                    // The empty text shows only when loading is false and the list is empty; for
                    // example, loading=true with no products still hides it.
                    binding.emptyText.visibility = if (state.loading || state.products.isNotEmpty()) View.GONE else View.VISIBLE
                    adapter.submitList(state.products)
                    // Each non-null message is toasted once, and then clearError is called on the
                    // view model.
                    state.errorMessage?.let {
                        toast(it)
                        viewModel.clearError()
                    }
                }
            }
        }
    }

    private fun showProductDialog(existing: Product?) {
        val dialogBinding = DialogProductFormBinding.inflate(layoutInflater)
        dialogBinding.formTitleText.text = if (existing == null) "新增商品" else "编辑商品"
        dialogBinding.formSubtitleText.text = if (existing == null) {
            "先录商品名称、大分类、价格和库存，方便后面盘点。"
        } else {
            "直接修改名称、大分类、价格和库存，保存后马上生效。"
        }
        dialogBinding.nameInput.setText(existing?.name.orEmpty())
        // A price of 0.0 or less opens as a blank field, while a stock of 0 still shows "0".
        dialogBinding.purchasePriceInput.setText(existing?.purchasePrice?.takeIf { it > 0.0 }?.toString().orEmpty())
        dialogBinding.sellingPriceInput.setText(existing?.sellingPrice?.takeIf { it > 0.0 }?.toString().orEmpty())
        dialogBinding.categoryInput.setText(existing?.category.orEmpty())
        dialogBinding.stockInput.setText(existing?.stock?.toString().orEmpty())
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setView(dialogBinding.root)
            .create()
        dialogBinding.cancelButton.setOnClickListener { dialog.dismiss() }
        dialogBinding.saveButton.setOnClickListener {
            // A new product gets an empty id, and the barcode is carried over because the form has
            // no barcode field. Unparseable numbers fall back to zero, so "12.5a" saves as 0.0.
            // Name and category are trimmed, and nothing is validated here.
            viewModel.saveProduct(
                Product(
                    id = existing?.id.orEmpty(),
                    name = dialogBinding.nameInput.text?.toString().orEmpty().trim(),
                    purchasePrice = dialogBinding.purchasePriceInput.text?.toString()?.toDoubleOrNull() ?: 0.0,
                    sellingPrice = dialogBinding.sellingPriceInput.text?.toString()?.toDoubleOrNull() ?: 0.0,
                    barcode = existing?.barcode.orEmpty(),
                    category = dialogBinding.categoryInput.text?.toString().orEmpty().trim(),
                    stock = dialogBinding.stockInput.text?.toString()?.toIntOrNull() ?: 0
                )
            )
            // The dialog closes right after the request without waiting for the save; meanwhile
            // the saving flag disables the add button.
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun confirmDelete(product: Product) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("删除商品")
            .setMessage("确认删除 ${product.name} 吗？")
            .setNegativeButton("取消", null)
            .setPositiveButton("删除") { _, _ -> viewModel.deleteProduct(product.id) }
            .show()
    }
}
