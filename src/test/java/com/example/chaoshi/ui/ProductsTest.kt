/*
 * Drives the products screen through its add, edit and delete dialogs, then checks that the dialog
 * refuses a blank name and a negative price. Each change is followed by a wait on the row texts,
 * because saving goes through the server and the list refreshes afterwards.
 */
package com.example.chaoshi.ui

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.example.chaoshi.AppTest
import com.example.chaoshi.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class ProductsTest : AppTest() {
    /**
     * Fills the latest dialog with a name, a selling price and stock 3, leaving purchase price and
     * category unset, then saves.
     */
    private fun fillDialog(name: String, price: String) {
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.nameInput).text = name
        dialog.findViewById<TextView>(R.id.sellingPriceInput).text = price
        dialog.findViewById<TextView>(R.id.stockInput).text = "3"
        dialog.findViewById<View>(R.id.saveButton).performClick()
    }

    @Test
    fun addsEditsAndDeletesProducts() {
        val main = logIn()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.menu_products
        waitUntil("the products screen") { main.findViewById<View>(R.id.emptyText)?.visibility == View.VISIBLE }
        val add = main.findViewById<View>(R.id.addButton)
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        add.performClick(); fillDialog("可乐", "3")
        add.performClick(); fillDialog("薯片", "6")
        waitUntil("two products") { rowTexts(list).size == 2 }
        // The unset fields show as 进货价 ¥0.00 and 分类：未分类.
        assertEquals("可乐 分类：未分类 进货价 ¥0.00  售价 ¥3.00 库存 3 编辑 删除", rowTexts(list)[0])

        list.getChildAt(0).findViewById<View>(R.id.editButton).performClick()
        ShadowDialog.getLatestDialog().run {
            findViewById<TextView>(R.id.sellingPriceInput).text = "3.5"
            findViewById<View>(R.id.saveButton).performClick()
        }
        // Editing reopens the dialog on the row's product and only the price changes, so the row
        // keeps its name and stock.
        waitUntil("the new price") { rowTexts(list)[0].contains("售价 ¥3.50") }

        list.getChildAt(1).findViewById<View>(R.id.deleteButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("the deletion") { rowTexts(list).size == 1 }
        assertEquals(listOf("可乐 分类：未分类 进货价 ¥0.00  售价 ¥3.50 库存 3 编辑 删除"), rowTexts(list))

        add.performClick(); fillDialog(" ", "1")
        // Read right after the click, so these messages come from the dialog's own checks, not
        // from the server.
        assertEquals("商品名称不能为空", ShadowToast.getTextOfLatestToast())
        add.performClick(); fillDialog("饼干", "-1")
        assertEquals("价格和库存不能小于 0", ShadowToast.getTextOfLatestToast())
    }
}
