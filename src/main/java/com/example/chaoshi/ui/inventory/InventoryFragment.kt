/*
 * Shows the inventory list with a search box and lets the user set a product's stock through a
 * dialog. Search text goes to InventoryViewModel, which filters; the fragment collects uiState
 * while started and mirrors it into the progress bar, empty text and adapter. A row tap opens the
 * adjust dialog, whose save sends the new stock to the view model; errors are toasted once, then
 * cleared.
 */
package com.example.chaoshi.ui.inventory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.chaoshi.R
import com.example.chaoshi.data.model.Product
import com.example.chaoshi.databinding.DialogAdjustStockBinding
import com.example.chaoshi.databinding.FragmentInventoryBinding
import com.example.chaoshi.ui.common.InventoryAdapter
import com.example.chaoshi.util.toast
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch

class InventoryFragment : Fragment() {

    /**
     * Nulled in onDestroyView, since the fragment outlives its view and would otherwise keep the
     * old view tree.
     */
    private var _binding: FragmentInventoryBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; it throws outside that window.
     */
    private val binding get() = _binding!!

    private val viewModel: InventoryViewModel by viewModels()
    /**
     * Created with the fragment rather than the view, so it survives view recreation and is
     * reattached in onViewCreated.
     */
    private val adapter = InventoryAdapter { product -> showAdjustDialog(product) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentInventoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // Every edit, clearing included, sends the whole current text as the query.
        binding.searchInput.doAfterTextChanged { viewModel.updateSearch(it?.toString().orEmpty()) }
        observeState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun observeState() {
        // Scoped to the view's lifecycle, so the collector ends when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    binding.progressBar.visibility = if (state.isLoading) View.VISIBLE else View.GONE
                    // Hidden while loading so it doesn't flash before the first list arrives.
                    binding.emptyText.visibility =
                        if (state.isLoading || state.products.isNotEmpty()) View.GONE else View.VISIBLE
                    // ListAdapter diffs the new list against the shown one by product id, so only
                    // changed rows are rebound.
                    adapter.submitList(state.products)
                    state.error?.let {
                        toast(it)
                        // Clearing lets the next emission carry no error, so the same message is
                        // not toasted again after a restart.
                        viewModel.clearError()
                    }
                }
            }
        }
    }

    private fun showAdjustDialog(product: Product) {
        val dialogBinding = DialogAdjustStockBinding.inflate(layoutInflater)
        dialogBinding.productNameText.text = "${product.name}（当前库存 ${product.stock}）"
        // The field starts at the current stock, so saving without edits sends the same value.
        dialogBinding.stockInput.setText(product.stock.toString())
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.label_adjust_stock)
            .setView(dialogBinding.root)
            .setNegativeButton("取消", null)
            .setPositiveButton("保存") { _, _ ->
                // A blank field changes nothing. The list shows the new stock once the server
                // confirms it and the sync event reloads the products.
                dialogBinding.stockInput.text?.toString()?.trim()?.toIntOrNull()
                    ?.let { viewModel.adjustStock(product.id, it) }
            }
            .show()
    }
}
