/*
 * Converts between JSON text and the app's model objects using Gson. The target type for a
 * requested class is chosen by looking up the class's simple name in one of two fixed chains of
 * branches: one for single objects and one for lists. A static block configures one shared
 * GsonBuilder before any method runs, so nulls are written and dates use a fixed pattern, and
 * getGson builds a Gson from that builder. deserializeToObject and deserializeToList pass the
 * class to their lookup, wrap the resulting Type in a TypeToken and parse the string. serialize
 * goes the other way and uses the object's runtime class. The two lookups are independent, so a
 * class can be mapped in one and fall back to a generic type in the other.
 */
package com.IxleVan.basemodules.market.qmart.client.request;

import logging.AppLogger;

import com.IxleVan.basemodules.Airtime.model.CountriesResponse;
import com.IxleVan.basemodules.Airtime.model.GenericResponse;
import com.IxleVan.basemodules.Airtime.model.Network;
import com.IxleVan.basemodules.Airtime.model.TopSeller;
import com.IxleVan.basemodules.core.apimodels.Balances;
import com.IxleVan.basemodules.dmcp.models.PaymentResponse;
import com.IxleVan.basemodules.dmcp.models.SubscriberDetails;
import com.IxleVan.basemodules.forgetPin.models.ConfirmPinResponse;
import com.IxleVan.basemodules.hp.settleTransaction.model.SuccessResponse;
import com.IxleVan.basemodules.hp.settleTransaction.model.ValidateReferenceResponse;
import com.IxleVan.basemodules.login.models.ForgottenPinResponse;
import com.IxleVan.basemodules.market.qmart.client.model.CategoriesAdverts;
import com.IxleVan.basemodules.market.qmart.client.model.Payment;
import com.IxleVan.basemodules.market.qmart.client.model.ProductDetails;
import com.IxleVan.basemodules.market.qmart.client.model.PurchaseRequestV2;
import com.IxleVan.basemodules.market.qmart.client.model.TransactionsResponse;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Category;
import com.IxleVan.basemodules.market.qmart.client.modelV2.CustomerResponse;
import com.IxleVan.basemodules.market.qmart.client.modelV2.CustomerResponseUpdated;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Order;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Product;
import com.IxleVan.basemodules.market.qmart.client.modelV2.ProductResponse;
import com.IxleVan.basemodules.qwifi.models.PurchaseResponse;
import com.IxleVan.basemodules.market.qmart.client.modelV2.QStoreAuthResponse;
import com.IxleVan.basemodules.market.qmart.client.modelV2.ShippingDetail;
import com.IxleVan.basemodules.market.qmart.client.modelV2.ShippingV2;
import com.IxleVan.basemodules.market.qmart.client.modelV2.ShopDetails;
import com.IxleVan.basemodules.market.qmart.client.modelV2.ShoppingCartResponse;
import com.IxleVan.basemodules.market.qmart.client.modelV2.SpecialResponse;
import com.IxleVan.basemodules.moola.model.ConversionRateResponse;
import com.IxleVan.basemodules.moola.model.QMoolaInfoResponse;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings.Commearningsreponse;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings.CommearningsreponseMonth;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings.CommearningsreponseResults;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commLines.PerformanceCommissionablelinesresponse;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commLines.PerformancecommissionablelinesresponseFCR;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commLines.PerformancecommissionablelinesresponseMonth;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commLines.PerformancecommissionablelinesresponseResults;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCall.Firstcallresponse;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCall.FirstcallresponseResults;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.Firstcallrechargeresponse;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.FirstcallrechargeresponseFCR;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.FirstcallrechargeresponseMonth;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.FirstcallrechargeresponseResults;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.rica.AgentRicaPerformanceResponse;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.rica.AgentRicaPerformanceResponseResults;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.CommissionLinesResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.DealerDetails;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.DealerFirstCallRecharge;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.DealerProfitFirstItem;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.DealerProfitShareResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.DetailsObj;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.EarningsResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.FirstCallResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.GenericMonthlyDataResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.MonthlyByCode;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.MonthlyFormat;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.PortInResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.ResultsItem;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.RicaEfficiencyResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.StockResult;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.Stockallocateditem;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.TotalsResponse;
import com.IxleVan.basemodules.performances.model.AgentStatPayment;
import com.IxleVan.basemodules.performances.model.DashboardPerformanceResponse;
import com.IxleVan.basemodules.performances.model.SimsEarningsResponse;
import com.IxleVan.basemodules.performances.model.TotalAirtimeSales;
import com.IxleVan.basemodules.profile.model.Appstatus;
import com.IxleVan.basemodules.profile.model.LegacyLoginResponse;
import com.IxleVan.basemodules.profile.model.LoginRequest;
import com.IxleVan.basemodules.profile.model.LoginResponse;
import com.IxleVan.basemodules.profile.model.ProfileResponse;
import com.IxleVan.basemodules.profile.model.ProfileUpdateRequest;
import com.IxleVan.basemodules.profile.model.UploadAgentDocumentResponse;
import com.IxleVan.basemodules.qassist.models.QAssistAmount;
import com.IxleVan.basemodules.qassist.models.QAssistErrorResponse;
import com.IxleVan.basemodules.qassist.models.QAssistHistory;
import com.IxleVan.basemodules.qassist.models.QAssistTCs;
import com.IxleVan.basemodules.qbonus.models.powerRechargeTransactionHistorySuccess;
import com.IxleVan.basemodules.qbonus.models.powerRechargeTransactionHistorySuccessData;
import com.IxleVan.basemodules.qhunt.models.QHuntResponse;
import com.IxleVan.basemodules.rica.postcodeValidation.models.GeoCity;
import com.IxleVan.basemodules.rica.postcodeValidation.models.GeoCountry;
import com.IxleVan.basemodules.rica.postcodeValidation.models.GeoProvince;
import com.IxleVan.basemodules.rica.postcodeValidation.models.GeoSuburb;
import com.IxleVan.basemodules.statement.models.MonthTransaction;
import com.IxleVan.basemodules.stockOrderAutomation.models.Stockordersimrequest;
import com.IxleVan.basemodules.stockOrderAutomation.models.Stockordersimrequeststatus;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.google.gson.GsonBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonNull;

