package app.task;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.IxleVan.basemodules.market.qmart.client.DefaultApi;
import com.IxleVan.basemodules.market.qmart.client.request.GetRequest;
import com.IxleVan.basemodules.profile.fragment.ProfileFragment;
import com.IxleVan.basemodules.rica.postcodeValidation.models.GeoCity;
import com.IxleVan.basemodules.rica.postcodeValidation.models.PostCodeValidationImplModel;
import com.google.android.material.textfield.TextInputLayout;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.AndroidDatabase;

import futures.CallbackFuture;

import instances.InstanceConstructor;

import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Each interface method delegates to one fixed static call.
 */
public final class RequestHelper implements TextInputLayout.e_2, CallbackFuture.Source, Transaction.SuccessListener, ProcessModelTransaction.ModelProcessor, InstanceConstructor {
    /**
     * Returns the whole builder content, not just the appended part; a null value appends "null".
     */
    public static String appendBoolean(StringBuilder builder, Boolean value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * The list is appended through its own toString.
     */
    public static String appendList(StringBuilder builder, List list, String suffix) {
        builder.append(list);
        builder.append(suffix);
        return builder.toString();
    }

    public static void setFragmentVisibility(FragmentManager fragmentManager, int id, boolean flag) {
        // C(id) returning null throws NullPointerException here.
        fragmentManager.Q(fragmentManager.C(id).getId(), flag);
    }

    @Override
    public Object attach(CallbackFuture.Completion completion) {
        return androidx.work.c_2.a(completion);
    }

    @Override
    public Object construct() {
        // Each call returns a new empty map that keeps insertion order.
        return new LinkedHashMap();
    }

    @Override // transaction.TransactionTask.SuccessListener
    public void onSuccess(Transaction transactionTask) {
        ProfileFragment.onCitiesSaved(transactionTask);
    }

    @Override // transaction.ModelTransaction.ModelProcessor
    public void processModel(Object model, DatabaseWrapper databaseWrapper) {
        // A model that is not a GeoCity, or a wrapper that is not a PlatformDatabase, throws
        // ClassCastException.
        PostCodeValidationImplModel.saveCity((GeoCity) model, (AndroidDatabase) databaseWrapper);
    }

    public static void configureAndAddRequest(GetRequest request, boolean shouldCache, String tag, Context context, GetRequest queuedRequest) {
        request.setRetryPolicy(DefaultApi.getAppRetryPolicy());
        request.setShouldCache(shouldCache);
        request.setTag(tag);
        DefaultApi.addRequest(context, queuedRequest);
    }
}
