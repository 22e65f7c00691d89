/*
 * Runs one of two UI-side actions chosen by an integer type: type 0 shows the invalid-access toast
 * through IxleVanRestClient, and any other type performs a one-time sync of the app's locales on
 * Android 13 and later. The sync uses the enabled state of a holder component as a persisted
 * marker. While that component is disabled, run reads the current application locales through the
 * locale service of the first live host in NameInputFilter.activeHosts. If that list is empty, run
 * applies the language stored by LanguageStore, then enables the component so later runs skip the
 * work. Every non-zero run ends by setting NameInputFilter.localesSet.
 */
package com.IxleVan.basemodules.restClient;

import locales.LocaleHolder;
import locales.LocaleListWrapper;

import storage.LanguageStore;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.LocaleList;

import delegates.NameInputFilter;

import java.lang.ref.WeakReference;

import collections.WeakList;
import collections.WeakListIterator;

public final class RunnableAction implements Runnable {

    /**
     * Selects the branch in run. 0 shows the invalid-access toast and returns early; any other
     * value runs the locale sync.
     */
    public final int actionType;
    /**
     * For type 0 this must be an Activity, because showInvalidAccessError casts it. For the sync
     * it supplies the package manager, the locale service and the saved language.
     */
    public final Context context;

    public RunnableAction(Context context, int actionType) {
        this.actionType = actionType;
        this.context = context;
    }

    @Override
    public final void run() {
        // Type 0 returns before the final assignment, so it never sets localesSet.
        switch (actionType) {
            case 0:
                IxleVanRestClient.dispatchInvalidAccessError(context);
                return;
        }

        // Per-app locale APIs exist only from API 33 (TIRAMISU). On older versions run only sets
        // the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ComponentName componentName = new ComponentName(
                    context,
                    "androidx.appcompat.app.AppLocalesMetadataHolderService");

            // Once the component is enabled below, this check fails on every later run, so the
            // read-and-apply step happens at most once per install state.
            if (context.getPackageManager().getComponentEnabledSetting(componentName)
                    != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                // Read the current application locales from the first live host that can provide them.
                LocaleHolder locales;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Hosts are held through weak references, so entries whose referents were
                    // collected are skipped. The first host with a non-null app context supplies
                    // the service, and the loop stops there.
                    WeakList<WeakReference<NameInputFilter>> weakReferences = NameInputFilter.activeHosts;
                    WeakListIterator cursor = weakReferences.new Cursor();

                    Object service;
                    while (true) {
                        if (!cursor.hasNext()) {
                            service = null;
                            break;
                        }

                        Object obtainedResult = ((WeakReference) cursor.next()).get();
                        if (obtainedResult == null) {
                            continue;
                        }

                        Context context = ((NameInputFilter) obtainedResult).getAppContext();
                        if (context == null) {
                            continue;
                        }

                        // "locale" is the platform's locale service name, which yields the
                        // LocaleManager on API 33 and later.
                        service = context.getSystemService("locale");
                        break;
                    }

                    // With no live host, locales falls back to EMPTY, which forces the saved
                    // language to be applied below.
                    if (service != null) {
                        LocaleList obtainedLocales = NameInputFilter.LocaleApi.getLocales(service);
                        locales = new LocaleHolder(new LocaleListWrapper(obtainedLocales));
                    } else {
                        locales = LocaleHolder.EMPTY;
                    }
                } else {
                    if (NameInputFilter.defaultLocales != null) {
                        locales = NameInputFilter.defaultLocales;
                    } else {
                        locales = LocaleHolder.EMPTY;
                    }
                }

                // Only an empty app-locale list is overwritten, so a locale already set for the
                // app is kept.
                if (locales.entries.isEmpty()) {
                    // Apply the saved language as the app's locales.
                    String loadlanguage = LanguageStore.loadSavedLanguage(context);
                    // Here context is the field again; the loop's local context is out of scope.
                    Object service = context.getSystemService("locale");
                    if (service != null) {
                        NameInputFilter.LocaleApi.setLocales(service, NameInputFilter.LanguageTagConverter.forTags(loadlanguage));
                    }
                }

                // Enable the holder component so this sync is not repeated.
                context.getPackageManager().setComponentEnabledSetting(
                        /* componentName = */ componentName,
                        /* newState = */ PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        /* flags = */ PackageManager.DONT_KILL_APP);
            }
        }

        // Indicate that the locales have been synced.
        NameInputFilter.localesSet = true;
    }
}
