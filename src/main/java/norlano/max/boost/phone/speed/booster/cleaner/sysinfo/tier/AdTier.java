package norlano.max.boost.phone.speed.booster.cleaner.sysinfo.tier;

/**
 * Tier levels, each with a numeric value.
 */
public enum AdTier {
    /**
     * Each tier carries a fixed number from 0 to 2.
     */
    A(0),
    B(1),
    C(2);

    public int value;

    AdTier(int value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        // The tier prints as its number, so B prints "1".
        return String.valueOf(value);
    }
}
