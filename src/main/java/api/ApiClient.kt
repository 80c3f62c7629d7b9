/*
 * Declares the app's HTTP API as a Retrofit interface. Each suspend method maps to one request
 * whose relative path is resolved against the client's base URL, with path parameters filled in
 * and bodies serialized by the configured converter. Methods that return a model type throw
 * retrofit2.HttpException on a non-2xx status, which apiCall turns into a failed Result carrying
 * the server's message. Methods that return Response<T> never throw for a status, so callers such
 * as signIn check isSuccessful and read headers themselves. Network failures surface as
 * IOException in both cases, and several calls share a response type, such as LoginResponse for
 * tokenLogin, login, getCustomer and updateCustomer.
 */
package api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import uk.co.eldavik.flexipass.login.models.LoginResponse
import uk.co.eldavik.flexipass.login.models.LogoutRequest
import uk.co.eldavik.flexipass.login.models.RegistrationRequest
import uk.co.eldavik.flexipass.login.models.RegistrationResponse
import uk.co.eldavik.flexipass.main.models.AddVehicleResponse
import uk.co.eldavik.flexipass.main.models.CalculateEndDateRequest
import uk.co.eldavik.flexipass.main.models.CalculateEndDateResponse
import uk.co.eldavik.flexipass.main.models.ParkingsSearchRequest
import uk.co.eldavik.flexipass.main.models.ParkingsSearchResponse
import uk.co.eldavik.flexipass.main.models.PaymentSheetRequest
import uk.co.eldavik.flexipass.main.models.PaymentSheetResponse
import uk.co.eldavik.flexipass.main.models.QRCodeResponse
import uk.co.eldavik.flexipass.main.models.SiteProductsResponse
import uk.co.eldavik.flexipass.main.models.VehiclesResponse
import uk.co.eldavik.flexipass.main.models.customer.UpdateCustomerRequest
import uk.co.eldavik.flexipass.main.models.killswitch.KillSwitchConfigurationResponse
import uk.co.eldavik.flexipass.main.models.main.DisableRenewalRequest
import uk.co.eldavik.flexipass.main.models.main.DisableRenewalResponse
import uk.co.eldavik.flexipass.main.models.main.GetDisableReasonsResponse
import uk.co.eldavik.flexipass.main.models.main.GetPassRenewalValidResponse
import uk.co.eldavik.flexipass.main.models.main.GetPassesResponse
import uk.co.eldavik.flexipass.main.models.main.GetReceiptResponse
import uk.co.eldavik.flexipass.main.models.main.GetRenewalQuoteResponse
import uk.co.eldavik.flexipass.main.models.main.PaymentIntentRequest
import uk.co.eldavik.flexipass.main.models.main.PaymentIntentResponse
import uk.co.eldavik.flexipass.main.models.main.SetupIntentResponse
import uk.co.eldavik.flexipass.main.models.main.StripeEphemeralKeyRequest
import uk.co.eldavik.flexipass.main.models.main.StripeEphemeralKeyResponse
import uk.co.eldavik.flexipass.main.models.main.UpdatePaymentRequest
import uk.co.eldavik.flexipass.main.models.payments.PaymentMethod
import uk.co.eldavik.flexipass.main.models.payments.PaymentMethodResponse
import uk.co.eldavik.flexipass.main.models.payments.PaymentMethodsResponse
import uk.co.eldavik.flexipass.main.models.products.CheckoutSessionRequest
import uk.co.eldavik.flexipass.main.models.products.CheckoutSessionResponse
import uk.co.eldavik.flexipass.main.models.products.DisableAccountRequest
import uk.co.eldavik.flexipass.main.models.profile.DisableReasonsResponse
import uk.co.eldavik.flexipass.main.models.vehicles.UpdateVehicleRequest

/**
 * The app's API. Calls that need a session carry the signed-in token (AppComponent adds it); a
 * login answers with the new session's token in the SESSION_HEADER header.
 */
