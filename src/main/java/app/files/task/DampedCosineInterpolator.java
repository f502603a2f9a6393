/*
 * Maps animation progress through a cosine wave whose swing decays exponentially, so output starts
 * at 0 and oscillates around 1 with shrinking overshoot.
 */
package app.files.task;

import android.view.animation.Interpolator;

public class DampedCosineInterpolator implements Interpolator
{
    public double amplitude = 1d;
    public double frequency = 10d;

    /**
     * The field initializers are always replaced here, since this is the only constructor.
     */
    public DampedCosineInterpolator(double amplitude, double frequency){
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    // 1 - e^(-t / amplitude) * cos(frequency * t)
    @Override
    public float getInterpolation(float input)
    {
        // With amplitude 1 and frequency 10, input 0 gives 0, while input 1 gives 1 - 0.368 ×
        // cos(10) ≈ 1.31, so the end value is not exactly 1.
        return (float)(-1d * Math.pow(Math.E, -input / amplitude) *
                Math.cos(frequency * input) + 1d);
    }
}
