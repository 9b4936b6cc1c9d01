package checks;

/**
 * Range checks for array copies.
 */
public final class Preconditions {
    private Preconditions() {
    }

    /**
     * Checks that [startIndex, endIndex) lies within an array of the given size: an end past the
     * size or a negative start throws IndexOutOfBoundsException, a start after the end throws
     * IllegalArgumentException.
     */
    public static void checkRange(int startIndex, int endIndex, int size) {
        if (startIndex < 0 || endIndex > size) {
            throw new IndexOutOfBoundsException("startIndex: " + startIndex + ", endIndex: " + endIndex + ", size: " + size);
        }
        if (startIndex > endIndex) {
            throw new IllegalArgumentException("startIndex: " + startIndex + " > endIndex: " + endIndex);
        }
    }
}