/**
 * Every member is static and the only state is the builder below. The class declares no
 * constructor, so Java supplies a public default one, but no method here needs an instance.
 */
public class JsonUtil {

    /**
     * Public, static and not final, so any code can reassign it or change its settings. Because
     * getGson builds from this field on every call, such a change applies to every Gson built
     * afterwards, across all callers of this class.
     */
    public static GsonBuilder gsonBuilder;

    static {
        // Runs once, when the class is first initialised, so the settings are in place before any
        // deserialize or serialize call builds a Gson.
        gsonBuilder = new GsonBuilder();
        // Makes fields holding null appear in serialize output as "name":null instead of being
        // left out. For example, an object whose only field name is null serialises to
        // {"name":null} rather than {}.
        gsonBuilder.serializeNulls();
        // Gson uses this pattern for java.util.Date values both when writing and when reading them
        // back. The trailing Z letter gives a numeric zone offset with no colon, such as +0200, so
        // date strings sent in another shape will not match it.
        final String DATE_FORMAT_RFC3339 = "yyyy-MM-dd HH:mm:ssZ";
        // setDateFormat checks that the pattern parses. If it did not, the exception would leave
        // the static initialiser: the first use of JsonUtil would fail with
        // ExceptionInInitializerError and every later use with NoClassDefFoundError.
        gsonBuilder.setDateFormat(DATE_FORMAT_RFC3339);
    }

    /**
     * Parses one JSON value into the type that getTypeForDeserialization picks for the given
     * class. T is inferred from the caller's assignment and is not tied to classToDeserialize, so
     * the cast below is unchecked. If the chosen type and the caller's variable differ, a
     * ClassCastException is raised where the caller uses the result, not inside this method.
     */
    @SuppressWarnings("unchecked")
    public static <T> T deserializeToObject(String response, Class classToDeserialize) {
        // A new Gson is built on every call, including calls that go on to return null on the next
        // check.
        Gson gson = getGson();
        // The lookup runs before the null check, so a null response still costs a full walk of the
        // branch chain. A class with no branch yields Object, and parsing then proceeds with that
        // generic type.
        TypeToken token = TypeToken.get(getTypeForDeserialization(classToDeserialize));
        // A null response gives null back without parsing. An unparseable string is not treated
        // this way and fails in the step below instead.
        if (response == null) {
            return null;
        }
        // Unlike deserializeToList, this method catches nothing. Malformed JSON or a shape that
        // does not fit the chosen type throws Gson's JsonSyntaxException straight to the caller.
        return (T) gson.fromJson(new StringReader(response), token);
    }

