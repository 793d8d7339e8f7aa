package cl.utilities.ant;

import java.io.File;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.util.FileNameMapper;

/**
 * Maps filenames from a given file to all uppercase or all lowercase names.
 */
public class CaseMapper implements FileNameMapper {

    /**
     * UPPER and LOWER also index MAP_STRINGS, so they must stay 0 and 1 in this order.
     */
    private static final int MAP_TO_UNDEFINED = -1;
    private static final int MAP_TO_UPPER = 0;
    private static final int MAP_TO_LOWER = 1;

    private final static String[] MAP_STRINGS = { "upper", "lower" };

    /**
     * The case the file names are mapped to.
     */
    private int type = MAP_TO_UNDEFINED;

    /*
     * empty implementation
     */
    public void setFrom(String from) {
    }

    /*
     * Implement the setTo attribute
     */
    public void setTo(String to) throws BuildException
    {
        // Matching ignores case, so "Upper" works. A null value throws NullPointerException.
        if( to.equalsIgnoreCase( MAP_STRINGS[MAP_TO_UPPER]))
            type = MAP_TO_UPPER;
        else if( to.equalsIgnoreCase( MAP_STRINGS[MAP_TO_LOWER]))
            type = MAP_TO_LOWER;
        else
            throw new BuildException("CaseMapper: invalid 'to' value: " + to
                    + "; must be one of 'upper' or 'lower'");
    }

    /**
     * This implements the fileNameMapper interface.  It converts the case in
     * a filename.
     *
     * @param sourceFileName the filename to be mapped.
     * @return an array containing the new file name
     */
    public String[] mapFileName(String sourceFileName) {

        // Only the last name element changes case. Mapping "src/Foo.java" to upper gives "src" +
        // separator + "FOO.JAVA".
        File f = new File( sourceFileName );
        String path = f.getParent();
        String filename = f.getName();
        // If setTo was never called, the type is still undefined and the name passes through
        // unchanged.
        switch(type)
        {
            case MAP_TO_UPPER:
                filename = filename.toUpperCase();
                break;
            case MAP_TO_LOWER:
                filename = filename.toLowerCase();
                break;
        }
        // A bare name has no parent, so no separator is prepended.
        if( path == null)
        {
            return new String[] {filename};
        }
        else
        {
            return new String[] { path+File.separator+filename };
        }
    }
}
