/*
 * Loads the dictionary through SpellCheckUtils.getDictionary and checks one word it holds and one
 * it lacks.
 */
package cl.utilities.SpellChecker;

import com.swabunga.spell.engine.SpellDictionary;

import junit.framework.TestCase;

/**
 * Words checked against the dictionary resource.
 */
public class SpellCheckUtilsTest extends TestCase {

    public void testRightAndWrongWord() {
        SpellDictionary dictionary = SpellCheckUtils.getDictionary();
        assertTrue(dictionary.isCorrect("math"));
        assertFalse(dictionary.isCorrect("foo"));
    }
}
