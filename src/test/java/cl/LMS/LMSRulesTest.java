/*
 * Checks school, instructor, student and licence rules through the client API; each test gets a
 * fresh temporary data folder and a server plus client built by start. The first test covers
 * duplicate school IDs and logins that differ only in case, password rejection and what a rename
 * keeps. The second restarts on the same folder, checks that stored licences read back, and checks
 * that bad licences are refused.
 */
package cl.LMS;

import cl.LMS.client.LMS_Client;
import cl.LMS.exception.LMS_DataError;
import cl.LMS.exception.LMS_DuplicateSchool;
import cl.LMS.exception.LMS_Exception;
import cl.LMS.server.LMS_MessageHandler;
import cl.common.CL_Class;
import cl.common.CL_Curriculum;
import cl.common.CL_CurriculumLicense;
import cl.common.CL_Instructor;
import cl.common.CL_School;
import cl.common.CL_Student;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

/**
 * The LMS rules MakeSchool and MakeStudents rest on, against the stand-in on a temporary
 * folder and a free loopback port.
 */
public class LMSRulesTest extends TestCase {

    private File dir;
    private LMS_Client client;

    /**
     * The data folder and port properties are set before start, which builds the server and
     * client.
     */
    protected void setUp() throws Exception {
        dir = Files.createTempDirectory("lms").toFile();
        System.setProperty("lmsData", dir.getPath());
        System.setProperty("lmsLocalPort", "0");
        client = start();
    }

    /**
     * Called again mid-test to start over the same data folder as after a restart.
     */
    private static LMS_Client start() throws Exception {
        LMS_MessageHandler lms = new LMS_MessageHandler();
        lms.setStartParameters("6543");
        lms.initialize();
        return LMS_Client.create();
    }

    protected void tearDown() throws Exception {
        client.shutDown();
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            files[i].delete();
        }
        dir.delete();
    }

    /**
     * A school state with a fixed name and zip and the given licence list; an empty list stores no
     * licences.
     */
    private static CL_School.State state(String name, List licences) {
        CL_School.State s = new CL_School.State();
        s.setSchoolName(name);
        s.setSchoolZip("15213");
        s.addSchoolCurricula(licences);
        return s;
    }

    private CL_Student.State student(String login) {
        CL_Student.State s = new CL_Student.State();
        s.setLogin(login);
        return s;
    }

    public void testDuplicateIdsAndRenameDropsPeople() throws Exception {
        CL_School north = client.createNewSchool("North-15213", state("North", new ArrayList()));
        try {
            // The second ID differs only in case and must still count as a duplicate.
            client.createNewSchool("north-15213", state("North", new ArrayList()));
            fail("duplicate school ID accepted");
        } catch (LMS_DuplicateSchool expected) {
        }

        // The second instructor of the existing Local school is copied and moved to North.
        CL_Instructor admin = (CL_Instructor)client.getAllInstructors(client.getSchoolInfo("Local")).get(1);
        CL_Instructor.State copy = admin.copySpecialInstructor(admin);
        copy.setSchool(north);
        client.putNewInstructor(copy);
        CL_Instructor.State symbol = new CL_Instructor.State("guest", "Guest", "Teacher", "pa$$word", false);
        symbol.setSchool(north);
        // A password containing characters the encryption refuses must be rejected.
        try {
            client.putNewInstructor(symbol);
            fail("a password that can't be encrypted was stored");
        } catch (LMS_Exception expected) {
        }
        CL_Class.State cs = new CL_Class.State();
        cs.setSchool(north);
        CL_Class cl = client.putNewClass(cs);
        // addStudentsToClass gives null when all are added and non-null for a login differing only
        // in case; the counts confirm the rejected student and instructor were not stored.
        assertNull(client.addStudentsToClass(cl, Arrays.asList(new Object[] {student("Ann Lee")})));
        assertNotNull("duplicate login", client.addStudentsToClass(cl, Arrays.asList(new Object[] {student("ann lee")})));
        assertEquals(1, client.getAllStudents(north).size());
        assertEquals(1, client.getAllInstructors(north).size());

        try {
            // Renaming onto an existing ID, here Local, is refused.
            client.updateSchool(north, state("North", new ArrayList()), "Local");
            fail("rename onto an existing ID accepted");
        } catch (LMS_DuplicateSchool expected) {
        }
        CL_School south = client.updateSchool(north, state("South", new ArrayList()), "South-15213");
        assertEquals(Arrays.asList(new String[] {"Local", "South-15213"}), client.getAllSchoolIDs());
        // A rename keeps no students, instructors or classes.
        assertEquals(0, client.getAllStudents(south).size());
        assertEquals(0, client.getAllInstructors(south).size());
        assertEquals(0, client.getAllClasses(south).size());
    }

    public void testLicencesReadBackAfterRestart() throws Exception {
        client.createNewSchool("Open-1", state("Open", new ArrayList()));
        List site = Arrays.asList(new Object[] {CL_CurriculumLicense.createLicense(
            CL_Curriculum.create("geometry"), "SITE LICENSE", "-1", "09/01/2026", "08/31/2027")});
        client.createNewSchool("Geo-1", state("Geo", site));
        // Shutting down and starting again makes the new client read the school data back from the
        // folder.
        client.shutDown();
        client = start();

        CL_School open = client.getSchoolInfo("Open-1");
        // With no licences stored the school is unrestricted: null licences and all four
        // curricula.
        assertNull("no licences means no restrictions", open.getCurriculaLicenses());
        assertEquals(4, client.getAllCurriculaNames(open).size());
        CL_School geo = client.getSchoolInfo("Geo-1");
        CL_CurriculumLicense l = (CL_CurriculumLicense)geo.getCurriculaLicenses().get(0);
        assertEquals("SITE LICENSE", l.getLicenseType().toString());
        // The licence type and end date come back as stored, and the curriculum name comes back
        // capitalised.
        assertEquals("08/31/2027", LMS_Constants.LIC_DATE_F.format(l.getEndDate()));
        List names = client.getAllCurriculaNames(geo);
        assertEquals(1, names.size());
        assertEquals("Geometry", ((CL_Curriculum)names.get(0)).getCurriculumName());

        // Each row changes the accepted geometry licence in curriculum or in licence type and
        // count and must raise LMS_DataError; the Bad-0 and Bad-1 IDs differ, so the duplicate-ID
        // rule is not what rejects them.
        String[][] bad = {{"Calculus", "SITE LICENSE", "-1"}, {"Geometry", "GOLD LICENSE", "5"}};
        for (int i = 0; i < bad.length; i++) {
            try {
                client.createNewSchool("Bad-" + i, state("Bad", Arrays.asList(new Object[] {
                    CL_CurriculumLicense.createLicense(CL_Curriculum.create(bad[i][0]), bad[i][1],
                        bad[i][2], "09/01/2026", "08/31/2027")})));
                fail("licence accepted: " + Arrays.asList(bad[i]));
            } catch (LMS_DataError expected) {
            }
        }
    }
}
