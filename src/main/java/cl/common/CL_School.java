/*
 * Wraps a school ID and a State, and every getter reads through to that State, so the school sees
 * later changes made to the State it was built with. Preferences are copied both when set and when
 * fetched, and the licence list is copied when fetched, so a caller can't change those in the
 * State through the objects it passes or gets back. The password policies and the licence objects
 * themselves are shared references.
 */
package cl.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * A school as the LMS keeps it: its ID and its State (address data, status, preferences,
 * password policies and curriculum licences).
 */
public class CL_School implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private State state;

    public CL_School(String id, State state) {
        this.id = id;
        this.state = state;
    }

    /**
     * Returns Object although the ID stored here is a String; CL_Class.State.setSchool and
     * CL_Instructor.State.setSchool cast it back.
     */
    public Object getId() {
        return id;
    }

    public State getState() {
        return state;
    }

    public String getSchoolName() {
        return state.name;
    }

    public String getSchoolAddress() {
        return state.address;
    }

    public String getSchoolCity() {
        return state.city;
    }

    public String getSchoolDistrict() {
        return state.district;
    }

    public String getSchoolState() {
        return state.schoolState;
    }

    public String getSchoolZip() {
        return state.zip;
    }

    public String getStatusString() {
        return state.status;
    }

    /** a copy, which the caller may change */
    public Properties getSchoolPreferences() {
        Properties copy = new Properties();
        copy.putAll(state.preferences);
        return copy;
    }

    public String getSchoolPreference(String key) {
        // Reads the stored Properties directly, without copying, and gives null when the key is
        // absent.
        return state.preferences.getProperty(key);
    }

    public CL_PasswordPolicy getInstructorPasswordPolicy() {
        return state.instructorPolicy;
    }

    public CL_PasswordPolicy getStudentPasswordPolicy() {
        return state.studentPolicy;
    }

    /** the licences, possibly empty */
    public List getSchoolCurricula() {
        // A shallow copy: adding to or removing from the returned list leaves the school
        // unchanged, but the licence objects are shared.
        return new ArrayList(state.licenses);
    }

    /** the licences, or null when there are none: every curriculum is available */
    public List getCurriculaLicenses() {
        // For example, with no licences added this gives null while getSchoolCurricula gives an
        // empty list; with one licence both give a one-element list.
        return state.licenses.isEmpty() ? null : getSchoolCurricula();
    }

    public String toString() {
        return id;
    }

    /**
     * The changeable data of a school, filled by the tools and sent to the LMS.
     */
    public static class State implements Serializable {

        private static final long serialVersionUID = 1L;

        private String name = "";
        private String address = "";
        private String city = "";
        private String district = "";
        private String schoolState = "";
        private String zip = "";
        /**
         * A new State starts as "CURRENT_SCHOOL" with empty text fields, no preferences and null
         * password policies.
         */
        private String status = "CURRENT_SCHOOL";
        private Properties preferences = new Properties();
        private CL_PasswordPolicy instructorPolicy;
        private CL_PasswordPolicy studentPolicy;
        private List licenses = new ArrayList();

        public void setSchoolName(String name) {
            this.name = name;
        }

        public void setSchoolAddress(String address) {
            this.address = address;
        }

        public void setSchoolCity(String city) {
            this.city = city;
        }

        public void setSchoolDistrict(String district) {
            this.district = district;
        }

        public void setSchoolState(String schoolState) {
            this.schoolState = schoolState;
        }

        public void setSchoolZip(String zip) {
            this.zip = zip;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSchoolPreferences(Properties preferences) {
            // Copies the entries into a fresh Properties so that later changes to the caller's
            // object don't reach the school; a null argument makes putAll throw
            // NullPointerException.
            this.preferences = new Properties();
            this.preferences.putAll(preferences);
        }

        public void setInstructorPasswordPolicy(CL_PasswordPolicy policy) {
            instructorPolicy = policy;
        }

        public void setStudentPasswordPolicy(CL_PasswordPolicy policy) {
            studentPolicy = policy;
        }

        /** adds licences (CL_CurriculumLicense) to the ones already set */
        public void addSchoolCurricula(List licenses) {
            // Appends without checking for duplicates, so adding the same curriculum twice keeps
            // both entries.
            this.licenses.addAll(licenses);
        }

        public String toString() {
            return "name=" + name + ", address=" + address + ", city=" + city
                + ", district=" + district + ", state=" + schoolState + ", zip=" + zip
                + ", status=" + status + ", preferences=" + preferences
                + ", instructorPolicy=" + instructorPolicy + ", studentPolicy=" + studentPolicy
                + ", licenses=" + licenses;
        }
    }
}
