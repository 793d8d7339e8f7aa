package cl.utilities.ant;

import cl.common.CL_Encryption;

import java.io.File;

import org.apache.tools.ant.BuildException;

import junit.framework.TestCase;

/**
 * The file-name mappers as an Ant copy uses them.
 */
public class MappersTest extends TestCase {

    /** Only the last path element changes case; an unknown 'to' is refused. */
    public void testCaseMapper() {
        CaseMapper mapper = new CaseMapper();
        mapper.setTo("Upper");
        assertEquals("units" + File.separator + "LESSON1.TXT", mapper.mapFileName("units/Lesson1.txt")[0]);
        mapper.setTo("lower");
        assertEquals("notes.txt", mapper.mapFileName("Notes.TXT")[0]);
        try {
            mapper.setTo("title");
            fail("no BuildException");
        } catch (BuildException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("CaseMapper: invalid 'to' value: title"));
        }
    }

    /** The name before the extension is encrypted to letters, and the key decrypts it back. */
    public void testEncryptionMapper() {
        EncryptionMapper mapper = new EncryptionMapper();
        mapper.setKey("demo-key");
        mapper.setTo("txt");
        String mapped = mapper.mapFileName("Lesson1.txt")[0];
        assertTrue(mapped, mapped.matches("[A-Za-z]+\\.txt"));
        CL_Encryption encryption = new CL_Encryption("demo-key", true);
        encryption.setAlphaOnlyOut(true);
        assertEquals("Lesson1", encryption.decrypt(mapped.substring(0, mapped.length() - 4)));
        // no extension to keep: the whole name is encrypted
        assertTrue(mapper.mapFileName("README")[0].matches("[A-Za-z]+"));
    }
}
