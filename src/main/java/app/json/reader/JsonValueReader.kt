package app.json.reader

import B.JsonReader
import kotlinx.serialization.json.JsonElement

class JsonValueReader(private val reader: JsonReader) {
    /**
     * Only the object branch receives the recursion scope; any token other than the four listed
     * codes fails the read.
     */
    suspend fun read(scope: DeepRecursiveScope<Unit, JsonElement>): JsonElement {
        val lexer = reader.lexer
        // Token codes from the lexer: 1 and 0 are read as values, 6 opens an object, 8 an array.
        return when (lexer.peekNextToken().toInt()) {
            1 -> reader.readBoolean(true)
            0 -> reader.readBoolean(false)
            6 -> reader.readObject(scope)
            8 -> reader.readArray()
            else -> lexer.fail("Can't begin reading element, unexpected token")
        }
    }
}
