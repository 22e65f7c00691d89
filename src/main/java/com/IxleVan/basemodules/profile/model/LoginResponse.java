/*
 * Holds the agent login reply, with each Moshi @Json name mapping a snake_case key to a field that
 * is read through getters and, for some fields, written through setters. Flags start false and
 * fees and limits start at zero. Identifiers, plain strings, nested objects and the token start
 * null, and the two banner strings start empty, so a getter returns that initial value for any
 * field nothing has assigned. Several getter and setter pairs, such as getFicaCompliant and
 * getIsFicaCompliant, read or write the same field. toString renders the fields as labelled lines,
 * nested objects included.
 */
package com.IxleVan.basemodules.profile.model;

import com.IxleVan.basemodules.market.qmart.client.modelV2.QStoreAuthResponse;
import com.squareup.moshi.Json;

/**
 * Dto object of the Agent Login Api.
 *
 */

public class LoginResponse {

    /**
     * Nested LegacyLoginResponse object; it stays null until the JSON carries a legacy key or
     * setLegacy is called.
     */
    @Json(name = "legacy")
    private LegacyLoginResponse legacy;
    /**
     * Stays null when not supplied, so callers comparing agent ids must allow for a null value.
     */
    @Json(name = "qagentid")
    private String qagentid = null;
    @Json(name = "first_name")
    private String firstName;
    /**
     * Boxed Float: after a JSON null or setBalance(null), getBalance returns null, and unboxing
     * that into a float throws NullPointerException.
     */
    @Json(name = "balance")
    private Float balance = 0f;
    @Json(name = "is_rica_allowed")
    private Boolean isRicaAllowed = false;
    /**
     * Has no setter, so nothing in this class changes it from its initial false apart from filling
     * it from JSON.
     */
    @Json(name = "terms_and_conditions_accepted")
    private Boolean termsAndConditionsAccepted = false;
    /**
     * The JSON key rica_tnc_link differs from the field name, so renaming either side breaks the
     * mapping. There is no setter, and the field stays null unless filled from JSON.
     */
    @Json(name = "rica_tnc_link")
    private String ricaTnC = null;
    @Json(name = "is_port_in_allowed")
    private Boolean isPortInAllowed = false;
    @Json(name = "is_profile_complete")
    private Boolean isProfileComplete = false;
    @Json(name = "is_fica_compliant")
    private Boolean isFicaCompliant = false;
    @Json(name = "is_qwallet_voucher_enabled")
    private Boolean isQwalletVoucherEnabled = false;
    @Json(name = "is_instant_hp_cashout_enabled")
    private Boolean isInstantHpCashOutEnabled = false;
    /**
     * This flag and isBusTicketUrovoEnable below have getters but no setters.
     */
    @Json(name = "is_bus_tickets_ixlevan_enabled")
    private Boolean isBusTicketIxleVanEnable = false;
    @Json(name = "is_bus_tickets_urovo_enabled")
    private Boolean isBusTicketUrovoEnable = false;
    @Json(name = "is_happy_hour_campaign_enabled")
    private Boolean isHappyHourCampaignEnable = false;
    /**
     * Declared final with no setter; this class never assigns it after its initial false.
     */
    @Json(name = "is_qvip_enabled")
    private final Boolean isQVIPEnabled = false;
    /**
     * Boxed Integer that stays null when not supplied, so callers must check it before unboxing.
     */
    @Json(name = "vps_settings")
    private Integer vpsSettings = null;
    /**
     * Unlike the other keys, this JSON key is camel case and does not match the field name.
     */
    @Json(name = "QRYesNoQuestionText")
    private String qrScanQuestion = null;
    @Json(name = "dealer_code")
    private String dealerCode = null;
    @Json(name = "salesman_name")
    private String salesmanName = null;
    /**
     * The three cash-out figures use three different boxed types (Float, Integer, Double). For
     * example, a max of 500.0f and a min of 50 can only be compared after both are unboxed, with
     * the Integer widened to float.
     */
    @Json(name = "max_hp_cashout_allowed")
    private Float maxHpCashOutAllowed = 0f;
    @Json(name = "min_hp_cashout_allowed")
    private Integer minHpCashOutAllowed = 0;
    @Json(name = "hp_cashout_fee")
    private Double hpCashOutFee = 0.0;
    @Json(name = "app_status")
    private Appstatus appStatus = null;
    /**
     * Uses the QStoreAuthResponse type from the qmart client's model package; it stays null unless
     * the reply includes a token or setToken is called.
     */
    @Json(name = "token")
    private QStoreAuthResponse token = null;

