package app.ui;

import java.util.Collections;
import java.util.List;

/**
 * Helpers the data store's set-up uses.
 */
public final class SystemBarsController {
    private SystemBarsController() {
    }

    /** The migrations a data store is created with: just this one (FunctionAdapter kind 1). */
    public static List createDataStore(Object migration) {
        return Collections.singletonList(migration);
    }
}
