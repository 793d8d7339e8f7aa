/*
 * Pairs a login, and the State it was created from, with a class ID and a placement that
 * setPlacement replaces as a whole. Instances come only from create. The class ID and placement
 * fields stay null until they are set, and toString then shows them as "null".
 */
package cl.common;

import java.io.Serializable;

/**
 * A student: login, names, class and placement (curriculum, unit, section and problem, with
 * who moved the student there and why).
 */
public class CL_Student implements Serializable {

    private static final long serialVersionUID = 1L;

    private String login;
    private State state;
    private String classId;
    private String curriculum;
    private String unitId;
    private String sectionId;
    private String problemId;
    private String movedBy;
    private String reason;

    private CL_Student(String login, State state) {
        this.login = login;
        this.state = state;
    }

    public static CL_Student create(String login, State state) {
        return new CL_Student(login, state);
    }

    public String getLogin() {
        return login;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getCurriculumName() {
        return curriculum;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getProblemId() {
        return problemId;
    }

    /** puts the student at this place; problemId may be null */
    public void setPlacement(String curriculum, String unitId, String sectionId,
                             String problemId, String movedBy, String reason) {
        // All six fields are overwritten together, so a move with a null problemId clears the
        // previous problem. A null movedBy also hides the reason in toString, even when a reason
        // is set.
        this.curriculum = curriculum;
        this.unitId = unitId;
        this.sectionId = sectionId;
        this.problemId = problemId;
        this.movedBy = movedBy;
        this.reason = reason;
    }

    /**
     * Example: login "amy", class "C1" and placement ("ALG1", "U1", "S2", null, "tt", "review")
     * give "amy [class C1] at ALG1 / U1 / S2 (moved by tt: review)". The problem part is left out
     * when problemId is null, and the moved-by part when movedBy is null.
     */
    public String toString() {
        return login + " [class " + classId + "] at " + curriculum + " / " + unitId + " / "
            + sectionId + (problemId == null ? "" : " / " + problemId)
            + (movedBy == null ? "" : " (moved by " + movedBy + ": " + reason + ")");
    }

    /**
     * The data of a new student.
     */
    public static class State implements Serializable {

        private static final long serialVersionUID = 1L;

        private String firstName;
        private String lastName;
        private String login;

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public void setLogin(String login) {
            this.login = login;
        }

        public String getLogin() {
            return login;
        }
    }
}
