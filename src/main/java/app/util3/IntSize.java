/*
 * Immutable pair of integer width and height with value equality, so it can serve as a map key.
 */
package app.util3;

public class IntSize {
    public final int width;
    public final int height;

    public IntSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IntSize)) {
            return false;
        }
        final IntSize otherIntSize = (IntSize) o;
        return width == otherIntSize.width && height == otherIntSize.height;
    }

    @Override
    public int hashCode() {
        // Equal sizes hash alike because width is scaled by 31 before adding height; for example,
        // 2x3 hashes to 65.
        return width * 31 + height;
    }

    @Override
    public String toString() {
        // Renders as width and height inside braces, for example {1080x1920}.
        return "{" +
                width +
                "x" +
                height +
                '}';
    }
}
