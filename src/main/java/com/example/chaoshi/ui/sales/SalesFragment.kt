/*
 * A form for recording a day's sales, with recent sales listed below. On save, the date, revenue,
 * cost, other expense, payment method and note go to SalesViewModel.recordSale, while a live hint
 * shows the profit those amounts give. The view model owns the date, loading and saving flags,
 * operator and recent records; observeState mirrors them into the views, writing the date field
 * only when it differs. Errors are toasted once and cleared.
 */
package com.example.chaoshi.ui.sales

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.chaoshi.R
import com.example.chaoshi.data.model.SalesRecord
import com.example.chaoshi.databinding.FragmentSalesBinding
import com.example.chaoshi.ui.common.SalesRecordAdapter
import com.example.chaoshi.util.asMoney
import com.example.chaoshi.util.toast
import kotlinx.coroutines.launch

class SalesFragment : Fragment() {
    private var _binding: FragmentSalesBinding? = null
    /**
     * Throws when _binding is null, outside the window from onCreateView to onDestroyView.
     */
    private val binding: FragmentSalesBinding
        get() = _binding!!
    private val viewModel: SalesViewModel by viewModels()
    /**
     * Kept across view recreation and reattached to the new list in onViewCreated.
     */
    private val salesAdapter = SalesRecordAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSalesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recordList.layoutManager = LinearLayoutManager(requireContext())
        binding.recordList.adapter = salesAdapter

        // The raw text goes to the state, so the state's date always equals the field while
        // typing and observeState never writes it back.
        binding.dateInput.doAfterTextChanged { viewModel.updateDate(it?.toString().orEmpty()) }
        // Any change in the three amount fields recomputes the hint at once.
        listOf(binding.revenueInput, binding.costInput, binding.otherExpenseInput).forEach { input ->
            input.doAfterTextChanged { showProfitHint() }
        }
        // Called once so the hint is filled before any typing.
        showProfitHint()

        binding.saveButton.setOnClickListener {
            // Any other id, including -1 when nothing is checked, falls back to cash.
            val paymentButton = when (binding.paymentGroup.checkedRadioButtonId) {
                R.id.wechatButton -> binding.wechatButton
                R.id.alipayButton -> binding.alipayButton
                else -> binding.cashButton
            }
            // The payment method is sent as the button's label: 现金, 微信 or 支付宝.
            viewModel.recordSale(
                amountOf(binding.revenueInput),
                amountOf(binding.costInput),
                amountOf(binding.otherExpenseInput),
                paymentButton.text.toString(),
                binding.noteInput.text?.toString().orEmpty().trim()
            )
        }
        observeState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /** Blank or non-numeric input counts as 0, both in the hint and when saving. */
    private fun amountOf(input: EditText): Double = input.text?.toString()?.toDoubleOrNull() ?: 0.0

    private fun showProfitHint() {
        // Uses SalesRecord's own rule, so the hint matches the profit the saved record shows.
        val profit = SalesRecord(
            revenue = amountOf(binding.revenueInput),
            cost = amountOf(binding.costInput),
            otherExpense = amountOf(binding.otherExpenseInput)
        ).profit
        binding.profitHintText.text = "预计利润：${profit.asMoney()}"
    }

    private fun observeState() {
        // Runs in the view's lifecycle scope, so it stops with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, so no views are touched while
            // stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    // Only a date that differs from the field is written, e.g. today's on first show.
                    if (binding.dateInput.text?.toString() != state.dateKey) {
                        // setText fires the date watcher, which hands the same text back to
                        // updateDate; the check above keeps the field from being rewritten while
                        // the user types.
                        binding.dateInput.setText(state.dateKey)
                    }
                    binding.progressBar.visibility = if (state.loading) View.VISIBLE else View.GONE
                    // Disabled while a save is in flight, which keeps a double tap from recording
                    // the sale twice.
                    binding.saveButton.isEnabled = !state.saving
                    // A blank operator phone is shown as the shared store account label.
                    binding.operatorText.text = if (state.operatorPhone.isBlank()) "当前账号：共享店铺" else "当前账号：${state.operatorPhone}"
                    // The empty message stays hidden while loading, so it does not flash before
                    // the first records arrive.
                    binding.emptyText.visibility =
                        if (state.loading || state.recentSales.isNotEmpty()) View.GONE else View.VISIBLE
                    // Rows diff by record id, so only records that changed are rebound.
                    salesAdapter.submitList(state.recentSales)
                    state.errorMessage?.let {
                        toast(it)
                        // Clearing the error keeps later emissions and restarts from toasting it
                        // again.
                        viewModel.clearError()
                    }
                }
            }
        }
    }
}
