// Part of the LMS stand-in (the LMS is not part of this repository): everything the LMS
// keeps -- schools, instructors, classes, students and the curriculum catalogue -- saved as
// one serialized file in the data folder, and seeded on first use with the school "Local",
// its instructors and a small catalogue.
package cl.LMS.server.filedata;

import cl.LMS.exception.LMS_DataError;
import cl.LMS.exception.LMS_DataWriteError;
import cl.LMS.exception.LMS_DuplicateSchool;
import cl.LMS.exception.LMS_Exception;
import cl.LMS.exception.LMS_NoDataAvailable;
import cl.common.CL_Class;
import cl.common.CL_Curriculum;
import cl.common.CL_CurriculumLicense;
import cl.common.CL_Instructor;
import cl.common.CL_PasswordPolicy;
import cl.common.CL_Problem;
import cl.common.CL_School;
import cl.common.CL_Section;
import cl.common.CL_Student;
import cl.common.CL_Unit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

public class FileData implements Serializable {

    private static final long serialVersionUID = 1L;

    static final String DATA_FILE = "lms.ser";

    private Hashtable schools = new Hashtable();
    private Vector curricula = new Vector();
    private Vector instructors = new Vector();
    private Vector classes = new Vector();
    private Vector students = new Vector();
    private int lastClassNumber = 0;

    // ------------------------------------------------------------------ storage

    public static FileData load(File folder) throws LMS_Exception {
        File f = new File(folder, DATA_FILE);
        if (!f.exists()) {
            FileData seeded = seed();
            seeded.save(folder);
            return seeded;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(f));
            try {
                return (FileData)in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            throw new LMS_DataError("cannot read " + f + ": " + e);
        }
    }

