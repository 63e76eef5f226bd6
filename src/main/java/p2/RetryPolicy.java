/*
 * Abstract retry schedule in which subclasses supply a base delay and a table of step delays.
 * nextDelay picks a delay from the current retryIndex, adds the offset, and honours a one-time
 * reset.
 */
package p2;

public abstract class RetryPolicy {
    public long offset;
    public int retryIndex;
    public boolean pendingReset;

    public abstract boolean shouldRetry();

    public abstract boolean isAllowed(String tag);

    public abstract long baseDelay();

    public abstract long[] delaySteps();

    public abstract String getTag();

    /**
     * At index 0 the result is baseDelay; at a higher index it wraps through the steps, so 5 steps
     * at index 7 give steps[2]. A pending reset returns 0 and clears both the offset and the flag.
     */
    public final long nextDelay() {
        long resultDelay = baseDelay();
        if (this.pendingReset) {
            resultDelay = 0;
            this.offset = 0;
            this.pendingReset = false;
        } else {
            if (this.retryIndex > 0) {
                long[] steps = this.delaySteps();
                resultDelay = steps[this.retryIndex % steps.length];
            }
        }
        return this.offset + resultDelay;
    }
}
