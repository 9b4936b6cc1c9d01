/*
 * Seven push notification categories; CategorySwitchMap indexes its table by their ordinals, so
 * reordering constants changes those indices.
 */
package app.cache;

public enum PushCategory {
    ASSIGNMENTS,
    MESSENGER,
    CALENDAR,
    ATTENDANCE,
    DISCIPLINE,
    TUITION,
    SCORES;

    PushCategory() {
    }
}
