// Stand-in for androidx.datastore.preferences.core.Preferences under a shrunk name: the stored values by key.
package P;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class b_2 {
    protected final Map<d_2, Object> values;

    public b_2(Map<d_2, Object> values) {
        this.values = new LinkedHashMap<>(values);
    }

    /** asMap() */
    public Map<d_2, Object> a() {
        return Collections.unmodifiableMap(values);
    }
}
