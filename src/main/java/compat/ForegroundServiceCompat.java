package compat;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

/**
 * Starts the document upload service in the foreground on API 34 and up, where a foreground
 * service must name its type: it syncs data. It posts under notification id 1, as the service
 * does on older versions.
 */
public final class ForegroundServiceCompat {

    private ForegroundServiceCompat() {
    }

    public static void startForeground(Service service, Notification notification) {
        service.startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
    }
}
