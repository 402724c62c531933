/*
 * Two int codes, CIRCLE 0 and RECT 1. No other value is defined here.
 */
package norlano.max.boost.phone.speed.booster.cleaner.view;

/**
 * The outlines WaveView can draw the water in.
 */
public final class ShapeType {
    public static final int CIRCLE = 0;
    public static final int RECT = 1;
}
