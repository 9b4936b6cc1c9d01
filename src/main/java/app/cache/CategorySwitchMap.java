/*
 * Filled once when the class is initialized; each PushCategory ordinal i gets label i + 1.
 */
package app.cache;

// Maps PushCategory ordinals to switch labels.
public abstract class CategorySwitchMap {

    public static final int[] $SwitchMap$app$cache$PushCategory;

    static {
        // Length follows the enum's constant count, seven now; an entry left at 0 would have no
        // label. For example CALENDAR, ordinal 2, maps to 3.
        int[] map = new int[PushCategory.values().length];
        try {
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[6] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$cache$PushCategory = map;
    }
}
