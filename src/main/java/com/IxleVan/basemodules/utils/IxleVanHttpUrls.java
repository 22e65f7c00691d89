/*
 * Central table of web-service endpoint strings: some are complete HTTPS addresses, others are
 * bare path segments with no scheme that only work once joined to a base such as URL_BASE,
 * URL_VPS_BASE or URL_LOCAL_BASE. Whether a segment carries a leading or trailing slash decides
 * how it must be joined, since plain concatenation adds no separator. Every member is static
 * final, and fields built from string literals are compile-time constants, so Java inlines their
 * values into callers; changing one means recompiling every module that reads it.
 */
package com.IxleVan.basemodules.utils;

public class IxleVanHttpUrls {
    /**
     * Same string as URL_BASE; both end with a slash, so a segment appended to either needs no
     * leading slash.
     */
    public static final String HP_URL_BASE = "https://mobileclient.vendor.example/VendorMobileWebservice/v6/";
    /**
     * Prefix concatenated into several fields below; because it ends with a slash, URL_BASE +
     * "querytransaction" gives the base path followed by querytransaction with exactly one slash
     * between them.
     */
    public static final String URL_BASE = "https://mobileclient.vendor.example/VendorMobileWebservice/v6/";

    // RICA
    public static final String URL_IA_FETCH_COUNTRIES = "https://api.vendor.example/api/v1/countries";

    public static final String URL_CreateRicaAgent = "https://api.vendor.example/api/v1/createagent";
    /**
     * Absolute upload address on the same host as URL_BASE but outside its versioned path, so it
     * cannot be built from URL_BASE.
     */
    public static final String URL_ImageUpload_CreateAgent = "https://mobileclient.vendor.example/VendorMobileWebservice/upload/uploadimage.php";
    /**
     * Bare segment with no scheme or slash; it resolves only after being appended to a base ending
     * in a slash.
     */
    public static final String URL_LASTTENTRANSACTION = "lasttentransactions";
    public static final String URL_SYNCDATABASE = "syncinternationalproducts";

    public static final String URL_FX_OFFER = "fxservice_offer";

    public static final String URL_REGISTEWALLETONLY = "registerwalletonly";
    public static final String URL_VERIFYPHONENUMBER = "verifymsisdn";
    public static final String URL_VERIFYSIMSERIAL = "verifysimserial";
    /**
     * Relative segment containing its own internal slash, so the base must still supply the
     * leading separator.
     */
    public static final String URL_DORECHARGE = "airtime/localrecharge";
    public static final String URL_INTERNATIONALRECHARGE = "internationalrecharge";
    /**
     * Already complete because URL_BASE is prefixed here; adding a base in front again would
     * repeat the host.
     */
    public static final String URL_GETSUBWALLETBALANCES = URL_BASE + "getsubwalletbalances";
    public static final String URL_OTP_SUB_WALLET = URL_BASE + "verifysubwalletotp";
    public static final String URL_QUERYTRANSACTION = URL_BASE + "querytransaction";
    public static final String URL_VOUCHERPURCHASE = URL_BASE + "voucherpurchase";
    public static final String URL_LINK_WALLET = URL_BASE + "linksubwallet";
    /**
     * A compile-time boolean constant, so any branch tested on it is fixed when the calling code
     * is compiled.
     */
    public static final boolean IS_REL = true;
    /**
     * Starts with a slash and has no scheme, so it joins cleanly only to a base that does not end
     * in a slash; appended to URL_BASE it would give a double slash.
     */
    public static final String URL_NETWORK = "/networks";

