package model.util;

import android.content.Context;
import android.widget.Button;

import com.IxleVan.basemodules.rica.postcodeValidation.models.PostCodeValidationImplModel;
import com.IxleVan.basemodules.vps.FinePayment.ProvinceFragment;
import com.IxleVan.basemodules.vps.models.ProvinceModel;
import com.google.android.gms.internal.measurement.zzlm;

import compat.ColorResolver;
import com.raizlabs.android.dbflow.structure.database.AndroidDatabase;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import factory.ObjectFactory;
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import io.sentry.Q_2;
import io.sentry.h1_2;

import java.util.TreeMap;

public final class ModelUtils implements h1_2, Transaction.ErrorListener, ProcessModelTransaction.ModelProcessor, io.sentry.util.f_2.a_2, ObjectFactory {
    public static int hashCode3(int value, int first, int second) {
        return zzlm.zzz(value) + first + second;
    }

    /**
     * StringBuilder.append(Object) writes "null" for a null field.
     */
    public static String concatWithField(String str, temporal.TimeField field) {
        return new StringBuilder(str).append(field).toString();
    }

    /**
     * Returns the builder's whole contents, including anything appended before this call.
     */
    public static String appendAll(StringBuilder sb, Integer num, String str) {
        sb.append(num);
        sb.append(str);
        return sb.toString();
    }

    public static void setButtonState(Button button, boolean enabled, Context context, int drawableRes) {
        button.setEnabled(enabled);
        button.setBackground(ColorResolver.getDrawable(context, drawableRes));
    }

    /**
     * Appends in argument order; null values appear as "null".
     */
    public static void appendFour(Integer num, String str, String str2, String str3, StringBuilder sb) {
        sb.append(num);
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
    }

    @Override
    public Object e() {
        io.sentry.util.j_2 random = io.sentry.util.k_2.a();
        // Eight random bytes become one 64-bit value.
        byte[] bytes = new byte[8];
        random.b(bytes);
        // marks the id as version 4
        bytes[6] = (byte) ((bytes[6] & 15) | 64);
        // Byte 6 keeps its low nibble and gets a high nibble of 4, so 0xAB becomes 0x4B.
        long value = 0;
        for (int index = 0; index < 8; index++) {
            // Big-endian: bytes[0] ends up in the top 8 bits. The & 255 stops a negative byte from
            // sign-extending over the bits already packed.
            value = (value << 8) | (bytes[index] & 255);
        }
        char[] chars = new char[16];
        io.sentry.util.o_2.a(chars, value);
        return new String(chars);
    }

    @Override
    public void f(Q_2 scope) {
        scope.q();
    }

    @Override
    public Object createMap() {
        // TreeMap orders keys naturally, so keys must be mutually comparable and non-null.
        return new TreeMap();
    }

    @Override
    public void onError(Transaction transactionTask, Throwable th) {
        PostCodeValidationImplModel.logCitySaveError(transactionTask, th);
    }

    @Override
    public void processModel(Object obj, DatabaseWrapper databaseWrapper) {
        // Throws ClassCastException unless given a ProvinceModel and an AndroidDatabase.
        ProvinceFragment.saveProvinceModel((ProvinceModel) obj, (AndroidDatabase) databaseWrapper);
    }
}
