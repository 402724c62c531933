/*
 * Plain holder of five float wave settings, with no behaviour.
 */
package norlano.max.boost.phone.speed.booster.cleaner.view;

final class WaveParams {
    float amplitude;
    float frequency;
    float level;
    float shift;
    float speed;
}