    public static final String URL_getvouchers = URL_BASE + "getvouchers";
    /**
     * Same value as URL_FUNDSTRANSFER below; the two fields are independent, so changing one does
     * not change the other.
     */
    public static final String URL_fundstransfer = URL_BASE + "fundstransfer";
    public static final String URL_GETBALANCE = "getbalance";
    public static final String URL_TRANSACTION_APP_GET_COUNTRIES = "getcountries";
    public static final String URL_TRANSACTION_APP_GET_BANKINGPARTNERS = "getbankingpartners";
    public static final String URL_TRANSACTION_APP_LOGIN = "sarbloginapi";
    public static final String URL_CHECKUSER_V_TWO = "checkuserv2";
    public static final String URL_SENDOTP = "sendotp";
    public static final String URL_GENERATEOTP = "generateotp";
    public static final String URL_VERIFYOTP = "verifyotp";
    public static final String URL_REGISTERUSER = "registeruser";
    public static final String URL_CHANGEPIN = "changepin";
    public static final String URL_GETCASHMOVEMENT = "getcashmovement";
    /**
     * Absolute address on a different host from URL_BASE, so no base is prefixed.
     */
    public static final String URL_DEALER_CODE = "https://api.vendor.example/api/v1/performance/dealer";
    public static final String URL_DEALER_CODE_EARNINGS = "https://api.vendor.example/api/v1/earnings/dealer";
    public static final String URL_RICA_GEOCODE = "https://api.vendor.example/api/v1/geo";
    public static final String URL_RICA_AGENT = "https://api.vendor.example/api/v1/performance/rica";
    public static final String URL_CHECK_REMITTANCE = "checkremittance";
    public static final String URL_RICASTATUS = "ricastatus";
    public static final String URL_RICASUB = "ricasub";
    /**
     * Absolute address on a host separate from both URL_BASE and the api host used by the other
     * absolute fields.
     */
    public static final String URL_CASHINCASHOUT_MAP = "https://tv.partnergroup.example/mobileclientadminpanel/webadmin/cash/nearestcashpoints_api";
    public static final String URL_GETALLPERFORMANCE = "performancev2";
    public static final String URL_GETAIRTIMEPERFORMANCE = "getairtimeperformance";
    public static final String URL_DASHBOARD_PERFORMANCE = "dashboardperformance";
    public static final String URL_GET_AGENT_PERFORMANCE = "agenttransactionassist";
    /**
     * Segment with an internal slash and mixed case; URL paths are case-sensitive, so the capitals
     * must be kept.
     */
    public static final String PROMOTIONS = "News/Promotions";
    public static final String FB_NEWS_FEED = "News/FBFeed";
    public static final String URL_VERIFYOTPUSSD = "ussdverification";

    public static final String LoginApiUsername = "MobileClient";
    public static final String LoginApiTempPassChange = "YOUR_TEMP_PASSWORD";

    // login
    public static final String URL_LOGIN = "login";
    /**
     * Absolute login address, distinct from the bare URL_LOGIN segment above, which still needs a
     * base.
     */
    public static final String URL_AUTH_LOGIN = "https://api.vendor.example/api/v1/auth/login";
    public static final String URL_QMOOLA_BALANCE = "https://api.vendor.example/api/v1/qmoolaproxy/info";
    public static final String URL_BALANCE = "https://api.vendor.example/api/v1/balance";

