/*
 * Loads a word dictionary from a classpath resource and caches it in a static field shared by all
 * callers. getDictionary builds it from the reader that readFileAsResource opens through the
 * system class loader, and main prints check results for a few sample words.
 */
package cl.utilities.SpellChecker;

import cl.utilities.Logging.Logger;

import com.swabunga.spell.engine.SpellDictionary;
import com.swabunga.spell.engine.SpellDictionaryHashMap;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

public class SpellCheckUtils {

    private static SpellDictionary _spellcheck_dictionary = null;

    /**
     * Returns the American-English spellcheck dictionary, loading it on first use
     * @return the dictionary, or null if it could not be loaded
     */
    public static final synchronized SpellDictionary getDictionary() {

        // The field stays null when loading fails, so each later call tries the load again.
        if ( null == _spellcheck_dictionary ) {

            String dictionaryPath = "cl/utilities/SpellChecker/dictionary.us";

            // The reader is closed once the dictionary is built; a null reader is allowed here and
            // is simply not closed.
            try (InputStreamReader reader = readFileAsResource(dictionaryPath)) {

                if (reader != null) {
                    _spellcheck_dictionary =
                        new SpellDictionaryHashMap(reader);
                }

            } catch (IOException e) {

                Logger.log("Exception loading spellcheck dictionary with path " + dictionaryPath);

            } // try
        } // if null

        return _spellcheck_dictionary;
    }

    public static InputStreamReader readFileAsResource(String filePath)
        throws IOException {

        URL url = ClassLoader.getSystemResource(filePath);

        if (url == null) {

            Logger.log("Couldn't load file via path : " + filePath);
            return null;
        }

        // The reader uses the platform default charset, and the caller owns it: closing it closes
        // this stream.
        InputStream in = url.openStream();

        return new InputStreamReader(in);
    }

    public static void main (String args[]) {

        SpellDictionaryHashMap dic = (SpellDictionaryHashMap)SpellCheckUtils.getDictionary();

        Logger.log ("Dana?  " + dic.isCorrect("Dana"));
        Logger.log ("blond? " + dic.isCorrect("blond"));
        Logger.log ("foo?   " + dic.isCorrect("foo"));
        Logger.log ("math?  " + dic.isCorrect("math"));

    }
}
