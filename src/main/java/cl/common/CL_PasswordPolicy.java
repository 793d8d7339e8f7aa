/*
 * Holds a school's password limits as parsed numbers and is built only through create, which
 * stores the two flags as given and turns each text field into a number through number(). number()
 * writes to the same error field for every field, so when several fields fail, only the message
 * for the last one is kept. The getters return the stored values as they are, and toString joins
 * all seven values with semicolons in field order.
 */
package cl.common;

import java.io.Serializable;

/**
 * A school's password rules for instructors or students. Numbers given as null or "-1" are
 * unset (-1). Text that is not a number is kept as the reason in getError(), and the LMS
 * refuses the policy.
 */
public class CL_PasswordPolicy implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean alphaNumeric;
    private int minLength;
    private int lifespan;
    private int failThreshold;
    private boolean dictCheck;
    private int inactivity;
    private float disableDuration;
    private String error;

    /**
     * Private, so every policy comes from create, which sets all seven values.
     */
    private CL_PasswordPolicy() {
    }

    public static CL_PasswordPolicy create(boolean alphaNumeric, String minLength,
                                           String lifespan, String failThreshold,
                                           boolean dictCheck, String inactivity,
                                           String disableDuration) {
        CL_PasswordPolicy p = new CL_PasswordPolicy();
        p.alphaNumeric = alphaNumeric;
        p.dictCheck = dictCheck;
        // For example, minLength " 8 " gives 8 after trimming, null gives -1 with no error, and
        // "eight" gives -1 and sets error.
        p.minLength = (int)p.number("minimum length", minLength);
        p.lifespan = (int)p.number("password lifespan", lifespan);
        p.failThreshold = (int)p.number("failure threshold", failThreshold);
        p.inactivity = (int)p.number("inactivity limit", inactivity);
        p.disableDuration = p.number("disable duration", disableDuration);
        return p;
    }

    /**
     * Picks the parser by the field label: only "disable duration" is read as a float (so "1.5"
     * gives 1.5), and every other field is read as an int, so "1.5" as a minimum length fails. A
     * "-1" parses normally to -1.
     */
    private float number(String what, String text) {
        if (text == null) {
            return -1;
        }
        try {
            return what.equals("disable duration") ? Float.parseFloat(text.trim())
                                                   : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            // Replaces any earlier message, so only the last bad field is reported.
            error = "bad " + what + " '" + text + "'";
            return -1;
        }
    }

    public int getMininumLength() {
        return minLength;
    }

    public int getFailureThreshold() {
        return failThreshold;
    }

    public int getPasswordLifespan() {
        return lifespan;
    }

    public int getInactivityLimit() {
        return inactivity;
    }

    public boolean requireAlphaNumeric() {
        return alphaNumeric;
    }

    public boolean dictionaryCheck() {
        return dictCheck;
    }

    public float getDisableDuration() {
        return disableDuration;
    }

    /** why a number did not parse, or null */
    public String getError() {
        return error;
    }

    public String toString() {
        return alphaNumeric + ";" + minLength + ";" + lifespan + ";" + failThreshold + ";"
            + dictCheck + ";" + inactivity + ";" + disableDuration;
    }
}
