/*
 * Computes one brightness reading per run and stores it in the fragment's lightLevel, replacing
 * the previous value. The frame is read row by row with one byte per pixel, so frameData must hold
 * at least width*height bytes. If the thread is interrupted, the scan stops early and lightLevel
 * keeps its old value.
 */
package app.listeners;

import com.calranex.morsecode.fragments.FragmentCameraInput;

/**
 * Averages brightness over a small square at the frame centre and stores the result in
 * lightLevel.
 */
public final class BrightnessTask implements Runnable {
    public final FragmentCameraInput fragment;
    public final int height;
    public final int width;
    public final byte[] frameData;

    @Override
    public void run() {
        double totalLuminance = 0.0;
        // Both bounds are inclusive, so each axis spans 21 positions. A width of 640 gives x from
        // 310 to 330. An odd width such as 641 gives the same range after integer division.
        for (int x = (width - 20) / 2; x <= (width + 20) / 2; x++) {
            for (int y = (height - 20) / 2; y <= (height + 20) / 2; y++) {
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                int pixelIndex = y * width + x;  // 1 byte = 1 pixel
                // Masking turns the signed byte into 0..255, so a byte of 0xFF adds 255 rather
                // than -1.
                int pixelValue = frameData[pixelIndex] & 0xFF;
                totalLuminance += pixelValue;
            }
        }
        // 441 is the 21*21 samples read. The cast truncates, so a mean of 127.9 is stored as 127.
        fragment.lightLevel = (int) (totalLuminance / 441.0d);
    }

    public BrightnessTask(FragmentCameraInput fragment, int width, int height, byte[] frameData) {
        this.fragment = fragment;
        this.width = width;
        this.height = height;
        this.frameData = frameData;
    }
}
