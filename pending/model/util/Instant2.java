/*
 * Immutable instant stored as epoch seconds plus nanoseconds, read and adjusted through the
 * temporal field, unit and query interfaces. Factory and arithmetic methods build results through
 * create, which returns the shared EPOCH for a zero pair and rejects seconds outside fixed bounds.
 * ofEpochSecond first folds a nano adjustment into whole seconds. with and plusSecondsAndNanos
 * return this when nothing changes. Serialization goes only through a SerializationProxy tagged 2,
 * and the constructor and create take nanos before seconds.
 */
package model.util;

import java.io.InvalidObjectException;
import java.io.Serializable;

import org.threeten.bp.DateTimeException;
import org.threeten.bp.temporal.UnsupportedTemporalTypeException;

import sqlite.SQLiteStatementBinder;

public final class Instant2 extends SQLiteStatementBinder implements temporal.TimePoint, temporal.TimeAdjuster, Comparable, Serializable {
    public static final Instant2 EPOCH = new Instant2(0, 0);
    public final int nanos;
    public final long seconds;

    // builds the minimum and maximum instants
    static {
        ofEpochSecond(-31557014167219200L, 0L);
        ofEpochSecond(31556889864403199L, 999999999L);
    }

    public Instant2(int nanos, long seconds) {
        super(0);
        this.seconds = seconds;
        this.nanos = nanos;
    }

    /**
     * Only seconds are bounds-checked, and nanos are taken as given, so callers pass them already
     * split off, as ofEpochSecond does.
     */
    public static Instant2 create(int nanos, long seconds) {
        if ((seconds | nanos) == 0) {
            return EPOCH;
        }
        if (seconds < -31557014167219200L || seconds > 31556889864403199L) {
            throw new DateTimeException("Instant exceeds minimum or maximum instant");
        }
        return new Instant2(nanos, seconds);
    }

    /**
     * floorDiv by a billion moves whole seconds out of the adjustment into epochSecond, and
     * floorMod supplies the nanos; for example, seconds 10 with an adjustment of 1,500,000,000
     * become 11 seconds.
     */
    public static Instant2 ofEpochSecond(long epochSecond, long nanoAdjustment) {
        return create(mathutil.SafeMath.floorMod(1000000000, nanoAdjustment), mathutil.SafeMath.safeAdd(epochSecond, mathutil.SafeMath.floorDiv(nanoAdjustment, 1000000000L)));
    }

    private Object readResolve() throws InvalidObjectException {
        throw new InvalidObjectException("Deserialization via serialization delegate");
    }

    private Object writeReplace() {
        return new SerializationProxy((byte) 2, this);
    }

    /**
     * Sets instant-seconds first, then nano-of-second, on the target point and returns the result.
     */
    @Override
    public final temporal.TimePoint adjustInto(temporal.TimePoint timePoint) {
        return timePoint.with(this.seconds, temporal.StandardTimeField.INSTANT_SECONDS).with(this.nanos, temporal.StandardTimeField.NANO_OF_SECOND);
    }

