// Stand-in for the tutor engine's file loader (the tutor engine is not part of this
// repository): reads the lines of a text file.
package cl.tutors.tre;

import cl.utilities.Logging.Logger;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

public class FileLoader {

    private String path;

    public FileLoader(String path) {
        this.path = path;
    }

    /**
     * Returns the lines of the file, an empty Vector if it cannot be read.
     *
     * @param skipBlank true to leave out empty lines
     */
    public Vector readFileContents(boolean skipBlank) {
        Vector lines = new Vector();
        try {
            BufferedReader in = new BufferedReader(new FileReader(path));
            try {
                String line;
                while ((line = in.readLine()) != null) {
                    if (!skipBlank || line.trim().length() > 0) {
                        lines.add(line);
                    }
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Logger.log("FileLoader: cannot read " + path + ": " + e);
        }
        return lines;
    }
}