    /**
     * Parses a JSON array into a List whose element type comes from getListTypeForDeserialization,
     * keyed by the element class. For example, a call with a JSON array of city objects and
     * GeoCity.class returns a List<GeoCity>. A null return covers both a null input and a parse
     * failure, so callers cannot tell these cases apart from the result alone.
     */
    @SuppressWarnings("unchecked")
    public static <T> T deserializeToList(String response, Class classToDeserialize) {
        // Stays null unless parsing completes, and that null is what both the null-input case and
        // the caught failures return.
        T deserializeObjectToReturn = null;
        try {
            Gson gson = getGson();
            // classToDeserialize is the element class, not List. Passing a class that has a branch
            // only in the single-object lookup gives List<Object> here.
            Type typeToken = getListTypeForDeserialization(classToDeserialize);
            TypeToken token = TypeToken.get(typeToken);
            // Skips parsing for a null response, leaving the result null without an exception.
            if (response != null) {
                // If the response is a JSON object rather than an array, for example {"id":1},
                // Gson cannot read it as a List and throws. The handlers below catch that, and the
                // method returns null.
                deserializeObjectToReturn = (T) gson.fromJson(new StringReader(response), token);
            }
        } catch (IllegalStateException is) {
            // The exception is only logged at debug level with the tag Error and is not rethrown.
            // Gson's JsonIOException is not in either catch, so it still propagates to the caller.
            AppLogger.d("Error", " "+is);
        }catch (JsonSyntaxException js){
            // Malformed JSON and type mismatches that Gson reports as JsonSyntaxException end here
            // and are logged the same way, leaving the result null.
            AppLogger.d("Error", " "+js);
        }
        return deserializeObjectToReturn;
    }

    /**
     * Writes an object to a JSON string using the shared builder's settings. A null argument
     * becomes the text null rather than a null return. Non-null objects are written by their
     * runtime class, so a subclass instance passed as its parent type still has its own fields
     * written.
     */
    public static String serialize(Object objectToSerialize) {
        Gson gson = getGson();
        StringWriter writer = new StringWriter();
        try {
            // Null has no class to pass to toJson, so JsonNull is written instead. That produces
            // the four-character text null.
            if (objectToSerialize == null) {
                gson.toJson(JsonNull.INSTANCE, gson.newJsonWriter(writer));
            } else {
                // Passing getClass() means any generic type information the caller had is not
                // available here. A List is written by Gson's handling of each element's runtime
                // class rather than by a declared element type.
                gson.toJson(objectToSerialize, objectToSerialize.getClass(), gson.newJsonWriter(writer));
            }
        } catch (IOException e) {
            // A StringWriter is the only sink used here. Any IOException is rewrapped as Gson's
            // unchecked JsonIOException, so serialize declares no checked exception.
            throw new JsonIOException(e);
        }
        return writer.toString();
    }

    // Builds a Gson from the shared builder, with date adapters for the configured pattern
    public static Gson getGson() {
        // Every call builds a new Gson, so callers that parse in a loop repeat this work each
        // time. A later change to the builder does not reach a Gson already returned.
        return gsonBuilder.create();
    }

