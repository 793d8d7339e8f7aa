package cl.utilities.MakeStudents;

import cl.LMS.client.LMS_Client;
import cl.LMS.exception.LMS_Exception;
import cl.LMS.server.I_Startup;
import cl.common.CL_Class;
import cl.common.CL_Curriculum;
import cl.common.CL_Instructor;
import cl.common.CL_Problem;
import cl.common.CL_School;
import cl.common.CL_Section;
import cl.common.CL_Student;
import cl.common.CL_Unit;
import cl.tutors.tre.FileLoader;
import cl.utilities.Logging.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This program makes students. For the curriculum specified using the "curric"
 * system property, the program creates a class in the "Local" school using
 * that curriculum, and enrolls a student in that class for every unit (or
 * section, if the "sections" system property is true). The class period and
 * course description are set to "read-only".
 * The students are named with "_" plus the curriculum name (or the
 * "shortcurric" system property if specified) as the first name, and "Unitxx"
 * with the unit number as the last name (or "Unitxx-y" if the "sections"
 * system property is true).
 *
 * Alternatively, the file specified by the "studentfile" system property can
 * be parsed for student info to make students. The format of this file is
 * very specific and as follows:
 * <curriculum name> <- first line of the file
 * <firstname>,<lastname>,<unit ID, name or #>,[section ID, name or #],[problem ID or name]
 *
 * The first entry on following lines is a firstname (it gets a "_" prefix).
 * The second entry is a last name. The third entry is the Unit number, ID or
 * name. The fourth (optional) entry is the Section number, ID or name, and the
 * fifth (optional) entry is the problem ID or name. Hence, all lines after the
 * first must have at least 3 entries. If no section is specified, the student
 * will be placed at the first section of the unit.
 *
 * For example, place the following lines in a file and run with
 * "-Dstudentfile=[path to file]"
 *    <curric>
 *    Learn,<curric>,1,1,<name of a problem>
 *    Very,<curric>,6,2,<name of 2nd problem>
 */
public class MakeStudents {

    /**
     * The name of the school to be used
     */
    static private final String SCHOOLNAME = "Local";

    /**
     * used when marking classes as read-only
     */
    static private final String CLASSSTRING = "read-only";

    /**
     * The local school
     */
    private CL_School localSchool;

    /**
     * The instructor
     */
    private CL_Instructor instructor;

    /**
     * The curriculum used for this test
     */
    private CL_Curriculum curric;

    /**
     * The LMS client to use
     */
    private LMS_Client lmsClient;

    /**
     * Main entry point.
     *
     * @param args the command line args
     */
    public static void main(String[] args) {
        // The process exit status is doMakeStudents' result: 0 on success, 1 when any failure was
        // logged or any exception was caught.
        System.exit(new MakeStudents().doMakeStudents());
    }

    /**
     * Returns an int whose value is 0 if everything ran OK, non-zero otherwise.
     *
     * @return int status
     */
    public int doMakeStudents() {

        try{
            // mark saving as read-only
            Properties props = System.getProperties();
            // This is set before createLMSClient, so the property is already in place when the LMS
            // starts up.
            props.put("SAVE_READ_ONLY", "true");
            System.setProperties(props);

            Logger.setLogName("MakeStudents");

            // create the client to use for this test
            lmsClient = createLMSClient();

            // check if the client was actually created
            if (lmsClient == null) {
                Logger.log("MakeStudents: lmsClient is null");
                return 1;
            }

            // the student info to create students from
            Set students = null;

            // check the 'curric' property--if present, assume that we want to
            // create students, one for each unit (or section) in the named curric
            String curric = System.getProperty("curric");
            // The curric property takes precedence. When both properties are set, studentfile is
            // ignored.
            if (curric != null) {

                // create up to first section for each unit in curric
                students = makeStudentInfoForCurric(curric);
            }

            // for the StudentInfo Set, assume that the student file has been
            // specified
            else {

                // make students according to contents of studentfile
                String studentFileName;
                if ((studentFileName = System.getProperty("studentfile")) != null) {

                    // make students per the studentfile info
                    students = parseStudentInfoFile(studentFileName);
                }

                // no studentfile specified--nothing to do
                else {

                    Logger.log("MakeStudents: neither 'curric' nor 'studentfile' defined");
                    return 1;
                }

            } // if (curric != null)

            // check students
            if (students == null) {

                // Both builders return null when the curriculum name is not found, and the file
                // parser also does so for files under two lines. An empty set is not null, so it
                // still creates a class with no students.
                Logger.log("MakeStudents: students is null");
                return 1;
            }

            // create the class for this curriculum specifying this instructor
            CL_Class readOnlyClass = createClass();

            // add all the students in this Set to the specified class
            addStudentsToClass(students, readOnlyClass);

            // shutdown
            lmsClient.shutDown();
        }
        catch (Exception e) {

            // Any exception ends the run with status 1, including one from createClass, adding
            // students or placement. lmsClient.shutDown is then skipped.
            Logger.log(e);
            return 1;
        }

        return 0;
    }

