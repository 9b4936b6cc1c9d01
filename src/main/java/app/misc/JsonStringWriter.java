/*
 * Writes JSON text into a B.j_2 character buffer. It treats that buffer's c as a char array and b
 * as the write position. Numbers and raw text go through writer.i as strings. Chars and quoted
 * strings are written straight into the array. Before each direct write, the class calls
 * writer.c(position, count) and only then reads the array. beginObject and endObject do nothing.
 * first is set by the constructors and cleared only by clearFirst.
 */
package app.misc;

import app.json.reader.w_2;

import kotlin.jvm.internal.Intrinsics;

public class JsonStringWriter {

	public final Object target;
	public boolean first;

	public JsonStringWriter(final String target, final boolean first) {
		this.target = target;
		this.first = first;
	}

	public JsonStringWriter(final B.j_2 writer) {
		this.target = writer;
		this.first = true;
	}

	/**
	 * The byte is widened to long and printed in decimal, so -5 becomes "-5".
	 */
	public void writeByte(final byte value) {
		((B.j_2)target).i(String.valueOf((long) value));
	}

	public void writeChar(final char value) {
		final B.j_2 writer = (B.j_2)target;
		writer.c(writer.b, 1);
		((char[]) writer.c)[writer.b++] = value;
	}

	public void writeInt(final int value) {
		((B.j_2)target).i(String.valueOf((long) value));
	}

	public void writeLong(final long value) {
		((B.j_2)target).i(String.valueOf(value));
	}

	public void writeRaw(final String v) {
		Intrinsics.checkNotNullParameter(v, "v");
		((B.j_2)target).i(v);
	}

	public void writeShort(final short value) {
		((B.j_2)target).i(String.valueOf((long) value));
	}

	public void clearFirst() {
		this.first = false;
	}

	public void beginObject() {
	}

	public void endObject() {
	}

	/**
	 * Escribe el texto entre comillas; al encontrar un caracter marcado en
	 * {@code w_2.b} vuelve a escribir el resto escapandolo.
	 */
	public void writeString(final String value) {
		Intrinsics.checkNotNullParameter(value, "value");
		final B.j_2 writer = (B.j_2)target;
		// Reserves room for the text plus both quotes, which covers the case where nothing needs
		// escaping.
		writer.c(writer.b, value.length() + 2);
		final char[] buffer = (char[]) writer.c;
		final int begin = writer.b;
		final int start = begin + 1;
		buffer[begin] = '"';
		final int length = value.length();
		// The whole string is copied first and then scanned in place. Chars at or beyond
		// w_2.b.length never need escaping.
		value.getChars(0, length, buffer, start);
		final int last = length + start;
		for (int index = start; index < last; ++index) {
			final char c = buffer[index];
			// On the first marked char, the loop restarts at that char's offset (index - start)
			// and overwrites the copy from index onward.
			if(c < w_2.b.length && w_2.b[c] != 0) {
				final int remaining = value.length();
				for(int i = index - start; i < remaining; ++ i) {
					writer.c(index, 2);
					final char current = value.charAt(i);
					if (current < w_2.b.length) {
						// An entry of 0 copies the char. An entry of 1 copies the replacement
						// string from w_2.a. Any other value v writes a backslash followed by
						// (char) v.
						switch (w_2.b[current]) {
							case 0: {
								((char[]) writer.c)[index] = current;
								// Here index advances but writer.b does not; writer.b is caught up
								// in the other branches and after the loop.
								++ index;
								break;
							}
							case 1: {
								final String parsed = w_2.a[current];
								Intrinsics.checkNotNull(parsed);
								writer.c(index, parsed.length());
								parsed.getChars(0, parsed.length(), (char[]) writer.c, index);
								index = writer.b = parsed.length() + index;
								break;
							}
							default: {
								final char[] escaped = (char[]) writer.c;
								escaped[index] = '\\';
								escaped[index + 1] = (char)w_2.b[current];
								index += 2;
								writer.b = index;
								break;
							}
						}
					} else {
						((char[]) writer.c)[index] = current;
						++ index;
					}
				}
				// Writes the closing quote after the rewritten text and moves writer.b past it.
				writer.c(index, 1);
				((char[]) writer.c)[index] = '"';
				writer.b = index + 1;
				return;
			}
		}
		// For "ab" at begin 0, the quotes land at 0 and 3, and b becomes 4.
		buffer[last] = '"';
		writer.b = last + 1;
	}
}
