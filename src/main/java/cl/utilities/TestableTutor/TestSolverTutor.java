/*
 * Sets up a TRE solver tutor under a test root and configures it from a serialized CL_ToolSpec in
 * args[1]. The tool's default options and then the problem-set options go to both the tool wrapper
 * and its inner tutor, followed by the Subtype property, and automatic help is turned off. If
 * deserialization fails, the error is logged and the constructor returns with tt set but
 * unconfigured.
 */
package cl.utilities.TestableTutor;

import cl.common.CL_ToolSpec;
import cl.communication.MessageCommunicator;
import cl.communication.SimpleRootNode;
import cl.launcher.DummyRoot;
import cl.tutors.tre.Tutor;
import cl.tutors.tre.solver.TRESolverTutor;
import cl.utilities.Logging.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class TestSolverTutor extends TestTRETutor {

  public TestSolverTutor(String[] args){
    SimpleRootNode testRoot = new SimpleRootNode("test-tutor-manager");

    MessageCommunicator.initializeToolTutorRoots(new DummyRoot("toolmanager"), testRoot);

    // create a test tutor
    TRESolverTutor solverTool = new TRESolverTutor();
    tt = solverTool.getSolverTutor();
    testRoot.addChild(solverTool);

    CL_ToolSpec tool = null;
    // ISO-8859-1 encodes each char below 256 as the byte of the same value, so the string's
    // characters become the stream bytes one for one.
    ByteArrayInputStream ris=new ByteArrayInputStream(args[1].getBytes(StandardCharsets.ISO_8859_1));
    try{
      ObjectInputStream ois=new ObjectInputStream(ris);
      tool=(CL_ToolSpec)ois.readObject();
    }catch (IOException e){
      Logger.log("tre.test", "startProblem: error deserializing solver tool" + e);
    }catch(ClassNotFoundException e){
      Logger.log("tre.test", "startProblem: error deserializing tool solver tool " + e);
    }
    if(tool==null)
      return ;

    Properties toolprops = tool.getTool().getDefaultOptions();
    solverTool.processToolParameters(toolprops);
    tt.processToolParameters(toolprops);

    Properties problemprops = tool.getProblemSetOptions();
    solverTool.processToolParameters(problemprops);
    tt.processToolParameters(problemprops);

    solverTool.setProperty("Subtype", tool.getTool().getSubType());

    Tutor.autoHelp = false;
    Logger.log("================  created a solver tutor ================");
  }
}
