/*
 * Lets the user record a stock purchase by picking a product by name, entering a quantity and unit
 * cost, and saving through PurchaseViewModel. onCreateView inflates the binding, onViewCreated
 * wires the list and listeners and then starts observeState, and onDestroyView drops the binding.
 * Each emitted PurchaseUiState is copied into the views and into the products field, which both
 * input listeners search by name.
 */
package com.example.chaoshi.ui.purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.chaoshi.data.model.Product
import com.example.chaoshi.databinding.FragmentPurchaseBinding
import com.example.chaoshi.ui.common.PurchaseRecordAdapter
import com.example.chaoshi.util.toast
import kotlinx.coroutines.launch

class PurchaseFragment : Fragment() {
    private var _binding: FragmentPurchaseBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding: FragmentPurchaseBinding
        get() = _binding!!
    private val viewModel: PurchaseViewModel by viewModels()
    private val purchaseAdapter = PurchaseRecordAdapter()
    /**
     * Empty until the first state arrives, so lookups made before then find nothing.
     */
    private var products: List<Product> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPurchaseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recordList.layoutManager = LinearLayoutManager(requireContext())
        binding.recordList.adapter = purchaseAdapter

        // Picking a product pre-fills its purchase price as the unit cost
        binding.productInput.setOnItemClickListener { parent, _, position, _ ->
            val product = products.firstOrNull { it.name == parent.getItemAtPosition(position) } ?: return@setOnItemClickListener
            binding.unitCostInput.setText(product.purchasePrice.toString())
        }

        binding.saveButton.setOnClickListener {
            // If the typed text matches no product name, productId becomes an empty string and is
            // still passed on.
            val selectedProduct = products.firstOrNull { it.name == binding.productInput.text?.toString().orEmpty() }
            val productId = selectedProduct?.id.orEmpty()
            // Unparsable or blank input falls back to zero, for example "abc" gives quantity 0 and
            // unit cost 0.0.
            val quantity = binding.quantityInput.text?.toString()?.toIntOrNull() ?: 0
            val unitCost = binding.unitCostInput.text?.toString()?.toDoubleOrNull() ?: 0.0
            viewModel.recordPurchase(productId, quantity, unitCost)
            // Only the quantity is cleared, so product and unit cost stay filled for the next
            // entry.
            binding.quantityInput.text?.clear()
        }
        observeState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts from the current
            // state when it is started again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    products = state.products
                    binding.progressBar.visibility = if (state.loading) View.VISIBLE else View.GONE
                    binding.saveButton.isEnabled = !state.saving
                    binding.operatorText.text = if (state.operatorPhone.isBlank()) "当前账号：共享店铺" else "当前账号：${state.operatorPhone}"
                    // Shown only when loading has finished and there are no recent purchases.
                    binding.emptyText.visibility =
                        if (state.loading || state.recentPurchases.isNotEmpty()) View.GONE else View.VISIBLE
                    // The suggestion adapter is rebuilt on every emission so it tracks the latest
                    // product names.
                    binding.productInput.setAdapter(
                        ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, products.map { it.name })
                    )
                    purchaseAdapter.submitList(state.recentPurchases)
                    state.errorMessage?.let {
                        toast(it)
                        // Clearing the message stops a later emission from showing the same toast
                        // again.
                        viewModel.clearError()
                    }
                }
            }
        }
    }
}
