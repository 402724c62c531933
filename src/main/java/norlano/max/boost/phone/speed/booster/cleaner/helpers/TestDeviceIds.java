package norlano.max.boost.phone.speed.booster.cleaner.helpers;

/**
 * Devices that get test banners; every banner request adds each of them. None are listed.
 */
public final class TestDeviceIds {
    public static final String[] testDeviceIds = {};
}
