/*
 * Declares the REST endpoints that Retrofit turns into calls; each method returns a Call that
 * sends nothing until execute or enqueue is invoked. Relative paths resolve against the builder's
 * base URL. @Path values are URL-encoded into the path, @Query adds a parameter such as page=2,
 * and the Moshi converter serializes each @Body object to JSON. Methods taking @Url accept a full
 * or relative page address, so one history list can be fetched page by page beside its unpaged
 * first call.
 */
package com.IxleVan.basemodules.retrofit;

import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataAmountResponse;
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataBundleTransactionResponse;
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataNetworkResponse;
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataPurchaseRequest;
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataPurchaseResponse;
import com.IxleVan.basemodules.Airtime.localairtime.LocalAirtimePurchaseRequest;
import com.IxleVan.basemodules.Airtime.model.AirtimeDenominations;
import com.IxleVan.basemodules.Airtime.model.AirtimeRecentRecharge;
import com.IxleVan.basemodules.Airtime.transaction.model.AirtimeTransactionResponse;
import com.IxleVan.basemodules.core.apimodels.ResponseDetails;
import com.IxleVan.basemodules.donation.model.BeneficiarySignUpRequest;
import com.IxleVan.basemodules.donation.model.BeneficiarySignUpResponse;
import com.IxleVan.basemodules.electricity.model.ElectricityCustomerRequest;
import com.IxleVan.basemodules.electricity.model.ElectricityCustomerResponse;
import com.IxleVan.basemodules.electricity.model.ElectricityPurchaseRequest;
import com.IxleVan.basemodules.electricity.model.ElectricityPurchaseResponse;
import com.IxleVan.basemodules.helloFoundation.model.RedeemVoucherHistory200Response;
import com.IxleVan.basemodules.helloFoundation.model.RedeemVoucherRequest;
import com.IxleVan.basemodules.helloFoundation.model.RedeemVoucherResponse;
import com.IxleVan.basemodules.hmDialerVoucher.model.HmDiallerHistoryResponse;
import com.IxleVan.basemodules.hmDialerVoucher.model.HmResendPinRequest;
import com.IxleVan.basemodules.hmDialerVoucher.model.HmResendPinResponse;
import com.IxleVan.basemodules.hmDialerVoucher.model.HmdailerpinsresponseInner;
import com.IxleVan.basemodules.hmDialerVoucher.model.HmdialerPurchaseRequest;
import com.IxleVan.basemodules.hmDialerVoucher.model.HmdialerPurchaseResponse;
import com.IxleVan.basemodules.hp.settleTransaction.transaction.model.HpTransactionResponse;
import com.IxleVan.basemodules.login.pinlength.GetPinLengthResponse;
import com.IxleVan.basemodules.login.pinlength.PinLengthRequest;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings.Commearningsreponse;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commLines.PerformanceCommissionablelinesresponse;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings.MyCommEarningsResponse;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commLines.MyCommLineResponse;
import com.IxleVan.basemodules.performances.otherEarnings.model.OtherCommEarningsResponse;
import com.IxleVan.basemodules.performances.otherEarnings.model.OtherCommLinesResponse;
import com.IxleVan.basemodules.qbonus.models.Checksimserialqualified;
import com.IxleVan.basemodules.qbonus.models.Rechargetransactionrequest;
import com.IxleVan.basemodules.qbonus.models.Rechargetransactionresponse;
import com.IxleVan.basemodules.qbonus.models.powerRechargeTransactionHistorySuccess;
import com.IxleVan.basemodules.qrscanner.model.GetRewardRequest;
import com.IxleVan.basemodules.qrscanner.model.GetRewardResponse;
import com.IxleVan.basemodules.qvoucher.models.QVoucherHistoryResponse;
import com.IxleVan.basemodules.qvoucher.models.QVoucherPurchaseRequest;
import com.IxleVan.basemodules.qvoucher.models.QVoucherPurchaseResponse;
import com.IxleVan.basemodules.qvoucher.models.QVoucherRetailersResponse;
import com.IxleVan.basemodules.qvoucher.models.QVouchersInner;
import com.IxleVan.basemodules.seriallookup.fetchSerial.model.SerialResponseModel;
import com.IxleVan.basemodules.support.model.CustomerSupportQueryRequest;
import com.IxleVan.basemodules.support.model.CustomerSupportQueryResponse;
import com.IxleVan.basemodules.support.model.CustomersupportcategoriesresponseInner;
import com.IxleVan.basemodules.vps.cocacola.model.CokePaymentResponse;
import com.IxleVan.basemodules.vps.cocacola.model.LinkUnlinkOutletResponse;
import com.IxleVan.basemodules.vps.cocacola.model.LinkedOutletsResponse;
import com.IxleVan.basemodules.vps.cocacola.model.LinkingOutletRequest;
import com.IxleVan.basemodules.vps.cocacola.model.PayCokeRequest;
import com.IxleVan.basemodules.vps.electricty.transaction.model.ElectricityTransactionResponse;
import com.IxleVan.basemodules.wallet.Base.transaction.model.QWalletTransactionResponse;
import com.IxleVan.basemodules.wallet.model.HpCashOutRequest;
import com.IxleVan.basemodules.wallet.model.HpCashOutResponse;
import com.IxleVan.basemodules.wallet.model.OtpRequestResponse;
import com.IxleVan.basemodules.xtendaBonus.model.XtendaActiveNetworkResponse;
import com.IxleVan.basemodules.xtendaBonus.model.XtendaPerformanceResponse;
import com.IxleVan.basemodules.xtendaBonus.model.XtendaPurchaseAirtime200Response;
import com.IxleVan.basemodules.xtendaBonus.model.XtendaPurchaseAirtimeRequest;
import com.IxleVan.basemodules.xtendaBonus.model.XtendaQualifyingSimsResponse;
import com.IxleVan.basemodules.xtendaBonus.model.XtendaTransactionHistoryResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface WebService {

    /**
     * page=1 produces qwallet/transaction/history?page=1 under the base URL; the int is always
     * sent, so 0 goes out as page=0.
     */
    @GET("qwallet/transaction/history")
    Call<QWalletTransactionResponse> fetchQWalletTransactionHistory(@Query("page") int page);

    /**
     * Same page-number scheme as the wallet history, on the electricity pagination path.
     */
    @GET("vps/transactions/electricity/paginate")
    Call<ElectricityTransactionResponse> fetchElectricityTransactionHistory(@Query("page") int page);

    /**
     * Expects a top-level JSON array, which Moshi decodes element by element into the list.
     */
    @GET("qvouchers/retailers")
    Call<List<QVoucherRetailersResponse>> fetchListOfVoucherRetailers();

    @GET("airtime/transaction/history")
    Call<AirtimeTransactionResponse> fetchAirtimeTransactionHistory(@Query("page") int page);

    @GET
    Call<RedeemVoucherHistory200Response> getPaginatedListOfRedeemedVouchers(@Url String page);

    /**
     * Unpaged first call; later pages go through getPaginatedListOfRedeemedVouchers.
     */
    @GET("redeem/voucher/history")
    Call<RedeemVoucherHistory200Response> fetchListOfRedeemedVouchers();


    /**
     * Decodes into the same XtendaTransactionHistoryResponse as getXtendaTransactionHistoryList,
     * so the first call and these follow-up pages share one model.
     */
    @GET
    Call<XtendaTransactionHistoryResponse> getPaginatedTransactionHistoryList(@Url String page);

    /**
     * No unpaged power recharge history call is declared, so even the first page needs an address
     * from the caller.
     */
    @GET
    Call<powerRechargeTransactionHistorySuccess> getPowerRechargeTransactionHistory(@Url String page);


    /**
     * Shares QVoucherHistoryResponse with getQVoucherTransactionHistoryList.
     */
    @GET
    Call<QVoucherHistoryResponse> getPaginatedQVoucherTransactionHistory(@Url String page);


    /**
     * Shares its response type with getHmDiallerTransactionHistoryList.
     */
    @GET
    Call<HmDiallerHistoryResponse> getPaginatedHmDiallerHistoryList(@Url String page);


    /**
     * Shares its response type with getLocalDataBundleTransactionHistoryList.
     */
    @GET
    Call<LocalDataBundleTransactionResponse> getPaginatedLocalDataBundleTransactionHistoryList(@Url String page);


    /**
     * An absolute address in the annotation overrides the base URL, so this call reaches the v2
     * API whatever base URL the builder set.
     */
    @GET("https://api.mobileapp.example/api/v2/hellopaisa/transaction/history")
    Call<HpTransactionResponse> fetchHpTransactionHistory(@Query("page") int page);

    @GET("xtenda/transaction/history")
    Call<XtendaTransactionHistoryResponse> getXtendaTransactionHistoryList();

    /**
     * The serial is URL-encoded into one path segment, so a space or slash in it is escaped and
     * cannot split the path.
     */
    @GET("powerrecharge/check/simSerial/{simSerial}")
    Call<Checksimserialqualified> checkSimSerialQualified(@Path("simSerial") String simSerial);

    @GET("qvouchers/history")
    Call<QVoucherHistoryResponse> getQVoucherTransactionHistoryList();

    /**
     * The retailer id is a string path segment, e.g. 7 gives qvouchers/retailers/7/vouchers, and
     * the reply must be a JSON array.
     */
    @GET("qvouchers/retailers/{retailerId}/vouchers")
    Call<List<QVouchersInner>> getListOfQVouchers(@Path("retailerId") String retailerId);


    @GET("hmdialer/history")
    Call<HmDiallerHistoryResponse> getHmDiallerTransactionHistoryList();

    /**
     * Decodes a top-level array into HmdailerpinsresponseInner items.
     */
    @GET("hmdialer/pins")
    Call<List<HmdailerpinsresponseInner>> getHmDenominatorVoucher();

    /**
     * The two totals come from separate endpoints, one for commission lines and one for commission
     * line earnings, each decoded into its own model.
     */
    @GET("performance/commissionLine")
    Call<PerformanceCommissionablelinesresponse> getTotalEarningsCommLine();

    @GET("performance/commissionLineEarnings")
    Call<Commearningsreponse> getTotalEarningsCommEarnings();

    /**
     * Like fetchHpTransactionHistory, this uses an absolute v2 address and ignores the configured
     * base URL.
     */
    @POST("https://api.mobileapp.example/api/v2/hmdialer/purchase")
    Call<HmdialerPurchaseResponse> purchaseHMDialer(@Body HmdialerPurchaseRequest hmdialerPurchaseRequest);

    /**
     * Follow-up pages for getQualifiesSims, decoded into the same XtendaQualifyingSimsResponse.
     */
    @GET
    Call<XtendaQualifyingSimsResponse> fetchPaginatedQualifiesSims(@Url String page);


    /**
     * The network code fills the path segment, e.g. a code X yields xtenda/X/qualifying-sims.
     */
    @GET("xtenda/{networkCode}/qualifying-sims")
    Call<XtendaQualifyingSimsResponse> getQualifiesSims(@Path("networkCode") String networkCode);

    @GET("xtenda/active-networks")
    Call<XtendaActiveNetworkResponse> getListOfActiveNetworks();

    /**
     * weekNumber is sent as text in the path, so passing 12 produces xtenda/performance/12.
     */
    @GET("xtenda/performance/{weekNumber}")
    Call<XtendaPerformanceResponse> getListOfXtendaNetworkProviders(@Path("weekNumber") String weekNumber);

    @POST("xtenda/purchase")
    Call<XtendaPurchaseAirtime200Response> purchaseXtendaAirtime(@Body XtendaPurchaseAirtimeRequest purchaseAirtimeRequest);


    @POST("hp/cashout")
    Call<HpCashOutResponse> performHpCashOut(@Body HpCashOutRequest request);


    /**
     * DELETE carries no body; both identifiers travel in the path, e.g. 3 and M1 give
     * vendors/3/merchant/M1.
     */
    @DELETE("vendors/{vendorId}/merchant/{merchantCode}")
    Call<LinkUnlinkOutletResponse> unlinkOutlet(@Path("vendorId") int vendorId,
                                                @Path("merchantCode") String merchantCode);

    /**
     * Linking and unlinking share LinkUnlinkOutletResponse; linking posts the outlet details to
     * the vendor's merchant collection path.
     */
    @POST("vendors/{vendorId}/merchant")
    Call<LinkUnlinkOutletResponse> linkingOutlet(@Path("vendorId") int vendorId,
                                                 @Body LinkingOutletRequest request);


    @POST("vendors/{vendorId}/payment")
    Call<CokePaymentResponse> payCocaCola(@Path("vendorId") int vendorId,
                                          @Body PayCokeRequest request);


    /**
     * vendorId is a String here but an int in the other vendor calls; both render to the same path
     * text, e.g. vendors/3/merchant.
     */
    @GET("vendors/{vendorId}/merchant")
    Call<List<LinkedOutletsResponse>> fetchLinkedOutlets(@Path("vendorId") String vendorId);


    /**
     * Looks up one outlet by number under a vendor and decodes a single object, not a list.
     */
    @GET("vendors/{vendorId}/merchant/{outletNo}")
    Call<LinkedOutletsResponse> getOutletDetails(@Path("vendorId") int vendorId,
                                                 @Path("outletNo") String outletNo);


    /**
     * isoCode selects the country in the path; the operators come back as a JSON array.
     */
    @GET("databundles/countries/{isoCode}/operators")
    Call<List<LocalDataNetworkResponse>> getNetworkOperator(@Path("isoCode") String isoCode);

    /**
     * Products are looked up by operator short name in the path and returned as an array.
     */
    @GET("databundles/operators/{operatorShortName}/products")
    Call<List<LocalDataAmountResponse>> getDataBundlesList(@Path("operatorShortName") String operatorShortName);

    /**
     * The Java parameter networkBindId fills the {bindId} placeholder through the annotation's
     * name, not the parameter's name.
     */
    @GET("airtime/localrecharge/{bindId}/recent-recharges")
    Call<List<AirtimeRecentRecharge>> getNetworkRecentRecharge(@Path("bindId") int networkBindId);


    /**
     * Same bindId path as the recent recharges call, ending in denominations instead.
     */
    @GET("airtime/localrecharge/{bindId}/denominations")
    Call<List<AirtimeDenominations>> getLocalAirtimeDenominations(@Path("bindId") int networkBindId);


    /**
     * Decodes into the shared ResponseDetails model rather than a purchase-specific type.
     */
    @POST("airtime/localrecharge")
    Call<ResponseDetails> purchaseLocalAirtime(@Body LocalAirtimePurchaseRequest request);


    /**
     * The lookup is a POST, so the customer details travel in the JSON body rather than the URL.
     */
    @POST("electricity/customer")
    Call<ElectricityCustomerResponse> getElectricityCustomerDetails(@Body ElectricityCustomerRequest request);

    @POST("electricity/buy")
    Call<ElectricityPurchaseResponse> purchaseElectricity(@Body ElectricityPurchaseRequest request);


    @POST("databundles/purchase")
    Call<LocalDataPurchaseResponse> purchaseLocalDataBundle(@Body LocalDataPurchaseRequest localDataPurchaseRequest);


    @GET("databundles/transactions")
    Call<LocalDataBundleTransactionResponse> getLocalDataBundleTransactionHistoryList();

    @GET("serial-searcher/{serialNumber}")
    Call<SerialResponseModel> fetchSerialNumberScanResult(@Path("serialNumber") String serialNumber);

    @POST("qrcode/redeem")
    Call<GetRewardResponse> getRewards(@Body GetRewardRequest Request);

    @POST("support/queries")
    Call<CustomerSupportQueryResponse> submitCustomerSupportQuery(@Body CustomerSupportQueryRequest customerSupportQueryRequest);


    @POST("auth/pin/length")
    Call<GetPinLengthResponse> getPinLength(@Body PinLengthRequest pinLengthRequest);

    @POST("qvouchers/purchase")
    Call<QVoucherPurchaseResponse> voucherPurchase(@Body QVoucherPurchaseRequest qVoucherPurchaseRequest);

    @POST("powerrecharge/sim/transaction")
    Call<Rechargetransactionresponse> qBonusRechargeTransaction(@Body Rechargetransactionrequest request);

    /**
     * Takes no arguments, so nothing in the request identifies the caller except what the client
     * adds, such as the Authorization header.
     */
    @GET("hp/cashout/otp")
    Call<OtpRequestResponse> sendOtpToHpCashOutUser();

    @GET("support/categories")
    Call<List<CustomersupportcategoriesresponseInner>> fetchListOfSupportCategories();

    /**
     * category is encoded into the path; subcategories decode into the same inner model as
     * top-level categories.
     */
    @GET("support/categories/{category}/subcategories")
    Call<List<CustomersupportcategoriesresponseInner>> fetchListOfSubCategories(@Path("category") String category);

    @POST("redeem/voucher")
    Call<RedeemVoucherResponse> redeemCustomerSpazaVoucher(@Body RedeemVoucherRequest request);

    @POST("hellofoundation/spruit/signup")
    Call<BeneficiarySignUpResponse> donationSignUp(@Body BeneficiarySignUpRequest request);

    /**
     * Resend uses a relative path while purchaseHMDialer uses an absolute v2 address, so only
     * resend follows the builder's base URL.
     */
    @POST("hmdialer/resend")
    Call<HmResendPinResponse> resendHmDiallerPin(@Body HmResendPinRequest request);



    /**
     * Four performance endpoints follow, giving commission line and earnings figures under my and
     * other prefixes, each with its own model.
     */
    @GET("performance/myCommissionLine")
    Call<MyCommLineResponse> getMyEarningsCommLine();

    @GET("performance/myCommissionLineEarnings")
    Call<MyCommEarningsResponse> getMyEarningsCommEarnings();

    @GET("performance/otherCommissionLine")
    Call<OtherCommLinesResponse> getOtherCommLines();

    @GET("performance/otherCommissionLineEarnings")
    Call<OtherCommEarningsResponse> getOtherCommEarnings();
}