    /**
     * Adds the specified students to the specified class
     *
     * @param students the set of students to be added
     * @param readOnlyClass the class to be used
     */
    private void addStudentsToClass(Set students, CL_Class readOnlyClass)
        throws LMS_Exception {

        // for each student, create this student, add to class, place them
        for (Iterator i = students.iterator(); i.hasNext(); ) {

            // Every element is a StudentPlacementInfo. A failed add is logged and the loop moves
            // on to the next student.
            StudentPlacementInfo spi = (StudentPlacementInfo)i.next();

            // create a student state to add to the class
            CL_Student.State newState = new CL_Student.State();
                newState.setFirstName(spi.getFirstName());
                newState.setLastName(spi.getLastName());
                // The login is "first last", the same string later passed to CL_Student.create.
                // For example, with shortcurric "Alg" and the third unit, the login is "_Alg
                // Unit03".
                newState.setLogin(spi.getName());

            // to be added to class state
            List newStates = new ArrayList();
            // One state is sent per call, so a failure is tied to exactly one student.
            newStates.add(newState);

            // add the student--a non-null result means it failed
            List studs = lmsClient.addStudentsToClass(readOnlyClass, newStates);

            // Per the client's convention, a non-null list means the add failed. That student is
            // then never placed.
            if (studs != null) {

                Logger.log("MakeStudents: failed to add " + spi.getName() +
                    " to " + readOnlyClass.getId());
            }
            else {

                CL_Student newStudent =
                    CL_Student.create(spi.getName(), newState);

                // put this student into the specified place--unit, section,
                // problem
                lmsClient.changeStudentPlacement(
                    newStudent,
                    spi.getCurric(),
                    spi.getUnit(),
                    spi.getSection(),
                    spi.getProblem(),
                    instructor,
                    "MakeStudents: moving read-only student");
            }
        }
    }

    /**
     * Returns the created read-only class for the current curriculum
     *
     * @return the class to use for this curriculum
     * @exception LMS_Exception generic LMS exception
     */
    private CL_Class createClass() throws LMS_Exception {

        CL_Class.State classState = new CL_Class.State();

        // This relies on curric and localSchool having been set by makeStudentInfoForCurric or
        // parseStudentInfoFile, so it must run after them.
        classState.addCurriculum(curric);

        // get and set the first instructor in the local school
        instructor =
            (CL_Instructor)lmsClient.getAllInstructors(localSchool).get(0);

        // The instructor is kept in a field because addStudentsToClass passes it to
        // changeStudentPlacement. With no instructors in the school, get(0) throws, and
        // doMakeStudents returns 1.
        classState.addInstructor(instructor);

        // need to put in "nice" strings so INCLASS view is good when looking
        // at this Class
        classState.setClassPeriod(CLASSSTRING);
        classState.setCourseDescription(CLASSSTRING);
        classState.setSchool(localSchool);

        // finally, add this new class
        return lmsClient.putNewClass(classState);
    }


