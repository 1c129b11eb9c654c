/**
 * A rectangular drag area that records the y position where a press started.
 */
public final class SliderTrack {

    /** Coordinates of the slider area */
    private int left, width;
    int top, height, scrollY;

    // Tracks whether the pointer is being dragged on the slider
    int dragY;
    byte dragging = 0;

    /**
     * Only trackWidth comes from the arguments. left, top, height and scrollY are fixed.
     */
    public SliderTrack(int x, int y, int trackWidth, int trackHeight) {
        left = 50;
        top = 85;
        width = trackWidth;
        height = 452;
        scrollY = 90;
    }

    /**
     * Handles pressing the pointer on the slider.
     */
    public final boolean onPress(int px, int py) {
        boolean hit = false;
        // A new drag starts only if none is active. dragY keeps the press y.
        if (dragging == 0) {
            hit = px > left && px < left + width && py > top && py < top + height;
            if (hit) {
                dragging = 1;
                dragY = py;
            }
        }
        return hit;
    }
}
