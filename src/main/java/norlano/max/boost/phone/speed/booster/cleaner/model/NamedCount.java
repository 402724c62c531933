package norlano.max.boost.phone.speed.booster.cleaner.model;

/**
 * One popup menu row: name is the row's key, size its title string id and count its icon
 * drawable id.
 */
public final class NamedCount {
    public String name;
    public int size;
    public int count;
}