    /**
     * Returns a Set of student info, one per unit (or per section) in the
     * specified curriculum name
     *
     * @param curric the name of the curriculum to use
     */
    private Set makeStudentInfoForCurric(String curric) throws LMS_Exception {

        // access school info from db
        localSchool = lmsClient.getSchoolPreferences(SCHOOLNAME);

        // get all curricula for this school
        List curricula = lmsClient.getAllCurriculaNames(localSchool);

        // look through all curricula for name match
        this.curric = null;
        // The loop stops at the first case-insensitive name match. The field is reset for each
        // non-match, so it is null after the loop when nothing matched.
        for (
            Iterator i = curricula.iterator();
            this.curric == null && i.hasNext(); ) {

            this.curric = (CL_Curriculum)i.next();

            // check this name against the curric being searched for
            if (this.curric.getCurriculumName().equalsIgnoreCase(curric) == false) {
                this.curric = null;
            }
        }

        // check curric found
        if (this.curric == null) {
            Logger.log("MakeStudents: can't find curriculum: " + curric);
            return null;
        }

        // this version of curric has all the components
        this.curric = lmsClient.getCurriculumComponents(this.curric);

        // get units for this curriculum
        List units = this.curric.getUnits();

        // get booleans parameters
        boolean sections = Boolean.getBoolean("sections");

        // get shortcurric if set--else curriculum name used
        String scurric = System.getProperty("shortcurric");
        // Without shortcurric, the first name uses the property value as typed, not the stored
        // curriculum spelling.
        if (scurric == null) scurric = curric;

        // first name of every student
        String suffix = "" + "_" + scurric;

        // number formatter to translate "1" to "01"
        DecimalFormat form = new DecimalFormat("00");

        // StudentPlacementInfo does not override equals or hashCode, so every entry is kept.
        // HashSet order is unspecified, so students are not created in unit order.
        Set studentInfo = new HashSet();
        // Units are numbered by list position starting at 1. "00" only pads to two digits: the 3rd
        // unit gives "Unit03" and the 100th gives "Unit100".
        int unitID = 1;
        for (
            Iterator unit = units.iterator();
            unit.hasNext(); unitID++) {

            CL_Unit curUnit = (CL_Unit)unit.next();

            // check sections
            if (sections) {

                // for each section, create a student for it
                List curUnitSections = curUnit.getSections();
                // Section numbers are not padded, so the 3rd section of unit 2 gives last name
                // "Unit02-3".
                int sectionID = 1;
                for (
                    Iterator section = curUnitSections.iterator(); section.hasNext(); sectionID++) {

                    CL_Section currentSection = (CL_Section)section.next();
                    studentInfo.add(
                        new StudentPlacementInfo(
                            suffix,
                            "Unit" +
                            form.format(unitID) +
                            "-" +
                            sectionID,
                            this.curric,
                            curUnit,
                            currentSection));

                } // for sections
            }

            // no sections--just make 1 student
            else {

                // Every unit must have at least one section. For an empty section list, get(0)
                // throws and the whole run returns 1.
                studentInfo.add(
                    new StudentPlacementInfo(
                        suffix,
                        "Unit" + form.format(unitID),
                        this.curric,
                        curUnit,
                        (CL_Section)curUnit.getSections().get(0)));
            }

        } // for units

        return studentInfo;
    }

