/*
 * Drives a WaveView's wave shift, water level and amplitude by animating its properties by name,
 * collecting them in one AnimatorSet that plays them together. Set waveLevel and hasBattery before
 * calling start, since both are read there.
 */
package norlano.max.boost.phone.speed.booster.cleaner.view;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

public final class WaveAnimator {
    public AnimatorSet animatorSet;
    /**
     * When false, start skips animation and draws a still wave at waveLevel.
     */
    public Boolean hasBattery = true;
    public WaveView waveView;
    public float waveLevel;

    public WaveAnimator(WaveView view) {
        waveView = view;
    }

    public final void cancel() {
        // Null until start has run with hasBattery true, hence the check.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    public final void start(boolean anim) {
        if (hasBattery.booleanValue()) {
            List<Animator> items = new ArrayList<Animator>();
            // ObjectAnimator finds setters such as setWaveShiftRatio by property name, so renaming
            // WaveView setters breaks these animations.
            ObjectAnimator wave = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0.0f, 1.0f);
            wave.setRepeatCount(ValueAnimator.INFINITE);
            wave.setDuration(2500L);
            wave.setInterpolator(new LinearInterpolator());
            items.add(wave);
            if (anim) {
                ObjectAnimator level = ObjectAnimator.ofFloat(waveView, "waterLevelRatio", 0.0f, waveLevel);
                level.setDuration(10000L);
                level.setInterpolator(new DecelerateInterpolator());
                items.add(level);
            } else {
                waveView.setWaterLevelRatio(waveLevel);
                ObjectAnimator amplitude = ObjectAnimator.ofFloat(waveView, "amplitudeRatio", 0.0001f, 0.01f);
                amplitude.setDuration(3000L);
                amplitude.setInterpolator(new DecelerateInterpolator());
                items.add(amplitude);
            }
            ObjectAnimator reverseAmplitude = ObjectAnimator.ofFloat(waveView, "amplitudeRatio", 0.01f, 0.0001f);
            reverseAmplitude.setStartDelay(14000L);
            reverseAmplitude.setDuration(3000L);
            reverseAmplitude.setInterpolator(new DecelerateInterpolator());
            items.add(reverseAmplitude);
            animatorSet = new AnimatorSet();
            // The set is only assembled and stored here; this method does not start it.
            animatorSet.playTogether(items);
            return;
        }
        waveView.setShowWave(true);
        waveView.setAmplitudeRatio(1.0E-10f);
        waveView.setWaterLevelRatio(waveLevel);
    }
}
