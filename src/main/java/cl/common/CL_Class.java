package cl.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A class of a school: its curricula, instructors, period and course description. The LMS
 * gives it its ID and marks it read-only when it is saved with SAVE_READ_ONLY set.
 */
public class CL_Class implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private State state;
    private boolean readOnly;

    public CL_Class(String id, State state, boolean readOnly) {
        this.id = id;
        this.state = state;
        this.readOnly = readOnly;
    }

    public String getId() {
        return id;
    }

    public String getSchoolId() {
        return state.schoolId;
    }

    public List getCurricula() {
        return state.curricula;
    }

    public String getClassPeriod() {
        return state.period;
    }

    public String getCourseDescription() {
        return state.description;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public String toString() {
        return id;
    }

    /**
     * The data of a class to be stored by the LMS.
     */
    public static class State implements Serializable {

        private static final long serialVersionUID = 1L;

        private List curricula = new ArrayList();
        private List instructors = new ArrayList();
        private String period = "";
        private String description = "";
        private String schoolId;

        public void addCurriculum(CL_Curriculum curriculum) {
            curricula.add(curriculum.getCurriculumName());
        }

        public void addInstructor(CL_Instructor instructor) {
            instructors.add(instructor.getLogin());
        }

        public void setClassPeriod(String period) {
            this.period = period;
        }

        public void setCourseDescription(String description) {
            this.description = description;
        }

        public void setSchool(CL_School school) {
            schoolId = (String)school.getId();
        }

        public String getSchoolId() {
            return schoolId;
        }
    }
}
