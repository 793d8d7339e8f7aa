/*
 * Tests MakeSchool's save, rename and batch-create paths against an LMS server that
 * setupEditSchool starts in the same JVM. setUp sets the lmsData, lmsLocalPort and lmsMain
 * properties before calling setupEditSchool, then connects an LMS_Client to it. tearDown stops the
 * current LMS_Server and empties the data folder, so each test starts with a fresh school list.
 * The save test calls makeSchool and updateSchool directly and checks their return codes; the
 * batch test reaches the private processBatchCreation and the static currDlg field through
 * reflection.
 */
package cl.utilities.MakeSchool;

import cl.LMS.client.LMS_Client;
import cl.LMS.server.LMS_Server;
import cl.common.CL_Curriculum;
import cl.common.CL_CurriculumLicense;
import cl.common.CL_PasswordPolicy;
import cl.common.CL_School;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

/**
 * MakeSchool's save and batch paths against the LMS stand-in it starts in-process (on a
 * temporary folder and a free port). Its frames are built but not shown; CI runs under xvfb-run.
 */
public class MakeSchoolTest extends TestCase {

    /**
     * LMS data folder, deleted in tearDown.
     */
    private File dir;
    /**
     * Client used both as the argument to MakeSchool's save methods and to read back what they
     * saved.
     */
    private LMS_Client client;

    protected void setUp() throws Exception {
        dir = Files.createTempDirectory("lms").toFile();
        System.setProperty("lmsData", dir.getPath());
        System.setProperty("lmsLocalPort", "0");
        System.setProperty("lmsMain", "cl.LMS.server.LMS_MessageHandler");
        // A return of 0 means the in-process server started.
        assertEquals(0, new MakeSchool().setupEditSchool());
        client = LMS_Client.create();
    }

