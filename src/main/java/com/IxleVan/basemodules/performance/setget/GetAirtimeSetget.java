/*
 * Holds one set of performance figures as plain strings, each reached through a getter and setter
 * pair with no checks or conversion. GetTimeParser fills an instance from JSON keys. Which key
 * feeds a field is decided by the parser's setter calls, so renaming a field here does not change
 * the key it comes from. Fields that are never set stay null, so readers must handle null as well
 * as whatever text the JSON supplied.
 */
package com.IxleVan.basemodules.performance.setget;

public class GetAirtimeSetget {
    /**
     * Every field is a String, including counts and amounts, so any arithmetic needs parsing by
     * the caller. The twoMonth and lastMonth groups each have Rica, FirstCalls, Commisionable and
     * CommisionableRand, while currentMonth has only Rica and FirstCalls.
     */
    private String twoMonthRica, twoMonthFirstCalls, twoMonthCommisionable, twoMonthCommisionableRand, lastMonthRica, lastMonthFirstCalls, lastMonthCommisionable, lastMonthCommisionableRand,
            currentMonthRica, currentMonthFirstCalls, qagentTotalAirtime, qagentTotalCommision,IsDealer,stockHM,
            stockCC,stockVC, stockMTN,FCHM,FCVC,FCCC,FCMTN,bonusProfit;

    /**
     * Each getter returns the stored reference as is, so a field that was never set yields null.
     */
    public String getBonusProfit() {
        return bonusProfit;
    }

    public void setBonusProfit(String bonusProfit) {
        this.bonusProfit = bonusProfit;
    }

    /**
     * The four FC fields use the same HM, VC, CC and MTN suffixes as the four stock fields, and
     * the parser sets each one from a key spelled the same way.
     */
    public String getFCHM() {
        return FCHM;
    }

    public void setFCHM(String FCHM) {
        this.FCHM = FCHM;
    }

    public String getFCVC() {
        return FCVC;
    }

    public void setFCVC(String FCVC) {
        this.FCVC = FCVC;
    }

    public String getFCCC() {
        return FCCC;
    }

    public void setFCCC(String FCCC) {
        this.FCCC = FCCC;
    }

    public String getFCMTN() {
        return FCMTN;
    }

    public void setFCMTN(String FCMTN) {
        this.FCMTN = FCMTN;
    }

    public String getStockHM() {
        return stockHM;
    }

    public void setStockHM(String stockHM) {
        this.stockHM = stockHM;
    }

    public String getStockCC() {
        return stockCC;
    }

    public void setStockCC(String stockCC) {
        this.stockCC = stockCC;
    }

    public String getStockVC() {
        return stockVC;
    }

    public void setStockVC(String stockVC) {
        this.stockVC = stockVC;
    }

    public String getStockMTN() {
        return stockMTN;
    }

    public void setStockMTN(String stockMTN) {
        this.stockMTN = stockMTN;
    }

    public String getIsDealer() {
        return IsDealer;
    }

    /**
     * The parameter name differs from the field only in case, so the assignment needs no this
     * prefix; giving the parameter the field's exact name would make this line assign the
     * parameter to itself unless this is added.
     */
    public void setIsDealer(String isDealer) {
        IsDealer = isDealer;
    }

    public String getTwoMonthRica() {
        return twoMonthRica;
    }

    public void setTwoMonthRica(String twoMonthRica) {
        this.twoMonthRica = twoMonthRica;
    }

    public String getTwoMonthFirstCalls() {
        return twoMonthFirstCalls;
    }

    public void setTwoMonthFirstCalls(String twoMonthFirstCalls) {
        this.twoMonthFirstCalls = twoMonthFirstCalls;
    }

    public String getTwoMonthCommisionable() {
        return twoMonthCommisionable;
    }

    public void setTwoMonthCommisionable(String twoMonthCommisionable) {
        this.twoMonthCommisionable = twoMonthCommisionable;
    }

    public String getTwoMonthCommisionableRand() {
        return twoMonthCommisionableRand;
    }

    public void setTwoMonthCommisionableRand(String twoMonthCommisionableRand) {
        this.twoMonthCommisionableRand = twoMonthCommisionableRand;
    }

    public String getLastMonthRica() {
        return lastMonthRica;
    }

    public void setLastMonthRica(String lastMonthRica) {
        this.lastMonthRica = lastMonthRica;
    }

    public String getLastMonthFirstCalls() {
        return lastMonthFirstCalls;
    }

    public void setLastMonthFirstCalls(String lastMonthFirstCalls) {
        this.lastMonthFirstCalls = lastMonthFirstCalls;
    }

    public String getLastMonthCommisionable() {
        return lastMonthCommisionable;
    }

    public void setLastMonthCommisionable(String lastMonthCommisionable) {
        this.lastMonthCommisionable = lastMonthCommisionable;
    }

    public String getLastMonthCommisionableRand() {
        return lastMonthCommisionableRand;
    }

    public void setLastMonthCommisionableRand(String lastMonthCommisionableRand) {
        this.lastMonthCommisionableRand = lastMonthCommisionableRand;
    }

    public String getCurrentMonthRica() {
        return currentMonthRica;
    }

    public void setCurrentMonthRica(String currentMonthRica) {
        this.currentMonthRica = currentMonthRica;
    }

    public String getCurrentMonthFirstCalls() {
        return currentMonthFirstCalls;
    }

    public void setCurrentMonthFirstCalls(String currentMonthFirstCalls) {
        this.currentMonthFirstCalls = currentMonthFirstCalls;
    }

    public String getQagentTotalAirtime() {
        return qagentTotalAirtime;
    }

    public void setQagentTotalAirtime(String qagentTotalAirtime) {
        this.qagentTotalAirtime = qagentTotalAirtime;
    }

    public String getQagentTotalCommision() {
        return qagentTotalCommision;
    }

    public void setQagentTotalCommision(String qagentTotalCommision) {
        this.qagentTotalCommision = qagentTotalCommision;
    }
}
