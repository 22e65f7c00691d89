/*
 * Describes one statement month as parsed from JSON by Gson: display label, date range,
 * previous-month details, next and previous-month links, the transaction list and the currency
 * configuration. Static helpers read stored rows back through DBFlow selects: all months, the
 * month whose display matches, or the single stored currency configuration. equals and hashCode
 * compare the nine serialized fields and ignore id. As a result, two instances with different ids
 * but identical content compare equal and hash alike.
 */
package com.IxleVan.basemodules.statement.models;

import com.IxleVan.basemodules.core.apimodels.CurrencyConfiguration;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public class MonthTransaction extends BaseModel {
    /**
     * Public and outside the serialized names, so it is set directly or through setId; it takes no
     * part in equals or hashCode.
     */
    public long id;
    @SerializedName("display")
    private String display = null;

    @SerializedName("start_date")
    private String startDate = null;

    @SerializedName("end_date")
    private String endDate = null;

    /**
     * Boxed, so it may be null when the response omits it.
     */
    @SerializedName("has_previous_month")
    private Boolean hasPreviousMonth = null;

    @SerializedName("previous_month")
    private String previousMonth = null;

    /**
     * Both links reuse the Link model, and the toString of Link is what appears inside this
     * class's own toString.
     */
    @SerializedName("next")
    private Link next = null;

    @SerializedName("previous_month_url")
    private Link previousMonthUrl = null;
    @SerializedName("transactions")
    private List<StatementTransaction> transactions = null;
    @SerializedName("currency_configuration")
    private CurrencyConfiguration currencyConfiguration = null;

    /**
     * Selects every stored row with no filter or ordering; an empty table gives an empty list.
     */
    public static List<MonthTransaction> retrieveAllStatements() {
        return new From<>(new Select(), MonthTransaction.class).queryList();
    }

    public static CurrencyConfiguration retrieveCurrencyConfiguration() {
        // querySingle returns the first stored configuration, or null when none is stored.
        return new From<>(new Select(), CurrencyConfiguration.class).querySingle();
    }

    public static MonthTransaction retrieveMonthlyStatementsByName(String display) {
        // Matches on the exact display text; querySingle yields null when no row matches and the
        // first row when several do.
        return new Where<>(new From<>(new Select(), MonthTransaction.class),
                MonthTransaction_Table.display.eq(display)).querySingle();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses a getClass comparison rather than instanceof, so a subclass instance never equals a
        // MonthTransaction.
        if (o == null || getClass() != o.getClass()) return false;

        MonthTransaction that = (MonthTransaction) o;

        // Each check treats two nulls as equal and a null against a non-null value as different.
        if (display != null ? !display.equals(that.display) : that.display != null) return false;
        if (startDate != null ? !startDate.equals(that.startDate) : that.startDate != null)
            return false;
        if (endDate != null ? !endDate.equals(that.endDate) : that.endDate != null) return false;
        if (hasPreviousMonth != null ? !hasPreviousMonth.equals(that.hasPreviousMonth) : that.hasPreviousMonth != null)
            return false;
        if (previousMonth != null ? !previousMonth.equals(that.previousMonth) : that.previousMonth != null)
            return false;
        if (next != null ? !next.equals(that.next) : that.next != null) return false;
        if (previousMonthUrl != null ? !previousMonthUrl.equals(that.previousMonthUrl) : that.previousMonthUrl != null)
            return false;
        // List equality goes element by element in order, so the same transactions in another
        // order make the months unequal.
        if (transactions != null ? !transactions.equals(that.transactions) : that.transactions != null)
            return false;
        return currencyConfiguration != null ? currencyConfiguration.equals(that.currencyConfiguration) : that.currencyConfiguration == null;

    }

    /**
     * Get currencyConfiguration
     *
     * @return currencyConfiguration
     **/

    public CurrencyConfiguration getCurrencyConfiguration() {
        return currencyConfiguration;
    }

    /**
     * Get display
     *
     * @return display
     **/

    public String getDisplay() {
        return display;
    }

    /**
     * Get endDate
     *
     * @return endDate
     **/

    public String getEndDate() {
        return endDate;
    }

    public long getId() {
        return id;
    }

    /**
     * Get next
     *
     * @return next
     **/
    public Link getNext() {
        return next;
    }

    /**
     * Get previousMonth
     *
     * @return previousMonth
     **/
    public String getPreviousMonth() {
        return previousMonth;
    }

    /**
     * Get previousMonthUrl
     *
     * @return previousMonthUrl
     **/
    public Link getPreviousMonthUrl() {
        return previousMonthUrl;
    }

    /**
     * Get startDate
     *
     * @return startDate
     **/

    public String getStartDate() {
        return startDate;
    }

    /**
     * Get transactions
     *
     * @return transactions
     **/
    public List<StatementTransaction> getTransactions() {
        return transactions;
    }

    @Override
    public int hashCode() {
        // The seed 527 is 17 times 31, and each later field multiplies by 31 and adds its hash.
        // With every field null the result is 527 times 31 to the eighth power, which exceeds the
        // int range and wraps as Java int arithmetic does.
        int result = 527 + (display != null ? display.hashCode() : 0);
        result = 31 * result + (startDate != null ? startDate.hashCode() : 0);
        result = 31 * result + (endDate != null ? endDate.hashCode() : 0);
        result = 31 * result + (hasPreviousMonth != null ? hasPreviousMonth.hashCode() : 0);
        result = 31 * result + (previousMonth != null ? previousMonth.hashCode() : 0);
        result = 31 * result + (next != null ? next.hashCode() : 0);
        result = 31 * result + (previousMonthUrl != null ? previousMonthUrl.hashCode() : 0);
        result = 31 * result + (transactions != null ? transactions.hashCode() : 0);
        result = 31 * result + (currencyConfiguration != null ? currencyConfiguration.hashCode() : 0);
        return result;
    }

    /**
     * Get hasPreviousMonth
     *
     * @return hasPreviousMonth
     **/

    public Boolean isHasPreviousMonth() {
        // Returns the boxed value, so unboxing it in a condition throws NullPointerException when
        // the field is null.
        return hasPreviousMonth;
    }

    public void setCurrencyConfiguration(CurrencyConfiguration currencyConfiguration) {
        this.currencyConfiguration = currencyConfiguration;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setHasPreviousMonth(Boolean hasPreviousMonth) {
        this.hasPreviousMonth = hasPreviousMonth;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNext(Link next) {
        this.next = next;
    }

    public void setPreviousMonth(String previousMonth) {
        this.previousMonth = previousMonth;
    }

    public void setPreviousMonthUrl(Link previousMonthUrl) {
        this.previousMonthUrl = previousMonthUrl;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTransactions(List<StatementTransaction> transactions) {
        // Keeps the given list reference as is, so later changes made by the caller show up here.
        this.transactions = transactions;
    }

    @Override
    public String toString() {
        // id is left out of the printed text, as it is from equals.
        return "class MonthTransaction {\n"
                + "  display: " + display + "\n"
                + "  startDate: " + startDate + "\n"
                + "  endDate: " + endDate + "\n"
                + "  hasPreviousMonth: " + hasPreviousMonth + "\n"
                + "  previousMonth: " + previousMonth + "\n"
                + "  next: " + next + "\n"
                + "  previousMonthUrl: " + previousMonthUrl + "\n"
                + "  transactions: " + transactions + "\n"
                + "  currencyConfiguration: " + currencyConfiguration + "\n"
                + "}\n";
    }
}
