package cl.common;

import java.io.Serializable;

/**
 * An instructor of a school. The password is kept encrypted with CL_Encryption, and one with a
 * character outside its set is refused. "Special" instructors (the support and administrator
 * accounts) are copied into every new school.
 */
public class CL_Instructor implements Serializable {

    private static final long serialVersionUID = 1L;

    private String login;
    private String firstName;
    private String lastName;
    private String encryptedPassword;
    private String schoolId;
    private boolean special;

    public CL_Instructor(State state) {
        login = state.login;
        firstName = state.firstName;
        lastName = state.lastName;
        encryptedPassword = new CL_Encryption(true).encrypt(state.password);
        if (encryptedPassword == null && state.password != null) {
            throw new IllegalArgumentException("the password of " + login
                + " holds a character that can't be encrypted");
        }
        schoolId = state.schoolId;
        special = state.special;
    }

    public String getLogin() {
        return login;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public boolean isSpecial() {
        return special;
    }

    public String getEncryptedPassword() {
        return encryptedPassword;
    }

    /**
     * A new state with the data of the given instructor (password in clear), for storing it in
     * another school; null when that instructor is not special.
     */
    public State copySpecialInstructor(CL_Instructor instructor) {
        if (!instructor.special) {
            return null;
        }
        State s = new State();
        s.login = instructor.login;
        s.firstName = instructor.firstName;
        s.lastName = instructor.lastName;
        s.password = new CL_Encryption(true).decrypt(instructor.encryptedPassword);
        s.schoolId = instructor.schoolId;
        s.special = true;
        return s;
    }

    public String toString() {
        return login;
    }

    /**
     * The data of an instructor to be stored by the LMS.
     */
    public static class State implements Serializable {

        private static final long serialVersionUID = 1L;

        private String login;
        private String firstName = "";
        private String lastName = "";
        private String password = "";
        private String schoolId;
        private boolean special;

        public State() {
        }

        public State(String login, String firstName, String lastName, String password,
                     boolean special) {
            this.login = login;
            this.firstName = firstName;
            this.lastName = lastName;
            this.password = password;
            this.special = special;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setSchool(CL_School school) {
            schoolId = (String)school.getId();
        }
    }
}
