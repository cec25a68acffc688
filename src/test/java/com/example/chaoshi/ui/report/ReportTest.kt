/*
 * Seeds a product, a purchase and three sales through the API, then checks every figure on the
 * report screen and that a sale booked while it is open updates them. The figures for today depend
 * on whether today is the 1st of the month.
 */
package com.example.chaoshi.ui.report

import android.view.View
import android.widget.TextView
import com.example.chaoshi.AppTest
import com.example.chaoshi.R
import com.example.chaoshi.util.AppDateUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test

class ReportTest : AppTest() {
    /**
     * Books a cash sale straight through the server API.
     */
    private fun sale(dateKey: String, revenue: Double, cost: Double, otherExpense: Double) = api("POST", "api/sales",
        mapOf("dateKey" to dateKey, "revenue" to revenue, "cost" to cost, "otherExpense" to otherExpense, "paymentMethod" to "现金", "note" to ""))

    @Test
    fun showsTheBookedSumsAndFollowsNewSales() {
        val today = AppDateUtils.todayKey()
        // The 1st of this month is earlier than today, except on the 1st, when it is today.
        val first = LocalDate.parse(today).withDayOfMonth(1).toString()
        val product = api("POST", "api/products", mapOf("name" to "可乐", "purchasePrice" to 2.5, "sellingPrice" to 3.5, "stock" to 10))
        // Buying 20 at 3.00 raises stock to 30 but leaves the product's purchase price at 2.50.
        api("POST", "api/purchases", mapOf("productId" to product["id"].asString, "quantity" to 20, "unitCost" to 3.0))
        sale(today, 100.0, 60.0, 5.0)
        sale(today, 50.0, 20.0, 0.0)
        sale(first, 80.0, 30.0, 10.0)

        val main = logIn()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.menu_report
        fun text(id: Int) = main.findViewById<TextView>(id).text.toString()
        // Month sales are 100 + 50 + 80 = 230 whatever the day.
        waitUntil("the report") { text(R.id.monthSalesValue) == "¥230.00" }

        val onFirst = first == today
        assertEquals(if (onFirst) "¥230.00" else "¥150.00", text(R.id.todaySalesValue))
        // Profits are 35 and 30 today and 40 on the 1st: 65 for today, 105 for the month.
        assertEquals(if (onFirst) "¥105.00" else "¥65.00", text(R.id.todayProfitValue))
        assertEquals("¥105.00", text(R.id.monthProfitValue))
        assertEquals("¥60.00", text(R.id.todayPurchaseValue)) // 20 × 3.00
        assertEquals("¥75.00", text(R.id.inventoryValue)) // (10 + 20) × 2.50
        assertEquals(View.GONE, main.findViewById<View>(R.id.progressBar).visibility)

        // Another phone books a sale while the report stays open.
        sale(today, 20.0, 5.0, 0.0)
        // The new sale adds 20 to sales and 20 − 5 = 15 to profit.
        waitUntil("the new sale") { text(R.id.todaySalesValue) == if (onFirst) "¥250.00" else "¥170.00" }
        assertEquals("¥250.00", text(R.id.monthSalesValue))
        assertEquals("¥120.00", text(R.id.monthProfitValue))
    }
}
