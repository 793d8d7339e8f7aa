// Stand-in for the LMS's startup interface (the LMS is not part of this repository): the tools
// load an implementation by name, give it the port and start it in-process.
package cl.LMS.server;

import cl.LMS.exception.LMS_Exception;

public interface I_Startup {

    void setStartParameters(String parameters);

    void initialize() throws LMS_Exception;
}
