// Stand-in for the LMS's message handler and in-process startup (the LMS is not part of this
// repository). As I_Startup it loads the data folder (-DlmsData, default "lmsdata" in the
// working folder; seeded on first use) and starts LMS_Server on the given port, or on
// -DlmsLocalPort when that is set (0: any free port). Each message is answered from FileData.
package cl.LMS.server;

import cl.LMS.LMS_Message;
import cl.LMS.exception.LMS_DataError;
import cl.LMS.exception.LMS_Exception;
import cl.LMS.exception.LMS_NoDataAvailable;
import cl.LMS.server.filedata.FileData;
import cl.common.CL_Class;
import cl.common.CL_Curriculum;
import cl.common.CL_Instructor;
import cl.common.CL_Problem;
import cl.common.CL_School;
import cl.common.CL_Section;
import cl.common.CL_Unit;
import cl.utilities.Logging.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class LMS_MessageHandler implements I_Startup {

    private int port = 6543;
    private File folder;
    private FileData data;
    private long dataStamp;
    private boolean shutdownRequested = false;

    public void setStartParameters(String parameters) {
        port = Integer.parseInt(parameters.trim());
    }

    public void initialize() throws LMS_Exception {
        folder = new File(System.getProperty("lmsData", "lmsdata"));
        currentData();
        int p = Integer.getInteger("lmsLocalPort", port).intValue();
        try {
            LMS_Server.start(p, this);
        } catch (IOException e) {
            throw new LMS_Exception("LMS could not listen on port " + p + ": " + e);
        }
    }

    public File getDataFolder() {
        return folder;
    }

    boolean isShutdownRequested() {
        return shutdownRequested;
    }

    /** the data, read again when another process has changed the file */
    private FileData currentData() throws LMS_Exception {
        File f = new File(folder, "lms.ser");
        if (data == null || f.lastModified() != dataStamp) {
            data = FileData.load(folder);
            dataStamp = f.lastModified();
        }
        return data;
    }

    private void save() throws LMS_Exception {
        data.save(folder);
        dataStamp = new File(folder, "lms.ser").lastModified();
    }

    /** answers one LMS XML message with one LMS XML response line */
    public synchronized String handleMessage(String xml) {
        String type = LMS_Message.getAttribute(xml, "type");
        try {
            if (type == null) {
                throw new LMS_DataError("message without a type: " + xml);
            }
            return LMS_Message.response(type, dispatch(type, xml));
        } catch (LMS_Exception e) {
            Logger.log("LMS_MessageHandler: " + type + ": " + e);
            return LMS_Message.errorResponse(type, e);
        } catch (Exception e) {
            Logger.log(e);
            return LMS_Message.errorResponse(type, new LMS_Exception(e.toString()));
        }
    }

    private Object dispatch(String type, String xml) throws LMS_Exception, IOException {
        if (type.equals("CheckApplicationVersion")) {
            return checkApplicationVersion(LMS_Message.getAttribute(xml, "directory"));
        }
        if (type.equals("Shutdown")) {
            shutdownRequested = true;
            return null;
        }
        List a = LMS_Message.getArgs(xml);
        FileData d = currentData();
        Object result;
        if (type.equals("GetSchoolInfo")) {
            return d.getSchool((String)a.get(0));
        } else if (type.equals("GetAllSchoolIDs")) {
            return d.getAllSchoolIDs();
        } else if (type.equals("GetAllCurriculaNames")) {
            return d.getCurriculaNames((String)a.get(0));
        } else if (type.equals("GetCurriculumComponents")) {
            return d.getCurriculumComponents((String)a.get(0));
        } else if (type.equals("GetProblemsForSection")) {
            return d.getProblemsForSection((String)a.get(0));
        } else if (type.equals("GetAllInstructors")) {
            return d.getInstructors((String)a.get(0));
        } else if (type.equals("GetAllClasses")) {
            return d.getClasses((String)a.get(0));
        } else if (type.equals("GetAllStudents")) {
            return d.getStudents((String)a.get(0));
        } else if (type.equals("CreateNewSchool")) {
            result = d.createSchool((String)a.get(0), (CL_School.State)a.get(1));
        } else if (type.equals("UpdateSchool")) {
            result = d.updateSchool((String)a.get(0), (CL_School.State)a.get(1), (String)a.get(2));
        } else if (type.equals("PutNewInstructor")) {
            result = d.putInstructor((CL_Instructor.State)a.get(0));
        } else if (type.equals("PutNewClass")) {
            result = d.putClass((CL_Class.State)a.get(0), Boolean.getBoolean("SAVE_READ_ONLY"));
        } else if (type.equals("AddStudentsToClass")) {
            result = d.addStudents((String)a.get(0), (List)a.get(1));
        } else if (type.equals("ChangeStudentPlacement")) {
            d.placeStudent((String)a.get(0), (CL_Curriculum)a.get(1), (CL_Unit)a.get(2),
                (CL_Section)a.get(3), (CL_Problem)a.get(4), (CL_Instructor)a.get(5),
                (String)a.get(6));
            result = null;
        } else {
            throw new LMS_DataError("unknown message type " + type);
        }
        save();
        return result;
    }

    /**
     * The newest version of a client program is the first line of install/<directory> in the
     * data folder; without that file there is no update to offer.
     */
    private Object checkApplicationVersion(String directory) throws LMS_Exception {
        File install = new File(new File(folder, "install"), String.valueOf(directory));
        try {
            BufferedReader in = new BufferedReader(new FileReader(install));
            try {
                return in.readLine();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new LMS_NoDataAvailable("The install file could not be found on the server.");
        }
    }
}
