package norlano.max.boost.phone.speed.booster.cleaner.view;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * The strings waveShiftRatio, waterLevelRatio and amplitudeRatio match WaveView setters such as
 * setWaterLevelRatio. Rename both together.
 */
public final class WaveAnimator {
    public com.b.a.d animatorSet;
    public Boolean hasBattery = true;
    public WaveView waveView;
    public float waveLevel;

    public WaveAnimator(WaveView view) {
        waveView = view;
    }

    public final void cancel() {
        // animatorSet is null until start runs with a battery, so calling cancel before that does
        // nothing.
        if (animatorSet != null) {
            animatorSet.c();
        }
    }

    /**
     * If anim is true, the water rises from 0 to waveLevel. If it is false, the level is set at
     * once and the amplitude grows instead. Without a battery, the wave is shown flat at
     * waveLevel.
     */
    public final void start(boolean anim) {
        if (hasBattery.booleanValue()) {
            List items = new ArrayList();
            com.b.a.r wave = com.b.a.r.a(waveView, "waveShiftRatio", new float[]{0.0f, 1.0f});
            wave.h = -1;
            wave.a(2500L);
            wave.i = new LinearInterpolator();
            items.add(wave);
            new StringBuilder("wave level is ").append(waveLevel);
            if (anim) {
                com.b.a.r level = com.b.a.r.a(waveView, "waterLevelRatio", new float[]{0.0f, waveLevel});
                level.a(10000L);
                level.i = new DecelerateInterpolator();
                items.add(level);
            } else {
                waveView.setWaterLevelRatio(waveLevel);
                com.b.a.r amplitude = com.b.a.r.a(waveView, "amplitudeRatio", new float[]{0.0001f, 0.01f});
                amplitude.a(3000L);
                amplitude.i = new DecelerateInterpolator();
                items.add(amplitude);
            }
            com.b.a.r reverseAmplitude = com.b.a.r.a(waveView, "amplitudeRatio", new float[]{0.01f, 0.0001f});
            reverseAmplitude.g = 14000L;
            reverseAmplitude.a(3000L);
            reverseAmplitude.i = new DecelerateInterpolator();
            items.add(reverseAmplitude);
            animatorSet = new com.b.a.d();
            animatorSet.a((List) items);
            return;
        }
        new StringBuilder("no battey wave level is ").append(waveLevel);
        waveView.setShowWave(true);
        // 1e-10 keeps the wave visible but flat.
        waveView.setAmplitudeRatio(1.0E-10f);
        waveView.setWaterLevelRatio(waveLevel);
        new StringBuilder("wave Amplitude is ").append(waveView.getAmplitudeRatio());
    }
}
