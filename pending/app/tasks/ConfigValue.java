/*
 * Immutable value holding a delta, a maximum allowed delay and a set of flags, with equality and
 * hashing over all three.
 */
package app.tasks;

import java.util.Set;

public final class ConfigValue extends SchedulerConfigBase.Value {
    public final long delta;
    public final Set<SchedulerConfigBase.Flag> flags;
    public final long maxAllowedDelay;

    public ConfigValue(long delta, long maxAllowedDelay, Set<SchedulerConfigBase.Flag> flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }

    @Override
    public long getDelta() {
        return this.delta;
    }

    @Override
    public Set<SchedulerConfigBase.Flag> getFlags() {
        return this.flags;
    }

    @Override
    public long getMaxAllowedDelay() {
        return this.maxAllowedDelay;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Equality goes through the Value getters, so a ConfigValue equals any Value subclass that
        // reports the same delta and delay and an equal flag set.
        if (obj instanceof SchedulerConfigBase.Value) {
            SchedulerConfigBase.Value that = (SchedulerConfigBase.Value) obj;
            return this.delta == that.getDelta() && this.maxAllowedDelay == that.getMaxAllowedDelay() && this.flags.equals(that.getFlags());
        }
        return false;
    }

    @Override
    public int hashCode() {
        long value = this.delta;
        long i2 = this.maxAllowedDelay;
        // Each long is folded to an int by xoring its high and low 32 bits, then combined by
        // repeated multiply by 1000003 and xor; for example, delta 1 folds to 1 before mixing.
        return (((int) (value ^ (value >>> 32)) ^ 0xf4243) * 1000003 ^ (int) (i2 ^ (i2 >>> 32))) * 1000003 ^ this.flags.hashCode();
    }

    @Override
    public String toString() {
        return "ConfigValue{delta=" + this.delta + ", maxAllowedDelay=" + this.maxAllowedDelay + ", flags=" + this.flags + "}";
    }
}
