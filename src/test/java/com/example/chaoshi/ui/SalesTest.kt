/*
 * Books two sales on the sales screen and checks the profit hint, the saved rows and the refusal
 * of a negative amount. The hint is revenue minus cost minus other expense, read before each save.
 */
package com.example.chaoshi.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.chaoshi.AppTest
import com.example.chaoshi.R
import com.example.chaoshi.util.AppDateUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class SalesTest : AppTest() {
    @Test
    fun booksSalesWithProfit() {
        val main = logIn()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.menu_sales
        waitUntil("the sales screen") { main.findViewById<View>(R.id.emptyText)?.visibility == View.VISIBLE }
        fun field(id: Int) = main.findViewById<TextView>(id)
        val list = main.findViewById<RecyclerView>(R.id.recordList)
        val save = main.findViewById<View>(R.id.saveButton)
        val today = AppDateUtils.todayKey()
        // The date field starts at today's key.
        assertEquals(today, field(R.id.dateInput).text.toString())

        field(R.id.revenueInput).text = "100"
        field(R.id.costInput).text = "60"
        field(R.id.otherExpenseInput).text = "5"
        main.findViewById<View>(R.id.wechatButton).performClick()
        // 100 − 60 − 5 = 35.
        assertEquals("预计利润：¥35.00", field(R.id.profitHintText).text.toString())
        save.performClick()
        waitUntil("the sale") { rowTexts(list).size == 1 }
        assertTrue(rowTexts(list)[0].startsWith(
            "$today  微信 营业额 ¥100.00  成本 ¥60.00  其他支出 ¥5.00  利润 ¥35.00 操作人 13800000000 "))

        // Another day, paid by Alipay, with a blank other expense and a note.
        field(R.id.dateInput).text = "2024-01-15"
        field(R.id.otherExpenseInput).text = ""
        field(R.id.noteInput).text = "补录"
        main.findViewById<View>(R.id.alipayButton).performClick()
        // A blank other expense counts as 0: 100 − 60 − 0 = 40.
        assertEquals("预计利润：¥40.00", field(R.id.profitHintText).text.toString())
        save.performClick()
        waitUntil("the second sale") { rowTexts(list).size == 2 }
        // This sale is the newer booking though its date is older, so it heads the list; the note
        // follows on a second line.
        assertTrue(rowTexts(list)[0].startsWith("2024-01-15  支付宝 营业额 ¥100.00  成本 ¥60.00  其他支出 ¥0.00  利润 ¥40.00\n备注：补录 "))

        field(R.id.costInput).text = "-1"
        save.performClick()
        // Shown at once, so the negative cost is caught by the screen before any request.
        assertEquals("金额不能小于 0", ShadowToast.getTextOfLatestToast())
    }
}