    /**
     * Maps a class to a Type by its simple name, compared case-insensitively in most branches, not by the class
     * itself. Classes that share a simple name map to the one listed entry, whatever their
     * package. A class with no entry gets Object, so a new model needs its own branch here before
     * deserializeToObject can return it.
     */
    public static Type getTypeForDeserialization(Class classOfT) {
        // Only the simple name is compared, so a nested class is matched by its inner name alone.
        // An array class such as Product[] has the simple name Product[] and matches no branch
        // here, so it falls through to Object.
        String className = classOfT.getSimpleName();

        // Checks run top to bottom and the first match returns. Where case is ignored, names
        // that differ only in letter case act as one key, and the earlier branch takes it.
        if ("CategoriesAdverts".equalsIgnoreCase(className)) {
            return new TypeToken<CategoriesAdverts>() {
            }.getType();
        } else if ("ProductDetails".equalsIgnoreCase(className)) {
            return new TypeToken<ProductDetails>() {
            }.getType();
        } else if ("ShippingV2".equalsIgnoreCase(className)) {
            return new TypeToken<ShippingV2>() {
            }.getType();
        } else if ("QStoreAuthResponse".equalsIgnoreCase(className)) {
            return new TypeToken<QStoreAuthResponse>() {
            }.getType();
        } else if ("Error".equalsIgnoreCase(className)) {
            // Qualified in full because the simple name Error also names java.lang.Error. Because
            // the match is on the name, any class simply named Error, from any package, is mapped
            // to this model type.
            return new TypeToken<com.IxleVan.basemodules.market.qmart.client.modelV2.Error>() {
            }.getType();
        } else if ("Payment".equalsIgnoreCase(className)) {
            return new TypeToken<Payment>() {
            }.getType();
        } else if ("PurchaseRequestV2".equalsIgnoreCase(className)) {
            return new TypeToken<PurchaseRequestV2>() {
            }.getType();
        } else if ("PurchaseResponse".equalsIgnoreCase(className)) {
            // This branch maps to the PurchaseResponse in the qwifi models package. A class of the
            // same simple name in a market package would also be parsed as that qwifi type.
            return new TypeToken<PurchaseResponse>() {
            }.getType();
        }else if ("CustomerResponse".equalsIgnoreCase(className)) {
            return new TypeToken<CustomerResponse>() {
            }.getType();
        }else if ("TransactionsResponse".equalsIgnoreCase(className)) {
            return new TypeToken<TransactionsResponse>() {
            }.getType();
        }else if ("DashboardPerformanceResponse".equalsIgnoreCase(className)) {
            return new TypeToken<DashboardPerformanceResponse>() {
            }.getType();
        } else if ("SimsEarningsResponse".equalsIgnoreCase(className)) {
            return new TypeToken<SimsEarningsResponse>() {
            }.getType();
        } else if ("TotalAirtimeSales".equalsIgnoreCase(className)) {
            return new TypeToken<TotalAirtimeSales>() {
            }.getType();
        } else if ("AgentStatPayment".equalsIgnoreCase(className)) {
            return new TypeToken<AgentStatPayment>() {
            }.getType();
        }else if("ConversionRateResponse".equalsIgnoreCase(className)){
            return new TypeToken<ConversionRateResponse>() {
            }.getType();
        } else if("QMoolaInfoResponse".equalsIgnoreCase(className)){
            return new TypeToken<QMoolaInfoResponse>() {
            }.getType();
        } else if("ProfileResponse".equalsIgnoreCase(className)){
            return new TypeToken<ProfileResponse>() {
            }.getType();
        }else if("ProfileUpdateRequest".equalsIgnoreCase(className)){
            return new TypeToken<ProfileUpdateRequest>() {
            }.getType();
        }else if("UploadAgentDocumentResponse".equalsIgnoreCase(className)) {
            return new TypeToken<UploadAgentDocumentResponse>() {
            }.getType();
        }else if("ShopDetails".equalsIgnoreCase(className)){
            return new TypeToken<ShopDetails>() {
            }.getType();
        }else if ("ProductResponse".equalsIgnoreCase(className)) {
            // Each comparison is on the whole name, not a prefix, so ProductResponse listed before
            // Product does not affect which branch Product takes. The same holds for
            // Stockordersimrequeststatus and Stockordersimrequest further down.
            return new TypeToken<ProductResponse>() {
            }.getType();
        }else if ("Product".equalsIgnoreCase(className)) {
            return new TypeToken<Product>() {
            }.getType();
        }else if ("LoginResponse".equalsIgnoreCase(className)) {
            return new TypeToken<LoginResponse>() {
            }.getType();
        }else if ("LegacyLoginResponse".equalsIgnoreCase(className)) {
            return new TypeToken<LegacyLoginResponse>() {
            }.getType();
        }else if ("LoginRequest".equalsIgnoreCase(className)) {
            return new TypeToken<LoginRequest>() {
            }.getType();
        }else if("Appstatus".equalsIgnoreCase(className)){
            return new TypeToken<Appstatus>(){
            }.getType();
        }else if("ForgottenPinResponse".equalsIgnoreCase(className)){
            return new TypeToken<ForgottenPinResponse>(){
            }.getType();
        }else if("ValidateReferenceResponse".equalsIgnoreCase(className)){
            return new TypeToken<ValidateReferenceResponse>(){
            }.getType();
        }else if("SuccessResponse".equalsIgnoreCase(className)){
            return new TypeToken<SuccessResponse>(){
            }.getType();
        } else if("PaymentResponse".equalsIgnoreCase(className)){
            return new TypeToken<PaymentResponse>(){
            }.getType();
        } else if("SubscriberDetails".equalsIgnoreCase(className)){
            return new TypeToken<SubscriberDetails>(){
            }.getType();
        } else if("CountriesResponse".equalsIgnoreCase(className)){
            return new TypeToken<CountriesResponse>(){
            }.getType();
        } else if("QAssistAmount".equalsIgnoreCase(className)){
            return new TypeToken<QAssistAmount>(){
            }.getType();
        } else if("QAssistErrorResponse".equalsIgnoreCase(className)){
            return new TypeToken<QAssistErrorResponse>(){
            }.getType();
        } else if("Balances".equalsIgnoreCase(className)){
            return new TypeToken<Balances>(){
            }.getType();
        }else if("QAssistTCs".equalsIgnoreCase(className)){
            return new TypeToken<QAssistTCs>(){
            }.getType();
        }else if("QAssistHistory".equalsIgnoreCase(className)){
            return new TypeToken<QAssistHistory>(){
            }.getType();
        }else if("GenericResponse".equalsIgnoreCase(className)){
            return new TypeToken<GenericResponse>(){
            }.getType();
        }else if("QHuntResponse".equalsIgnoreCase(className)){
            return new TypeToken<QHuntResponse>(){
            }.getType();
        }else if("MonthTransaction".equalsIgnoreCase(className)){
            return new TypeToken<MonthTransaction>(){
            }.getType();
        }else if("Firstcallrechargeresponse".equalsIgnoreCase(className)){
            return new TypeToken<Firstcallrechargeresponse>(){
            }.getType();
        }else if("Firstcallresponse".equals(className)){
            return new TypeToken<Firstcallresponse>(){
            }.getType();
        }else if("AgentRicaPerformanceResponse".equalsIgnoreCase(className)){
            return new TypeToken<AgentRicaPerformanceResponse>(){
            }.getType();
        }else if ("FirstcallrechargeresponseFCR".equalsIgnoreCase(className)) {
            return new TypeToken<FirstcallrechargeresponseFCR>() {
            }.getType();
        }else if ("FirstcallrechargeresponseMonth".equalsIgnoreCase(className)) {
            return new TypeToken<FirstcallrechargeresponseMonth>() {
            }.getType();
        }else if ("DealerDetails".equalsIgnoreCase(className)) {
            return new TypeToken<DealerDetails>() {
            }.getType();
        }else if ("GenericMonthlyDataResponse".equalsIgnoreCase(className)) {
            return new TypeToken<GenericMonthlyDataResponse>() {
            }.getType();
        }else if ("RicaEfficiencyResponse".equalsIgnoreCase(className)) {
            return new TypeToken<RicaEfficiencyResponse>() {
            }.getType();
        }else if ("DealerProfitShareResponse".equalsIgnoreCase(className)) {
            return new TypeToken<DealerProfitShareResponse>() {
            }.getType();
        }else if ("EarningsResponse".equalsIgnoreCase(className)) {
            return new TypeToken<EarningsResponse>() {
            }.getType();
        }else if ("FirstCallResponse".equalsIgnoreCase(className)) {
            // This branch is reached by FirstCallResponse only because the earlier
            // Firstcallresponse check is exact. Any other casing of the same letters also lands
            // here.
            return new TypeToken<FirstCallResponse>() {
            }.getType();
        }else if ("DealerFirstCallRecharge".equalsIgnoreCase(className)) {
            return new TypeToken<DealerFirstCallRecharge>() {
            }.getType();
        }else if ("PortInResponse".equalsIgnoreCase(className)) {
            return new TypeToken<PortInResponse>() {
            }.getType();
        }
        else if ("CommissionLinesResponse".equalsIgnoreCase(className)) {
            return new TypeToken<CommissionLinesResponse>() {
            }.getType();
        }
        else if ("Stockordersimrequeststatus".equalsIgnoreCase(className)) {
            return new TypeToken<Stockordersimrequeststatus>() {
            }.getType();
        }
        else if ("Stockordersimrequest".equalsIgnoreCase(className)) {
            return new TypeToken<Stockordersimrequest>() {
            }.getType();
        } else if("PerformanceCommissionablelinesresponse".equalsIgnoreCase(className)){
            return new TypeToken<PerformanceCommissionablelinesresponse>(){
            }.getType();
        }else if("PerformancecommissionablelinesresponseFCR".equalsIgnoreCase(className)){
            return new TypeToken<PerformancecommissionablelinesresponseFCR>(){
            }.getType();
        }else if("PerformancecommissionablelinesresponseMonth".equalsIgnoreCase(className)){
            return new TypeToken<PerformancecommissionablelinesresponseMonth>(){
            }.getType();
        }else if("Commearningsreponse".equalsIgnoreCase(className)){
            return new TypeToken<Commearningsreponse>(){
            }.getType();
        }else if("CommearningsreponseMonth".equalsIgnoreCase(className)){
            return new TypeToken<CommearningsreponseMonth>(){
            }.getType();
        }else if("ConfirmPinResponse".equalsIgnoreCase(className)){
            return new TypeToken<ConfirmPinResponse>(){
            }.getType();
        }else if("powerRechargeTransactionHistorySuccess".equalsIgnoreCase(className)){
            // The class name begins with a lowercase letter. The ignore-case comparison makes that
            // irrelevant to matching.
            return new TypeToken<powerRechargeTransactionHistorySuccess>(){
            }.getType();
        }
        // The fallback for any class with no branch above. Gson then builds its generic values, so
        // a JSON object becomes a map, an array becomes a list and numbers become Double. For
        // example, {"a":1} yields a map holding a=1.0, and a caller expecting a model class gets a
        // ClassCastException when it uses the result.
        return new TypeToken<Object>() {
        }.getType();
    }