interface ApiClient {
    /** Logs in with a token from the identity provider; authType is SIGN_IN or SIGN_UP. */
    @POST("auth/token")
    suspend fun tokenLogin(@Body body: Map<String, String>): Response<LoginResponse>

    /**
     * Returns the raw Response like tokenLogin, so it can be passed to signIn, which reads the
     * status and the session header without catching HttpException.
     */
    @POST("auth/login")
    suspend fun login(@Body body: Map<String, String>): Response<LoginResponse>

    /**
     * Response<Unit> discards any body. A refused logout arrives as an unsuccessful response
     * rather than an exception, so the caller must check isSuccessful.
     */
    @POST("auth/logout")
    suspend fun logout(@Body request: LogoutRequest): Response<Unit>

    /**
     * Answers with the same type as the login calls, whose data is the customer object that signIn
     * stores. Because it returns the plain type, a non-2xx status throws HttpException.
     */
    @GET("customer")
    suspend fun getCustomer(): LoginResponse

    /** The signed-in customer's QR code, which opens the car park. */
    @GET("customer/qrcode")
    suspend fun getQRCode(): QRCodeResponse

    /** The app's configuration: the lowest app version still served (no envelope). */
    @GET("configuration")
    suspend fun getAppConfiguration(): KillSwitchConfigurationResponse

    /** Creates the customer and signs them in: the session's token is the response's sessionId. */
    @POST("auth/register")
    suspend fun register(@Body request: RegistrationRequest): Response<RegistrationResponse>

    /**
     * GET, POST and PUT share the customer/vehicles path, and only the HTTP method selects
     * listing, adding or updating.
     */
    @GET("customer/vehicles")
    suspend fun getVehicles(): VehiclesResponse

    /** Adds a vehicle from its vrm and friendlyName; a registration the customer has is refused. */
    @POST("customer/vehicles")
    suspend fun addVehicle(@Body body: Map<String, String>): AddVehicleResponse

    /**
     * Answers with the same type as addVehicle, so both can go through one result path. The
     * vehicle to change is identified only by the request body, since the path carries no id.
     */
    @PUT("customer/vehicles")
    suspend fun updateVehicle(@Body request: UpdateVehicleRequest): AddVehicleResponse
    /** Changes the customer's names, mobile number and/or marketing preferences; answers with the customer. */
    @PATCH("customer")
    suspend fun updateCustomer(@Body request: UpdateCustomerRequest): Response<LoginResponse>

    /** The car parks near a point, nearest first, each with its distance. */
    @POST("carparks/search")
    suspend fun searchCarParks(@Body request: ParkingsSearchRequest): ParkingsSearchResponse

    /** The car parks where the customer bought passes, the latest first. */
    @GET("carparks/recent")
    suspend fun getRecentCarParks(): ParkingsSearchResponse

    /**
     * carParkId is converted to a string and URL-encoded into the path segment.
     */
    @GET("carparks/{carParkId}/products")
    suspend fun getSiteProducts(@Path("carParkId") carParkId: String): SiteProductsResponse

    /** The last day that the product bought from the start date covers. */
    @POST("products/end-date")
    suspend fun calculateEndDate(@Body request: CalculateEndDateRequest): CalculateEndDateResponse

    /** The customer's cards, as the payment provider keeps them. */
    @GET("customer/payment-methods")
    suspend fun getPaymentMethods(): PaymentMethodsResponse

    /** A key that lets the payment provider's SDK act for the customer (its JSON). */
    @POST("customer/ephemeral-key")
    suspend fun getEphemeralKey(@Body request: StripeEphemeralKeyRequest): StripeEphemeralKeyResponse

    /** A payment to confirm with the payment provider: its client secret. */
    @POST("payments/intent")
    suspend fun createPaymentIntent(@Body request: PaymentIntentRequest): PaymentIntentResponse

    /** Tells the server the payment was paid (with the body's paymentMethodId): the pass is made. */
    @POST("payments/intent/{id}/complete")
    suspend fun completePayment(@Path("id") paymentIntentId: String, @Body body: Map<String, String>): Response<Unit>

