package com.raizlabs.android.dbflow.config;

import com.IxleVan.basemodules.Airtime.AirtimeTransactedNumber_Table;
import com.IxleVan.basemodules.Airtime.model.Country_Table;
import com.IxleVan.basemodules.Airtime.model.Denominator_Table;
import com.IxleVan.basemodules.Airtime.model.Network_Table;
import com.IxleVan.basemodules.billPayment.model.ProviderTypeModel_Table;
import com.IxleVan.basemodules.billPayment.model.SupplierModel_Table;
import com.IxleVan.basemodules.core.apimodels.BalanceDetails_Table;
import com.IxleVan.basemodules.core.apimodels.CurrencyConfiguration_Table;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken_Table;
import com.IxleVan.basemodules.database.IxleVanDB;
import com.IxleVan.basemodules.market.model.AllCityModel_Table;
import com.IxleVan.basemodules.market.model.AllSuburbModel_Table;
import com.IxleVan.basemodules.market.model.ColorsList_Table;
import com.IxleVan.basemodules.market.qmart.client.model.Advert_Table;
import com.IxleVan.basemodules.market.qmart.client.model.Category_Table;
import com.IxleVan.basemodules.market.qmart.client.model.CustomerResponse_Table;
import com.IxleVan.basemodules.market.qmart.client.model.ProductAttributeImage_Table;
import com.IxleVan.basemodules.market.qmart.client.model.ProductAttribute_Table;
import com.IxleVan.basemodules.market.qmart.client.model.ProductDetails_Table;
import com.IxleVan.basemodules.market.qmart.client.model.Product_Table;
import com.IxleVan.basemodules.market.qmart.client.modelV2.CartItems_Table;
import com.IxleVan.basemodules.market.qmart.client.modelV2.CustomerResponseUpdated_Table;
import com.IxleVan.basemodules.market.qmart.client.modelV2.ShoppingCartResponse_Table;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.FirstcallrechargeresponseFCR;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.FirstcallrechargeresponseFCR_Table;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.FirstcallrechargeresponseMonth_Table;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.DealerProfitFirstItem_Table;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.DetailsObj_Table;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.Item_Table;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.MonthlyByCode_Table;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.MonthlyFormat_Table;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.ResultsItem_Table;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.TotalsResponse_Table;
import com.IxleVan.basemodules.rica.postcodeValidation.models.GeoCity_Table;
import com.IxleVan.basemodules.rica.postcodeValidation.models.GeoProvince_Table;
import com.IxleVan.basemodules.rica.postcodeValidation.models.GeoSuburb_Table;
import com.IxleVan.basemodules.statement.models.Link_Table;
import com.IxleVan.basemodules.statement.models.MonthTransaction_Table;
import com.IxleVan.basemodules.statement.models.StatementTransaction_Table;
import com.IxleVan.basemodules.vps.models.CityModel_Table;
import com.IxleVan.basemodules.vps.models.ProviderModel_Table;
import com.IxleVan.basemodules.vps.models.ProvinceModel_Table;
import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.DateConverter;

import java.util.Date;

/**
 * The registry that DBFlow's annotation processor would generate for this program, loaded by FlowManager.init: the database
 * IxleVanDB with the table adapter of each model, its migrations, and the type converters that the adapters ask for.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
    public GeneratedDatabaseHolder() {
        putTypeConverter(Boolean.class, new BooleanConverter());
        putTypeConverter(Date.class, new DateConverter());
        DatabaseDefinition database = new DatabaseDefinition(IxleVanDB.class, IxleVanDB.NAME, IxleVanDB.VERSION);
        database.addModelAdapter(new AirtimeTransactedNumber_Table(database));
        database.addModelAdapter(new Country_Table(database));
        database.addModelAdapter(new Denominator_Table(database));
        database.addModelAdapter(new Network_Table(database));
        database.addModelAdapter(new ProviderTypeModel_Table(database));
        database.addModelAdapter(new SupplierModel_Table(database));
        database.addModelAdapter(new BalanceDetails_Table(this, database));
        database.addModelAdapter(new CurrencyConfiguration_Table(database));
        database.addModelAdapter(new QAssistTaken_Table(database));
        database.addModelAdapter(new AllCityModel_Table(database));
        database.addModelAdapter(new AllSuburbModel_Table(database));
        database.addModelAdapter(new ColorsList_Table(database));
        database.addModelAdapter(new Advert_Table(database));
        database.addModelAdapter(new Category_Table(database));
        database.addModelAdapter(new CustomerResponse_Table(database));
        database.addModelAdapter(new ProductAttributeImage_Table(database));
        database.addModelAdapter(new ProductAttribute_Table(database));
        database.addModelAdapter(new ProductDetails_Table(database));
        database.addModelAdapter(new Product_Table(database));
        database.addModelAdapter(new CartItems_Table(database));
        database.addModelAdapter(new CustomerResponseUpdated_Table(database));
        database.addModelAdapter(new ShoppingCartResponse_Table(database));
        database.addModelAdapter(new FirstcallrechargeresponseFCR_Table(database));
        database.addModelAdapter(new FirstcallrechargeresponseMonth_Table(database));
        database.addModelAdapter(new DealerProfitFirstItem_Table(database));
        database.addModelAdapter(new DetailsObj_Table(this, database));
        database.addModelAdapter(new Item_Table(database));
        database.addModelAdapter(new MonthlyByCode_Table(database));
        database.addModelAdapter(new MonthlyFormat_Table(database));
        database.addModelAdapter(new ResultsItem_Table(database));
        database.addModelAdapter(new TotalsResponse_Table(database));
        database.addModelAdapter(new GeoCity_Table(database));
        database.addModelAdapter(new GeoProvince_Table(database));
        database.addModelAdapter(new GeoSuburb_Table(database));
        database.addModelAdapter(new Link_Table(database));
        database.addModelAdapter(new MonthTransaction_Table(this, database));
        database.addModelAdapter(new StatementTransaction_Table(this, database));
        database.addModelAdapter(new CityModel_Table(database));
        database.addModelAdapter(new ProviderModel_Table(database));
        database.addModelAdapter(new ProvinceModel_Table(database));
        database.addMigration(142, new IxleVanDB.PerformanceFirstCallRechargeMigration(FirstcallrechargeresponseFCR.class));
        database.addMigration(143, new IxleVanDB.PerformanceMonthKeyMigration());
        putDatabase(database);
    }
}
