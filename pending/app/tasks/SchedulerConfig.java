/*
 * Immutable pairing of a clock with a map from Priority to per-priority Value settings, with
 * equality and hashing over both.
 */
package app.tasks;

import java.util.HashMap;
import java.util.Map;

import priority.Priority;

public final class SchedulerConfig extends SchedulerConfigBase {
    public final time.Clock clock;
    public final HashMap values;

    public SchedulerConfig(time.Clock clock, HashMap values) {
        this.clock = clock;
        this.values = values;
    }

    @Override
    public time.Clock getClock() {
        return clock;
    }

    @Override
    public Map<Priority, Value> getValues() {
        return values;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Matches any SchedulerConfigBase by clock and values map, so equality does not depend on
        // the concrete subclass.
        if (obj instanceof SchedulerConfigBase) {
            SchedulerConfigBase that = (SchedulerConfigBase) obj;
            return this.clock.equals(that.getClock()) && this.values.equals(that.getValues());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same multiply-and-xor mixing as ConfigValue, starting from the clock's hash and
        // then folding in the map's.
        return (this.clock.hashCode() ^ 0xf4243) * 1000003 ^ this.values.hashCode();
    }

    @Override
    public String toString() {
        return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values + "}";
    }
}
