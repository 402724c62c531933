/*
 * An empty final class with no members, holding no state or behavior.
 */
package norlano.max.boost.phone.speed.booster.cleaner;

public final class EmptyPlaceholder {
}
