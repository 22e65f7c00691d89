package app.callbacks;

import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.TotalsResponse;

import java.text.DateFormatSymbols;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

import logging.AppLogger;

/**
 * Logs caught exceptions (at error level, the exception's message after the caller's prefix),
 * shows the month of a performance total, and gives view-model factories their default create
 * paths.
 */
public final class ExceptionLogger {

    private ExceptionLogger() {
    }

    public static void log(Throwable e, StringBuilder prefix, String tag) {
        AppLogger.e(tag, prefix.append(e.getMessage()).toString());
    }

    public static void logException(Throwable e, StringBuilder prefix, String tag) {
        log(e, prefix, tag);
    }

    public static void logError(Throwable e, StringBuilder prefix, String tag) {
        log(e, prefix, tag);
    }

    public static void appendMessageAndLog(Throwable e, StringBuilder prefix, String tag) {
        log(e, prefix, tag);
    }

    public static void log(Throwable e, String tag) {
        AppLogger.e(tag, String.valueOf(e));
    }

    public static void logException(Throwable e, String tag) {
        log(e, tag);
    }

    /**
     * Shows the total's month (1 to 12) as its full name in the default locale, upper-cased; any
     * other number shows nothing.
     */
    public static void setMonthText(TotalsResponse total, TextView textView) {
        int month = total.getMonth();
        textView.setText(month >= 1 && month <= 12 ? new DateFormatSymbols().getMonths()[month - 1].toUpperCase() : "");
    }

    public static void setMonthTotal(TotalsResponse total, TextView textView) {
        setMonthText(total, textView);
    }

    /** The default create(Class, extras): the extras are not needed by the plain create. */
    public static <T extends ViewModel> T createFromClass(ViewModelProvider.Factory factory, Class<T> modelClass, CreationExtras extras) {
        return factory.create(modelClass);
    }

    public static <T extends ViewModel> T createFromKClass(ViewModelProvider.Factory factory, KClass<T> modelClass, CreationExtras extras) {
        return createFromClass(factory, JvmClassMappingKt.getJavaClass(modelClass), extras);
    }
}
