/*
 * Holds batching, worker scheduling, retry and pack-size settings in eleven final fields.
 * Equality, hashing and the string form are all based on the values of these fields. A second
 * constructor takes a bitmask and substitutes built-in defaults for each flagged argument.
 */
package p2;

public final class OpenTrackerConfig {

    /**
     * Fields ending in Mills are durations in milliseconds; the remaining ints are counts.
     */
    public final int batchProcessEventCount;
    public final long batchProcessEventIntervalMills;
    public final long checkWorkerMaxIntervalMills;
    public final long checkWorkerMinIntervalMills;
    public final long sendWorkerIntervalMills;
    public final long sendWorkerMaxIntervalMills;
    public final long sendWorkerMinIntervalMills;
    public final long sendWorkerRetryIntervalMills;
    public final int queryPackEventCount;
    public final int packContainEventMaxCount;
    public final int deleteEventFailCount;

    /**
     * Stores every argument as given, with no range checks and no check that a minimum is at most
     * its matching maximum.
     */
    public OpenTrackerConfig(int batchProcessEventCount, long batchProcessEventIntervalMills, long checkWorkerMaxIntervalMills, long checkWorkerMinIntervalMills, long sendWorkerIntervalMills, long sendWorkerMaxIntervalMills, long sendWorkerMinIntervalMills, long sendWorkerRetryIntervalMills, int queryPackEventCount, int packContainEventMaxCount, int deleteEventFailCount) {
        this.batchProcessEventCount = batchProcessEventCount;
        this.batchProcessEventIntervalMills = batchProcessEventIntervalMills;
        this.checkWorkerMaxIntervalMills = checkWorkerMaxIntervalMills;
        this.checkWorkerMinIntervalMills = checkWorkerMinIntervalMills;
        this.sendWorkerIntervalMills = sendWorkerIntervalMills;
        this.sendWorkerMaxIntervalMills = sendWorkerMaxIntervalMills;
        this.sendWorkerMinIntervalMills = sendWorkerMinIntervalMills;
        this.sendWorkerRetryIntervalMills = sendWorkerRetryIntervalMills;
        this.queryPackEventCount = queryPackEventCount;
        this.packContainEventMaxCount = packContainEventMaxCount;
        this.deleteEventFailCount = deleteEventFailCount;
    }

    /**
     * Lists all eleven fields in declaration order, which helps when comparing logged configs.
     */
    public String toString() {
        return "OpenTrackerConfig(batchProcessEventCount=" + this.batchProcessEventCount + ", batchProcessEventIntervalMills=" + this.batchProcessEventIntervalMills + ", checkWorkerMaxIntervalMills=" + this.checkWorkerMaxIntervalMills + ", checkWorkerMinIntervalMills=" + this.checkWorkerMinIntervalMills + ", sendWorkerIntervalMills=" + this.sendWorkerIntervalMills + ", sendWorkerMaxIntervalMills=" + this.sendWorkerMaxIntervalMills + ", sendWorkerMinIntervalMills=" + this.sendWorkerMinIntervalMills + ", sendWorkerRetryIntervalMills=" + this.sendWorkerRetryIntervalMills + ", queryPackEventCount=" + this.queryPackEventCount + ", packContainEventMaxCount=" + this.packContainEventMaxCount + ", deleteEventFailCount=" + this.deleteEventFailCount + ")";
    }

    /**
     * Folds each field's hash into a running total, multiplying by 31 before each addition. For
     * two fields a and b this would be hash(a) * 31 + hash(b). Long.hashCode mixes the high and
     * low 32 bits of each long, so large interval values still affect the result. The field set
     * matches equals, so equal configs hash alike.
     */
    public int hashCode() {
        return (((((((((Integer.hashCode(this.batchProcessEventCount) * 31 + Long.hashCode(this.batchProcessEventIntervalMills)) * 31
                + Long.hashCode(this.checkWorkerMaxIntervalMills)) * 31 + Long.hashCode(this.checkWorkerMinIntervalMills)) * 31 + Long.hashCode(this.sendWorkerIntervalMills)) * 31
                + Long.hashCode(this.sendWorkerMaxIntervalMills)) * 31 + Long.hashCode(this.sendWorkerMinIntervalMills)) * 31 + Long.hashCode(this.sendWorkerRetryIntervalMills)) * 31
                + Integer.hashCode(this.queryPackEventCount)) * 31 + Integer.hashCode(this.packContainEventMaxCount)) * 31 + Integer.hashCode(this.deleteEventFailCount);
    }

