/*
 * Runs static DBFlow lookups that walk from a transaction item to related stored records. A
 * product code finds a ProviderModel or SupplierModel, and a provider's city id finds its
 * CityModel. A city's or provider's province id finds a ProvinceModel, and a supplier's
 * provider-type id finds its ProviderTypeModel. Each lookup builds SELECT * FROM table WHERE
 * column = value and returns the first matching row, or null when none matches. The class also
 * holds three process-wide lists that are set and read through static accessors, with no copying
 * or locking.
 */
package com.IxleVan.basemodules.vps.helpers;

import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import com.IxleVan.basemodules.billPayment.model.BillAccount;
import com.IxleVan.basemodules.billPayment.model.ProviderTypeModel;
import com.IxleVan.basemodules.billPayment.model.ProviderTypeModel_Table;
import com.IxleVan.basemodules.billPayment.model.SupplierModel;
import com.IxleVan.basemodules.billPayment.model.SupplierModel_Table;
import com.IxleVan.basemodules.electricity.model.Province;
import com.IxleVan.basemodules.vps.models.CityModel;
import com.IxleVan.basemodules.vps.models.CityModel_Table;
import com.IxleVan.basemodules.vps.models.ProviderModel;
import com.IxleVan.basemodules.vps.models.ProviderModel_Table;
import com.IxleVan.basemodules.vps.models.ProvinceModel;
import com.IxleVan.basemodules.vps.models.ProvinceModel_Table;
import com.IxleVan.basemodules.vps.models.TrafficProvince;
import com.IxleVan.basemodules.vps.models.TransactionItem;
import com.IxleVan.basemodules.vps.models.TransactionItemforBillPayment;
import com.IxleVan.basemodules.vps.models.TransactionItemforFP;

import java.util.ArrayList;
import java.util.Objects;

public class TransactionHelper {

    /**
     * Shared static state. It is null until its setter runs, each setter replaces the whole list,
     * and every caller of the getter receives that same instance.
     */
    private static ArrayList<BillAccount> providerTypes;
    private static ArrayList<Province> provinces;
    private static ArrayList<TrafficProvince> trafficProvinces;

    /**
     * The private constructor keeps the class static-only.
     */
    private TransactionHelper()
    {

    }

    /**
     * The item must be non-null. Its city id is compared for equality against city_id.
     */
    public static CityModel fetchCity (ProviderModel item)
    {
        // An empty property array selects every column. The cast is needed because the raw From
        // carries no model type, and querySingle yields one row or null.
        Select select = new Select(new IProperty[0]);
        From from = new From<>(select, CityModel.class);
        SQLOperator[] conditions = {CityModel_Table.city_id.eq(item.getCity_id())};
        return (CityModel) new Where<>(from, conditions).querySingle();
    }

    /**
     * Matches the item's product code against provider_code. If several rows share a code, only
     * one comes back.
     */
    public static ProviderModel fetchProvider(TransactionItem item)
    {
        Select select = new Select(new IProperty[0]);
        From from = new From<>(select, ProviderModel.class);
        SQLOperator[] conditions = {ProviderModel_Table.provider_code.eq(item.getProductCode())};
        return (ProviderModel) new Where<>(from, conditions).querySingle();
    }


    /**
     * Links a supplier to its provider type through providerType_id. Returns null when that type
     * row is absent.
     */
    public static ProviderTypeModel fetchProviderType(SupplierModel supplier)
    {
        Select select = new Select(new IProperty[0]);
        From from = new From<>(select, ProviderTypeModel.class);
        SQLOperator[] conditions = {ProviderTypeModel_Table.providerType_id.eq(supplier.getProviderType_id())};
        ProviderTypeModel typeModel = (ProviderTypeModel) new Where<>(from, conditions).querySingle();

        Objects.toString(typeModel);

        return typeModel;
    }

    /**
     * Can follow fetchCity, giving the chain transaction item, then provider, then city, then
     * province.
     */
    public static ProvinceModel fetchProvince(CityModel city)
    {
        Select select = new Select(new IProperty[0]);
        From from = new From<>(select, ProvinceModel.class);
        SQLOperator[] conditions = {ProvinceModel_Table.province_id.eq(city.getProvince_id())};
        return (ProvinceModel) new Where<>(from, conditions).querySingle();
    }

    /**
     * The bill-payment counterpart of fetchProvider: the same product-code match, but against the
     * supplier table.
     */
    public static SupplierModel fetchSupplier(TransactionItemforBillPayment item)
    {
        Select select = new Select(new IProperty[0]);
        From from = new From<>(select, SupplierModel.class);
        SQLOperator[] conditions = {SupplierModel_Table.provider_code.eq(item.getProductCode())};
        return (SupplierModel) new Where<>(from, conditions).querySingle();
    }

    /**
     * Unlike fetchProvince, this reads the province id straight from the provider and skips the
     * city hop. The result is a ProvinceModel, not a TrafficProvince.
     */
    public static ProvinceModel fetchTrafficProvince (ProviderModel Provider)
    {
        Select select = new Select(new IProperty[0]);
        From from = new From<>(select, ProvinceModel.class);
        SQLOperator[] conditions = {ProvinceModel_Table.province_id.eq(Provider.getProvince_id())};
        return (ProvinceModel) new Where<>(from, conditions).querySingle();
    }


    /**
     * Returns the stored list itself, or null if setProviderTypes has not been called.
     */
    public static ArrayList<BillAccount> getProviderTypes() {
        return providerTypes;
    }

    public static ArrayList<Province> getProvinces() {
        return provinces;
    }

    public static ArrayList<TrafficProvince> getTrafficProvinces() {
        return trafficProvinces;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to it are visible
     * to every reader.
     */
    public static void setProviderTypes(ArrayList<BillAccount> providerTypes) {
        TransactionHelper.providerTypes = providerTypes;
    }

    public static void setProvinces(ArrayList<Province> provinces) {
        TransactionHelper.provinces = provinces;
    }

    public static void setTrafficProvinces(ArrayList<TrafficProvince> trafficProvinces) {
        TransactionHelper.trafficProvinces = trafficProvinces;
    }

    /**
     * Overload for fine-payment items. Java picks it by the argument's static type, and its query
     * matches the TransactionItem version.
     */
    public static ProviderModel fetchProvider(TransactionItemforFP item)
    {
        Select select = new Select(new IProperty[0]);
        From from = new From<>(select, ProviderModel.class);
        SQLOperator[] conditions = {ProviderModel_Table.provider_code.eq(item.getProductCode())};
        return (ProviderModel) new Where<>(from, conditions).querySingle();
    }
}
