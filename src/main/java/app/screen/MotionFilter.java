package app.screen;

/**
 * Keeps the magnitudes of the last accelerometer samples (at most capacity of them) and reports
 * how much they vary: the motion level is their standard deviation in m/s^2.
 */
public class MotionFilter {

    private final float[] magnitudes;
    private final int minSamples;
    private int count;
    private int next;

    public MotionFilter(int capacity, int minSamples) {
        this.magnitudes = new float[capacity];
        this.minSamples = minSamples;
    }

    public void addSample(float[] values) {
        float x = values[0], y = values[1], z = values[2];
        magnitudes[next] = (float) Math.sqrt(x * x + y * y + z * z);
        next = (next + 1) % magnitudes.length;
        if (count < magnitudes.length) {
            count++;
        }
    }

    public boolean hasEnoughSamples() {
        return count >= minSamples;
    }

    public float getMotionLevel() {
        if (count == 0) {
            return 0f;
        }
        double sum = 0;
        for (int i = 0; i < count; i++) {
            sum += magnitudes[i];
        }
        double mean = sum / count;
        double squares = 0;
        for (int i = 0; i < count; i++) {
            squares += (magnitudes[i] - mean) * (magnitudes[i] - mean);
        }
        return (float) Math.sqrt(squares / count);
    }

    public void reset() {
        count = 0;
        next = 0;
    }
}
