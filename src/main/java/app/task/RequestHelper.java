/*
 * Static helpers that append to a StringBuilder and return its full text, pop the fragment back
 * stack to a chosen entry, and configure a request before queueing one through DefaultApi.
 */
package app.task;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.IxleVan.basemodules.market.qmart.client.DefaultApi;
import com.IxleVan.basemodules.market.qmart.client.request.GetRequest;

import java.util.List;

/**
 * Static helpers for string building, back stack navigation and request setup.
 */
public final class RequestHelper {
    public static String appendWithSuffix(StringBuilder builder, Object value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        // Returns the whole builder content, not only what was appended, and leaves builder
        // changed.
        return builder.toString();
    }

    public static String appendList(StringBuilder builder, List list, String suffix) {
        builder.append(list);
        builder.append(suffix);
        return builder.toString();
    }

    public static void setFragmentVisibility(FragmentManager fragmentManager, int id, boolean flag) {
        // Pops back to entry id, keeping it; flag is allowStateLoss, false at every caller.
        fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(id).getId(), 0);
    }

    public static void configureAndAddRequest(GetRequest request, boolean shouldCache, String tag, Context context, GetRequest queuedRequest) {
        // Retry policy, caching and tag are set on request, while queuedRequest is the one that
        // gets queued; the settings reach the queue only when both are the same object.
        request.setRetryPolicy(DefaultApi.getAppRetryPolicy());
        request.setShouldCache(shouldCache);
        request.setTag(tag);
        DefaultApi.addRequest(context, queuedRequest);
    }
}
