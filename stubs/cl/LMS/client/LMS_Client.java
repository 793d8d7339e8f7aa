// Stand-in for the LMS client (the LMS is not part of this repository): sends each request as
// one LMS XML message over its own connection to the LMS stand-in and reads the reply.
package cl.LMS.client;

import cl.LMS.LMS_Message;
import cl.LMS.exception.LMS_Exception;
import cl.LMS.server.LMS_Server;
import cl.common.CL_Class;
import cl.common.CL_Curriculum;
import cl.common.CL_Instructor;
import cl.common.CL_Problem;
import cl.common.CL_School;
import cl.common.CL_Section;
import cl.common.CL_Student;
import cl.common.CL_Unit;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.List;

public class LMS_Client {

    private String host;
    private int port;
    /** a client of the server started in this process stops that server on shutDown */
    private boolean local;

    private LMS_Client(String host, int port, boolean local) {
        this.host = host;
        this.port = port;
        this.local = local;
    }

    /** a client of the LMS started in this process through I_Startup */
    public static LMS_Client create() throws LMS_Exception {
        LMS_Server server = LMS_Server.getCurrent();
        if (server == null) {
            throw new LMS_Exception("no LMS has been started in this process");
        }
        return new LMS_Client(InetAddress.getLoopbackAddress().getHostAddress(), server.getPort(), true);
    }

    /** a client of the LMS listening at host:port */
    public static LMS_Client create(String host, int port) throws LMS_Exception {
        return new LMS_Client(host, port, false);
    }

    private Object send(String type, Object[] args) throws LMS_Exception {
        try {
            Socket s = new Socket(host, port);
            try {
                s.setSoTimeout(60000);
                OutputStream out = s.getOutputStream();
                out.write((LMS_Message.message(type, args) + "\n").getBytes("ISO-8859-1"));
                out.flush();
                return LMS_Message.getResult(LMS_Message.read(s.getInputStream()));
            } finally {
                s.close();
            }
        } catch (IOException e) {
            throw new LMS_Exception("LMS at " + host + ":" + port + " could not be reached: " + e);
        }
    }

    public void shutDown() throws LMS_Exception {
        if (local) {
            local = false;
            send("Shutdown", new Object[0]);
        }
    }

    public CL_School getSchoolPreferences(String schoolId) throws LMS_Exception {
        return getSchoolInfo(schoolId);
    }

    public CL_School getSchoolInfo(String schoolId) throws LMS_Exception {
        return (CL_School)send("GetSchoolInfo", new Object[] {schoolId});
    }

    public List getAllSchoolIDs() throws LMS_Exception {
        return (List)send("GetAllSchoolIDs", new Object[0]);
    }

    /** the curricula (name and type) the school may use */
    public List getAllCurriculaNames(CL_School school) throws LMS_Exception {
        return (List)send("GetAllCurriculaNames", new Object[] {school.getId()});
    }

    /** the curriculum with its units and sections */
    public CL_Curriculum getCurriculumComponents(CL_Curriculum curriculum) throws LMS_Exception {
        return (CL_Curriculum)send("GetCurriculumComponents",
            new Object[] {curriculum.getCurriculumName()});
    }

    /** fills the section's problems and returns them */
    public List getProblemsForSection(CL_Section section) throws LMS_Exception {
        List problems = (List)send("GetProblemsForSection", new Object[] {section.getId()});
        section.setProblems(problems);
        return problems;
    }

    public List getAllInstructors(CL_School school) throws LMS_Exception {
        return (List)send("GetAllInstructors", new Object[] {school.getId()});
    }

    public List getAllClasses(CL_School school) throws LMS_Exception {
        return (List)send("GetAllClasses", new Object[] {school.getId()});
    }

    /** the students of the school's classes, with their placements */
    public List getAllStudents(CL_School school) throws LMS_Exception {
        return (List)send("GetAllStudents", new Object[] {school.getId()});
    }

    public CL_School createNewSchool(String schoolId, CL_School.State state) throws LMS_Exception {
        return (CL_School)send("CreateNewSchool", new Object[] {schoolId, state});
    }

    /** newSchoolId null keeps the ID; another ID drops the school's classes, instructors and students */
    public CL_School updateSchool(CL_School school, CL_School.State state, String newSchoolId)
        throws LMS_Exception {
        return (CL_School)send("UpdateSchool", new Object[] {school.getId(), state, newSchoolId});
    }

    public CL_Instructor putNewInstructor(CL_Instructor.State state) throws LMS_Exception {
        return (CL_Instructor)send("PutNewInstructor", new Object[] {state});
    }

    public CL_Class putNewClass(CL_Class.State state) throws LMS_Exception {
        return (CL_Class)send("PutNewClass", new Object[] {state});
    }

    /** null when every student was added, else the states that were not */
    public List addStudentsToClass(CL_Class cl, List states) throws LMS_Exception {
        return (List)send("AddStudentsToClass", new Object[] {cl.getId(), states});
    }

    public void changeStudentPlacement(CL_Student student, CL_Curriculum curriculum, CL_Unit unit,
                                       CL_Section section, CL_Problem problem,
                                       CL_Instructor instructor, String reason)
        throws LMS_Exception {
        send("ChangeStudentPlacement", new Object[] {student.getLogin(), curriculum, unit,
            section, problem, instructor, reason});
    }
}
