/*
 * Declares the app's HTTP endpoints as suspend functions that Retrofit turns into requests. Paths
 * have no leading slash, so each resolves against the base URL of whatever Retrofit instance
 * builds the service. Functions typed with a parsed body throw on a non-2xx status, while those
 * returning Response<Unit> hand the status back for the caller to check.
 */
package com.example.chaoshi.data.remote

import com.example.chaoshi.data.model.DashboardSummary
import com.example.chaoshi.data.model.Product
import com.example.chaoshi.data.model.PurchaseRecord
import com.example.chaoshi.data.model.SalesRecord
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {

    @POST("api/auth/login")
    suspend fun login(@Body request: LoginRequest): LoginResponse

    @GET("api/auth/me")
    suspend fun me(): SessionResponse

    @GET("api/products")
    suspend fun getProducts(): List<Product>

    /**
     * Sent as limit=20 when the caller omits it; getSales uses the same default.
     */
    @GET("api/purchases")
    suspend fun getPurchases(
        @Query("limit") limit: Long = 20L,
    ): List<PurchaseRecord>

    @GET("api/sales")
    suspend fun getSales(
        @Query("limit") limit: Long = 20L,
    ): List<SalesRecord>

    @GET("api/dashboard")
    suspend fun getDashboard(): DashboardSummary

    @POST("api/products")
    suspend fun createProduct(@Body request: ProductUpsertRequest): Product

    @PUT("api/products/{id}")
    suspend fun updateProduct(
        @Path("id") id: String,
        @Body request: ProductUpsertRequest,
    ): Product

    @DELETE("api/products/{id}")
    suspend fun deleteProduct(@Path("id") id: String): Response<Unit>

    @PATCH("api/products/{id}/stock")
    suspend fun adjustStock(
        @Path("id") id: String,
        @Body request: AdjustStockRequest,
    ): Response<Unit>

    @POST("api/purchases")
    suspend fun createPurchase(@Body request: PurchaseRequest): Response<Unit>

    @POST("api/sales")
    suspend fun createSale(@Body request: SaleRequest): Response<Unit>

    @GET("update.json")
    suspend fun getUpdateManifest(): UpdateManifest
}