    /**
     * Parses the contents of a student file to fill and return the info for each
     * student
     *
     * @param file the path of the student file for parsing
     * @return Set of student info parsed from file
     */
    private Set parseStudentInfoFile(String file) throws LMS_Exception {

        // load the file, and put each student into a List
        FileLoader fl = new FileLoader(file);
        Vector fileVector = fl.readFileContents(true);

        // convert lines into array and check
        String fileContents[] = new String[fileVector.size()];
        fileVector.copyInto(fileContents);

        // A file with only the curriculum line, or with no lines, yields null and exit status 1.
        if (fileContents == null || fileContents.length < 2) {

            Logger.log("MakeStudents: invalid file contents: " + fileContents);
            return null;
        }

        // the first line is the name of the curriculum
        String curName = fileContents[0];

        // access school info from db
        localSchool = lmsClient.getSchoolPreferences(SCHOOLNAME);

        // get all curricula for this school
        List curricula = lmsClient.getAllCurriculaNames(localSchool);

        // This is the same first-match, case-insensitive search as in makeStudentInfoForCurric,
        // using the file's first line.
        this.curric = null;
        for (
            Iterator i = curricula.iterator();
            this.curric == null && i.hasNext(); ) {

            this.curric = (CL_Curriculum)i.next();

            // check this name against the curric being searched for
            if (this.curric.getCurriculumName().equalsIgnoreCase(curName) == false) {
                this.curric = null;
            }
        }

        // check curric found
        if (this.curric == null) {
            Logger.log("MakeStudents: can't find curriculum: " + curName);
            return null;
        }

        // this version of curric has all the components
        this.curric = lmsClient.getCurriculumComponents(this.curric);

        // get units for this curriculum
        List units = this.curric.getUnits();

        // one entry per student line
        Set studentInfo = new HashSet();

        // Line 0 holds the curriculum name, so students start at line 1. A line failing any lookup
        // is logged and skipped, and later lines are still processed.
        for (
            int currentLineNum = 1;
            currentLineNum < fileContents.length; currentLineNum++) {

            String firstName = null;
            String lastName = null;
            CL_Unit unit = null;
            CL_Section section = null;
            CL_Problem problem = null;

            try {

                // StringTokenizer merges adjacent commas, so an empty field shifts later fields
                // left. Spaces around commas stay inside the tokens.
                StringTokenizer curStudInfo =
                    new StringTokenizer(fileContents[currentLineNum], ",");

                // get the first and last names
                firstName = curStudInfo.nextToken();
                lastName = curStudInfo.nextToken();

                // check for unit spec (third entry in line)
                String curUnit = curStudInfo.nextToken();
                // A numeric token is a 1-based position, so "2" selects units.get(1). A number of
                // 0 or past the end throws IndexOutOfBoundsException, which is not caught here and
                // ends the whole run.
                try {

                    // try interpreting this as an actual unit ordering
                    unit = (CL_Unit)units.get(Integer.parseInt(curUnit) - 1);
                }
                catch (NumberFormatException nfe) {

                    // try looking for a unit ID
                    unit = this.curric.findUnitByID(curUnit);

                    // A non-numeric token is tried first as a unit ID, then as a unit name.
                    if (unit == null) {

                        // try looking for this unit via name match
                        unit = this.curric.findNamedUnit(curUnit);

                        // check unit--nothing to do w/out unit
                        if (unit == null) {

                            Logger.log(
                                "MakeStudents: could not find unit for student: " +
                                fileContents[currentLineNum]);
                            // Even inside the nested try, continue moves on to the next file line.
                            continue;
                        }
                    }

                } // try

                // try looking for a section
                try {

                    // A missing section token is caught by the outer handler below, which picks
                    // the unit's first section. A missing problem token is caught by the inner
                    // empty handler, leaving problem null.
                    String curSection = curStudInfo.nextToken();
                    // Section numbers are also 1-based, with the same out-of-range behaviour as
                    // units.
                    try{
                        // try interpreting this as an actual section ordering
                        section =
                            (CL_Section)unit.getSections().get(
                                Integer.parseInt(curSection) - 1);
                    }
                    catch (NumberFormatException nfe) {

                        // try looking for a section ID
                        section = unit.findSectionByID(curSection);

                        if (section == null) {

                            // try looking for this section via name match
                            section = unit.findNamedSection(curSection);

                            // check section--nothing to do w/out section (in unit)
                            if (section == null) {

                                Logger.log(
                                    "MakeStudents: could not find section for student: " +
                                    fileContents[currentLineNum]);
                                continue;
                            }
                        }

                    } // try

                    // try looking for a problem
                    try {

                        // try getting the final problem name/ID
                        String curProblem = curStudInfo.nextToken();

                        lmsClient.getProblemsForSection(section);

                        // try looking by ID
                        problem = section.findProblemByID(curProblem);

                        // The problem token is tried first as an ID, then as a name.
                        if (problem == null) {

                            // try looking by name
                            problem = section.findProblemByName(curProblem);

                            // no such byID nor byName
                            if (problem == null) {

                                Logger.log(
                                    "MakeStudents: could not find problem for student: " +
                                    fileContents[currentLineNum]);
                                continue;
                            }
                        }

                    } catch (NoSuchElementException e) {}

                } catch (NoSuchElementException e) {

                    // no section was specified
                    section = (CL_Section)unit.getSections().get(0);

                } // try section

            } catch (NoSuchElementException e) {

                // Reached when a line has fewer than three comma-separated tokens.
                Logger.log(
                    "MakeStudents: did not specify at least <firstname>," +
                    "<lastname>,<unit> for student: " +
                    fileContents[currentLineNum]);
                continue;

            } // try

            // all is well, so add the parsed student
            studentInfo.add(
                new StudentPlacementInfo(
                    "_" + firstName,
                    lastName,
                    this.curric,
                    unit,
                    section,
                    problem));
        }

        return studentInfo;
    }