    /**
     * Returns the plain type, so a refusal throws HttpException, which apiCall turns into a
     * failure with the server's message.
     */
    @POST("payments/sheet")
    suspend fun getPaymentSheet(@Body request: PaymentSheetRequest): PaymentSheetResponse

    /** A session of the payment provider's checkout page: its address. */
    @POST("payments/checkout-session")
    suspend fun createCheckoutSession(@Body request: CheckoutSessionRequest): CheckoutSessionResponse
    /** The customer's passes, each with the list its dates place it in (displayStatus). */
    @GET("customer/passes")
    suspend fun getPasses(): GetPassesResponse

    /** Whether the pass's product is still sold, with that product and its car park. */
    @GET("customer/passes/{passId}/renewal")
    suspend fun getPassRenewalValid(@Path("passId") passId: String): GetPassRenewalValidResponse

    /** The period and price a renewal of the pass would have. */
    @GET("customer/passes/{passId}/renewal/quote")
    suspend fun getRenewalQuote(@Path("passId") passId: String): GetRenewalQuoteResponse

    /**
     * These reasons come from a different path and response type than those of
     * getAccountDisableReasons, so the two lists cannot be mixed up at compile time.
     */
    @GET("passes/renewal/disable-reasons")
    suspend fun getDisableReasons(): GetDisableReasonsResponse

    /** Stops the pass renewing by itself, with the customer's reasons and comment. */
    @POST("customer/passes/renewal/disable")
    suspend fun disableRenewal(@Body request: DisableRenewalRequest): DisableRenewalResponse

    /** The receipt of the order a pass was bought in. */
    @GET("customer/orders/{orderId}/receipt")
    suspend fun getReceipt(@Path("orderId") orderId: String): GetReceiptResponse

    /**
     * A PUT with no request body: the card is chosen only by the id in the path. The answer is a
     * single payment method, as for deletion and update.
     */
    @PUT("customer/payment-methods/{id}/default")
    suspend fun makeDefaultPaymentMethod(@Path("id") paymentMethodId: String): PaymentMethodResponse

    /** Refused while passes that renew by themselves are paid with the card. */
    @DELETE("customer/payment-methods/{id}")
    suspend fun deletePaymentMethod(@Path("id") paymentMethodId: String): PaymentMethodResponse

    /** Moves the passes that renew by themselves from one card to another; answers with the new card. */
    @PUT("customer/payment-methods/subscriptions")
    suspend fun updatePaymentMethod(@Body request: UpdatePaymentRequest): PaymentMethodResponse

    /** A setup intent for a new card: its client secret, to confirm with the payment provider. */
    @POST("customer/payment-methods/setup-intent")
    suspend fun createSetupIntent(): SetupIntentResponse

    /** The setup intent was set up with the card (isDefault: to become the default one): it is the customer's now. */
    @POST("customer/payment-methods/setup-intent/{id}/complete")
    suspend fun completeSetupIntent(@Path("id") setupIntentId: String, @Body card: PaymentMethod): PaymentMethodResponse

    /** Succeeds when the customer's account can be closed now. */
    @GET("customer/account/deletion")
    suspend fun checkAccountDeletion(): Response<Unit>

    /**
     * Its path sits outside customer/, unlike disableAccount, and its response type differs from
     * that of getDisableReasons.
     */
    @GET("account/disable-reasons")
    suspend fun getAccountDisableReasons(): DisableReasonsResponse

    /** Closes the customer's account, with the reason given. */
    @POST("customer/disable")
    suspend fun disableAccount(@Body request: DisableAccountRequest): Response<Unit>

    /**
     * Holds the header name in one place, so the interface and the code that reads login responses
     * use the same spelling.
     */
    companion object {
        // signIn reads the session token from this response header, and a successful login
        // response without it is still reported as a failure. As a const, it is inlined wherever
        // it is used.
        const val SESSION_HEADER = "X-Session-Id"
    }
}
