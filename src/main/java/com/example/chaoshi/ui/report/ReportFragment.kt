/*
 * Shows the dashboard figures from ReportViewModel: today's and this month's profit and sales,
 * today's purchases and the inventory total. The fragment only renders; it collects uiState while
 * started, toggles the progress bar, formats each amount with asMoney and toasts, then clears, any
 * error.
 */
package com.example.chaoshi.ui.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.example.chaoshi.databinding.FragmentReportBinding
import com.example.chaoshi.util.asMoney
import com.example.chaoshi.util.toast
import kotlinx.coroutines.launch

class ReportFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, because the fragment instance outlives its
     * view.
     */
    private var _binding: FragmentReportBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; it throws outside that window.
     */
    private val binding get() = _binding!!
    private val viewModel: ReportViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentReportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing state is the only setup; this fragment sets no listeners.
        observeState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun observeState() {
        // Launched in the view's lifecycle scope, so the collector is cancelled with the view and
        // a new one starts for the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, so the binding is only
            // touched while the view exists.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    binding.progressBar.visibility = if (state.loading) View.VISIBLE else View.GONE
                    // Until the first summary arrives the figures show the all-zero default.
                    val summary = state.summary
                    // asMoney rounds to two decimals, e.g. 1234.5 shows as ¥1234.50.
                    binding.todayProfitValue.text = summary.todayProfit.asMoney()
                    binding.monthProfitValue.text = summary.monthProfit.asMoney()
                    binding.todaySalesValue.text = summary.todaySales.asMoney()
                    binding.monthSalesValue.text = summary.monthSales.asMoney()
                    binding.todayPurchaseValue.text = summary.todayPurchase.asMoney()
                    binding.inventoryValue.text = summary.totalInventoryCost.asMoney()
                    // Clearing the error after the toast keeps later emissions from showing it again.
                    state.error?.let {
                        toast(it)
                        viewModel.clearError()
                    }
                }
            }
        }
    }
}
