package com.IxleVan.basemodules.vps.helpers;

import com.raizlabs.android.dbflow.sql.language.f_2;
import com.raizlabs.android.dbflow.sql.language.m_2;
import com.raizlabs.android.dbflow.sql.language.n_2;
import com.raizlabs.android.dbflow.sql.language.o_2;

import com.raizlabs.android.dbflow.sql.language.property.a_2;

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

/**
 * Holds shared static lists and database lookups; the private constructor stops instances.
 */
public class TransactionHelper {

    /**
     * These lists stay null until their setters run. The getters hand back the same list that was
     * stored, not a copy.
     */
    private static ArrayList<BillAccount> providerTypes;
    private static ArrayList<Province> provinces;
    private static ArrayList<TrafficProvince> trafficProvinces;

    private TransactionHelper()
    {

    }

    public static CityModel fetchCity (ProviderModel item)
    {
        n_2 select = new n_2(new a_2[0]);
        f_2 from = new f_2<>(select, CityModel.class);
        // Matches city_id against the provider's city id; a null item throws before the lookup
        // runs.
        m_2[] conditions = {CityModel_Table.city_id.a(item.getCity_id())};
        return (CityModel) new o_2<>(from, conditions).j();
    }

    public static ProviderModel fetchProvider(TransactionItem item)
    {
        n_2 select = new n_2(new a_2[0]);
        f_2 from = new f_2<>(select, ProviderModel.class);
        // Looks up by provider_code using the transaction's product code; the fine-payment
        // overload below uses the same column.
        m_2[] conditions = {ProviderModel_Table.provider_code.a(item.getProductCode())};
        return (ProviderModel) new o_2<>(from, conditions).j();
    }


    public static ProviderTypeModel fetchProviderType(SupplierModel supplier)
    {
        n_2 select = new n_2(new a_2[0]);
        f_2 from = new f_2<>(select, ProviderTypeModel.class);
        // The supplier's providerType_id picks the provider type.
        m_2[] conditions = {ProviderTypeModel_Table.providerType_id.a(supplier.getProviderType_id())};
        ProviderTypeModel typeModel = (ProviderTypeModel) new o_2<>(from, conditions).j();

        Objects.toString(typeModel);

        return typeModel;
    }

    public static ProvinceModel fetchProvince(CityModel city)
    {
        n_2 select = new n_2(new a_2[0]);
        f_2 from = new f_2<>(select, ProvinceModel.class);
        // The province comes from the city's province id, not from a provider.
        m_2[] conditions = {ProvinceModel_Table.province_id.a(city.getProvince_id())};
        return (ProvinceModel) new o_2<>(from, conditions).j();
    }

    public static SupplierModel fetchSupplier(TransactionItemforBillPayment item)
    {
        n_2 select = new n_2(new a_2[0]);
        f_2 from = new f_2<>(select, SupplierModel.class);
        m_2[] conditions = {SupplierModel_Table.provider_code.a(item.getProductCode())};
        return (SupplierModel) new o_2<>(from, conditions).j();
    }

    public static ProvinceModel fetchTrafficProvince (ProviderModel Provider)
    {
        n_2 select = new n_2(new a_2[0]);
        f_2 from = new f_2<>(select, ProvinceModel.class);
        // Same province table as fetchProvince, but keyed by the provider's own province id.
        m_2[] conditions = {ProvinceModel_Table.province_id.a(Provider.getProvince_id())};
        return (ProvinceModel) new o_2<>(from, conditions).j();
    }


    public static ArrayList<BillAccount> getProviderTypes() {
        return providerTypes;
    }

    public static ArrayList<Province> getProvinces() {
        return provinces;
    }

    public static ArrayList<TrafficProvince> getTrafficProvinces() {
        return trafficProvinces;
    }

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
     * Same lookup as fetchProvider(TransactionItem), for fine-payment items.
     */
    public static ProviderModel fetchProvider(TransactionItemforFP item)
    {
        n_2 select = new n_2(new a_2[0]);
        f_2 from = new f_2<>(select, ProviderModel.class);
        m_2[] conditions = {ProviderModel_Table.provider_code.a(item.getProductCode())};
        return (ProviderModel) new o_2<>(from, conditions).j();
    }
}