    /**
     * Segment with an internal slash; like the other transactions/ and sms/ entries below, it
     * carries no leading slash, so its base must end in one.
     */
    public static final String URL_CASHOUT_MPESA = "cashout/mpesa";
    public static final String URL_RICA_TRANSACTION = "transactions/rica";
    public static final String URL_LOCAL_AIRTIME_TRANSACTION = "transactions/airtime/local";
    public static final String URL_PROFILE_UPLOAD_DOCUMENT = "https://api.vendor.example/api/v1/profile/document";
    public static final String URL_PROFILE_DETAILS = "https://api.vendor.example/api/v1/profile";
    public static final String URL_CUSTOMER_BENEFICIARY_VALIDATION = "customerbeneficiaryvalidation";
    public static final String URL_CUSTOMER_TRANSACTION_VALIDATION = "generatecustomertransacionvalidation";
    public static final String URL_GENERATE_ADD_TRANSACTION_OTP = "generateaddtransactionotp";
    public static final String URL_VERIFY_ADD_TRANSACTION_OTP = "verifyaddtransactionotp";
    public static final String URL_RESEND_ADD_TRANSACTION_OTP = "resendaddtransactionotp";
    public static final String URL_ADD_VERIFY_CUSTOMER_TRANSACTION_OTP = "verifycustomertransacionvalidationotp";
    public static final String URL_ADD_RESEND_CUSTOMER_TRANSACTION_VALIDATION = "resendcustomertransacionvalidation";
    public static final String URL_ADD_BENEFICIARY = "addbeneficiary";
    public static final String URL_GET_BENEFICIARY = "getbeneficiaries";
    public static final String URL_ADD_TRANSACTION = "addtransaction";
    public static final String URL_ADD_RESEND_CUSTOMER_BENEFICIARY_VALIDATION = "resendcustomerbeneficiaryvalidation";
    public static final String URL_ADD_VERIFY_CUSTOMER_BENEFICIARY_OTP = "verifycustomerbeneficiaryotp";
    public static final String URL_GENERATE_ADD_RECIPIENT_OTP = "generatebeneficiaryotp";
    public static final String URL_VERIFY_ADD_RECIPIENT_OTP = "verifybeneficiaryotp";
    public static final String URL_RESEND_ADD_RECIPIENT_OTP = "resendbeneficiaryotp";
    public static final String URL_MPESA_TRANSACTIONS = "transactions/mpesa";
    public static final String URL_STANDARDBANK_TRANSACTIONS = "transactions/standardbank";
    public static final String URL_CASHOUT_TRANSACTIONS = "transactions/cashout";
    public static final String URL_CASHOUT_PRODUCT = "cashout";
    public static final String URL_CASHOUT_MPESA_SMS = "sms/mpesa";
    /**
     * Ends with a slash, so URL_LOCAL_BASE + URL_LOCAL_NEWS joins to a path ending in cms/news_api
     * with a single separator.
     */
    public static final String URL_LOCAL_BASE = "https://tv.partnergroup.example/mobileclientadminpanel/webadmin/cms/";
    public static final String URL_LOCAL_NEWS = "news_api";

    public static final String URL_QMART_BASE = "https://api.vendor.example/api/v2/qstore";
    /**
     * Same text as URL_fundstransfer; both are built from URL_BASE.
     */
    public static final String URL_FUNDSTRANSFER = URL_BASE + "fundstransfer";

    public static final String URL_QMOOLA_BASE = "https://api.vendor.example/api/v1/qmoolaproxy";

    public static final String URL_QMART_CATEGORY = "https://api.vendor.example/api/v2/qstore/categories";
    public static final String URL_QMART_STORES = "https://api.vendor.example/api/v2/qstore/shops";
    /**
     * Like the other fields here that end in a slash, whatever text is appended joins directly
     * after it with no separator.
     */
    public static final String URL_QMART_SEARCH = "https://api.vendor.example/api/v2/qstore/search/";
    public static final String URL_QMART_PRODUCTS = "https://api.vendor.example/api/v2/qstore/products/";
    public static final String URL_QMART_CREATE_CART = "https://api.vendor.example/api/v2/qstore/cart";

    public static final String URL_QMART_BASE1 = "https://api.vendor.example/api/v1/qstore";
    public static final String URL_QHUNT_SIM_SERIAL = "https://api.vendor.example/api/v1/qhunt/scan";

