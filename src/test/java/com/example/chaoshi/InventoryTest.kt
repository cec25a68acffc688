/*
 * Exercises the inventory screen, which logIn leaves open, against products created straight
 * through the server API: row texts with stock value, search by name and by category, the empty
 * view, a stock edit through a row's dialog, and a stock changed by another client reaching the
 * open list. Every check goes through rowsWhen because the list fills asynchronously.
 */
package com.example.chaoshi

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.example.chaoshi.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class InventoryTest : AppTest() {
    /**
     * Creates a product on the server and returns the id from its JSON answer, so a test can
     * address that product later.
     */
    private fun seed(name: String, category: String, cost: Double, price: Double, stock: Int) =
        api("POST", "api/products", mapOf("name" to name, "category" to category,
            "purchasePrice" to cost, "sellingPrice" to price, "stock" to stock))["id"].asString

    /**
     * Waits, under the label what, until check accepts the row texts, then reads them again and
     * returns that second reading.
     */
    private fun MainActivity.rowsWhen(what: String, check: (List<String>) -> Boolean): List<String> {
        val list = findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil(what) { check(rowTexts(list)) }
        return rowTexts(list)
    }

    @Test
    fun listsSearchesAndAdjustsStock() {
        seed("可乐", "饮料", 2.5, 3.5, 24)
        seed("雪碧", "饮料", 2.0, 3.0, 12)
        seed("红烧牛肉面", "方便面", 3.0, 4.5, 30)
        val main = logIn()
        // The stock value is stock × purchase price, e.g. 24 × 2.50 = 60.00; the rows are sorted
        // so the check holds whatever order the list uses.
        assertEquals(
            listOf(
                "可乐 分类：饮料 售价 ¥3.50 · 进价 ¥2.50 库存：24 库存金额：¥60.00",
                "红烧牛肉面 分类：方便面 售价 ¥4.50 · 进价 ¥3.00 库存：30 库存金额：¥90.00",
                "雪碧 分类：饮料 售价 ¥3.00 · 进价 ¥2.00 库存：12 库存金额：¥24.00",
            ),
            main.rowsWhen("three products") { it.size == 3 }.sorted(),
        )
        val search = main.findViewById<EditText>(R.id.searchInput)
        val empty = main.findViewById<View>(R.id.emptyText)
        search.setText("牛肉")
        main.rowsWhen("a name search") { it.size == 1 && it[0].startsWith("红烧牛肉面") }
        search.setText("饮料")
        main.rowsWhen("a category search") { it.size == 2 && it.none { row -> "牛肉" in row } }
        search.setText("没有这个")
        main.rowsWhen("no match") { it.isEmpty() }
        assertTrue(empty.isShown)
        search.setText("")
        main.rowsWhen("all again") { it.size == 3 }
        assertFalse(empty.isShown)

        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        (0 until list.childCount).map { list.getChildAt(it) }.first { "雪碧" in texts(it) }.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue("雪碧（当前库存 12）" in texts(dialog.window!!.decorView))
        dialog.findViewById<EditText>(R.id.stockInput)!!.setText("7")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The trailing space after 7 keeps a stock such as 70 from matching.
        main.rowsWhen("the new stock") { rows -> rows.any { it.startsWith("雪碧") && "库存：7 " in it } }
    }

    @Test
    fun showsAChangeFromAnotherClient() {
        val id = seed("雪碧", "饮料", 2.0, 3.0, 12)
        val main = logIn()
        main.rowsWhen("the product") { it.size == 1 }
        api("PATCH", "api/products/$id/stock", mapOf("stock" to 42))
        main.rowsWhen("the other client's stock") { "库存：42 " in it.single() }
    }
}
