/*
 * Reads the whole stream into memory when built, doubling the buffer as needed, and records each
 * character's line and column. readChar, BeginToken and backup then move the cursor pos over that
 * array. GetImage and the position getters read the span from tokenBegin to pos. Done drops the
 * arrays.
 */
package cl.utilities.sm;

import java.io.IOException;
import java.io.InputStream;

/**
 * A CharStream over an InputStream whose bytes are read as ISO-8859-1, so that a byte such as 0xB1
 * (the plus-minus sign) arrives as that character.
 */
public class ASCII_CharStream implements CharStream {
	private char[] buf;
	private int[] lines, cols;
	private int len = 0;
	private int pos = -1;
	private int tokenBegin = 0;

	public ASCII_CharStream(InputStream in, int startLine, int startColumn, int bufferSize) {
		// A minimum of 16 keeps the doubling below from starting at zero length.
		buf = new char[Math.max(bufferSize, 16)];
		try {
			int b;
			while ((b = in.read()) != -1) {
				if (len == buf.length) {
					char[] nb = new char[len * 2];
					System.arraycopy(buf, 0, nb, 0, len);
					buf = nb;
				}
				// Masking keeps each byte in 0..255, one char per byte.
				buf[len++] = (char) (b & 0xff);
			}
		} catch (IOException e) {
			// what was read so far is kept
		}
		lines = new int[len];
		cols = new int[len];
		// Columns are incremented before storing, so with startLine 0 and startColumn 0, "a\nb"
		// gives (1,1), (1,2), (2,1).
		int line = startLine + 1, col = startColumn;
		for (int i = 0; i < len; i++) {
			col++;
			lines[i] = line;
			cols[i] = col;
			if (buf[i] == '\n') { line++; col = startColumn; }
		}
	}

	public char readChar() throws IOException {
		if (pos + 1 >= len) {
			// Parking pos at len marks the end, and backup first pulls it back to the last
			// character.
			pos = len;
			throw new IOException("end of input");
		}
		return buf[++pos];
	}

	public char BeginToken() throws IOException {
		char c = readChar();
		tokenBegin = pos;
		return c;
	}

	public void backup(int amount) {
		if (pos >= len) pos = len - 1;
		pos -= amount;
	}

	public String GetImage() {
		// Clamping stops an image taken after end of input at the last character.
		int end = Math.min(pos, len - 1);
		if (end < tokenBegin) return "";
		return new String(buf, tokenBegin, end - tokenBegin + 1);
	}

	private int at(int[] a, int i) {
		if (len == 0) return 0;
		// The index is kept within 0..len-1, and empty input reports position 0.
		return a[Math.max(0, Math.min(i, len - 1))];
	}

	public int getBeginLine() { return at(lines, tokenBegin); }
	public int getBeginColumn() { return at(cols, tokenBegin); }
	public int getEndLine() { return at(lines, pos); }
	public int getEndColumn() { return at(cols, pos); }

	public void Done() {
		buf = null;
		lines = null;
		cols = null;
	}
}
