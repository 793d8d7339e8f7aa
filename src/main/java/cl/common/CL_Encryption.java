package cl.common;

/**
 * A small keyed cipher for names and passwords. Each character of the accepted set is moved by
 * an amount taken from the key, its position and the previous output character, so equal
 * letters do not give equal output and the result is the same in every run for the same key.
 * Output uses the same set with '+' in place of the space; with setAlphaOnlyOut(true) every
 * character becomes two letters, so the output is safe as a file name.
 */
public class CL_Encryption {

    /** characters that can be encrypted */
    private static final String PLAIN_SET =
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789 -_./@";

    /** output characters, index for index with PLAIN_SET */
    private static final String CODE_SET =
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+-_./@";

    private static final String DEFAULT_KEY = "SolveForX-2003";

    private static final int N = PLAIN_SET.length();

    private final int[] key;
    private final boolean strict;
    private boolean alphaOnlyOut = false;

    /**
     * @param strict true to refuse (return null for) input holding characters outside the
     *               accepted set; false to pass such characters through unchanged, except
     *               '+', which stands for the space in output and is refused
     */
    public CL_Encryption(boolean strict) {
        this(DEFAULT_KEY, strict);
    }

    public CL_Encryption(String keyString, boolean strict) {
        if (keyString == null || keyString.length() == 0) {
            keyString = DEFAULT_KEY;
        }
        key = new int[keyString.length()];
        for (int i = 0; i < key.length; i++) {
            key[i] = (keyString.charAt(i) * 31 + i * 7) % N;
        }
        this.strict = strict;
    }

    /** letters-only output (two letters per character) when true */
    public void setAlphaOnlyOut(boolean alphaOnly) {
        alphaOnlyOut = alphaOnly;
    }

    private int shift(int pos, int previous) {
        return key[pos % key.length] + previous + 3 * pos;
    }

    public String encrypt(String text) {
        if (text == null) {
            return null;
        }
        StringBuffer out = new StringBuffer();
        int previous = key.length % N;
        int pos = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int p = PLAIN_SET.indexOf(c);
            if (p < 0) {
                if (strict || alphaOnlyOut || CODE_SET.indexOf(c) >= 0) {
                    return null;
                }
                out.append(c);
                continue;
            }
            int code = (p + shift(pos++, previous)) % N;
            previous = code;
            if (alphaOnlyOut) {
                out.append((char)('A' + code / 26)).append((char)('a' + code % 26));
            } else {
                out.append(CODE_SET.charAt(code));
            }
        }
        return out.toString();
    }

    public String decrypt(String text) {
        if (text == null) {
            return null;
        }
        StringBuffer out = new StringBuffer();
        int previous = key.length % N;
        int pos = 0;
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i++);
            int code;
            if (alphaOnlyOut) {
                if (c < 'A' || c > 'Z' || i >= text.length()) {
                    return null;
                }
                char lo = text.charAt(i++);
                if (lo < 'a' || lo > 'z') {
                    return null;
                }
                code = (c - 'A') * 26 + (lo - 'a');
                if (code >= N) {
                    return null;
                }
            } else {
                code = CODE_SET.indexOf(c);
                if (code < 0) {
                    if (strict) {
                        return null;
                    }
                    out.append(c);
                    continue;
                }
            }
            int p = ((code - shift(pos++, previous)) % N + N) % N;
            previous = code;
            out.append(PLAIN_SET.charAt(p));
        }
        return out.toString();
    }
}
