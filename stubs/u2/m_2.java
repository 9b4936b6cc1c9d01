// Stand-in for kotlinx.serialization.json.JsonElement under its shrunk name: the same class as u2.JsonElement.
package u2;

public abstract class m_2 extends JsonElement {
    m_2(kotlinx.serialization.json.JsonElement value) {
        super(value);
    }
}