    public void save(File folder) throws LMS_Exception {
        folder.mkdirs();
        File tmp = new File(folder, DATA_FILE + ".tmp");
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp));
            out.writeObject(this);
            out.close();
        } catch (IOException e) {
            throw new LMS_DataWriteError("cannot write " + tmp + ": " + e);
        }
        if (!tmp.renameTo(new File(folder, DATA_FILE))) {
            throw new LMS_DataWriteError("cannot replace " + DATA_FILE + " in " + folder);
        }
    }

    // ------------------------------------------------------------------ schools

    public CL_School getSchool(String id) throws LMS_Exception {
        CL_School s = (CL_School)schools.get(id);
        if (s == null) {
            throw new LMS_NoDataAvailable("school " + id);
        }
        return s;
    }

    public List getAllSchoolIDs() {
        List ids = new ArrayList(schools.keySet());
        Collections.sort(ids);
        return ids;
    }

    public CL_School createSchool(String id, CL_School.State state) throws LMS_Exception {
        if (id == null || id.trim().length() == 0) {
            throw new LMS_DataError("no school ID given");
        }
        checkNewId(id);
        CL_School school = new CL_School(id, state);
        check(school);
        schools.put(id, school);
        return school;
    }

    /**
     * Replaces the data of a school; with a new ID the school is moved to it, and its classes,
     * instructors and students are dropped.
     */
    public CL_School updateSchool(String oldId, CL_School.State state, String newId)
        throws LMS_Exception {
        getSchool(oldId);
        check(new CL_School(oldId, state));
        String id = oldId;
        if (newId != null && !newId.equals(oldId)) {
            if (newId.trim().length() == 0) {
                throw new LMS_DataError("no school ID given");
            }
            if (!newId.equalsIgnoreCase(oldId)) {
                checkNewId(newId);
            }
            schools.remove(oldId);
            for (Iterator i = instructors.iterator(); i.hasNext(); ) {
                if (((CL_Instructor)i.next()).getSchoolId().equals(oldId)) {
                    i.remove();
                }
            }
            for (Iterator i = students.iterator(); i.hasNext(); ) {
                if (oldId.equals(schoolOf((CL_Student)i.next()))) {
                    i.remove();
                }
            }
            for (Iterator i = classes.iterator(); i.hasNext(); ) {
                if (((CL_Class)i.next()).getSchoolId().equals(oldId)) {
                    i.remove();
                }
            }
            id = newId;
        }
        CL_School school = new CL_School(id, state);
        schools.put(id, school);
        return school;
    }

    private void checkNewId(String id) throws LMS_Exception {
        for (Iterator i = schools.keySet().iterator(); i.hasNext(); ) {
            if (((String)i.next()).equalsIgnoreCase(id)) {
                throw new LMS_DuplicateSchool("school ID " + id + " is already used");
            }
        }
    }

    /** refuses licences and password policies that did not parse or break the rules */
    private void check(CL_School school) throws LMS_Exception {
        for (Iterator i = school.getSchoolCurricula().iterator(); i.hasNext(); ) {
            CL_CurriculumLicense l = (CL_CurriculumLicense)i.next();
            String name = l.getCurriculum().getCurriculumName();
            if (l.getError() != null) {
                throw new LMS_DataError("licence for " + name + ": " + l.getError());
            }
            if (findCurriculum(name) == null) {
                throw new LMS_DataError("licence for unknown curriculum " + name);
            }
            if ((l.getLicenseType() == CL_CurriculumLicense.License.SEAT
                 || l.getLicenseType() == CL_CurriculumLicense.License.EVALUATION)
                && l.getSeatCount() <= 0) {
                throw new LMS_DataError("licence for " + name + ": " + l.getLicenseType()
                    + " needs a seat count");
            }
            if (l.getEndDate().before(l.getStartDate())) {
                throw new LMS_DataError("licence for " + name + " ends before it starts");
            }
        }
        CL_PasswordPolicy[] policies = {school.getInstructorPasswordPolicy(),
                                        school.getStudentPasswordPolicy()};
        for (int i = 0; i < policies.length; i++) {
            if (policies[i] != null && policies[i].getError() != null) {
                throw new LMS_DataError((i == 0 ? "instructor" : "student")
                    + " password policy: " + policies[i].getError());
            }
        }
    }

    // ------------------------------------------------------------------ curricula

    private CL_Curriculum findCurriculum(String name) {
        for (Iterator i = curricula.iterator(); i.hasNext(); ) {
            CL_Curriculum c = (CL_Curriculum)i.next();
            if (c.getCurriculumName().equalsIgnoreCase(name)) {
                return c;
            }
        }
        return null;
    }

    /** name and type of the curricula the school may use (all when it has no licences) */
    public List getCurriculaNames(String schoolId) throws LMS_Exception {
        List licenses = getSchool(schoolId).getCurriculaLicenses();
        List names = new ArrayList();
        for (Iterator i = curricula.iterator(); i.hasNext(); ) {
            CL_Curriculum c = (CL_Curriculum)i.next();
            boolean licensed = licenses == null;
            for (int j = 0; !licensed && j < licenses.size(); j++) {
                licensed = ((CL_CurriculumLicense)licenses.get(j)).getCurriculum().compareTo(c) == 0;
            }
            if (licensed) {
                names.add(new CL_Curriculum(c.getCurriculumName(), c.getCurriculumTypeString()));
            }
        }
        return names;
    }

    /** the curriculum with its units and sections; problems come with getProblemsForSection */
    public CL_Curriculum getCurriculumComponents(String name) throws LMS_Exception {
        CL_Curriculum c = findCurriculum(name);
        if (c == null) {
            throw new LMS_NoDataAvailable("curriculum " + name);
        }
        CL_Curriculum copy = new CL_Curriculum(c.getCurriculumName(), c.getCurriculumTypeString());
        for (Iterator u = c.getUnits().iterator(); u.hasNext(); ) {
            CL_Unit unit = (CL_Unit)u.next();
            CL_Unit unitCopy = new CL_Unit(unit.getId(), unit.getName());
            for (Iterator s = unit.getSections().iterator(); s.hasNext(); ) {
                CL_Section section = (CL_Section)s.next();
                unitCopy.getSections().add(new CL_Section(section.getId(), section.getName()));
            }
            copy.getUnits().add(unitCopy);
        }
        return copy;
    }

    public List getProblemsForSection(String sectionId) throws LMS_Exception {
        for (Iterator c = curricula.iterator(); c.hasNext(); ) {
            for (Iterator u = ((CL_Curriculum)c.next()).getUnits().iterator(); u.hasNext(); ) {
                CL_Section s = ((CL_Unit)u.next()).findSectionByID(sectionId);
                if (s != null) {
                    return new ArrayList(s.getProblems());
                }
            }
        }
        throw new LMS_NoDataAvailable("section " + sectionId);
    }

    // ------------------------------------------------------------------ people and classes

    public List getInstructors(String schoolId) throws LMS_Exception {
        getSchool(schoolId);
        List list = new ArrayList();
        for (Iterator i = instructors.iterator(); i.hasNext(); ) {
            CL_Instructor instr = (CL_Instructor)i.next();
            if (instr.getSchoolId().equals(schoolId)) {
                list.add(instr);
            }
        }
        return list;
    }

    public CL_Instructor putInstructor(CL_Instructor.State state) throws LMS_Exception {
        CL_Instructor instr = new CL_Instructor(state);
        for (Iterator i = getInstructors(instr.getSchoolId()).iterator(); i.hasNext(); ) {
            if (((CL_Instructor)i.next()).getLogin().equalsIgnoreCase(instr.getLogin())) {
                throw new LMS_DataError("instructor " + instr.getLogin() + " already exists");
            }
        }
        instructors.add(instr);
        return instr;
    }

    public CL_Class putClass(CL_Class.State state, boolean readOnly) throws LMS_Exception {
        getSchool(state.getSchoolId());
        CL_Class c = new CL_Class("class-" + (++lastClassNumber), state, readOnly);
        classes.add(c);
        return c;
    }

    public List getClasses(String schoolId) {
        List list = new ArrayList();
        for (Iterator i = classes.iterator(); i.hasNext(); ) {
            CL_Class c = (CL_Class)i.next();
            if (c.getSchoolId().equals(schoolId)) {
                list.add(c);
            }
        }
        return list;
    }

    private CL_Class getClass(String classId) throws LMS_Exception {
        for (Iterator i = classes.iterator(); i.hasNext(); ) {
            CL_Class c = (CL_Class)i.next();
            if (c.getId().equals(classId)) {
                return c;
            }
        }
        throw new LMS_NoDataAvailable("class " + classId);
    }

    private String schoolOf(CL_Student student) {
        for (Iterator i = classes.iterator(); i.hasNext(); ) {
            CL_Class c = (CL_Class)i.next();
            if (c.getId().equals(student.getClassId())) {
                return c.getSchoolId();
            }
        }
        return null;
    }

    public List getStudents(String schoolId) {
        List list = new ArrayList();
        for (Iterator i = students.iterator(); i.hasNext(); ) {
            CL_Student s = (CL_Student)i.next();
            if (schoolId.equals(schoolOf(s))) {
                list.add(s);
            }
        }
        return list;
    }

    private CL_Student findStudent(String schoolId, String login) {
        for (Iterator i = getStudents(schoolId).iterator(); i.hasNext(); ) {
            CL_Student s = (CL_Student)i.next();
            if (s.getLogin().equalsIgnoreCase(login)) {
                return s;
            }
        }
        return null;
    }

    /**
     * Adds the students (CL_Student.State) to the class; returns null when all were added,
     * else the states whose login the school already has.
     */
    public List addStudents(String classId, List states) throws LMS_Exception {
        CL_Class c = getClass(classId);
        List failed = new ArrayList();
        for (Iterator i = states.iterator(); i.hasNext(); ) {
            CL_Student.State state = (CL_Student.State)i.next();
            if (state.getLogin() == null || findStudent(c.getSchoolId(), state.getLogin()) != null) {
                failed.add(state);
            } else {
                CL_Student s = CL_Student.create(state.getLogin(), state);
                s.setClassId(classId);
                students.add(s);
            }
        }
        return failed.isEmpty() ? null : failed;
    }

    public void placeStudent(String login, CL_Curriculum curriculum, CL_Unit unit,
                             CL_Section section, CL_Problem problem, CL_Instructor instructor,
                             String reason) throws LMS_Exception {
        CL_Student s = findStudent(instructor.getSchoolId(), login);
        if (s == null) {
            throw new LMS_NoDataAvailable("student " + login);
        }
        CL_Curriculum c = findCurriculum(curriculum.getCurriculumName());
        CL_Unit u = c == null ? null : c.findUnitByID(unit.getId());
        if (u == null || u.findSectionByID(section.getId()) == null) {
            throw new LMS_DataError("no such place: " + curriculum + " / " + unit.getId()
                + " / " + section.getId());
        }
        s.setPlacement(c.getCurriculumName(), unit.getId(), section.getId(),
            problem == null ? null : problem.getId(), instructor.getLogin(), reason);
    }

    // ------------------------------------------------------------------ seed data

    private static FileData seed() {
        FileData d = new FileData();
        CL_School.State local = new CL_School.State();
        local.setSchoolName("Local");
        local.setSchoolState("PA");
        local.setSchoolZip("00000");
        Properties p = new Properties();
        p.put("ApplicationIdleTime", "30");
        p.put("RequireStudentPasswords", "false");
        p.put("CheckInstructorPrivilege", "false");
        p.put("CustomCurriculumPrivileges", "true");
        p.put("LockStudentData", "false");
        p.put("CollectResearchProtocols", "false");
        p.put("AllowStudentRepairOfData", "true");
        p.put("LOGROOT", "DISABLED");
        p.put("LOGFLAGS", "");
        local.setSchoolPreferences(p);
        CL_School school = new CL_School("Local", local);
        d.schools.put("Local", school);

        String[][] people = {
            {"teacher", "Default", "Teacher", "teacher", "false"},
            {"admin", "School", "Administrator", "admin2003", "true"},
            {"support", "Technical", "Support", "help desk", "true"}};
        for (int i = 0; i < people.length; i++) {
            CL_Instructor.State s = new CL_Instructor.State(people[i][0], people[i][1],
                people[i][2], people[i][3], Boolean.valueOf(people[i][4]).booleanValue());
            s.setSchool(school);
            d.instructors.add(new CL_Instructor(s));
        }

        // curriculum|type, then unit|ID|name, section|ID|name and problem lines
        String[] catalogue = {
            "Algebra I|STANDARD",
            "unit|ALG1-U1|Linear Equations",
            "section|ALG1-U1-S1|One-Step Equations", "x+5=9", "3x=12", "x/4=2",
            "section|ALG1-U1-S2|Two-Step Equations", "2x+3=11", "5x-4=16",
            "unit|ALG1-U2|Linear Inequalities",
            "section|ALG1-U2-S1|Solving Inequalities", "x+2<7", "3x>=9",
            "unit|ALG1-U3|Systems of Equations",
            "section|ALG1-U3-S1|Substitution", "y=2x and x+y=9",
            "section|ALG1-U3-S2|Elimination", "x+y=5 and x-y=1",
            "section|ALG1-U3-S3|Word Problems", "two numbers sum to 20",
            "Geometry|STANDARD",
            "unit|GEO-U1|Angles",
            "section|GEO-U1-S1|Angle Pairs", "supplementary 110", "vertical 45",
            "unit|GEO-U2|Triangles",
            "section|GEO-U2-S1|Triangle Sum", "angles 50 and 60",
            "section|GEO-U2-S2|Similar Triangles", "scale factor 3",
            "Bridge to Algebra|STANDARD",
            "unit|BTA-U1|Fractions",
            "section|BTA-U1-S1|Adding Fractions", "1/2+1/3", "3/4+1/8",
            "section|BTA-U1-S2|Multiplying Fractions", "2/3*3/5",
            "unit|BTA-U2|Integers",
            "section|BTA-U2-S1|Integer Operations", "-3+8", "-4*-6",
            "Practice Course|CUSTOM",
            "unit|PRC-U1|Review",
            "section|PRC-U1-S1|Mixed Review", "x-7=3"};
        CL_Curriculum c = null;
        CL_Unit u = null;
        CL_Section s = null;
        for (int i = 0; i < catalogue.length; i++) {
            String[] f = catalogue[i].split("\\|");
            if (f[0].equals("unit")) {
                u = new CL_Unit(f[1], f[2]);
                c.getUnits().add(u);
            } else if (f[0].equals("section")) {
                s = new CL_Section(f[1], f[2]);
                u.getSections().add(s);
            } else if (f.length == 2) {
                c = new CL_Curriculum(f[0], f[1]);
                d.curricula.add(c);
            } else {
                s.getProblems().add(new CL_Problem(s.getId() + "-P" + (s.getProblems().size() + 1), f[0]));
            }
        }
        return d;
    }
}
