// Stand-in for kotlinx.serialization.json.internal.JsonTreeReader under a shrunk package: reads with the real tree reader and lexer (their per-kind readers are private, so each kind hands on to read()).
package B;

import kotlin.DeepRecursiveScope;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;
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
    public JsonElement readBoolean(boolean isString) {
        // isString is ignored because read() chooses the kind from the next token itself, so an
        // object or array found there is read whole, whereas kotlinx's private readValue reads
        // only a primitive.
        return tree.read();
    }

    /** The object at the lexer's next token (the real reader recurses by itself). */
    public JsonElement readObject(DeepRecursiveScope scope) {
        return tree.read();
    }

    public JsonElement readArray() {
        return tree.read();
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
