/*
 * A single statement line that serves as the Gson target for the API's JSON and as a stored row
 * through BaseModel, whose save() persists it. Its compareTo orders transactions newest first, and
 * the statement loaders rely on that when they build TreeSets. The static queries read every
 * stored row.
 */
package com.IxleVan.basemodules.statement.models;

import com.IxleVan.basemodules.core.apimodels.CurrencyConfiguration;
import com.IxleVan.basemodules.dmcp.models.Amount;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;
import java.util.List;

@SuppressWarnings("unchecked")
public class StatementTransaction extends BaseModel implements Comparable<StatementTransaction> {

    @SerializedName("transaction_reference")
    private String transactionReference = null;
    @SerializedName("datetime")
    private Date datetime = null;
    @SerializedName("description")
    private String description = null;
    @SerializedName("amount")
    private Double amount = 0D;
    @SerializedName("discount")
    private Float discount = 0F;
    @SerializedName("fee")
    private Float fee = 0F;
    @SerializedName("type")
    private String type = null;
    @SerializedName("product_id")
    private Integer productId = null;
    @SerializedName("foreign_amount")
    private Amount foreignAmount = null;
    /**
     * Unlike amount, this field stays null when the key is absent.
     */
    @SerializedName("value")
    private Double value = null;
    /**
     * Has no serialized name, so Gson maps it by its field name. The statement loaders copy it
     * from the parent month before saving.
     */
    private CurrencyConfiguration currencyConfiguration = null;

    /**
     * Transaction reference
     *
     * @return transactionReference
     */
    public String getTransactionReference() {
        return transactionReference;
    }

    public void setTransactionReference(String transactionReference) {
        this.transactionReference = transactionReference;
    }

    /**
     * Time of the transaction
     *
     * @return datetime
     */
    public Date getDatetime() {
        return datetime;
    }

    public void setDatetime(Date datetime) {
        this.datetime = datetime;
    }

    /**
     * Transaction description
     *
     * @return description
     */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    /**
     * If there was a discount, the amount of the discount received
     *
     * @return discount
     */
    public Float getDiscount() {
        return discount;
    }

    public void setDiscount(Float discount) {
        this.discount = discount;
    }

    /**
     * If there was a fee, the amount of the fee got
     *
     * @return fee
     */
    public Float getFee() {
        return fee;
    }

    public void setFee(Float fee) {
        this.fee = fee;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public Amount getForeignAmount() {
        return foreignAmount;
    }

    public void setForeignAmount(Amount foreignAmount) {
        this.foreignAmount = foreignAmount;
    }

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    public CurrencyConfiguration getCurrencyConfiguration() {
        return currencyConfiguration;
    }

    public void setCurrencyConfiguration(CurrencyConfiguration currencyConfiguration) {
        this.currencyConfiguration = currencyConfiguration;
    }

    @Override
    public String toString() {
        // Lists every field except the currency configuration.
        StringBuilder sb = new StringBuilder();
        sb.append("class StatementTransaction {\n");

        sb.append("  transactionReference: ").append(transactionReference).append("\n");
        sb.append("  datetime: ").append(datetime).append("\n");
        sb.append("  description: ").append(description).append("\n");
        sb.append("  amount: ").append(amount).append("\n");
        sb.append("  discount: ").append(discount).append("\n");
        sb.append("  fee: ").append(fee).append("\n");
        sb.append("  type: ").append(type).append("\n");
        sb.append("  productId: ").append(productId).append("\n");
        sb.append("  foreignAmount: ").append(foreignAmount).append("\n");
        sb.append("  value: ").append(value).append("\n");
        sb.append("}\n");
        return sb.toString();
    }

    @Override
    public int compareTo(StatementTransaction another) {
        // Arguments are reversed to sort newest first. A null datetime on either side throws.
        // Equal datetimes are ordered by transaction reference, so that sorted sets keep each transaction.
        int order = another.getDatetime().compareTo(this.datetime);
        // String.valueOf turns a null reference into the text "null", which is compared like any
        // other text. For example, equal datetimes with references "A1" and "B2" put "A1" first.
        return order != 0 ? order : String.valueOf(transactionReference).compareTo(String.valueOf(another.getTransactionReference()));
    }


    /**
     * Selects every stored transaction with no filter or ORDER BY, so callers that need
     * newest-first order must sort the list.
     */
    public static List<StatementTransaction> retrieveAll() {
        return new From<>(
                new Select(),
                StatementTransaction.class
        ).queryList();
    }

    /**
     * Runs the same unfiltered select of all rows, with no grouping by month.
     */
    public static List<StatementTransaction> retrieveMonthlyStatements() {
        return new From<>(
                new Select()
                ,
                StatementTransaction.class
        ).queryList();
    }
}
