package norlano.max.boost.phone.speed.booster.cleaner.sysinfo;

/**
 * Called as a screen is destroyed, after it has let go of its bitmaps and views.
 */
public final class ResourceCleaner {
    public static void release() {
        // asks the VM to reclaim what the destroyed screen released
        System.gc();
    }
}
