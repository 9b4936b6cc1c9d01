/*
 * Immutable value holding the maximum width, maximum height and frame rate for starting a screen
 * share. Equality, hashing and the text form use all three fields.
 */
package app.screen;

public final class StartParams {
    public final int maxWidth;
    public final int maxHeight;
    public final int fps;

    public StartParams(int maxWidth, int maxHeight, int fps) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.fps = fps;
    }

    @Override // java.lang.Object
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof StartParams)) {
            return false;
        }
        StartParams that = (StartParams) object;
        if (this.maxWidth != that.maxWidth) {
            return false;
        }
        if (this.maxHeight != that.maxHeight) {
            return false;
        }
        return this.fps == that.fps;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Standard 31-based mix. For example, (1, 2, 3) gives 1·31 = 31, then (2 + 31)·31 = 1023,
        // then 3 + 1023 = 1026.
        int hash = Integer.hashCode(this.maxWidth) * 31;
        int hash2 = (Integer.hashCode(this.maxHeight) + hash) * 31;
        return Integer.hashCode(this.fps) + hash2;
    }

    @Override // java.lang.Object
    public final String toString() {
        int width = this.maxWidth;
        int height = this.maxHeight;
        int rate = this.fps;
        StringBuilder sb = new StringBuilder();
        // Produces text such as "Start(maxW=1280, maxH=720, fps=15)".
        sb.append("Start(maxW=");
        sb.append(width);
        sb.append(", maxH=");
        sb.append(height);
        sb.append(", fps=");
        sb.append(rate);
        sb.append(")");
        return sb.toString();
    }
}