    /**
     * Final with no setter, like isActiveDealer and isShop below, so this class never assigns it
     * after its initial false.
     */
    @Json(name = "is_linked_worker")
    private final Boolean isLinkedWorker = false;
    /**
     * Has no setter, and it is the one field toString leaves out.
     */
    @Json(name = "linked_dealer_code")
    private String linkedDealerCode = null;
    @Json(name = "is_active_dealer")
    private final Boolean isActiveDealer = false;
    @Json(name = "is_shop")
    private final Boolean isShop = false;

    //STD Bank Cash Out
    @Json(name = "standard_bank_cashout_fee")
    private Double stdCashOutFee = 0.0;


    /**
     * Starts as an empty string rather than null, so a caller reading it before anything assigns
     * it gets "" and not null.
     */
    @Json(name = "qwifi_banner")
    private String qWifiBannerUrl = "";

    @Json(name = "airtime_data_banner")
    private String airtimeBanner = "";


    public Boolean getActiveDealer() {
        return isActiveDealer;
    }

    public String getAirtimeBanner() {
        return airtimeBanner;
    }

    public Appstatus getAppStatus() {
        return appStatus;
    }

    public Float getBalance() {
        return this.balance;
    }

    public Boolean getBusTicketIxleVanEnable() {
        return isBusTicketIxleVanEnable;
    }