    /**
     * The class is final, so an instanceof check is enough for a symmetric comparison.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OpenTrackerConfig)) {
            return false;
        }
        OpenTrackerConfig that = (OpenTrackerConfig) obj;
        // Compares all eleven primitive fields with ==, so two configs built with the same
        // defaults compare equal.
        return this.batchProcessEventCount == that.batchProcessEventCount && this.batchProcessEventIntervalMills == that.batchProcessEventIntervalMills && this.checkWorkerMaxIntervalMills == that.checkWorkerMaxIntervalMills && this.checkWorkerMinIntervalMills == that.checkWorkerMinIntervalMills && this.sendWorkerIntervalMills == that.sendWorkerIntervalMills && this.sendWorkerMaxIntervalMills == that.sendWorkerMaxIntervalMills && this.sendWorkerMinIntervalMills == that.sendWorkerMinIntervalMills && this.sendWorkerRetryIntervalMills == that.sendWorkerRetryIntervalMills && this.queryPackEventCount == that.queryPackEventCount && this.packContainEventMaxCount == that.packContainEventMaxCount && this.deleteEventFailCount == that.deleteEventFailCount;
    }

    /**
     * This field is the only one with a getter; callers read the others directly through the
     * public final fields.
     */
    public final long getSendWorkerIntervalMills() {
        return this.sendWorkerIntervalMills;
    }

    /**
     * A defaultsMask of 2047 sets all eleven bits, which gives the full default configuration
     * whatever the other arguments are.
     */
    public OpenTrackerConfig(int batchProcessEventCount, long batchProcessEventIntervalMills, long checkWorkerMaxIntervalMills, long checkWorkerMinIntervalMills, long sendWorkerIntervalMills, long sendWorkerMaxIntervalMills, long sendWorkerMinIntervalMills, long sendWorkerRetryIntervalMills, int queryPackEventCount, int packContainEventMaxCount, int deleteEventFailCount, int defaultsMask) {
        // Each set bit in defaultsMask replaces its argument with a default. Bit 1: batch count 10. Bit 2:
        // batch interval 100 ms. Bit 4: check max 60000 ms. Bit 8: check min 100 ms. Bit 16: send
        // interval 30000 ms. Bit 32: send max 300000 ms. Bit 64: send min 10000 ms. Bit 128: retry
        // 10000 ms. Bit 256: query count 4. Bit 512: pack max 20. Bit 1024: delete fail count 5.
        // For example, defaultsMask = 3 defaults only the first two arguments.
        this((defaultsMask & 1) != 0 ? 10 : batchProcessEventCount, (defaultsMask & 2) != 0 ? 100L : batchProcessEventIntervalMills, (defaultsMask & 4) != 0 ? 60000L : checkWorkerMaxIntervalMills, (defaultsMask & 8) != 0 ? 100L : checkWorkerMinIntervalMills, (defaultsMask & 16) != 0 ? 30000L : sendWorkerIntervalMills, (defaultsMask & 32) != 0 ? 300000L : sendWorkerMaxIntervalMills, (defaultsMask & 64) != 0 ? 10000L : sendWorkerMinIntervalMills, (defaultsMask & 128) != 0 ? 10000L : sendWorkerRetryIntervalMills, (defaultsMask & 256) != 0 ? 4 : queryPackEventCount, (defaultsMask & 512) != 0 ? 20 : packContainEventMaxCount, (defaultsMask & 1024) != 0 ? 5 : deleteEventFailCount);
    }
}