    /**
     * The list counterpart of the lookup above, keyed by the element class and returning List of
     * that class. Every comparison in this chain ignores letter case, with no exact-match
     * exceptions. Its entries are maintained separately from the single-object chain, so, for
     * example, GeoCity has a list entry but no single-object entry.
     */
    public static Type getListTypeForDeserialization(Class classOfT) {
        String className = classOfT.getSimpleName();

        if ("CategoriesAdverts".equalsIgnoreCase(className)) {
            return new TypeToken<List<CategoriesAdverts>>() {
            }.getType();
        } else if ("ProductDetails".equalsIgnoreCase(className)) {
            return new TypeToken<List<ProductDetails>>() {
            }.getType();
        } else if ("ShippingV2".equalsIgnoreCase(className)) {
            return new TypeToken<List<ShippingV2>>() {
            }.getType();
        } else if ("Payment".equalsIgnoreCase(className)) {
            return new TypeToken<List<Payment>>() {
            }.getType();
        } else if ("PurchaseRequestV2".equalsIgnoreCase(className)) {
            return new TypeToken<List<PurchaseRequestV2>>() {
            }.getType();
        } else if ("TransactionsResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<TransactionsResponse>>() {
            }.getType();
        } else if ("ShopDetails".equalsIgnoreCase(className)) {
            return new TypeToken<List<ShopDetails>>() {
            }.getType();
        } else if ("SpecialResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<SpecialResponse>>() {
            }.getType();
        } else if ("SpecialsProducts".equalsIgnoreCase(className)) {
            return new TypeToken<List<Product>>() {
            }.getType();
        } else if ("Category".equalsIgnoreCase(className)) {
            return new TypeToken<List<Category>>() {
            }.getType();
        } else if ("ShoppingCartResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<ShoppingCartResponse>>() {
            }.getType();
        } else if ("Product".equalsIgnoreCase(className)) {
            return new TypeToken<List<Product>>() {
            }.getType();
        } else if ("ShippingDetail".equalsIgnoreCase(className)) {
            return new TypeToken<List<ShippingDetail>>() {
            }.getType();
        } else if ("CustomerResponseUpdated".equalsIgnoreCase(className)) {
            return new TypeToken<List<CustomerResponseUpdated>>() {
            }.getType();
        } else if ("Order".equalsIgnoreCase(className)) {
            return new TypeToken<List<Order>>() {
            }.getType();
        }else if ("Network".equalsIgnoreCase(className)) {
            return new TypeToken<List<Network>>() {
            }.getType();
        }else if ("TopSeller".equalsIgnoreCase(className)) {
            return new TypeToken<List<TopSeller>>() {
            }.getType();
        }else if ("GeoCountry".equalsIgnoreCase(className)) {
            return new TypeToken<List<GeoCountry>>() {
            }.getType();
        }else if ("GeoProvince".equalsIgnoreCase(className)) {
            return new TypeToken<List<GeoProvince>>() {
            }.getType();
        }else if ("GeoCity".equalsIgnoreCase(className)) {
            return new TypeToken<List<GeoCity>>() {
            }.getType();
        }else if ("GeoSuburb".equalsIgnoreCase(className)) {
            return new TypeToken<List<GeoSuburb>>() {
            }.getType();
        }else if ("FirstcallrechargeresponseResults".equalsIgnoreCase(className)) {
            return new TypeToken<List<FirstcallrechargeresponseResults>>() {
            }.getType();
        }else if ("FirstcallresponseResults".equalsIgnoreCase(className)) {
            return new TypeToken<List<FirstcallresponseResults>>() {
            }.getType();
        }else if ("DetailsObj".equalsIgnoreCase(className)) {
            return new TypeToken<List<DetailsObj>>() {
            }.getType();
        }
        else if ("MonthlyByCode".equalsIgnoreCase(className)) {
            return new TypeToken<List<MonthlyByCode>>() {
            }.getType();
        }
        else if ("MonthlyFormat".equalsIgnoreCase(className)) {
            return new TypeToken<List<MonthlyFormat>>() {
            }.getType();
        }
        else if ("TotalsResponse".equalsIgnoreCase(className)) {
            return new TypeToken<List<TotalsResponse>>() {
            }.getType();
        }
        else if ("DealerProfitFirstItem".equalsIgnoreCase(className)) {
            return new TypeToken<List<DealerProfitFirstItem>>() {
            }.getType();
        }
        else if ("Item".equalsIgnoreCase(className)) {
            // Qualified in full because no Item is imported. Since matching is by simple name, any
            // class named Item, wherever it lives, gets this dealer-performance element type.
            return new TypeToken<List<com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.Item>>() {
            }.getType();
        }
        else if ("ResultsItem".equalsIgnoreCase(className)) {
            return new TypeToken<List<ResultsItem>>() {
            }.getType();
        }
        else if ("Stockallocateditem".equalsIgnoreCase(className)) {
            return new TypeToken<List<Stockallocateditem>>() {
            }.getType();
        }
        else if ("StockResult".equalsIgnoreCase(className)) {
            return new TypeToken<List<StockResult>>() {
            }.getType();
        }
        else if ("AgentRicaPerformanceResponseResults".equalsIgnoreCase(className)) {
            return new TypeToken<List<AgentRicaPerformanceResponseResults>>() {
            }.getType();
        }
        else if ("PerformancecommissionablelinesresponseResults".equalsIgnoreCase(className)) {
            return new TypeToken<List<PerformancecommissionablelinesresponseResults>>() {
            }.getType();
        }
        else if ("CommearningsreponseResults".equalsIgnoreCase(className)) {
            return new TypeToken<List<CommearningsreponseResults>>() {
            }.getType();
        }
        else if ("powerRechargeTransactionHistorySuccessData".equalsIgnoreCase(className)) {
            // Like its single-object counterpart, this name starts in lowercase, which does not
            // affect the ignore-case match.
            return new TypeToken<List<powerRechargeTransactionHistorySuccessData>>() {
            }.getType();
        }



        // Unmapped element classes give a list of Gson's generic values, with each JSON object in
        // the array read as a map. The cast in deserializeToList does not check this, so a caller
        // iterating the result as model objects gets a ClassCastException on the first element.
        return new TypeToken<List<Object>>() {
        }.getType();
    }
}
