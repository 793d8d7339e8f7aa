/*
 * Parses a string into an Expression with one token manager and grammar, kept in static fields,
 * created on first use and reinitialised on every later call. Because that state is shared across
 * instances, a class-wide lock makes parses run one at a time. Empty input gives a BadExpression
 * without running the grammar.
 */
package cl.utilities.sm;

import cl.utilities.Logging.Logger;
import cl.utilities.sm.function.DomainException;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringBufferInputStream;

public class HSParser implements ExpressionParser, Serializable {

    private static Object mutex = new Object();
    private static HSGrammarTokenManager tokes = null;
    private static HSGrammar parser = null;

    public void init() {
    }

    public Expression parse(String s, SMParserSettings ps) throws ParseException, DomainException {
        return parse(s, null, false, ps);
    }

    public Expression parse(String xbits, String[] contents, SMParserSettings ps) throws ParseException, DomainException {
        return parse(xbits, contents, true, ps);
    }

    private Expression parse(String xbits, String[] contents, boolean subsExist, SMParserSettings ps) throws ParseException, DomainException {
        synchronized (mutex) {
            Expression ret = null;
            // ret is always null at this point, so the block always runs.
            if (ret == null) {
                // A newline is appended so the grammar sees an end of line; the buffer size of
                // length plus one leaves room for it.
                StringBufferInputStream sbi = new StringBufferInputStream(xbits + "\n");
                ASCII_CharStream in = new ASCII_CharStream(sbi, 0, 0, xbits.length() + 1);
                // the token manager and grammar are created once and reused afterwards
                if (tokes == null) {
                    tokes = new HSGrammarTokenManager(in);
                    parser = new HSGrammar(tokes);
                } else {
                    HSGrammarTokenManager.ReInit(in);
                    parser.ReInit(tokes);
                }
                // The streams are still reinitialised for empty input, but the grammar is never
                // run on it.
                if (xbits.equals("")) {
                    ret = new BadExpression();
                } else {
                    if (subsExist) {
                        ret = HSGrammar.readExpression(contents, ps);
                    } else {
                        ret = HSGrammar.readExpression(ps);
                    }
                }
                //this is not THE recommended way to do this but it should work...
                //TODO:unsafe to leave around
                HSGrammar.tokes = null;
                // Clears HSGrammar's own static references after each parse, while this class's
                // fields keep the instances for reuse.
                HSGrammar.parser = null;
                try {
                    // A failure to close the in-memory stream is ignored.
                    sbi.close();
                } catch (IOException e) {
                }
                in.Done();
            }
            if (Logger.LoggingOn) Logger.log("parse", xbits + " --> " + ret.debugForm());
            return ret;
        }
    }

}