    public Boolean getBusTicketUrovoEnable() {
        return isBusTicketUrovoEnable;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    /**
     * Reads the same field as getIsFicaCompliant, so either name gives the same value.
     */
    public Boolean getFicaCompliant() {
        return isFicaCompliant;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public Boolean getHappyHourCampaignEnable() {
        return isHappyHourCampaignEnable;
    }

    public Double getHpCashOutFee() {
        return hpCashOutFee;
    }

    public Boolean getInstantHpCashOutEnabled() {
        return isInstantHpCashOutEnabled;
    }

    public Boolean getIsFicaCompliant() {
        return isFicaCompliant;
    }

    public Boolean getIsPortInAllowed() {
        return this.isPortInAllowed;
    }

    public Boolean getIsProfileComplete() {
        return this.isProfileComplete;
    }

    public Boolean getIsRicaAllowed() {
        return this.isRicaAllowed;
    }

    public LegacyLoginResponse getLegacy() {
        return this.legacy;
    }

    public String getLinkedDealerCode() {
        return linkedDealerCode;
    }

    public Boolean getLinkedWorker() {
        return isLinkedWorker;
    }

    public Float getMaxHpCashOutAllowed() {
        return maxHpCashOutAllowed;
    }

    public Integer getMinHpCashOutAllowed() {
        return minHpCashOutAllowed;
    }

    /**
     * Reads the same field as getIsProfileComplete.
     */
    public Boolean getProfileComplete() {
        return this.isProfileComplete;
    }

    public Boolean getQVIPEnabled() {
        return isQVIPEnabled;
    }

    public String getQWifiBannerUrl() {
        return this.qWifiBannerUrl;
    }

    public String getQagentid() {
        return this.qagentid;
    }

    public String getQrScanQuestion() {
        return qrScanQuestion;
    }

    public Boolean getQwalletVoucherEnabled() {
        return isQwalletVoucherEnabled;
    }

    /**
     * Reads the same field as getIsRicaAllowed.
     */
    public Boolean getRicaAllowed() {
        return this.isRicaAllowed;
    }

    public String getRicaTnC() {
        return this.ricaTnC;
    }

    public String getSalesmanName() {
        return salesmanName;
    }

    public Boolean getShop() {
        return isShop;
    }

    public Double getStdCashOutFee() {
        return stdCashOutFee;
    }

    public Boolean getTermsAndConditionsAccepted() {
        return this.termsAndConditionsAccepted;
    }

    public QStoreAuthResponse getToken() {
        return token;
    }

    public Integer getVpsSettings() {
        return this.vpsSettings;
    }

    public void setAppStatus(Appstatus appStatus) {
        this.appStatus = appStatus;
    }

    public void setBalance(Float balance) {
        this.balance = balance;
    }

    /**
     * Writes the same field as setIsFicaCompliant, so whichever of the two runs last decides the
     * value.
     */
    public void setFicaCompliant(Boolean ficaCompliant) {
        isFicaCompliant = ficaCompliant;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setHappyHourCampaignEnable(Boolean happyHourCampaignEnable) {
        isHappyHourCampaignEnable = happyHourCampaignEnable;
    }

    public void setHpCashOutFee(Double hpCashOutFee) {
        this.hpCashOutFee = hpCashOutFee;
    }

    public void setInstantHpCashOutEnabled(Boolean instantHpCashOutEnabled) {
        isInstantHpCashOutEnabled = instantHpCashOutEnabled;
    }

    public void setIsFicaCompliant(Boolean isFicaCompliant) {
        this.isFicaCompliant = isFicaCompliant;
    }

    public void setIsPortInAllowed(Boolean isPortInAllowed) {
        this.isPortInAllowed = isPortInAllowed;
    }

    /**
     * Writes the same field as setProfileComplete.
     */
    public void setIsProfileComplete(Boolean isProfileComplete) {
        this.isProfileComplete = isProfileComplete;
    }

    /**
     * Writes the same field as setRicaAllowed.
     */
    public void setIsRicaAllowed(Boolean isRicaAllowed) {
        this.isRicaAllowed = isRicaAllowed;
    }

    public void setLegacy(LegacyLoginResponse legacy) {
        this.legacy = legacy;
    }

    public void setMaxHpCashOutAllowed(Float maxHpCashOutAllowed) {
        this.maxHpCashOutAllowed = maxHpCashOutAllowed;
    }

    public void setMinHpCashOutAllowed(Integer minHpCashOutAllowed) {
        this.minHpCashOutAllowed = minHpCashOutAllowed;
    }

    public void setProfileComplete(Boolean profileComplete) {
        isProfileComplete = profileComplete;
    }

    public void setQagentid(String qagentid) {
        this.qagentid = qagentid;
    }

    public void setQrScanQuestion(String qrScanQuestion) {
        this.qrScanQuestion = qrScanQuestion;
    }

    public void setQwalletVoucherEnabled(Boolean qwalletVoucherEnabled) {
        isQwalletVoucherEnabled = qwalletVoucherEnabled;
    }

    public void setRicaAllowed(Boolean ricaAllowed) {
        isRicaAllowed = ricaAllowed;
    }

    public void setStdCashOutFee(Double stdCashOutFee) {
        this.stdCashOutFee = stdCashOutFee;
    }

    public void setToken(QStoreAuthResponse token) {
        this.token = token;
    }

    public void setVpsSettings(Integer vpsSettings) {
        this.vpsSettings = vpsSettings;
    }

    @Override
    public String toString() {

        // String concatenation prints null fields as the text null and nested objects through
        // their own toString; for example, an absent token renders as "  token: null". The labels
        // mix JSON keys and prose, so the output is for reading, not for parsing back.
        return "class Login Response {\n" +
                "  qagentid: " + this.qagentid + "\n" +
                "  first_name: " + this.firstName + "\n" +
                "  balance: " + this.balance + "\n" +
                "  is_rica_allowed: " + this.isRicaAllowed + "\n" +
                "  terms_and_conditions: " + this.termsAndConditionsAccepted + "\n" +
                "  Rica TnC Link: " + this.ricaTnC + "\n" +
                "  is_port_in_allowed: " + this.isPortInAllowed + "\n" +
                "  is_profile_complete: " + this.isProfileComplete + "\n" +
                "  is_fica_compliant: " + this.isFicaCompliant + "\n" +
                "  is_qwallet_voucher_enabled : " + this.isQwalletVoucherEnabled + "\n" +
                "  is_Hp_instant_cashout_enabled : " + this.isInstantHpCashOutEnabled + "\n" +
                "  is_bus_ticket_ixlevan_enabled : " + this.isBusTicketIxleVanEnable + "\n" +
                "  is_bus_ticket_urovo_enabled : " + this.isBusTicketUrovoEnable + "\n" +
                "  is_happy_hour_enabled : " + this.isHappyHourCampaignEnable + "\n" +
                "  vps_settings: " + this.vpsSettings + "\n" +
                "  QR Question: " + this.qrScanQuestion + "\n" +
                "  HP Max Cash Out: " + this.maxHpCashOutAllowed + "\n" +
                "  HP Min Cash Out: " + this.minHpCashOutAllowed + "\n" +
                "  HP Cash Out Fee: " + this.hpCashOutFee + "\n" +
                "  app_status: " + this.appStatus + "\n" +
                "  token: " + this.token + "\n" +
                "  legacy: " + this.legacy + "\n" +
                "  isLinkedWorker: " + this.isLinkedWorker + "\n" +
                "  isActiveDealer: " + this.isActiveDealer + "\n" +
                "  isShop: " + this.isShop + "\n" +
                "  dealerCode: " + this.dealerCode + "\n" +
                "  salesmanName: " + this.salesmanName + "\n" +
                "  STD Bank Cash Out Fee: " + this.stdCashOutFee + "\n" +
                "  QWIFI Banner: " + this.qWifiBannerUrl + "\n" +
                "  Airtime Banner: " + this.airtimeBanner + "\n" +
                "  QVIP: " + this.isQVIPEnabled + "\n" +
                "}\n";

    }
}
