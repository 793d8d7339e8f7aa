/*
 * Runs MakeStudents.doMakeStudents against an LMS data folder in a temporary directory, driven by
 * the curric property (one student per unit) or the studentfile property (students listed in a
 * file). Afterwards each test starts a new LMS_MessageHandler on the same folder and reads back
 * the students of school Local, keyed by login. doMakeStudents returns 0 on success and 1 for an
 * unknown curriculum. tearDown clears both properties so that one test's mode does not carry into
 * the next.
 */
package cl.utilities.MakeStudents;

import cl.LMS.client.LMS_Client;
import cl.LMS.server.LMS_MessageHandler;
import cl.common.CL_Curriculum;
import cl.common.CL_Section;
import cl.common.CL_Student;
import cl.common.CL_Unit;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

/**
 * MakeStudents against the LMS stand-in on a temporary folder and a free loopback port.
 */
public class MakeStudentsTest extends TestCase {

    /**
     * Shared data folder: doMakeStudents writes to it and startLMS reads it back.
     */
    private File dir;

    protected void setUp() throws Exception {
        dir = Files.createTempDirectory("lms").toFile();
        System.setProperty("lmsData", dir.getPath());
        System.setProperty("lmsLocalPort", "0");
    }

    protected void tearDown() {
        // Cleared so that the next doMakeStudents does not see the other test's input.
        System.clearProperty("curric");
        System.clearProperty("studentfile");
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            files[i].delete();
        }
        dir.delete();
    }

    /** a client of a new LMS on the same folder */
    private static LMS_Client startLMS() throws Exception {
        // A fresh handler on the same lmsData folder, so it reads whatever doMakeStudents saved.
        LMS_MessageHandler lms = new LMS_MessageHandler();
        lms.setStartParameters("6543");
        lms.initialize();
        return LMS_Client.create();
    }

    /** login -> student of the school Local */
    private static Map readStudents(LMS_Client client) throws Exception {
        // Keyed by login; the student-file test relies on duplicate logins never being stored
        // twice.
        Map byLogin = new HashMap();
        for (Iterator i = client.getAllStudents(client.getSchoolInfo("Local")).iterator(); i.hasNext(); ) {
            CL_Student s = (CL_Student)i.next();
            byLogin.put(s.getLogin(), s);
        }
        return byLogin;
    }

    public void testOneStudentPerUnitInItsFirstSection() throws Exception {
        // Given in lower case; the curriculum is still found as "Algebra I", while logins keep the
        // text as given, e.g. unit 1 gives "_algebra i Unit01".
        System.setProperty("curric", "algebra i");
        assertEquals(0, new MakeStudents().doMakeStudents());

        LMS_Client client = startLMS();
        Map students = readStudents(client);
        CL_Curriculum algebra = client.getCurriculumComponents(CL_Curriculum.create("Algebra I"));
        // Everything is read before shutDown, so the assertions need no connection.
        client.shutDown();

        List units = algebra.getUnits();
        assertEquals(units.size(), students.size());
        for (int i = 0; i < units.size(); i++) {
            CL_Unit unit = (CL_Unit)units.get(i);
            CL_Student s = (CL_Student)students.get("_algebra i Unit0" + (i + 1));
            assertNotNull("student for unit " + (i + 1), s);
            assertEquals("Algebra I", s.getCurriculumName());
            assertEquals(unit.getId(), s.getUnitId());
            assertEquals(((CL_Section)unit.getSections().get(0)).getId(), s.getSectionId());
            assertNull(s.getProblemId());
        }
    }

    /** A student file places by number, ID or name; a login already taken is not added again. */
    public void testStudentFileAndDuplicateLogin() throws Exception {
        File f = new File(dir, "students.txt");
        FileWriter w = new FileWriter(f);
        // The first line names the curriculum, and each later line is first name, last name, then
        // a unit by number, ID or name, with an optional section number and problem. Ben's line
        // gives section BTA-U1-S2 and problem P1. The second Ada line repeats a taken login and
        // Cy's unit does not exist, so only two students are stored, with logins "_First Last".
        w.write("Bridge to Algebra\nAda,One,2,Integer Operations\nBen,Two,BTA-U1,2,2/3*3/5\n"
            + "Ada,One,1\nCy,Three,No Such Unit\n");
        w.close();
        System.setProperty("studentfile", f.getPath());
        assertEquals(0, new MakeStudents().doMakeStudents());

        LMS_Client client = startLMS();
        Map students = readStudents(client);
        client.shutDown();
        assertEquals(2, students.size());
        CL_Student ben = (CL_Student)students.get("_Ben Two");
        assertEquals("BTA-U1-S2", ben.getSectionId());
        assertEquals("BTA-U1-S2-P1", ben.getProblemId());
        CL_Student ada = (CL_Student)students.get("_Ada One");
        // Either of Ada's two units is accepted; the test does not fix which of her lines decides.
        assertTrue(ada.getUnitId(), ada.getUnitId().equals("BTA-U2") || ada.getUnitId().equals("BTA-U1"));
    }

    public void testUnknownCurriculumFails() {
        System.setProperty("curric", "No Such Course");
        // An unknown curriculum makes doMakeStudents return 1.
        assertEquals(1, new MakeStudents().doMakeStudents());
    }
}
