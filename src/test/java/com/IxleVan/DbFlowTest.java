package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.IxleVan.basemodules.Airtime.model.Country;
import com.IxleVan.basemodules.Airtime.model.Country_Table;
import com.IxleVan.basemodules.core.BalanceUIHelper;
import com.IxleVan.basemodules.core.apimodels.BalanceDetails;
import com.IxleVan.basemodules.core.apimodels.CurrencyConfiguration;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken;
import com.IxleVan.basemodules.database.IxleVanDB;
import com.IxleVan.basemodules.vps.helpers.TransactionHelper;
import com.IxleVan.basemodules.vps.models.CityModel;
import com.IxleVan.basemodules.vps.models.ProvinceModel;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's DBFlow models on SQLite, through their _Table adapters, in the calls that the app makes (tables set up at its start). */
@RunWith(RobolectricTestRunner.class)
public class DbFlowTest {
    @Test
    public void qassistTakenIsSavedReadUpdatedAndCleared() {
        QAssistTaken taken = new QAssistTaken();
        taken.setQassistTaken(150f);
        taken.setTotalOutstanding(165f);
        taken.setDateTaken("2026-12-01 10:00:00");
        taken.save();

        QAssistTaken read = BalanceUIHelper.getBalanceQuery();
        assertEquals(150f, read.getQassistTaken(), 0f);
        assertEquals(165f, read.getTotalOutstanding(), 0f);
        assertEquals("2026-12-01 10:00:00", read.getDateTaken());

        read.setQassistTaken(0f);
        read.setTotalOutstanding(null);
        read.save();
        List<QAssistTaken> rows = SQLite.select().from(QAssistTaken.class).queryList();
        assertEquals(1, rows.size());
        assertEquals(0f, rows.get(0).getQassistTaken(), 0f);
        assertEquals(0f, rows.get(0).getTotalOutstanding(), 0f); // a NULL reads back as 0

        // what logging out clears
        Delete.tables(BalanceDetails.class, CurrencyConfiguration.class, QAssistTaken.class);
        assertNull(BalanceUIHelper.getBalanceQuery());
    }

    @Test
    public void countriesOrderedByUpdateAndDeletedByCode() {
        String[][] countries = {{"ZW", "Zimbabwe", "2026-11-03"}, {"MW", "Malawi", "2026-10-01"}, {"NG", "Nigeria", "2026-11-20"}};
        for (String[] c : countries) {
            Country country = new Country();
            country.setCountryCode(c[0]);
            country.setCountryName(c[1]);
            country.setDateUpdated(c[2]);
            country.save();
        }
        // CountryImplModel.fetchCountries: the first row by dateUpdated
        Where query = new Where<>(new From<>(new Select(new IProperty[]{Country_Table.dateUpdated}), Country.class), new SQLOperator[0]);
        OrderBy orderBy = new OrderBy();
        orderBy.term = Country_Table.dateUpdated.getQuery();
        query.orderBy(orderBy);
        assertTrue(((Country) query.querySingle()).getDateUpdated().startsWith("2026-10-01"));

        // CountryImplModel.saveCountriesLocally: a code the server lists as deleted
        new Where<>(new From<>(new Delete(), Country.class), new SQLOperator[]{Country_Table.countryCode.eq("MW")}).execute();
        List<String> left = new ArrayList<>();
        for (Country c : Country.retrieveListOfCountries()) left.add(c.getCountryCode());
        left.sort(null);
        assertEquals(List.of("NG", "ZW"), left);
    }

    @Test
    public void provinceListSavedInOneTransaction() {
        List<ProvinceModel> provinces = new ArrayList<>();
        for (String name : new String[]{"Gauteng", "Limpopo", "Western Cape"}) {
            ProvinceModel province = new ProvinceModel();
            province.setProvince_id(provinces.size() + 1);
            province.setProvince_name(name);
            province.setImage_url("https://static.example/provinces/" + provinces.size() + ".png");
            provinces.add(province);
        }
        // as ProvinceFragment.saveAllModels saves the provinces
        AtomicBoolean saved = new AtomicBoolean();
        ProcessModelTransaction.Builder<ProvinceModel> provinceBuilder = new ProcessModelTransaction.Builder<>((model, wrapper) -> model.save(wrapper));
        provinceBuilder.addAll(provinces);
        Transaction.Builder transaction = new Transaction.Builder(new ProcessModelTransaction<>(provinceBuilder),
                FlowManager.getDatabase(IxleVanDB.class));
        transaction.success = t -> saved.set(true);
        new Transaction(transaction).execute();

        assertTrue(saved.get());
        assertEquals(3, ProvinceModel.retrieveProvinceInfo().size());
        CityModel city = new CityModel();
        city.setProvince_id(2);
        assertEquals("Limpopo", TransactionHelper.fetchProvince(city).getProvince_name());
    }
}
