/*
 * Two-way lookup between three Priority constants and the ints 0, 1 and 2. A HashMap holds the
 * forward direction and a SparseArray the reverse, both filled once at class load.
 */
package app.priority;

import android.util.SparseArray;

import j0.Priority;

import java.util.HashMap;

/**
 * Defines mapping for {@link Priority} and Int values.
 */
public abstract class PriorityMapping {

    public static final HashMap<Priority, Integer> valueByPriority = new HashMap<>();
    public static final SparseArray<Priority> priorityByValue = new SparseArray<>();
    
    static  {
        valueByPriority.put(Priority.DEFAULT, 0);
        valueByPriority.put(Priority.VERY_LOW, 1);
        valueByPriority.put(Priority.HIGHEST, 2);

        // Building the reverse map from the forward one keeps the two consistent, and
        // SparseArray.append accepts keys out of order, which HashMap iteration may produce.
        for (Priority priority : valueByPriority.keySet()) {
            priorityByValue.append(valueByPriority.get(priority), priority);
        }
    }

    /**
     * Maps given {@link Priority} to an Int value.
     */
    public static int toValue(Priority priority) {
        Integer result = valueByPriority.get(priority);
        if (result == null) {
            // Any Priority other than the three mapped ones ends here.
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        } else {
            return result;
        }
    }

    /**
     * Maps Int value to related {@link Priority}.
     */
    public static Priority fromValue(int value) {
        // fromValue(2) returns HIGHEST, while fromValue(3) finds nothing and throws.
        Priority result = priorityByValue.get(value);
        if (result == null) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        } else {
            return result;
        }
    }
}
