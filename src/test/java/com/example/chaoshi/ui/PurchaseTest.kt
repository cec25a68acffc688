/*
 * Books a purchase on the purchase screen: a product picked from filtered suggestions, its
 * purchase price offered as the unit cost, a zero quantity refused, then a saved purchase that
 * shows in the record list and raises the product's stock on the products screen.
 */
package com.example.chaoshi.ui

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.chaoshi.AppTest
import com.example.chaoshi.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class PurchaseTest : AppTest() {
    @Test
    fun booksPurchaseAndRaisesStock() {
        api("POST", "api/products", mapOf("name" to "可乐", "purchasePrice" to 2.0, "sellingPrice" to 3.0, "stock" to 3))
        // Listed by name, this one comes ahead of 可乐, so a filtered pick's position is not its own.
        api("POST", "api/products", mapOf("name" to "冰红茶", "purchasePrice" to 1.5, "sellingPrice" to 2.5, "stock" to 4))
        val main = logIn()
        val nav = main.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        nav.selectedItemId = R.id.menu_purchase
        // Two suggestions mean both products have loaded into the picker.
        waitUntil("the products to pick") { main.findViewById<AutoCompleteTextView>(R.id.productInput)?.adapter?.count == 2 }
        val product = main.findViewById<AutoCompleteTextView>(R.id.productInput)
        product.setText("可")
        waitUntil("the filtered suggestions") { product.adapter.count == 1 }
        product.showDropDown()
        waitUntil("the dropdown") { product.isPopupShowing }
        // The completion must resolve the filtered row, not the full list's row 0, or the unit
        // cost below would belong to 冰红茶.
        product.listSelection = 0
        product.performCompletion()
        assertEquals("可乐", product.text.toString())
        val unitCost = main.findViewById<TextView>(R.id.unitCostInput)
        // The unit cost starts at the product's purchase price, 2.0.
        assertEquals("2.0", unitCost.text.toString())
        val quantity = main.findViewById<TextView>(R.id.quantityInput)
        val save = main.findViewById<View>(R.id.saveButton)
        quantity.text = "0"
        save.performClick()
        assertEquals("进货数量必须大于 0", ShadowToast.getTextOfLatestToast())

        quantity.text = "5"
        unitCost.text = "2.5"
        save.performClick()
        val list = main.findViewById<RecyclerView>(R.id.recordList)
        waitUntil("the purchase") { rowTexts(list).isNotEmpty() }
        // 5 × 2.50 = 12.50, booked under the logged-in phone.
        assertTrue(rowTexts(list)[0].startsWith("可乐 × 5 单价 ¥2.50  合计 ¥12.50  操作人 13800000000 "))

        nav.selectedItemId = R.id.menu_products
        waitUntil("the products list") { main.findViewById<RecyclerView>(R.id.recyclerView)?.let { rowTexts(it) }?.size == 2 }
        // The stock went from 3 to 3 + 5 = 8.
        assertTrue(rowTexts(main.findViewById(R.id.recyclerView)).single { it.contains("可乐") }.contains("库存 8"))
    }
}
