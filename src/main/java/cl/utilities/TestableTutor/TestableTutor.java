package cl.utilities.TestableTutor;

import cl.common.CL_Problem;

import java.util.Properties;

/**
* This interface defines the methods a tutor provides so that it can be tested.
*/
public interface TestableTutor 
{
	/**
	 * @param inAccessibleComponentCString the accessible component cString
	 * @return an SAI object
	 */
	public SAI getNextStep ( String inAccessibleComponentCString );

	/**
	 * @param inAccessibleComponentCString the accessible component cString
	 * @return an SAI array
	 */
	public SAI[] getAllNextSteps(String inAccessibleComponentCString);

	/**
	 * @param inStep the step to do
	 * @return true if it succeeds, otherwise false
	 * @throws InvalidStepException If the step is invalid
	 */
	public boolean doStep(SAI inStep) throws InvalidStepException;

	/**
	 * @param inParams the parameters to set 
	 * @throws InitializationException If there is an initialization error
	 */
	public void startProblem(String[] inParams) throws InitializationException;
	
	/**
	 * @param inProblem the problem 
	 * @return true if problem is done, otherwise false
	 */
    public boolean isDone(String inProblem);

    /**
     * @param inStep the step 
     * @return true if step is done, otherwise false
     */
    public boolean isDoneStep(SAI inStep);

	/**
     * @param inParameter the parameter to get
     * @param inCat the category to get it from
     * @return the parameter
     */
	public String getParameter(String inParameter, String inCat);
	
	/**
     * @param inParameter the parameter
     * @param inCat the category
     * @param inValue the value
     * @throws InvalidParamException if the parameter is invalid
     */
	public void setParameter(String inParameter, String inCat, String inValue) throws InvalidParamException;
	

	/**
	 * @param inProperties the properties
	 */
	public void processToolParameters(Properties inProperties);
	
	/**
	 * @return the current state
	 */
	public State getCurrentState();

	/**
	 * @param inState a packaged tutor state
	 */
	public void setState( State inState );

	/**
	 * @return the current state as a string.
	 */
	public String getStateString();

	/**
	 * @param inStep the step to check
	 * @return true if step is OK, otherwise false
	 * @throws InvalidStepException if the step is invalid
	 */
	public boolean isStepOK(SAI inStep) throws InvalidStepException;

	/**
	 * @param inStep the step to get the model rule for
	 * @return the model rule
	 * @throws InvalidStepException if the step is invalid
	 */
	public String getModelRule(SAI inStep) throws InvalidStepException;

	/**
	 * @param inStep the step to check
	 * @return true if the step has a bug message
	 * @throws InvalidStepException if the step is invalid
	 */
	public boolean hasBugMessage(SAI inStep) throws InvalidStepException;

	/**
	 * @param inStep the step to get the bug message
	 * @return the bug message
	 * @throws InvalidStepException If the step is invalid
	 */
	public String[] getBugMessage(SAI inStep) throws InvalidStepException;

	/**
	 * @param inStep the step to get the bug
	 * @return the bug rule
	 * @throws InvalidStepException If the step is invalid
	 */
	public String getBugRule(SAI inStep) throws InvalidStepException;

	/**
	 * @param inStep the step to check
	 * @return true if the step has a hint
	 * @throws InvalidStepException If the step is invalid
	 */
	public boolean hasHintMessage(SAI inStep) throws InvalidStepException;

	/**
	 * @param inStep the step to get the hint for
	 * @return the hint
	 * @throws InvalidStepException if the step is invalid
	 */
	public String[] getHintMessage(SAI inStep) throws InvalidStepException;

	/**
	 * @param inStep the step
	 * @return the hint rule.
	 * @throws InvalidStepException if the step is invalid.
	 */
	public String getHintRule(SAI inStep) throws InvalidStepException;

	/**
	 * @param inStep the step to get the skills for
	 * @return the skills
	 * @throws InvalidStepException if the step is invalid.
	 */
	public String[] getSkills(SAI inStep) throws InvalidStepException;

	/**
	 * @param inProblem the current problem
	 */
	public void setCurrentProblem(CL_Problem inProblem);

	/**
	 * @param inTrueOrFalse the toggle
	 */
	public void setInTestMode(boolean inTrueOrFalse);

	/**
	 * @return true if we're in test mode, otherwise false
	 */
	public boolean getInTestMode();
}
