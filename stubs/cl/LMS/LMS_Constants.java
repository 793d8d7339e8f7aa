// Stand-in for the LMS's constants class (the LMS is not part of this repository).
package cl.LMS;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class LMS_Constants {

    /** licence start and end dates, e.g. 09/01/2026; holds no ':' (batch files split on it) */
    public static final DateFormat LIC_DATE_F = new SimpleDateFormat("MM/dd/yyyy");

    static {
        LIC_DATE_F.setLenient(false);
    }
}