    public static final String URL_QMART_AUTH = "https://api.vendor.example/api/v1/qstore/qstoreauth";
    public static final String URL_QMART_CUSTOMER = "https://api.vendor.example/api/v2/qstore/customer";
    /**
     * Slash on both sides, so it sits between two other parts without extra separators; a base
     * ending in a slash would produce a double slash before it.
     */
    public final static String URL_QMART_PRODUCT = "/product/";
    // v2 store urls
    public static final String URL_QMART_SHOP = "https://api.vendor.example/api/v2/qstore/shop/";
    /**
     * Leading slash and no trailing one, so it joins after text that does not end in a slash, such
     * as an identifier appended to URL_QMART_SHOP.
     */
    public static final String URL_QMART_SHOP_CATEGORY = "/categories";
    public static final String URL_QMART_SHOP_PRODUCT = "/products";
    public static final String URL_QMART_PRODUCT_INFO = "/category/";
    public static final String URL_QMART_PRODUCT_DETAILS = "https://api.vendor.example/api/v2/qstore/product/";
    public static final String URL_QMART_SPECIALS = "https://api.vendor.example/api/v2/qstore/specials";
    public static final String URL_QMART_SPECIAL_PRODUCTS = "https://api.vendor.example/api/v2/qstore/special/";
    public static final String URL_QMART_CART = "https://api.vendor.example/api/v2/qstore/cart/";
    /**
     * Same string as URL_QMART_CART, and URL_QMART_ADD_CART matches URL_QMART_CREATE_CART; each
     * pair is independent, so editing one leaves its twin unchanged.
     */
    public static final String URL_QMART_CART_SUMMARY = "https://api.vendor.example/api/v2/qstore/cart/";
    public static final String URL_QMART_ADD_CART = "https://api.vendor.example/api/v2/qstore/cart";
    public static final String URL_QMART_SHIPPING = "https://api.vendor.example/api/v2/qstore/shipping";
    public static final String URL_QMART_PAYMENT = "https://api.vendor.example/api/v2/qstore/purchasev2";
    /**
     * Equals URL_QMART_BASE1 followed by /transactions, not URL_QMART_BASE, which is the v2 path
     * the neighbouring store fields use.
     */
    public static final String URL_QMART_TRANSACTIONS = "https://api.vendor.example/api/v1/qstore/transactions";

    //Q Assit
    public static final String URL_Q_ASSIST_AVAILABILITY = "https://api.vendor.example/api/v1/qassist";
    /**
     * Ends with an open offset query parameter, so a value must be appended; appending 0 gives
     * history?offset=0 at the end, and with nothing appended the parameter is empty.
     */
    public static final String URL_Q_ASSIST_HISTORY = "https://api.vendor.example/api/v1/qassist/history?offset=";
    public static final String URL_Q_ASSIST_TERMS_CONDITION = "https://api.vendor.example/api/v1/qassist/terms_conditions";
    /**
     * Same address as URL_Q_ASSIST_AVAILABILITY; the two differ only in name.
     */
    public static final String URL_Q_ASSIST_ACCEPT = "https://api.vendor.example/api/v1/qassist";

    // RICA
    public static final String URL_CHECK_ELIGIBILITY_FOR_SIMS_REQUEST = "https://api.vendor.example/api/v1/stock-order/sim-request-status";
    public static final String URL_SIM_REQUEST_CONFIRM = "https://api.vendor.example/api/v1/stock-order/sim-request-confirm";
    public static final String URL_PERF_SUMMARY = "https://api.vendor.example/api/v1/performance/dashboardvalues";
    // Performance Filtered Data
    public static final String URL_PERF_AIRTIME = "https://api.vendor.example/api/v1/performance/prepaidairtime";
    public static final String URL_PERF_FIRST_CALL_RECHARGE = "https://api.vendor.example/api/v1/performance/first-call-recharge";
    public static final String URL_FIRST_CALL_AGENT = "https://api.vendor.example/api/v1/performance/first-call";
    public static final String URL_PERF_ELECTRICITY = "https://api.vendor.example/api/v1/performance/prepaidelectricity";
    public static final String URL_PERF_SIMS = "https://api.vendor.example/api/v1/performance/prepaidsims";
    public static final String URL_PERF_BILLPAYMENTS = "https://api.vendor.example/api/v1/performance/billpayment";
    public static final String URL_PERF_TRAFFICFINES = "https://api.vendor.example/api/v1/performance/finepayment";
    public static final String URL_PERF_HP_TRANSACTIONS = "https://api.vendor.example/api/v1/performance/transactionassist";
    /**
     * Shares the qmoolaproxy path with URL_QMOOLA_BASE and URL_QMOOLA_BALANCE but is written out
     * in full rather than built from the base.
     */
    public static final String URL_CONVERSION_RATE = "https://api.vendor.example/api/v1/qmoolaproxy/rate";
    public static final String URL_POWER_RECHARGE_TRANSACTION_HISTORY = "https://api.vendor.example/api/v1/powerrecharge/transaction/history";

