/*
 * Keeps a login session in shared preferences and exposes the store's products, purchases, sales
 * and dashboard as flows backed by an HTTP API. One OkHttp client adds the stored bearer token to
 * each request and is shared by the Retrofit service and a server-sent-event stream. A "sync"
 * event from that stream, a successful login or any successful write pushes a signal into a shared
 * flow, and each open observer reloads when it sees that signal. Most API work goes through
 * apiCall, which turns failures into IllegalStateException with a user-facing message and wipes
 * the session on a 401. Login must succeed first, because collecting any observer throws when no
 * token is stored.
 */
package com.example.chaoshi.data.repository

import android.content.Context
import com.example.chaoshi.R
import com.example.chaoshi.data.model.DashboardSummary
import com.example.chaoshi.data.model.Product
import com.example.chaoshi.data.model.PurchaseRecord
import com.example.chaoshi.data.model.SalesRecord
import com.example.chaoshi.data.model.StoreSession
import com.example.chaoshi.data.remote.AdjustStockRequest
import com.example.chaoshi.data.remote.ApiMessageResponse
import com.example.chaoshi.data.remote.ApiService
import com.example.chaoshi.data.remote.LoginRequest
import com.example.chaoshi.data.remote.ProductUpsertRequest
import com.example.chaoshi.data.remote.PurchaseRequest
import com.example.chaoshi.data.remote.SaleRequest
import com.example.chaoshi.data.remote.UpdateManifest
import com.google.gson.Gson
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class StoreRepository(private val context: Context) {

    private val appContext = context.applicationContext
    /**
     * Holds the token, uid and phone under the keys from the companion object; these are the only
     * source of session state.
     */
    private val prefs = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    private val gson = Gson()
    /**
     * SupervisorJob keeps one failed reconnect coroutine from cancelling the others, and IO keeps
     * the delayed restarts off the main thread.
     */
    private val repositoryScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * The extra buffer lets tryEmit succeed from non-suspending callers such as the stream
     * listener; with no collectors the signal is simply dropped, and a lost Unit only means one
     * fewer reload.
     */
    private val syncEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 32)
    /**
     * Volatile because the listener callbacks write this from OkHttp threads outside the
     * synchronized methods.
     */
    @Volatile
    private var eventSource: EventSource? = null

    private val baseUrl: String by lazy {
        appContext.getString(R.string.api_base_url)
    }

    private val okHttpClient: OkHttpClient by lazy {
        // The read timeout also governs the open event stream, so 65 seconds without bytes fails
        // the stream and triggers the reconnect in onFailure.
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(65, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                // The token is read per request, so a login or clearSession takes effect on the
                // next call without rebuilding the client; a missing or blank token sends no
                // header.
                currentToken()
                    ?.takeIf { it.isNotBlank() }
                    ?.let { token ->
                        request.header("Authorization", "Bearer $token")
                    }
                chain.proceed(request.build())
            }
            .build()
    }

    private val eventSourceFactory by lazy {
        // Built on the same client, so the stream request also gets the Authorization header from
        // the interceptor.
        EventSources.createFactory(okHttpClient)
    }

    private val apiService: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(ApiService::class.java)
    }

    init {
        // A token kept from an earlier run reopens the stream as soon as the repository is built.
        if (currentToken() != null) {
            startRealtime()
        }
    }

    /**
     * A session counts only if token, uid and phone are all non-blank; for example a stored token
     * with no phone clears all three keys and returns null.
     */
    fun currentSession(): StoreSession? {
        val token = currentToken() ?: return null
        val uid = prefs.getString(KEY_UID, null).orEmpty()
        val phone = prefs.getString(KEY_PHONE, null).orEmpty()
        return if (uid.isNotBlank() && phone.isNotBlank() && token.isNotBlank()) {
            StoreSession(uid = uid, phone = phone)
        } else {
            clearSession()
            null
        }
    }

    fun currentUserPhoneHint(): String {
        return currentSession()?.phone.orEmpty()
    }

    suspend fun login(phone: String, password: String): StoreSession {
        // Keeps digits only, so "138-0000 0000" is sent as "13800000000".
        val normalizedPhone = normalizePhone(phone)
        return apiCall {
            val response = apiService.login(LoginRequest(phone = normalizedPhone, password = password))
            // Persisting must come before startRealtime, which reads the token from prefs; apply
            // updates the in-memory values at once, so the read sees the new token.
            persistSession(response.token, response.session)
            startRealtime()
            syncEvents.tryEmit(Unit)
            response.session
        }
    }

    suspend fun validateSession(): Boolean {
        if (currentToken().isNullOrBlank()) return false
        // This bypasses apiCall, so a 401 here only returns false and leaves the stored session in
        // place. On success the token is kept and uid and phone are refreshed. Cancellation is
        // rethrown, not turned into false.
        return runCatching {
            val me = apiService.me()
            persistSession(currentToken().orEmpty(), me.session)
            true
        }.getOrElse {
            if (it is CancellationException) throw it
            false
        }
    }

    fun logout() {
        // The stream is cancelled before the keys are removed.
        stopRealtime()
        clearSession()
    }

    fun observeProducts(): Flow<List<Product>> {
        return observeRefreshingData { apiService.getProducts() }
    }

    fun observeRecentPurchases(limit: Long = 20L): Flow<List<PurchaseRecord>> {
        return observeRefreshingData { apiService.getPurchases(limit) }
    }

    fun observeRecentSales(limit: Long = 20L): Flow<List<SalesRecord>> {
        return observeRefreshingData { apiService.getSales(limit) }
    }

    fun observeDashboard(): Flow<DashboardSummary> {
        return observeRefreshingData { apiService.getDashboard() }
    }

    suspend fun fetchUpdateManifest(): UpdateManifest {
        return apiCall { apiService.getUpdateManifest() }
    }

    suspend fun saveProduct(product: Product) {
        // Text fields are trimmed and numbers passed unchanged.
        val payload = ProductUpsertRequest(
            name = product.name.trim(),
            purchasePrice = product.purchasePrice,
            sellingPrice = product.sellingPrice,
            barcode = product.barcode.trim(),
            category = product.category.trim(),
            stock = product.stock
        )

        apiCall {
            // A blank id means a new product; any other id updates that product.
            if (product.id.isBlank()) {
                apiService.createProduct(payload)
            } else {
                apiService.updateProduct(product.id, payload)
            }
            syncEvents.tryEmit(Unit)
        }
    }

    suspend fun deleteProduct(productId: String) {
        apiCall {
            // A Response does not throw on a non-2xx code, so ensureSuccessful checks it; its
            // IllegalStateException passes through apiCall unchanged and does not clear the
            // session even on 401.
            apiService.deleteProduct(productId).ensureSuccessful()
            syncEvents.tryEmit(Unit)
        }
    }

    suspend fun adjustStock(productId: String, newStock: Int) {
        apiCall {
            apiService.adjustStock(productId, AdjustStockRequest(newStock)).ensureSuccessful()
            syncEvents.tryEmit(Unit)
        }
    }

    suspend fun recordPurchase(
        product: Product,
        quantity: Int,
        unitCost: Double,
        operatorPhone: String
    ) {
        apiCall {
            apiService.createPurchase(
                PurchaseRequest(
                    productId = product.id,
                    quantity = quantity,
                    unitCost = unitCost
                )
            ).ensureSuccessful()
            syncEvents.tryEmit(Unit)
        }
    }

    suspend fun recordSale(
        dateKey: String,
        revenue: Double,
        cost: Double,
        otherExpense: Double,
        paymentMethod: String,
        note: String,
        operatorPhone: String
    ) {
        apiCall {
            apiService.createSale(
                SaleRequest(
                    dateKey = dateKey,
                    revenue = revenue,
                    cost = cost,
                    otherExpense = otherExpense,
                    paymentMethod = paymentMethod,
                    note = note
                )
            ).ensureSuccessful()
            syncEvents.tryEmit(Unit)
        }
    }

    // Loads once right away, again on every sync event and on a fixed polling interval.
    private fun <T> observeRefreshingData(loader: suspend () -> T): Flow<T> = callbackFlow {
        // The check runs when collection starts, so a missing token fails the collector rather
        // than the observe call.
        ensureLoggedIn()
        startRealtime()

        // An error from apiCall escapes the child launch and fails the whole flow; a result sent
        // after the channel closes is dropped by trySend, and distinctUntilChanged later
        // suppresses a result equal to the previous one.
        suspend fun emitLatest() {
            trySend(apiCall(loader))
        }

        // The first load, the sync-triggered loads and the polling loads run concurrently, so
        // their requests can overlap and each sends its result when it completes.
        val immediateJob = launch {
            emitLatest()
        }

        val collectJob = launch {
            syncEvents.collect {
                emitLatest()
            }
        }

        val fallbackJob = launch {
            // Polls every POLL_INTERVAL_MS whether or not the stream is connected.
            while (true) {
                delay(POLL_INTERVAL_MS)
                emitLatest()
            }
        }

        // Suspends the builder until the collector cancels, then stops all three loaders.
        awaitClose {
            immediateJob.cancel()
            collectJob.cancel()
            fallbackJob.cancel()
        }
    }.distinctUntilChanged()

    /**
     * Synchronized so calls from init, login, observers and reconnect coroutines open at most one
     * stream.
     */
    @Synchronized
    private fun startRealtime() {
        if (eventSource != null) return
        val token = currentToken().orEmpty()
        if (token.isBlank()) return

        // removeSuffix gives exactly one slash before api/stream whether or not the base URL ends
        // in a slash.
        val request = Request.Builder()
            .url("${baseUrl.removeSuffix("/")}/api/stream")
            .build()

        eventSource = eventSourceFactory.newEventSource(
            request,
            object : EventSourceListener() {
                override fun onEvent(
                    eventSource: EventSource,
                    id: String?,
                    type: String?,
                    data: String
                ) {
                    // Other event types and the data payload are ignored.
                    if (type == "sync") {
                        syncEvents.tryEmit(Unit)
                    }
                }

                override fun onFailure(
                    eventSource: EventSource,
                    t: Throwable?,
                    response: okhttp3.Response?
                ) {
                    // Clearing the field first lets the null guard in startRealtime allow the
                    // reconnect below.
                    this@StoreRepository.eventSource = null
                    // A 401 wipes the session and stops retrying; the stream stays down until a
                    // new login.
                    if (response?.code == 401) {
                        clearSession()
                        return
                    }
                    // Retries every 3 seconds for as long as a token is stored, each attempt
                    // passing through startRealtime's guards again.
                    if (currentToken() != null) {
                        repositoryScope.launch {
                            delay(3_000)
                            startRealtime()
                        }
                    }
                }

                override fun onClosed(eventSource: EventSource) {
                    this@StoreRepository.eventSource = null
                }
            }
        )
    }

    @Synchronized
    private fun stopRealtime() {
        eventSource?.cancel()
        eventSource = null
    }

    private fun persistSession(token: String, session: StoreSession) {
        prefs.edit()
            .putString(KEY_TOKEN, token)
            .putString(KEY_UID, session.uid)
            .putString(KEY_PHONE, session.phone)
            .apply()
    }

    private fun clearSession() {
        prefs.edit()
            .remove(KEY_TOKEN)
            .remove(KEY_UID)
            .remove(KEY_PHONE)
            .apply()
    }

    private fun currentToken(): String? {
        return prefs.getString(KEY_TOKEN, null)
    }

    private fun normalizePhone(phone: String): String {
        return phone.filter { it.isDigit() }
    }

    private fun ensureLoggedIn() {
        if (currentToken().isNullOrBlank()) {
            throw IllegalStateException(context.getString(R.string.error_not_logged_in))
        }
    }

    /**
     * The catch order matters: CancellationException is rethrown so coroutine cancellation is not
     * reported as a busy server, and IllegalStateException passes through so messages from
     * ensureSuccessful and ensureLoggedIn survive; any other failure, such as an IO or parsing
     * error, becomes the server-busy message.
     */
    private suspend fun <T> apiCall(block: suspend () -> T): T {
        return try {
            block()
        } catch (error: HttpException) {
            // Any 401 from an HttpException stops the stream and clears the session before the
            // message is thrown.
            if (error.code() == 401) {
                stopRealtime()
                clearSession()
            }
            throw IllegalStateException(parseHttpError(error))
        } catch (error: CancellationException) {
            throw error
        } catch (error: IllegalStateException) {
            throw error
        } catch (_: Throwable) {
            throw IllegalStateException(context.getString(R.string.error_server_busy))
        }
    }

    /**
     * The server's JSON "message" wins when it is non-blank; otherwise a 401 with an empty body
     * yields the session-expired text and a 500 the server-busy text.
     */
    private fun parseHttpError(error: HttpException): String {
        val raw = runCatching { error.response()?.errorBody()?.string() }.getOrNull()
        val message = runCatching {
            gson.fromJson(raw, ApiMessageResponse::class.java)?.message
        }.getOrNull()
        return message.orEmpty().ifBlank {
            if (error.code() == 401) {
                context.getString(R.string.error_session_expired)
            } else {
                context.getString(R.string.error_server_busy)
            }
        }
    }

    /**
     * Same parsing as parseHttpError, but the fallback is always the server-busy text, including
     * for a 401; a body whose message is null also falls back.
     */
    private fun Response<Unit>.ensureSuccessful() {
        if (!isSuccessful) {
            val message = runCatching { errorBody()?.string() }
                .getOrNull()
                ?.let {
                    runCatching { gson.fromJson(it, ApiMessageResponse::class.java)?.message }.getOrNull()
                }
                ?: context.getString(R.string.error_server_busy)
            throw IllegalStateException(message)
        }
    }

    companion object {
        private const val PREF_NAME = "chaoshi_session"
        private const val KEY_TOKEN = "token"
        private const val KEY_UID = "uid"
        private const val KEY_PHONE = "phone"
        /**
         * Ten seconds between polling reloads in observeRefreshingData.
         */
        private const val POLL_INTERVAL_MS = 10_000L
    }
}
