package norlano.max.boost.phone.speed.booster.cleaner.model;

/**
 * Two ints carried in a message: the locker's battery receiver puts the percent in start and the
 * battery status in end.
 */
public final class IntRange {
    public int start;
    public int end;
}