    /**
     * Orders by seconds, breaking ties by the difference in nanos.
     */
    @Override
    public final int compareTo(Object obj) {
        Instant2 instant2 = (Instant2) obj;
        int result = mathutil.SafeMath.compareLongs(this.seconds, instant2.seconds);
        if (result != 0) {
            return result;
        }
        return this.nanos - instant2.nanos;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Instant2) {
            Instant2 instant2 = (Instant2) obj;
            if (this.seconds == instant2.seconds && this.nanos == instant2.nanos) {
                return true;
            }
        }
        return false;
    }

    /**
     * Standard field ordinal 0 returns the nanos, 2 returns nanos divided by 1000, and 4 returns
     * nanos divided by a million; for example, nanos 123,456,789 give 123,456 and 123. Other
     * standard ordinals, including the 28 that getLong accepts, throw. Any other field is read
     * through the field itself and checked to fit an int.
     */
    public final int get(temporal.TimeField field) {
        if (field instanceof temporal.StandardTimeField) {
            int ordinal = ((temporal.StandardTimeField) field).ordinal();
            int nanoValue = this.nanos;
            if (ordinal != 0) {
                if (ordinal != 2) {
                    if (ordinal == 4) {
                        return nanoValue / 1000000;
                    }
                    throw new UnsupportedTemporalTypeException(ModelUtils.concatWithField("Unsupported field: ", field));
                }
                return nanoValue / 1000;
            }
            return nanoValue;
        }
        return super.range(field).checkValidIntValue(field.getFrom(this), field);
    }

    /**
     * Uses the same ordinals as get, plus 28, which returns the full seconds; other fields are
     * read straight through the field with no int check.
     */
    public final long getLong(temporal.TimeField field) {
        int value;
        if (field instanceof temporal.StandardTimeField) {
            int ordinal = ((temporal.StandardTimeField) field).ordinal();
            int nanoValue = this.nanos;
            if (ordinal == 0) {
                return nanoValue;
            }
            if (ordinal != 2) {
                if (ordinal == 4) {
                    value = nanoValue / 1000000;
                } else if (ordinal == 28) {
                    return this.seconds;
                } else {
                    throw new UnsupportedTemporalTypeException(ModelUtils.concatWithField("Unsupported field: ", field));
                }
            } else {
                value = nanoValue / 1000;
            }
            return value;
        }
        return field.getFrom(this);
    }

    public final int hashCode() {
        long secondsValue = this.seconds;
        return this.nanos * 51 + ((int) (secondsValue ^ (secondsValue >>> 32)));
    }

    /**
     * Four standard fields are supported; any other field decides for itself, and null gives
     * false.
     */
    public final boolean isSupported(temporal.TimeField field) {
        if (field instanceof temporal.StandardTimeField) {
            return field == temporal.StandardTimeField.INSTANT_SECONDS || field == temporal.StandardTimeField.NANO_OF_SECOND || field == temporal.StandardTimeField.MICRO_OF_SECOND || field == temporal.StandardTimeField.MILLI_OF_SECOND;
        }
        return field != null && field.isSupportedBy(this);
    }

    /**
     * Long.MIN_VALUE has no positive negation, so it is applied as plus Long.MAX_VALUE and then
     * plus 1.
     */
    public final temporal.TimePoint minus(long amount, temporal.PeriodUnit unit) {
        return amount == Long.MIN_VALUE ? plus(Long.MAX_VALUE, unit).plus(1L, unit) : plus(-amount, unit);
    }

    /**
     * Whole seconds in nanosToAdd join the seconds sum, and the remainder joins this.nanos as a
     * long so the sum cannot overflow an int; ofEpochSecond then renormalises. For example, nanos
     * 900,000,000 plus 200,000,000 give an adjustment of 1,100,000,000, which carries one second.
     */
    public final Instant2 plusSecondsAndNanos(long secondsToAdd, long nanosToAdd) {
        if ((secondsToAdd | nanosToAdd) == 0) {
            return this;
        }
        return ofEpochSecond(mathutil.SafeMath.safeAdd(mathutil.SafeMath.safeAdd(this.seconds, secondsToAdd), nanosToAdd / 1000000000), this.nanos + (nanosToAdd % 1000000000));
    }

    /**
     * Ordinal 0 adds the amount as nanos, 1 as millionths of a second, 2 as thousandths, 3 as
     * seconds, and 4 to 7 as 60, 3600, 43200 and 86400 seconds each. Sub-second units are split
     * before scaling so the multiplication stays small. For example, 2500 at ordinal 2 becomes 2
     * seconds and 500,000,000 nanos, and -2500 becomes -2 and -500,000,000, which is renormalised
     * later.
     */
    public final Instant2 plus(long amount, temporal.PeriodUnit unit) {
        if (unit instanceof temporal.StandardTimeUnit) {
            switch (((temporal.StandardTimeUnit) unit).ordinal()) {
                case 0:
                    return plusSecondsAndNanos(0L, amount);
                case 1:
                    return plusSecondsAndNanos(amount / 1000000L, (amount % 1000000L) * 1000L);
                case 2:
                    return plusSecondsAndNanos(amount / 1000L, (amount % 1000L) * 1000000L);
                case 3:
                    return plusSecondsAndNanos(amount, 0L);
                case 4:
                    return plusSecondsAndNanos(mathutil.SafeMath.safeMultiply(60, amount), 0L);
                case 5:
                    return plusSecondsAndNanos(mathutil.SafeMath.safeMultiply(3600, amount), 0L);
                case 6:
                    return plusSecondsAndNanos(mathutil.SafeMath.safeMultiply(43200, amount), 0L);
                case 7:
                    return plusSecondsAndNanos(mathutil.SafeMath.safeMultiply(86400, amount), 0L);
                default:
                    throw new UnsupportedTemporalTypeException("Unsupported unit: " + unit);
            }
        }
        return unit.addTo(this, amount);
    }

    /**
     * PRECISION answers nanoseconds; date, time, chronology, zone and offset queries yield null;
     * any other query runs against this instant.
     */
    public final <R> R query(temporal.TimeQuery<R> query) {
        if (query == temporal.TimeQueries.PRECISION) {
            return (R) temporal.StandardTimeUnit.NANOS;
        }
        if (query == temporal.TimeQueries.LOCAL_DATE || query == temporal.TimeQueries.LOCAL_TIME || query == temporal.TimeQueries.CHRONOLOGY || query == temporal.TimeQueries.ZONE_ID || query == temporal.TimeQueries.ZONE || query == temporal.TimeQueries.OFFSET) {
            return null;
        }
        return query.queryFrom(this);
    }

    /**
     * The date performs the adjustment, and the result is cast back to Instant2.
     */
    public final temporal.TimePoint withDate(CalendarDate date) {
        return (Instant2) date.adjustInto(this);
    }

    /**
     * checkValidValue runs before any change. Ordinal 4 sets the nanos to value times a million
     * and drops finer digits, so nanos 123,456,789 set to 250 become 250,000,000. Ordinal 2 scales
     * by 1000, 0 uses the value as nanos, and 28 replaces the seconds subject to create's bounds
     * check. A value that already matches returns this.
     */
    public final temporal.TimePoint with(long value, temporal.TimeField field) {
        if (field instanceof temporal.StandardTimeField) {
            temporal.StandardTimeField standardField = (temporal.StandardTimeField) field;
            standardField.checkValidValue(value);
            int ordinal = standardField.ordinal();
            int nanoValue = this.nanos;
            long secondsValue = this.seconds;
            if (ordinal != 0) {
                if (ordinal != 2) {
                    if (ordinal == 4) {
                        int newNanos = ((int) value) * 1000000;
                        if (newNanos != nanoValue) {
                            return create(newNanos, secondsValue);
                        }
                    } else if (ordinal != 28) {
                        throw new UnsupportedTemporalTypeException(ModelUtils.concatWithField("Unsupported field: ", field));
                    } else if (value != secondsValue) {
                        return create(nanoValue, value);
                    }
                } else {
                    int newNanos = ((int) value) * 1000;
                    if (newNanos != nanoValue) {
                        return create(newNanos, secondsValue);
                    }
                }
            } else if (value != nanoValue) {
                return create((int) value, secondsValue);
            }
            return this;
        }
        return field.adjustInto(this, value);
    }

    public final String toString() {
        return format.TimeFormatter.ISO_INSTANT.format(this);
    }
}
