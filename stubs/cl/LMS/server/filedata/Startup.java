// Stand-in for the LMS's file-data startup class (the LMS is not part of this repository),
// MakeStudents' default lmsMain. The stand-in has a single store, so this starts the same
// server as LMS_MessageHandler.
package cl.LMS.server.filedata;

import cl.LMS.server.LMS_MessageHandler;

public class Startup extends LMS_MessageHandler {
}
