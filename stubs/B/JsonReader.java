// Stand-in for kotlinx.serialization.json.internal.JsonTreeReader under a shrunk package: reads with the real tree reader and lexer (their per-kind readers are private, so each kind hands on to read()).
package B;

import java.util.Collections;

import kotlin.DeepRecursiveScope;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.internal.AbstractJsonLexer;
import kotlinx.serialization.json.internal.JsonTreeReader;
import kotlinx.serialization.json.internal.StringJsonLexer;

public final class JsonReader {
    public final Lexer lexer;
    private final JsonTreeReader tree;

    public JsonReader(String json) {
        AbstractJsonLexer real = new StringJsonLexer(json);
        this.lexer = new Lexer(real);
        this.tree = new JsonTreeReader(Json.Default.getConfiguration(), real);
    }

    /** A string (isString) or other primitive at the lexer's next token. */
    public u2.m_2 readBoolean(boolean isString) {
        return wrap(tree.read());
    }

    /** The object at the lexer's next token (the real reader recurses by itself). */
    public u2.m_2 readObject(DeepRecursiveScope scope) {
        return wrap(tree.read());
    }

    public u2.m_2 readArray() {
        return wrap(tree.read());
    }

    // The stand-in element classes are made inside u2; an object's get() wraps a member in the
    // stand-in of its kind.
    private static u2.m_2 wrap(kotlinx.serialization.json.JsonElement element) {
        return new u2.x_2(Collections.singletonMap("", element)).get("");
    }

    /** Stand-in for kotlinx.serialization.json.internal.AbstractJsonLexer: hands on to the real one. */
    public static final class Lexer {
        private final AbstractJsonLexer real;

        Lexer(AbstractJsonLexer real) {
            this.real = real;
        }

        public byte peekNextToken() {
            return real.peekNextToken();
        }

        /** Always throws (Kotlin's Nothing); the type parameter lets a Kotlin caller use it as any value. */
        public <T> T fail(String message) {
            real.fail(message, real.currentPosition, "");
            throw new IllegalStateException(message);
        }
    }
}
