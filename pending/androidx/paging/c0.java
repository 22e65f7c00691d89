/*
 * Adapts one final target to several callback interfaces, casting it per method. apply maps each
 * list element through the target Function into a new ArrayList, and onErrorResponse picks a
 * handler by typeId (2, 3, 6, or default). The Object onSuccess takes a CloudMessage for a
 * FirebaseMessaging target, logs it, and registers a fresh c0 with typeId 8 on the proxied
 * notification data task. When that task succeeds, its result re-enters this same method on the
 * new instance, continuing the chain until a null arrives.
 */
package androidx.paging;

import analytics.NotificationEvents;
import androidx.arch.core.util.Function;
import collections.IterableUtils;
import com.IxleVan.basemodules.Airtime.interfaces.OnLoadCountry;
import com.IxleVan.basemodules.OnItemSelection;
import com.IxleVan.basemodules.hp.views.CreateTransactionVerifyCustomer;
import com.IxleVan.basemodules.market.model.ShippingModelImpl;
import com.IxleVan.basemodules.performances.agentPerformanceTables.fragment.AgentStatisticFragment;
import com.IxleVan.basemodules.profile.fragment.ProfileFragment;
import com.IxleVan.basemodules.registration.Interfaces.onRegistrationLoginVerification;
import com.IxleVan.basemodules.rica.activity.FragmentRica;
import com.IxleVan.basemodules.rica.postcodeValidation.models.PostCodeValidationImplModel;
import com.IxleVan.basemodules.statement.models.StatementModelImpl;
import com.android.volley.VolleyError;
import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class c0 implements Function, onRegistrationLoginVerification, Response.ErrorListener,
        OnLoadCountry, OnItemSelection, OnSuccessListener {
    public final int typeId;
    public final Object target;

    public c0(Object target, int typeId) {
        this.typeId = typeId;
        this.target = target;
    }

    @Override
    public void afterRegistrationLogin() {
        ((CreateTransactionVerifyCustomer) target).verifyVerificationCode();
    }

    @Override
    public Object apply(Object o) {
        Function mapper = (Function) this.target;
        Iterable iterable = (List) o;
        // Capacity comes from IterableUtils.sizeOrDefault and order is kept: [1, 2, 3] through a
        // mapper that doubles gives [2, 4, 6], and an empty list gives an empty ArrayList.
        ArrayList list = new ArrayList<>(IterableUtils.sizeOrDefault(iterable));
        for (Object item : iterable) {
            list.add(mapper.apply(item));
        }
        return list;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        switch (typeId) {
            case 2:
                ShippingModelImpl.handleCreateCustomerError((ShippingModelImpl) target, error);
                return;
            case 3:
                AgentStatisticFragment.onStatisticsError((AgentStatisticFragment) target, error);
                return;
            case 6:
                PostCodeValidationImplModel.onFetchPostCodeError((PostCodeValidationImplModel) target, error);
                return;
            // Every typeId besides 2, 3 and 6, for example 0, goes to the statement handler.
            default:
                StatementModelImpl.handleFetchError((StatementModelImpl) target, error);
                return;
        }
    }

    @Override
    public void onSelected(int position) {
        FragmentRica.selectDocType((FragmentRica) this.target, position);
    }

    @Override
    public void onSuccess(HashMap map) {
        ProfileFragment.onCountriesLoaded((ProfileFragment) target, map);
    }

    @Override
    public void onSuccess(Object o) {
        FirebaseMessaging messaging = (FirebaseMessaging) this.target;
        CloudMessage message = (CloudMessage) o;
        com.google.firebase.messaging.a_2 unused = FirebaseMessaging.l;
        // A null result is ignored, which ends the chain of registered listeners.
        if (message != null) {
            NotificationEvents.logReceived(message.getIntent());
            // The new listener runs on messaging.g; typeId 8 is not read by this method, which
            // handles the callback the same way for every instance.
            messaging.d.c.getProxiedNotificationData().addOnSuccessListener(messaging.g, new c0(messaging, 8));
        }
    }
}
