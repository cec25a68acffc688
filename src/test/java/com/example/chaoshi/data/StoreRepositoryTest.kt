/*
 * Checks that the repository turns each kind of failure into a readable message: no session, a
 * server error answer, an unreachable server and a token the server no longer knows.
 */
package com.example.chaoshi.data

import com.example.chaoshi.AppTest
import com.example.chaoshi.SupermarketApp
import com.example.chaoshi.data.model.Product
import java.net.URI
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import stubs.StubServer

class StoreRepositoryTest : AppTest() {
    private val repository by lazy { (RuntimeEnvironment.getApplication() as SupermarketApp).repository }

    /**
     * Runs block and returns the message of what it threw, or null if it finished.
     */
    private fun failure(block: suspend () -> Unit) = runBlocking { runCatching { block() }.exceptionOrNull()?.message }

    @Test
    fun turnsEveryFailureIntoAMessage() {
        assertEquals("请先登录", failure { repository.observeProducts().first() })
        runBlocking { repository.login("+86 138-0000-0001", "pw") }
        // The phone is kept as digits only: "+86 138-0000-0001" becomes "8613800000001".
        assertEquals("8613800000001", repository.currentSession()?.phone)

        // The server's own message wins, whether Retrofit throws or answers a failed Response.
        assertEquals("商品不存在", failure { repository.adjustStock("missing", 1) })
        assertEquals("商品不存在", failure { repository.saveProduct(Product(id = "missing", name = "可乐")) })

        server.stop()
        // With the server stopped no answer arrives, and that too becomes a message.
        assertEquals("服务器繁忙，请稍后再试", failure { repository.deleteProduct("missing") })

        // A server that no longer knows the token: the session is wiped.
        server = StubServer(URI(baseUrl).port, updateFile).start()
        assertEquals("登录已失效，请重新登录", failure { repository.saveProduct(Product(name = "可乐")) })
        assertNull(repository.currentSession())
    }
}
