/*
 * Stand-in for the launcher's tutor session (not part of this code base). startProblem reads the
 * problem "<problemDir>/<name>" (or "<name>.eq"): its last non-empty line that does not start
 * with "<<" is the equation. It then starts one tutor for each serialized CL_ToolSpec given (the
 * solver tool is the only one it knows) and hands each call on to the tutor named by the call
 * or by the step's selection.
 */
package cl.launcher;

import cl.common.CL_Problem;
import cl.common.CL_Tool;
import cl.common.CL_ToolSpec;
import cl.tutors.solver.SolverTutor;
import cl.utilities.Logging.Logger;
import cl.utilities.TestableTutor.InitializationException;
import cl.utilities.TestableTutor.InvalidParamException;
import cl.utilities.TestableTutor.InvalidStepException;
import cl.utilities.TestableTutor.SAI;
import cl.utilities.TestableTutor.State;
import cl.utilities.TestableTutor.TestableTutor;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.Vector;

public class TestableTutorSession implements TestableTutor {

    private final Properties properties = new Properties();
    private final Vector names = new Vector();
    private final Vector tutors = new Vector();
    private boolean inTestMode = false;

    public void quietSetProperty(String key, String value) {
        properties.setProperty(key, value);
    }

    /**
     * @param inParams the problem name, then one serialized CL_ToolSpec (as ISO-8859-1) per tool
     */
    public void startProblem(String[] inParams) throws InitializationException {
        String equation = readProblem(inParams[0]);
        names.clear();
        tutors.clear();
        for (int i = 1; i < inParams.length; i++) {
            CL_ToolSpec spec;
            try {
                ObjectInputStream in = new ObjectInputStream(
                    new ByteArrayInputStream(inParams[i].getBytes(StandardCharsets.ISO_8859_1)));
                spec = (CL_ToolSpec) in.readObject();
            } catch (Exception e) {
                throw new InitializationException("cannot read tool spec " + i + ": " + e);
            }
            CL_Tool tool = spec.getTool();
            if (!tool.getName().equalsIgnoreCase("solver"))
                throw new InitializationException("no tutor for tool " + tool.getName());
            SolverTutor tutor = new SolverTutor();
            tutor.setInTestMode(inTestMode);
            tutor.processToolParameters(tool.getDefaultOptions());
            tutor.processToolParameters(spec.getProblemSetOptions());
            tutor.startProblem(new String[] { equation, "set" });
            names.add(tool.getName());
            tutors.add(tutor);
            Logger.log("TestableTutorSession: started " + tool.getName() + " on " + equation);
        }
    }

    private String readProblem(String name) throws InitializationException {
        File file = new File(properties.getProperty("problemDir", "."), name);
        if (!file.exists())
            file = new File(file.getPath() + ".eq");
        String line, result = null;
        try {
            BufferedReader in = new BufferedReader(new FileReader(file));
            while ((line = in.readLine()) != null)
                if (!line.startsWith("<<") && line.trim().length() > 0)
                    result = line.trim();
            in.close();
        } catch (IOException e) {
            throw new InitializationException("cannot read problem " + file + ": " + e);
        }
        if (result == null)
            throw new InitializationException("no equation in " + file);
        return result;
    }

    /** The tutor of the given name, else the first one. */
    private TestableTutor tutor(String name) {
        for (int i = 0; i < names.size(); i++)
            if (((String) names.get(i)).equalsIgnoreCase(name))
                return (TestableTutor) tutors.get(i);
        if (tutors.isEmpty())
            throw new IllegalStateException("no tutor started");
        return (TestableTutor) tutors.get(0);
    }

    private TestableTutor tutor(SAI step) {
        return tutor(step == null ? null : step.getSelection());
    }

    private SAI select(String name, SAI step) {
        return step == null ? null : new SAI(name, step.getAction(), step.getInput());
    }

    public SAI getNextStep(String name) {
        return select(name, tutor(name).getNextStep(name));
    }

    public SAI[] getAllNextSteps(String name) {
        SAI[] steps = tutor(name).getAllNextSteps(name);
        for (int i = 0; steps != null && i < steps.length; i++)
            steps[i] = select(name, steps[i]);
        return steps;
    }

    public boolean doStep(SAI inStep) throws InvalidStepException {
        return tutor(inStep).doStep(inStep);
    }

    public boolean isDone(String name) {
        return tutor(name).isDone(name);
    }

    public boolean isDoneStep(SAI inStep) {
        return tutor(inStep).isDoneStep(inStep);
    }

    public String getParameter(String inParameter, String inCat) {
        return tutor(inParameter).getParameter(inParameter, inCat);
    }

    public void setParameter(String inParameter, String inCat, String inValue) throws InvalidParamException {
        tutor(inParameter).setParameter(inParameter, inCat, inValue);
    }

    public void processToolParameters(Properties inProperties) {
        for (int i = 0; i < tutors.size(); i++)
            ((TestableTutor) tutors.get(i)).processToolParameters(inProperties);
    }

    public State getCurrentState() {
        return tutor((String) null).getCurrentState();
    }

    public void setState(State inState) {
        tutor((String) null).setState(inState);
    }

    public String getStateString() {
        return tutor((String) null).getStateString();
    }

    public boolean isStepOK(SAI inStep) throws InvalidStepException {
        return tutor(inStep).isStepOK(inStep);
    }

    public String getModelRule(SAI inStep) throws InvalidStepException {
        return tutor(inStep).getModelRule(inStep);
    }

    public boolean hasBugMessage(SAI inStep) throws InvalidStepException {
        return tutor(inStep).hasBugMessage(inStep);
    }

    public String[] getBugMessage(SAI inStep) throws InvalidStepException {
        return tutor(inStep).getBugMessage(inStep);
    }

    public String getBugRule(SAI inStep) throws InvalidStepException {
        return tutor(inStep).getBugRule(inStep);
    }

    public boolean hasHintMessage(SAI inStep) throws InvalidStepException {
        return tutor(inStep).hasHintMessage(inStep);
    }

    public String[] getHintMessage(SAI inStep) throws InvalidStepException {
        return tutor(inStep).getHintMessage(inStep);
    }

    public String getHintRule(SAI inStep) throws InvalidStepException {
        return tutor(inStep).getHintRule(inStep);
    }

    public String[] getSkills(SAI inStep) throws InvalidStepException {
        return tutor(inStep).getSkills(inStep);
    }

    public void setCurrentProblem(CL_Problem inProblem) {
        for (int i = 0; i < tutors.size(); i++)
            ((TestableTutor) tutors.get(i)).setCurrentProblem(inProblem);
    }

    public void setInTestMode(boolean inTrueOrFalse) {
        inTestMode = inTrueOrFalse;
    }

    public boolean getInTestMode() {
        return inTestMode;
    }
}