    /**
     * Encapsulates the placement info needed to do a successful student
     * MOVING, to avoid having to keep track of 6 lists
     */
    class StudentPlacementInfo {

        // student place info
        private String firstName;
        private String lastName;

        private CL_Curriculum curric;
        private CL_Unit unit;
        private CL_Section section;
        private CL_Problem problem;


        /**
         * Basic constructor without any problem info
         */
        public StudentPlacementInfo(
            String firstName,
            String lastName,
            CL_Curriculum curric,
            CL_Unit unit,
            CL_Section section) {

            this.firstName = null;
            this.lastName = null;
            this.curric = null;
            this.unit = null;
            this.section = null;
            this.problem = null;

            // With this constructor, problem stays null, and that null is what
            // changeStudentPlacement receives.
            this.firstName = firstName;
            this.lastName = lastName;
            this.curric = curric;
            this.unit = unit;
            this.section = section;
        }

        /**
         * Advanced constructor that includes problem info
         */
        public StudentPlacementInfo(
            String firstName,
            String lastName,
            CL_Curriculum curric,
            CL_Unit unit,
            CL_Section section,
            CL_Problem problem) {

            this(firstName, lastName, curric, unit, section);
            this.problem = problem;
        }

        /**
         * Returns the first name
         */
        public String getFirstName() {

            return firstName;
        }

        /**
         * Returns the last name
         */
        public String getLastName() {

            return lastName;
        }

        /**
         * Returns firstName lastName
         *
         */
        public String getName() { return getFirstName() + " " + getLastName(); }

        /**
         * Returns curric
         */
        public CL_Curriculum getCurric() {

            return curric;
        }

        /**
         * Returns unit
         */
        public CL_Unit getUnit() {

            return unit;
        }

        /**
         * Gets section
         */
        public CL_Section getSection() {

            return section;
        }

        /**
         * Gets the current problem, if any
         */
        public CL_Problem getProblem() {

            return problem;
        }

        /**
         * Provides a string version of this object
         */
        @Override
        public String toString() { return getName(); }

    } // class StudentPlacementInfo

    /**
     * Convenience routine that creates an LMS_Client for this test. The
     * startup class is taken from the "lmsMain" system property, or the
     * file data startup by default.
     *
     * @return the instance of LMS to use for this test, or null on failure
     */
    private LMS_Client createLMSClient() {

        // use client to check return values
        LMS_Client client = null;

        // get the startup class name from system properties
        String main = System.getProperty("lmsMain", "cl.LMS.server.filedata.Startup");

        // Any failure to load, instantiate or start the startup class is logged, and null is
        // returned. doMakeStudents turns that into status 1.
        try {

            // start up the LMS
            I_Startup currentStartup =
                (I_Startup)Class.forName(main).newInstance();

            currentStartup.setStartParameters("6543");
            currentStartup.initialize();

            // talk to the newly created server
            client = LMS_Client.create();

        } catch (Exception e) {

            Logger.log(e);

        } // try

        return client;
    }
}