    public static final String URL_COMM_EARNINGS = "https://api.vendor.example/api/v1/performance/commissionLineEarnings";
    public static final String URL_COMM_LINES = "https://api.vendor.example/api/v1/performance/commissionLine";

    // SpecialOffer
    public static final String URL_AIRTIME_TOP_SELLER = "https://api.vendor.example/api/v1/countries/airtime/top_sellers";
    public static final String URL_COUNTRY_AIRTIME = "https://api.vendor.example/api/v1/countries/airtime/";

    //VPS
    public static final String URL_VPS_BASE = "https://api.vendor.example/api/v1/";
    /**
     * v2 counterpart of URL_VPS_BASE; both end in a slash, matching the vps/ segments below that
     * start without one, so base plus segment gives a path with a single separator.
     */
    public static final String URL_VPS_BASE2 = "https://api.vendor.example/api/v2/";

    // Statement
    public static final String URL_STATEMENT = "https://api.vendor.example/api/v1/statements";

    /**
     * The fifteen vps segments follow one pattern, vps/stage/service, with providers, prevend,
     * vend, confirm and transactions stages for each of billpayment, finepayment and electricity.
     */
    public static final String URL_VPS_PROVIDER_BILLPAYMENT = "vps/providers/billpayment";
    public static final String URL_VPS_PROVIDER_FINEPAYMENT = "vps/providers/finepayment";
    public static final String URL_VPS_PREVEND_BILLPAYMENT = "vps/prevend/billpayment";
    public static final String URL_VPS_PREVEND_FINEPAYMENT = "vps/prevend/finepayment";
    public static final String URL_VPS_VEND_FINEPAYMENT = "vps/vend/finepayment";
    public static final String URL_VPS_VEND_BILLPAYMENT = "vps/vend/billpayment";
    public static final String URL_VPS_PROVIDER_ELECTRICITY = "vps/providers/electricity";
    public static final String URL_VPS_PREVEND_ELECTRICITY = "vps/prevend/electricity";
    public static final String URL_VPS_VEND_ELECTRICITY = "vps/vend/electricity";
    public static final String URL_VPS_VEND_CONFIRM_FINEPAYMENT = "vps/confirm/finepayment";
    public static final String URL_VPS_VEND_CONFIRM_BILLPAYMENT = "vps/confirm/billpayment";
    public static final String URL_VPS_VEND_CONFIRM_ELECTRICITY = "vps/confirm/electricity";
    public static final String URL_VPS_TRANSACTIONS_BILLPAYMENT = "vps/transactions/billpayment";
    public static final String URL_VPS_TRANSACTIONS_FINEPAYMENT = "vps/transactions/finepayment";
    public static final String URL_VPS_TRANSACTIONS_ELECTRICITY = "vps/transactions/electricity";

    //DMCP
    public static final String URL_DMCP_BASE = "https://api.vendor.example/api/v1/DMCP/";
    /**
     * Alias of URL_DMCP_BASE, so the subscriber address is the base path itself, including its
     * trailing slash.
     */
    public static final String URL_DMCP_SUBSCRIBER = URL_DMCP_BASE;

    //Register FCM Token
    public static final String URL_REGISTER_FCM_TOKEN = "https://api.vendor.example/api/v1/fcm/register";

    //logout
    public static final String URL_Logout = "https://mobileclient.vendor.example/VendorMobileWebservice/v6/logout";
    public static final String URL_CONFIRM_PIN = "https://api.vendor.example/api/v1/auth/pin/confirm";
    public static final String URL_FORGOT_PIN = "https://api.vendor.example/api/v1/auth/pin/forgot";

    // Remittance
    public static final String URL_HP_BASE = "https://api.vendor.example/api/v2/remittance";
    /**
     * URL_HP_BASE has no trailing slash and these suffixes start with one, so concatenation yields
     * a single separator.
     */
    public static final String URL_HP_VALIDATE_REFERENCE = URL_HP_BASE + "/validatereference";
    public static final String URL_HP_SETTLE_TRANSACTION = URL_HP_BASE + "/transaction/settle";
}