    protected void tearDown() {
        // Stopped so that the next test's setUp can start a new server.
        LMS_Server.getCurrent().stop();
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            files[i].delete();
        }
        dir.delete();
    }

    private static CL_CurriculumLicense licence(String curriculum, String type, String seats) {
        // Arguments are the curriculum name, the licence type, the seat count as text, and the
        // start and end dates.
        return CL_CurriculumLicense.createLicense(CL_Curriculum.create(curriculum), type, seats, "09/01/2026", "08/31/2027");
    }

    /** A new school with two licences and a student policy, saved, then renamed. */
    public void testSaveNewSchoolThenRename() throws Exception {
        // Order matters: the assertion that follows reads get(1) as the Geometry seat licence with
        // 25 seats.
        List licences = Arrays.asList(new Object[] {licence("Algebra I", "SITE LICENSE", "-1"), licence("Geometry", "SEAT LICENSE", "25")});
        // The assertions below read this back as the student policy, with a minimum length of 6
        // and a lifespan of -1, and no instructor policy.
        CL_PasswordPolicy policy = CL_PasswordPolicy.create(true, "6", null, "3", true, null, "2");
        assertEquals(0, MakeSchool.makeSchool(client, "North-15213", "North High", "1 Main Street", "Pittsburgh", "Central", "PA", "15213",
            "CURRENT_SCHOOL", "", true, false, false, false, false, true, "DISABLED", "", licences, null, policy));
        // A second save under the same ID is refused with code 3.
        assertEquals("duplicate ID", 3, MakeSchool.makeSchool(client, "North-15213", "North High", "1 Main Street", "Pittsburgh", "Central",
            "PA", "15213", "CURRENT_SCHOOL", "", true, false, false, false, false, true, "DISABLED", "", licences, null, policy));

        CL_School north = client.getSchoolInfo("North-15213");
        assertEquals(2, north.getCurriculaLicenses().size());
        assertEquals(25, ((CL_CurriculumLicense)north.getCurriculaLicenses().get(1)).getSeatCount());
        assertNull(north.getInstructorPasswordPolicy());
        assertEquals(6, north.getStudentPasswordPolicy().getMininumLength());
        assertEquals(-1, north.getStudentPasswordPolicy().getPasswordLifespan());
        assertEquals("true", north.getSchoolPreference("RequireStudentPasswords"));
        // No instructors are passed in, yet two exist once the school is saved.
        assertEquals("special instructors copied", 2, client.getAllInstructors(north).size());

        // A new ID with the existing school renames it: the old ID disappears and its two
        // instructors move to North-15210.
        assertEquals(0, MakeSchool.updateSchool(client, "North-15210", "North High", "1 Main Street", "Pittsburgh", "Central", "PA", "15213",
            "CURRENT_SCHOOL", "", true, false, false, false, false, true, "DISABLED", "", licences, north, null, policy));
        assertFalse(client.getAllSchoolIDs().contains("North-15213"));
        assertEquals(2, client.getAllInstructors(client.getSchoolInfo("North-15210")).size());
    }

    /** Batch lines: one result per line, in line order; the student policy comes first on a line. */
    public void testBatchCreateLines() throws Exception {
        // The static field is set with a null target to a CurricDialog over an empty list before
        // the batch call.
        Field dlg = MakeSchool.class.getDeclaredField("currDlg");
        dlg.setAccessible(true);
        dlg.set(null, new MakeSchool.CurricDialog(new ArrayList()));
        // The method is private and static, so it is invoked with a null receiver.
        Method create = MakeSchool.class.getDeclaredMethod("processBatchCreation", new Class[] {File.class});
        create.setAccessible(true);

        // The five boolean fields between the licence list and the policy fields.
        String tail = ",false,false,false,false,false,";
        File f = new File(dir, "schools.txt");
        FileWriter w = new FileWriter(f);
        // Fields are the ID, name, address fields, state, zip and status, then licences split by
        // ';' with their parts split by ':', then the booleans. The student policy follows, with
        // parts split by ';' or null, then the instructor policy or null, then a value such as
        // LOCAL. On East-1, the trailing "A,B" becomes LOGFLAGS.
        w.write("East-1,East,A,B,C,PA,15217,CURRENT_SCHOOL,Algebra I:SITE LICENSE:-1:09/01/2026:08/31/2027;Geometry:EVALUATION:5:09/01/2026:12/31/2026"
            + tail + "true;8;180;5;true;365;24,null,LOCAL,A,B\n"
            + "West-1,West,A,B,C,PA,15220,CURRENT_SCHOOL,Geometry:SITE LICENSE:-1:09/01/2026:08/31/2027" + tail + "null,null,DISABLED\n"
            + "Bad-1,Bad,A,B,C,PA,1,CURRENT_SCHOOL,Geometry:SEAT LICENSE:0:09/01/2026:08/31/2027" + tail + "null,null,DISABLED\n"
            + "Bad-2,Bad,A,B,C,PA,1,CURRENT_SCHOOL,Geometry:SITE LICENSE:-1:2026-09-01:08/31/2027" + tail + "null,null,DISABLED\n"
            + "Bad-3,Bad,A,B,C,PA,1,CURRENT_SCHOOL,Geometry:SITE LICENSE:-1:09/01/2026:08/31/2027" + tail + "true;x;1;1;true;1;1,null,DISABLED\n"
            + "Bad-4,Bad,PA,1\n"
            + "east-1,East,A,B,C,PA,15217,CURRENT_SCHOOL,Geometry:SITE LICENSE:-1:09/01/2026:08/31/2027" + tail + "null,null,DISABLED\n");
        w.close();

        // Returns one Integer code per line, in line order.
        List codes = (List)create.invoke(null, new Object[] {f});
        // Worked through line by line: East and West are saved (0), and Bad-1 to Bad-3 give 4, for
        // a 0-seat seat licence, a date not written as mm/dd/yyyy and an "x" in the policy. Bad-4
        // gives 5 for too few fields, and east-1 gives 3 because its ID differs from East-1 only
        // in case.
        assertEquals(Arrays.asList(new Integer[] {0, 0, 4, 4, 4, 5, 3}), codes);

        CL_School east = client.getSchoolInfo("East-1");
        assertEquals(2, east.getCurriculaLicenses().size());
        assertEquals(8, east.getStudentPasswordPolicy().getMininumLength());
        assertEquals(24f, east.getStudentPasswordPolicy().getDisableDuration(), 0f);
        assertNull(east.getInstructorPasswordPolicy());
        assertEquals("A,B", east.getSchoolPreference("LOGFLAGS"));
        // Only the two saved schools appear, beside the Local school the server already holds.
        assertEquals(Arrays.asList(new String[] {"East-1", "Local", "West-1"}), client.getAllSchoolIDs());
    }
}
