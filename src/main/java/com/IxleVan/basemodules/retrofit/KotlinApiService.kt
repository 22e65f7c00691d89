/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each annotated method maps to one
 * request: the annotation gives the verb and relative path, and the parameters fill path segments,
 * query strings, JSON bodies or multipart parts. Two calling styles sit side by side. The paged
 * history and recent-activity endpoints at the top are suspend functions that return the decoded
 * body directly and throw on failure. The rest return a Call that the caller must execute or
 * enqueue. The interface holds no state; its base URL and body converter come from the Retrofit
 * instance that creates the implementation.
 */
package com.IxleVan.basemodules.retrofit

import com.IxleVan.basemodules.Airtime.model.AirtimeRecentRecharge
import com.IxleVan.basemodules.Airtime.model.CellCProvisionRequest
import com.IxleVan.basemodules.Airtime.model.CellCProvisionResponse
import com.IxleVan.basemodules.Airtime.model.CellDealsResponse
import com.IxleVan.basemodules.Airtime.transaction.model.InternationalAirtimeTransactionResponse
import com.IxleVan.basemodules.bonanza.model.CampaignPurchaseRequest
import com.IxleVan.basemodules.busticket.model.BusLocationModal
import com.IxleVan.basemodules.busticket.model.BusTicketDetailsRequest
import com.IxleVan.basemodules.busticket.model.BusTicketDetailsResponse
import com.IxleVan.basemodules.busticket.model.BusTicketTransactionResponse
import com.IxleVan.basemodules.busticket.model.ConfirmBusTicketRequest
import com.IxleVan.basemodules.busticket.model.ConfirmBusTicketResponse
import com.IxleVan.basemodules.busticket.model.GetAvailableBussesRequest
import com.IxleVan.basemodules.busticket.model.GetAvailableBussesResponse
import com.IxleVan.basemodules.busticket.model.ReserveBusSeatRequest
import com.IxleVan.basemodules.busticket.model.ReserveBusSeatResponse
import com.IxleVan.basemodules.creditcard.models.CashInCancelRequest
import com.IxleVan.basemodules.creditcard.models.CashInPaymentLinkResponse
import com.IxleVan.basemodules.creditcard.models.CashInPaymentRequest
import com.IxleVan.basemodules.creditcard.models.CashInSessionResponse
import com.IxleVan.basemodules.creditcard.models.CashInStatusRequest
import com.IxleVan.basemodules.dealerportal.models.AcceptStockRequest
import com.IxleVan.basemodules.dealerportal.models.ActiveStockOrder
import com.IxleVan.basemodules.dealerportal.models.DealerLinkRequest
import com.IxleVan.basemodules.dealerportal.models.DealerProfileResponse
import com.IxleVan.basemodules.dealerportal.models.GenerateQrCodeResponse
import com.IxleVan.basemodules.dealerportal.models.GetScannedStockSummaryResponse
import com.IxleVan.basemodules.dealerportal.models.LinkedUnlinkResponse
import com.IxleVan.basemodules.dealerportal.models.LinkedWorkersResponse
import com.IxleVan.basemodules.dealerportal.models.MyDealerSimEarningModel
import com.IxleVan.basemodules.dealerportal.models.MyDealerVasEarningsModel
import com.IxleVan.basemodules.dealerportal.models.QAgentSearchResponse
import com.IxleVan.basemodules.dealerportal.models.QrCodeRequestModel
import com.IxleVan.basemodules.dealerportal.models.SalesBoardDataResponse
import com.IxleVan.basemodules.dealerportal.models.StockAllocatedResponse
import com.IxleVan.basemodules.dealerportal.models.StockBoardResponseModel
import com.IxleVan.basemodules.dealerportal.models.placeOrder.ConfirmOrderRequest
import com.IxleVan.basemodules.dealerportal.models.placeOrder.ConfirmOrderResponse
import com.IxleVan.basemodules.dealerportal.models.placeOrder.DealerProfileModel
import com.IxleVan.basemodules.dealerportal.models.placeOrder.DirectSalesDealsResponse
import com.IxleVan.basemodules.dealerportal.models.placeOrder.OrderHistoryResponse
import com.IxleVan.basemodules.dealerportal.models.placeOrder.PlaceOrderRequest
import com.IxleVan.basemodules.dealerportal.models.placeOrder.PlaceOrderResponse
import com.IxleVan.basemodules.dealerportal.models.placeOrder.SendOtpRequest
import com.IxleVan.basemodules.dealerportal.models.placeOrder.VerifyOtpRequest
import com.IxleVan.basemodules.electricity.model.ElectricityTransactionResponse
import com.IxleVan.basemodules.esim.model.AvailableESimResponse
import com.IxleVan.basemodules.esim.model.ESimTransactionResponse
import com.IxleVan.basemodules.esim.model.PurchaseESimRequest
import com.IxleVan.basemodules.esim.model.PurchaseESimResponse
import com.IxleVan.basemodules.esim.model.RicaESimResponse
import com.IxleVan.basemodules.happyHour.model.HappyHourDurationResponse
import com.IxleVan.basemodules.happyHour.model.HappyHourPurchaseRequest
import com.IxleVan.basemodules.happyHour.model.HappyHourScanData
import com.IxleVan.basemodules.happyHour.model.HappyHourTransactionModel
import com.IxleVan.basemodules.happyHour.model.HappyHourTransactionResponse
import com.IxleVan.basemodules.happyHour.model.ValidateHHSimResponse
import com.IxleVan.basemodules.megatel_campaign.models.MegaTelPurchaseRequest
import com.IxleVan.basemodules.megatel_campaign.models.MegaTelSimResponse
import com.IxleVan.basemodules.paynow.model.PayNowBalanceResponse
import com.IxleVan.basemodules.paynow.model.PayNowStatsModel
import com.IxleVan.basemodules.paynow.model.PayNowTransferHistoryModel
import com.IxleVan.basemodules.paynow.model.PayNowTransferRequest
import com.IxleVan.basemodules.paynow.model.PayNowTransferResponse
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings.TotalEarningsResponse
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.detailedearnings.DetailedEarningsResponse
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.Firstcallrechargeresponse
import com.IxleVan.basemodules.portin.PortInResendOtpRequest
import com.IxleVan.basemodules.portin.PortInResponses
import com.IxleVan.basemodules.portin.PortInVerifyOtpRequest
import com.IxleVan.basemodules.portin.PortInVerifySimRequest
import com.IxleVan.basemodules.portin.PortInVerifySimResponse
import com.IxleVan.basemodules.portin.fragments.GeoApiResponseItem
import com.IxleVan.basemodules.portin.models.PortInCountryResponse
import com.IxleVan.basemodules.portin.models.PortInRequestModel
import com.IxleVan.basemodules.portin.models.PortInResponse
import com.IxleVan.basemodules.portin.models.PortInTransactionModel
import com.IxleVan.basemodules.qconnect.model.DeviceLinkingResponse
import com.IxleVan.basemodules.qconnect.model.LinkDeviceResponse
import com.IxleVan.basemodules.qconnect.model.ProductResponseModel
import com.IxleVan.basemodules.qconnect.model.PurchaseProductRequest
import com.IxleVan.basemodules.qconnect.model.QConnectLinkStatsModel
import com.IxleVan.basemodules.qconnect.model.QConnectLinkedDetailResponse
import com.IxleVan.basemodules.qconnect.model.QConnectLinkingRequest
import com.IxleVan.basemodules.qconnect.model.QConnectQueryResponse
import com.IxleVan.basemodules.qconnect.model.QConnectTransactionResponse
import com.IxleVan.basemodules.qconnect.model.UnlinkDeviceRequest
import com.IxleVan.basemodules.qconnect.model.UpdateAliasRequest
import com.IxleVan.basemodules.qvip.model.QVIPRatesDetailsResponse
import com.IxleVan.basemodules.qvip.model.QVIPResponse
import com.IxleVan.basemodules.qvip.model.VIPCountryResponse
import com.IxleVan.basemodules.qwifi.models.LinkedWifiModel
import com.IxleVan.basemodules.qwifi.models.PurchaseResponse
import com.IxleVan.basemodules.qwifi.models.PurchaseWifiRequest
import com.IxleVan.basemodules.qwifi.models.QWifiBundleResponse
import com.IxleVan.basemodules.qwifi.models.WifiBundleTransactionResponse
import com.IxleVan.basemodules.rica.models.RicaAcceptTermsResponse
import com.IxleVan.basemodules.utils.IxleVanDefaultResponse
import com.IxleVan.basemodules.vps.cocacola.model.CokeRedeemResponse
import com.IxleVan.basemodules.vps.cocacola.model.ColaPaymentTransactionModel
import com.IxleVan.basemodules.vps.cocacola.model.LinkedOutletsResponseModel
import com.IxleVan.basemodules.wallet.Base.transaction.model.QWalletTransactionResponse
import com.IxleVan.basemodules.wallet.CashOut.model.HpRecentCashOutModel
import com.IxleVan.basemodules.wallet.model.HpCashOutTransactionResponse

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface KotlinApiService {
    /**
     * For suspend methods, Retrofit suspends until the response arrives. A non-2xx status throws
     * HttpException and a network failure throws IOException, so callers must handle both.
     * Example: vendorId 12 and page 3 give vendors/12/payment?page=3, while a null page drops the
     * query and sends vendors/12/payment.
     */
    @GET("vendors/{vendorId}/payment")
    suspend fun fetchColaPaymentHistory(
        @Path("vendorId") vendorId: Int,
        @Query("page") page: Int?
    ): ColaPaymentTransactionModel

    /**
     * Same paging contract as the payment history: a null page means the request carries no page
     * parameter at all.
     */
    @GET("electricity/transaction/history")
    suspend fun fetchElectricityTransactionHistory(
        @Query("page") page: Int?
    ): ElectricityTransactionResponse

    /**
     * Returns a bare list, so the JSON body must be an array. Because the return type is non-null,
     * a successful response with no body, such as status 204, makes Retrofit throw instead of
     * yielding an empty list.
     */
    @GET("hp/cashout/recent-cashout")
    suspend fun getHpCashOutRecentCashOut(): List<HpRecentCashOutModel>

    @GET("hp/cashout/transaction/history")
    suspend fun getHpCashOutTransaction(
        @Query("page") page: Int?
    ): HpCashOutTransactionResponse

    @GET("airtime/internationalairtime/transaction/history")
    suspend fun getInternationalAirtimeTransactions(
        @Query("page") page: Int?
    ): InternationalAirtimeTransactionResponse

    @GET("vendors/{vendorId}/merchant")
    suspend fun fetchLinkedOutlets(
        @Path("vendorId") vendorId: Int,
        @Query("page") page: Int?
    ): LinkedOutletsResponseModel

    /**
     * Shares the telkom/port-in prefix with the Call-based port-in endpoints further down. This
     * one is the GET on the bare path with paging, while those add sub-paths.
     */
    @GET("telkom/port-in")
    suspend fun fetchPortInHistory(
        @Query("page") page: Int?
    ): PortInTransactionModel

    @GET("QConnect/transactions")
    suspend fun getQConnectTransactions(
        @Query("page") page: Int?
    ): QConnectTransactionResponse

    @GET("qwallet/transaction/history")
    suspend fun getQWalletTransactionHistory(
        @Query("page") page: Int?
    ): QWalletTransactionResponse

    @GET("QWifi/transaction/history")
    suspend fun getQWifiTransactions(
        @Query("page") page: Int?
    ): WifiBundleTransactionResponse

    @GET("bus-tickets/history")
    suspend fun getBusTicketHistory(
        @Query("page") page: Int?
    ): BusTicketTransactionResponse

    @GET("eSim/transaction/history")
    suspend fun getESimTransactionHistory(
        @Query("page") page: Int?
    ): ESimTransactionResponse

    @GET("pay-now/transfer/history")
    suspend fun payNowTransferHistory(
        @Query("page") page: Int?
    ): PayNowTransferHistoryModel

    /**
     * bindId is an Int converted with toString, so 42 yields
     * airtime/localrecharge/42/recent-recharges. There is no paging, so the whole list arrives in
     * one response.
     */
    @GET("airtime/localrecharge/{bindId}/recent-recharges")
    suspend fun getAirtimeRecentRecharge(
        @Path("bindId") bindId: Int
    ): List<AirtimeRecentRecharge>

    @POST("vendors/{vendorId}/promotion/redeem")
    fun redeemCocaColaVoucher(
        @Path("vendorId") vendorId: Int
    ): Call<CokeRedeemResponse>

    /**
     * The generic list type is kept in the method signature, so the converter can decode a JSON
     * array of locations rather than a single object.
     */
    @GET("bus-tickets/locations")
    fun getArrivalDepartureLocations(): Call<List<BusLocationModal>>

    /**
     * Each bus-ticket POST serialises its request object as the body through the configured
     * converter. This interface does not enforce calling them in any order; each request stands
     * alone.
     */
    @POST("bus-tickets/getAvailableBus")
    fun getAvailableBusses(
        @Body busTicketRequest: GetAvailableBussesRequest
    ): Call<GetAvailableBussesResponse>

    @POST("bus-tickets/reserveSeat")
    fun reserveBusSeat(
        @Body reserveSeatRequest: ReserveBusSeatRequest
    ): Call<ReserveBusSeatResponse>

    @POST("bus-tickets/confirm")
    fun confirmBusSeat(
        @Body confirmBusTicketRequest: ConfirmBusTicketRequest
    ): Call<ConfirmBusTicketResponse>

    @POST("bus-tickets/ticketInfo")
    fun getBusTicketInfo(
        @Body busTicketDetailsRequest: BusTicketDetailsRequest
    ): Call<BusTicketDetailsResponse>

    @Multipart
    @POST("eSim/rica/eSim")
    fun ricaESim(@PartMap requestMap: Map<String, @JvmSuppressWildcards RequestBody>): Call<RicaESimResponse>

    /**
     * A POST with no parameters: the request body is empty, and only the response is decoded.
     */
    @POST("rica/termsAndConditions/accept")
    fun acceptRicaTermsAndCondition(): Call<RicaAcceptTermsResponse>

    @POST("eSim/purchase")
    fun purchaseESim(
        @Body purchaseESimRequest: PurchaseESimRequest
    ): Call<PurchaseESimResponse>

    @GET("eSim/getAvailableStock")
    fun getAvailableESim(): Call<AvailableESimResponse>

    @GET("QConnect/products")
    fun getQConnectProducts(): Call<ProductResponseModel>

    @POST("QConnect/purchase")
    fun purchaseQConnectBundle(
        @Body purchaseProductRequest: PurchaseProductRequest
    ): Call<IxleVanDefaultResponse>

    @GET("QConnect/query/types")
    fun getQueryType(): Call<QConnectQueryResponse>

    /**
     * Named parts carry the query type and the comment text. The file part has no name in its
     * annotation because a MultipartBody.Part already carries its own name and headers, and
     * Retrofit requires that form. A null file is skipped, so a query can be sent without an
     * attachment.
     */
    @Multipart
    @POST("QConnect/save-query")
    fun submitQConnectQuery(
        @Part("QueryTypeId") id: RequestBody,
        @Part("Comment") comment: RequestBody,
        @Part file: MultipartBody.Part?
    ): Call<IxleVanDefaultResponse>

    @POST("QConnect/link")
    fun qConnectLinkDevice(
        @Body qConnectLinkingRequest: QConnectLinkingRequest
    ): Call<DeviceLinkingResponse>

    @GET("QConnect/link/devices")
    fun getQConnectLinkedDevices(): Call<LinkDeviceResponse>

    /**
     * Path values are URL-encoded by default, so a slash or similar character in the msisdn is
     * escaped within the single segment instead of adding path levels.
     */
    @GET("QConnect/link/devices/{msisdn}/details")
    fun fetchLinkedDeviceDetails(
        @Path("msisdn") msisdn: String
    ): Call<QConnectLinkedDetailResponse>

    @GET("QConnect/link/message")
    fun getLinkingStats(): Call<QConnectLinkStatsModel>

    @POST("QConnect/unlink/device")
    fun qConnectUnlinkedDevice(
        @Body unlinkDeviceRequest: UnlinkDeviceRequest
    ): Call<IxleVanDefaultResponse>

    @POST("QConnect/alias/update")
    fun updateAlias(
        @Body updateAliasRequest: UpdateAliasRequest
    ): Call<IxleVanDefaultResponse>

    @GET("happy-hour/check")
    fun checkHappyHourDuration(): Call<HappyHourDurationResponse>

    /**
     * The serial is placed into the path as given. An empty string produces
     * happy-hour/validate-sim/ with no serial segment.
     */
    @GET("happy-hour/validate-sim/{simSerial}")
    fun validateHHSimSerial(
        @Path("simSerial") simSerial: String
    ): Call<ValidateHHSimResponse>

    @GET("happy-hour/transactions")
    fun getHappyHourDailyReports(): Call<HappyHourTransactionResponse>

    @GET("happy-hour/sim-activation-details")
    fun getHappyHourActivationDetails(): Call<List<HappyHourScanData>>

    @GET("happy-hour/two-months-transactions-history")
    fun getAllHappyHourHistory(): Call<List<HappyHourTransactionModel>>

    /**
     * This purchase confirmation decodes into the shared default response type rather than a
     * dedicated one, so callers read the outcome from that common shape.
     */
    @POST("happy-hour/confirm-purchase")
    fun happyHourPurchase(
        @Body request: HappyHourPurchaseRequest
    ): Call<IxleVanDefaultResponse>

    @GET("telkom/port-in/country")
    fun fetchCountryOfOrigin(): Call<PortInCountryResponse>

    @POST("telkom/port-in/validate-sim")
    fun portInVerifySim(
        @Body portInVerifySimRequest: PortInVerifySimRequest
    ): Call<PortInVerifySimResponse>

    @POST("telkom/port-in/request")
    fun portInRequest(
        @Body portInRequestModel: PortInRequestModel
    ): Call<PortInResponse>

    @POST("telkom/port-in/validate-otp")
    fun verifyPortInOtp(
        @Body portInVerifyOtpRequest: PortInVerifyOtpRequest
    ): Call<PortInVerifySimResponse>

    @POST("telkom/port-in/resend-otp")
    fun resendPortInOtp(
        @Body portInResendOtpRequest: PortInResendOtpRequest
    ): Call<PortInVerifySimResponse>

    @GET("telkom/port-in/operators")
    fun getPortInOperators(): Call<PortInResponses>

    @GET("mt-recharge-campaign/validate-sim/{simSerial}")
    fun validateMtSimSerial(
        @Path("simSerial") simSerial: String
    ): Call<MegaTelSimResponse>

    @POST("mt-recharge-campaign/recharge")
    fun purchaseMTPromo(
        @Body request: MegaTelPurchaseRequest
    ): Call<IxleVanDefaultResponse>

    @GET("pay-now/balance")
    fun getPayNowBalance(): Call<PayNowBalanceResponse>

    @POST("pay-now/transfer")
    fun payNowTransfer(
        @Body transferRequest: PayNowTransferRequest
    ): Call<PayNowTransferResponse>

    /**
     * Both values are strings inserted in declaration order, month first. Swapping the arguments
     * still compiles but requests a different period.
     */
    @GET("pay-now/agent-stats/{month}/{year}")
    fun getPayNowAgentStats(
        @Path("month") month: String,
        @Path("year") year: String
    ): Call<List<PayNowStatsModel>>

    /**
     * The campaign endpoints reuse the happy-hour response types, so one parsing path serves both.
     * Only the URL and its campaignId segment differ.
     */
    @GET("campaign/sim-activation-details/{campaignId}")
    fun getCampaignActivationDetails(
        @Path("campaignId") campaignId: String
    ): Call<List<HappyHourScanData>>

    @GET("campaign/transactions/{campaignId}")
    fun getCampaignDailyReport(
        @Path("campaignId") campaignId: String
    ): Call<HappyHourTransactionResponse>

    /**
     * Unlike its campaign neighbours, this path sits under happy-hour and appends campaignId as
     * its last segment.
     */
    @GET("happy-hour/two-months-transactions-history/{campaignId}")
    fun getTwoMonthCampaignHistory(
        @Path("campaignId") campaignId: String
    ): Call<List<HappyHourTransactionModel>>

    /**
     * Path order is simSerial, then campaignId. Both are strings, so the compiler cannot catch
     * swapped arguments. Example: serial S1 and campaign 7 give campaign/validate-sim/S1/7.
     */
    @GET("campaign/validate-sim/{simSerial}/{campaignId}")
    fun validateCampaignSimSerial(
        @Path("simSerial") simSerial: String,
        @Path("campaignId") campaignId: String
    ): Call<ValidateHHSimResponse>

    @POST("campaign/confirm-purchase")
    fun genericCampaignPurchase(
        @Body request: CampaignPurchaseRequest
    ): Call<IxleVanDefaultResponse>

    @POST("cellc-bundles/provision")
    fun cellCBundleProvision(
        @Body cellCRequest: CellCProvisionRequest
    ): Call<CellCProvisionResponse>

    @GET("cellc-bundles/getOffersByMsisdn/{msisdn}")
    fun getCellCSpecialDeals(
        @Path("msisdn") msisdn: String
    ): Call<CellDealsResponse>

    @GET("qvip/rates-details")
    fun getVIPRatesDetails(): Call<QVIPRatesDetailsResponse>

    @GET("qvip/countries")
    fun getVIPCountryList(): Call<VIPCountryResponse>

    @GET("qvip/rates")
    fun getQVIPRates(): Call<QVIPResponse>

    /**
     * This POST and the next both send empty bodies; only their paths tell the two requests apart.
     */
    @POST("qvip/open-view-rates")
    fun logVIPView(): Call<IxleVanDefaultResponse>

    @POST("qvip/close-view-rates")
    fun logVIPAfterView(): Call<IxleVanDefaultResponse>

    /**
     * The country code travels in the path, not in a body. Retrofit sends this PUT with an empty
     * body.
     */
    @PUT("qvip/country/{countryCode}")
    fun updateVIPCountry(
        @Path("countryCode") countryCode: String
    ): Call<IxleVanDefaultResponse>

    /**
     * The myDealer portal endpoints take dealerCode as a path segment with no checking here. An
     * empty code yields a path ending in a slash.
     */
    @GET("myDealer/portal/stock/allocated/{dealerCode}")
    fun getStockAllocatedData(
        @Path("dealerCode") dealerCode: String
    ): Call<StockAllocatedResponse>

    @GET("myDealer/portal/orderStock/{dealerCode}")
    fun getOrderStockTransaction(
        @Path("dealerCode") dealerCode: String
    ): Call<List<ActiveStockOrder>>

    @POST("myDealer/portal/orderStock/accept")
    fun acceptDealerStock(
        @Body acceptStockRequest: AcceptStockRequest
    ): Call<IxleVanDefaultResponse>

    @GET("performance/first-call-recharge")
    fun getFirstCallRechargeData(): Call<Firstcallrechargeresponse>

    @GET("performance/mySimsEarnings")
    fun getMySimEarnings(): Call<TotalEarningsResponse>

    @GET("performance/totalSimsEarnings")
    fun getTotalSimEarnings(): Call<TotalEarningsResponse>

    @GET("performance/detailedCommEarnings")
    fun getDetailedSimEarnings(): Call<DetailedEarningsResponse>

    @GET("support/types")
    fun getSupportTypes(): Call<List<String>>

    /**
     * Each map entry becomes one query parameter, in the map's iteration order, so a LinkedHashMap
     * preserves the caller's order. An empty map sends the bare geo path.
     */
    @GET("geo")
    fun geoLocalisation(
        @QueryMap options: Map<String, String>
    ): Call<List<GeoApiResponseItem>>

    @GET("myDealer/portal/profile/{dealerCode}")
    fun getDealerProfile(
        @Path("dealerCode") dealerCode: String
    ): Call<DealerProfileResponse>

    @GET("myDealer/link/{dealerCode}")
    fun getLinkedWorkers(
        @Path("dealerCode") dealerCode: String
    ): Call<LinkedWorkersResponse>

    @POST("myDealer/link")
    fun linkAgentToDealer(
        @Body dealerLinkRequest: DealerLinkRequest
    ): Call<LinkedUnlinkResponse>

    @DELETE("myDealer/link/{agentNumber}")
    fun unlinkAgentFromDealer(
        @Path("agentNumber") agentNumber: String
    ): Call<LinkedUnlinkResponse>

    @GET("myDealer/performance/{msisdn}/getSimEarnings")
    fun getSimsEarningsByDealer(
        @Path("msisdn") msisdn: String
    ): Call<MyDealerSimEarningModel>

    @POST("myDealer/generate/qrcode")
    fun generateMyDealerQrCode(
        @Body qrCodeRequestModel: QrCodeRequestModel
    ): Call<GenerateQrCodeResponse>

    @GET("myDealer/performance/{qAgentId}/getIxleVanByDealer")
    fun getVasServicesPerformance(
        @Path("qAgentId") qAgentId: String
    ): Call<MyDealerVasEarningsModel>

    @GET("myDealer/link/search/qAgent/{msisdn}")
    fun getQAgentDetails(
        @Path("msisdn") msisdn: String
    ): Call<QAgentSearchResponse>

    @GET("myDealer/performance/{dealerCode}/getSalesBoard")
    fun getDealerSalesData(
        @Path("dealerCode") dealerCode: String
    ): Call<SalesBoardDataResponse>

    @GET("myDealer/performance/{dealerCode}/getStockBoard")
    fun getDealerStockData(
        @Path("dealerCode") dealerCode: String
    ): Call<StockBoardResponseModel>

    /**
     * The Int subscription ID is converted with toString, so 5 gives QWifi/getProducts/5.
     */
    @GET("QWifi/getProducts/{subscriptionID}")
    fun getWifiDataBundles(
        @Path("subscriptionID") subscriptionID: Int
    ): Call<QWifiBundleResponse>

    @GET("QWifi/getLinkedDevice")
    fun getWifiLinkedDevices(): Call<List<LinkedWifiModel>>

    @POST("QWifi/purchaseProduct")
    fun purchaseWifiBundle(
        @Body purchaseWifiRequest: PurchaseWifiRequest
    ): Call<PurchaseResponse>

    /**
     * The cash-in endpoints are four independent POSTs, and this one sends an empty body. The
     * interface keeps no session state between them; whatever links the later calls travels inside
     * their request objects.
     */
    @POST("payment-gateway/cash-in/start-session")
    fun startCreditCardCashInSession(): Call<CashInSessionResponse>

    @POST("payment-gateway/cash-in/cancel-session")
    fun cancelCashInSession(
        @Body cashInCancelRequest: CashInCancelRequest
    ): Call<IxleVanDefaultResponse>

    @POST("payment-gateway/cash-in/request-payment-token")
    fun requestPaymentLink(
        @Body paymentRequest: CashInPaymentRequest
    ): Call<CashInPaymentLinkResponse>

    /**
     * Returns the shared default response type, so the outcome must be read from that common
     * shape. Each invocation creates a new Call, so calling it again sends the request again.
     */
    @POST("payment-gateway/cash-in/credit-wallet")
    fun checkCreditCardPaymentStatus(
        @Body statusRequest: CashInStatusRequest
    ): Call<IxleVanDefaultResponse>

    /**
     * The direct-sales POSTs are separate requests, and this interface enforces no order among
     * them. The two OTP calls return only the shared default response, while placing and
     * confirming an order return dedicated types.
     */
    @POST("direct-sales/send-order-otp")
    fun placeOrderSendOtp(
        @Body placeOrderRequest: SendOtpRequest
    ): Call<IxleVanDefaultResponse>

    @POST("direct-sales/confirm-order-otp")
    fun verifyOrderOtp(
        @Body placeOrderOtpRequest: VerifyOtpRequest
    ): Call<IxleVanDefaultResponse>

    @POST("direct-sales/place-order")
    fun placeDirectSaleOrder(
        @Body placeOrderRequest: PlaceOrderRequest
    ): Call<PlaceOrderResponse>

    @POST("direct-sales/confirm-order")
    fun confirmDirectSaleOrder(
        @Body confirmOrderRequest: ConfirmOrderRequest
    ): Call<ConfirmOrderResponse>

    /**
     * dealId is an Int path segment converted with toString.
     */
    @GET("direct-sales/dealer-profile/{dealId}")
    fun getProfileAndRecommendedStockDetails(
        @Path("dealId") dealId: Int
    ): Call<DealerProfileModel>

    /**
     * Unpaged: the whole order history arrives as a single JSON array in one response.
     */
    @GET("direct-sales/order-history")
    fun getPlaceOrderHistory(): Call<List<OrderHistoryResponse>>

    @GET("direct-sales/deals")
    fun getAgentDirectSaleDeal(): Call<DirectSalesDealsResponse>

    /**
     * orderId 9 yields myDealer/portal/orderStock/summary/9. The path shares the orderStock prefix
     * with the stock-order endpoints above and is told apart by its summary segment.
     */
    @GET("myDealer/portal/orderStock/summary/{orderId}")
    fun getScannedStockSummaryData(
        @Path("orderId") orderId: Int
    ): Call<GetScannedStockSummaryResponse>

}
