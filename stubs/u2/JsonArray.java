// Stand-in for kotlinx.serialization.json.JsonArray: b is its content, each element wrapped.
package u2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class JsonArray extends m_2 {
    public final List<m_2> b;

    JsonArray(kotlinx.serialization.json.JsonArray value) {
        super(value);
        List<m_2> content = new ArrayList<>();
        for (kotlinx.serialization.json.JsonElement element : value) {
            content.add(of(element));
        }
        this.b = Collections.unmodifiableList(content);
    }
}
