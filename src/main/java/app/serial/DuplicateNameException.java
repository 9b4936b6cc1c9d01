/*
 * A SerializationException with only a message, so handlers that catch SerializationException
 * catch it too.
 */
package app.serial;

import kotlinx.serialization.SerializationException;

/**
 * Two elements of one descriptor claim the same JSON name.
 */
public final class DuplicateNameException extends SerializationException {
    public DuplicateNameException(String message) {
        super(message);
    }
}
