/*
 * Holds two untyped objects and reads them differently per interface: on dialog dismiss they go to
 * LinkedColaOutlet.onUnlinkSelected, as a callable a byte array is written to a stream's h field
 * and its length returned, and as an instance factory a component's factory runs inside a named
 * trace section. Each method casts both fields, so the constructor arguments must match the
 * interface the caller uses.
 */
package com.IxleVan.basemodules.vps.cocacola;

import components.InstanceContainer;
import components.InstanceFactory;
import components.RegisteredComponent;

import android.os.Trace;

import com.IxleVan.basemodules.utils.onDialogDismiss;
import com.IxleVan.basemodules.vps.cocacola.model.LinkedOutletsResponse;

import io.sentry.instrumentation.file.h_2;

import java.io.IOException;

/**
 * Holds two objects whose meaning depends on the interface the instance is used through.
 */
public final class ColaDeferredAction implements onDialogDismiss, io.sentry.instrumentation.file.a_2.a_3, InstanceFactory {
    public final Object first;
    public final Object second;

    public ColaDeferredAction(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public void afterDialogDismiss() {
        LinkedColaOutlet.onUnlinkSelected((LinkedOutletsResponse) this.first, (LinkedColaOutlet) this.second);
    }

    @Override
    public Object call() throws IOException {
        h_2 stream = (h_2) this.first;
        byte[] bytes = (byte[]) this.second;
        stream.h.write(bytes);
        return bytes.length;
    }

    @Override
    public Object create(InstanceContainer container) {
        String sectionName = (String) this.first;
        RegisteredComponent component = (RegisteredComponent) this.second;
        try {
            Trace.beginSection(sectionName);
            return component.factory.create(container);
        } finally {
            Trace.endSection();
        }
    }
}
