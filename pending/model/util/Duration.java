/*
 * Immutable span of seconds plus nanoseconds that compares, hashes and prints itself in ISO-8601
 * PT form. It serializes only through a SerializationProxy tagged 1. The constructor and of take
 * nanos first, then seconds.
 */
package model.util;

import java.io.InvalidObjectException;
import java.io.Serializable;
import java.math.BigInteger;
import java.util.regex.Pattern;

public final class Duration implements Comparable, Serializable {
    public static final Duration ZERO = new Duration(0, 0);
    public final long seconds;
    public final int nanos;

    static {
        BigInteger.valueOf(1000000000);
        Pattern.compile("([-+]?)P(?:([-+]?[0-9]+)D)?(T(?:([-+]?[0-9]+)H)?(?:([-+]?[0-9]+)M)?(?:([-+]?[0-9]+)(?:[.,]([0-9]{0,9}))?S)?)?", 2);
    }

    public Duration(int nanos, long seconds) {
        this.seconds = seconds;
        this.nanos = nanos;
    }

    public static Duration of(int nanos, long seconds) {
        // The int is widened before the OR, so the result is zero only when both parts are zero.
        if ((nanos | seconds) == 0) {
            return ZERO;
        }
        return new Duration(nanos, seconds);
    }

    /**
     * Always throws, so a stream holding this class's own form instead of its proxy is rejected.
     */
    private Object readResolve() throws InvalidObjectException {
        throw new InvalidObjectException("Deserialization via serialization delegate");
    }

    private Object writeReplace() {
        return new SerializationProxy((byte) 1, this);
    }

    @Override
    public final int compareTo(Object obj) {
        Duration duration = (Duration) obj;
        int result = mathutil.SafeMath.compareLongs(this.seconds, duration.seconds);
        if (result != 0) {
            return result;
        }
        return this.nanos - duration.nanos;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Duration) {
            Duration duration = (Duration) obj;
            if (this.seconds == duration.seconds && this.nanos == duration.nanos) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        long secondsValue = this.seconds;
        // XOR folds the 64-bit seconds into 32 bits before nanos times 51 is added.
        return this.nanos * 51 + ((int) (secondsValue ^ (secondsValue >>> 32)));
    }

    public final String toString() {
        int fraction;
        if (this == ZERO) {
            return "PT0S";
        }
        // Truncating division splits the seconds, so a negative span gets negative parts; for
        // example, 3725 seconds gives 1, 2 and 5, printed PT1H2M5S.
        long totalSeconds = this.seconds;
        long hours = totalSeconds / 3600;
        int minutes = (int) ((totalSeconds % 3600) / 60);
        int secs = (int) (totalSeconds % 60);
        StringBuilder sb = new StringBuilder(24);
        sb.append("PT");
        if (hours != 0) {
            sb.append(hours);
            sb.append('H');
        }
        if (minutes != 0) {
            sb.append(minutes);
            sb.append('M');
        }
        int nanoValue = this.nanos;
        // A span of whole minutes or hours stops here; for example, 3600 seconds prints PT1H.
        if (secs == 0 && nanoValue == 0 && sb.length() > 2) {
            return sb.toString();
        }
        // Nanos count forward from the seconds value, so a negative span shows its seconds one
        // nearer zero. For example, seconds -2 with nanos 500,000,000 print PT-1.5S, and seconds
        // -1 prints -0 to keep the sign.
        if (secs < 0 && nanoValue > 0) {
            if (secs == -1) {
                sb.append("-0");
            } else {
                sb.append(secs + 1);
            }
        } else {
            sb.append(secs);
        }
        // Adding a billion, or taking the nanos from two billion when negative, gives a leading 1
        // that the decimal point then overwrites, which keeps the fraction's leading zeros. For
        // example, 5 seconds and 20,000,000 nanos give 1020000000, trimmed to 102, printed 5.02S.
        if (nanoValue > 0) {
            int length = sb.length();
            if (secs < 0) {
                fraction = 2000000000 - nanoValue;
            } else {
                fraction = nanoValue + 1000000000;
            }
            sb.append(fraction);
            while (sb.charAt(sb.length() - 1) == '0') {
                sb.setLength(sb.length() - 1);
            }
            sb.setCharAt(length, '.');
        }
        sb.append('S');
        return sb.toString();
    }
}
