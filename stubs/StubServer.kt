// Stand-in for the store's server: a small in-memory replacement of its REST API, used by the
// tests and the start command. Nothing is persisted; all accounts share one store.
package stubs

import com.example.chaoshi.data.model.DashboardSummary
import com.example.chaoshi.data.model.Product
import com.example.chaoshi.data.model.PurchaseRecord
import com.example.chaoshi.data.model.SalesRecord
import com.example.chaoshi.data.model.StoreSession
import com.example.chaoshi.data.remote.AdjustStockRequest
import com.example.chaoshi.data.remote.LoginResponse
import com.example.chaoshi.data.remote.ProductUpsertRequest
import com.example.chaoshi.data.remote.PurchaseRequest
import com.example.chaoshi.data.remote.SaleRequest
import com.example.chaoshi.data.remote.SessionResponse
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class StubServer(private val port: Int, private val updateFile: File) {

    private class ApiError(val status: Int, message: String) : RuntimeException(message)
    private class LoginBody(val phone: String? = null, val password: String? = null)
    private class Account(val uid: String, val password: String)

    private val gson = Gson()
    private val lock = Any()
    private val accounts = HashMap<String, Account>() // by phone
    private val sessions = HashMap<String, StoreSession>() // by token
    private val products = HashMap<String, Product>()
    private val purchases = ArrayList<PurchaseRecord>() // oldest first
    private val sales = ArrayList<SalesRecord>() // oldest first
    private val streams = ArrayList<HttpExchange>()
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    fun start(): StubServer {
        val pool = Executors.newCachedThreadPool { task -> Thread(task, "stub-server").apply { isDaemon = true } }
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.executor = pool
        http.createContext("/") { exchange -> handle(exchange) }
        http.start()
        server = http
        executor = pool
        return this
    }

    fun stop() {
        synchronized(lock) {
            streams.forEach { runCatching { it.close() } }
            streams.clear()
        }
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    private fun handle(exchange: HttpExchange) {
        try {
            val json = route(exchange) ?: return // null: the exchange stays open as an event stream
            send(exchange, 200, json)
        } catch (e: ApiError) {
            send(exchange, e.status, gson.toJson(mapOf("message" to e.message)))
        } catch (e: JsonParseException) {
            send(exchange, 400, gson.toJson(mapOf("message" to "请求格式错误")))
        } catch (e: Exception) {
            send(exchange, 500, gson.toJson(mapOf("message" to "服务器内部错误")))
        }
    }

    private fun route(ex: HttpExchange): String? {
        val method = ex.requestMethod
        val path = ex.requestURI.path.trim('/')
        val parts = path.split('/')
        if (method == "GET" && path == "update.json") {
            if (!updateFile.isFile) throw ApiError(404, "暂无更新信息")
            return updateFile.readText()
        }
        if (method == "POST" && path == "api/auth/login") return gson.toJson(login(read(ex, LoginBody::class.java)))
        if (parts[0] != "api") throw ApiError(404, "接口不存在")
        val session = authenticate(ex)
        val isProduct = parts.size >= 3 && parts[1] == "products"
        val result: Any = when {
            method == "GET" && path == "api/auth/me" -> SessionResponse(session)
            method == "GET" && path == "api/stream" -> return openStream(ex)
            method == "GET" && path == "api/products" -> synchronized(lock) { products.values.sortedBy { it.name } }
            method == "POST" && path == "api/products" -> saveProduct(null, read(ex, ProductUpsertRequest::class.java))
            method == "PUT" && isProduct && parts.size == 3 -> saveProduct(parts[2], read(ex, ProductUpsertRequest::class.java))
            method == "DELETE" && isProduct && parts.size == 3 -> deleteProduct(parts[2])
            method == "PATCH" && isProduct && parts.size == 4 && parts[3] == "stock" ->
                setStock(parts[2], read(ex, AdjustStockRequest::class.java))
            method == "GET" && path == "api/purchases" -> synchronized(lock) { purchases.asReversed().take(limit(ex)) }
            method == "POST" && path == "api/purchases" -> addPurchase(session, read(ex, PurchaseRequest::class.java))
            method == "GET" && path == "api/sales" ->
                synchronized(lock) { sales.asReversed().sortedByDescending { it.createdAt }.take(limit(ex)) }
            method == "POST" && path == "api/sales" -> addSale(session, read(ex, SaleRequest::class.java))
            method == "GET" && path == "api/dashboard" -> dashboard()
            else -> throw ApiError(404, "接口不存在")
        }
        return gson.toJson(result)
    }

    private fun login(body: LoginBody): LoginResponse = synchronized(lock) {
        val phone = body.phone.orEmpty()
        val password = body.password.orEmpty()
        if (phone.isBlank() || password.isBlank()) throw ApiError(400, "手机号和密码不能为空")
        val account = accounts.getOrPut(phone) { Account(newId(), password) }
        if (account.password != password) throw ApiError(401, "密码错误")
        val session = StoreSession(uid = account.uid, phone = phone)
        val token = UUID.randomUUID().toString()
        sessions[token] = session
        LoginResponse(token = token, session = session)
    }

    private fun authenticate(ex: HttpExchange): StoreSession {
        val header = ex.requestHeaders.getFirst("Authorization").orEmpty()
        val token = if (header.startsWith("Bearer ")) header.removePrefix("Bearer ").trim() else ""
        return synchronized(lock) { sessions[token] } ?: throw ApiError(401, "登录已失效，请重新登录")
    }

    private fun saveProduct(id: String?, req: ProductUpsertRequest): Product = changing {
        if (id != null && id !in products) throw ApiError(404, "商品不存在")
        if (req.name.orEmpty().isBlank()) throw ApiError(400, "商品名称不能为空")
        val product = Product(
            id = id ?: newId(),
            name = req.name,
            purchasePrice = req.purchasePrice,
            sellingPrice = req.sellingPrice,
            barcode = req.barcode.orEmpty(),
            category = req.category.orEmpty(),
            stock = req.stock,
            updatedAt = System.currentTimeMillis(),
        )
        products[product.id] = product
        product
    }

    private fun deleteProduct(id: String): Any = changing {
        products.remove(id) ?: throw ApiError(404, "商品不存在")
        emptyMap<String, Any>()
    }

    private fun setStock(id: String, req: AdjustStockRequest): Any = changing {
        val product = products[id] ?: throw ApiError(404, "商品不存在")
        if (req.stock < 0) throw ApiError(400, "库存不能为负数")
        products[id] = product.copy(stock = req.stock, updatedAt = System.currentTimeMillis())
        emptyMap<String, Any>()
    }

    private fun addPurchase(session: StoreSession, req: PurchaseRequest): Any = changing {
        val product = products[req.productId] ?: throw ApiError(404, "商品不存在")
        if (req.quantity <= 0) throw ApiError(400, "进货数量必须大于0")
        if (req.unitCost < 0) throw ApiError(400, "进货单价不能为负数")
        val now = System.currentTimeMillis()
        purchases += PurchaseRecord(
            id = newId(),
            productId = product.id,
            productName = product.name,
            quantity = req.quantity,
            unitCost = req.unitCost,
            totalCost = req.quantity * req.unitCost,
            operatorPhone = session.phone,
            createdAt = now,
        )
        products[product.id] = product.copy(stock = product.stock + req.quantity, updatedAt = now)
        emptyMap<String, Any>()
    }

    private fun addSale(session: StoreSession, req: SaleRequest): Any = changing {
        if (req.revenue < 0 || req.cost < 0 || req.otherExpense < 0) throw ApiError(400, "金额不能为负数")
        val dateKey = req.dateKey.orEmpty()
        val validDate = DATE_KEY.matches(dateKey) && runCatching { LocalDate.parse(dateKey) }.isSuccess
        if (!validDate) throw ApiError(400, "日期格式应为 yyyy-MM-dd")
        sales += SalesRecord(
            id = newId(),
            dateKey = dateKey,
            revenue = req.revenue,
            cost = req.cost,
            otherExpense = req.otherExpense,
            paymentMethod = req.paymentMethod.orEmpty(),
            note = req.note.orEmpty(),
            operatorPhone = session.phone,
            createdAt = System.currentTimeMillis(),
        )
        emptyMap<String, Any>()
    }

    private fun dashboard(): DashboardSummary = synchronized(lock) {
        val zone = ZoneId.systemDefault()
        val today = LocalDate.now(zone)
        val todayKey = today.toString()
        val monthPrefix = todayKey.substring(0, 8) // "yyyy-MM-"
        val todaySales = sales.filter { it.dateKey == todayKey }
        val monthSales = sales.filter { it.dateKey.startsWith(monthPrefix) }
        DashboardSummary(
            todayProfit = todaySales.sumOf { it.profit },
            monthProfit = monthSales.sumOf { it.profit },
            totalInventoryCost = products.values.sumOf { it.stock * it.purchasePrice },
            todaySales = todaySales.sumOf { it.revenue },
            monthSales = monthSales.sumOf { it.revenue },
            todayPurchase = purchases
                .filter { Instant.ofEpochMilli(it.createdAt).atZone(zone).toLocalDate() == today }
                .sumOf { it.totalCost },
        )
    }

    private fun openStream(ex: HttpExchange): String? {
        ex.responseHeaders.set("Content-Type", "text/event-stream")
        ex.responseHeaders.set("Cache-Control", "no-cache")
        synchronized(lock) {
            ex.sendResponseHeaders(200, 0)
            ex.responseBody.flush()
            streams += ex
        }
        return null
    }

    /** Runs a change under the lock and, if it succeeds, tells every open stream to sync. */
    private fun <T> changing(block: () -> T): T = synchronized(lock) {
        val result = block()
        val event = "event: sync\ndata: {}\n\n".toByteArray()
        val dead = streams.filter { stream ->
            runCatching { stream.responseBody.write(event); stream.responseBody.flush() }.isFailure
        }
        dead.forEach { runCatching { it.close() } }
        streams -= dead.toSet()
        result
    }

    private fun <T> read(ex: HttpExchange, type: Class<T>): T {
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        return gson.fromJson(text, type) ?: throw ApiError(400, "请求内容为空")
    }

    private fun limit(ex: HttpExchange): Int {
        val value = ex.requestURI.query.orEmpty().split('&')
            .firstOrNull { it.startsWith("limit=") }?.removePrefix("limit=")?.toLongOrNull() ?: 20L
        return value.coerceIn(0L, Int.MAX_VALUE.toLong()).toInt()
    }

    private fun send(ex: HttpExchange, status: Int, json: String) {
        val bytes = json.toByteArray(Charsets.UTF_8)
        ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun newId(): String = UUID.randomUUID().toString()

    private companion object {
        val DATE_KEY = Regex("""\d{4}-\d{2}-\d{2}""")
    }
}
