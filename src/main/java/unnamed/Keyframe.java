package unnamed;

/**
 * A quad given by its corners 1 to 4; corners 1 and 2 form its top edge.
 */
public class Keyframe {
    public float x1, y1, x2, y2, x3, y3, x4, y4;

    public float getWidth() {
        return x2 - x1;
    }
}
