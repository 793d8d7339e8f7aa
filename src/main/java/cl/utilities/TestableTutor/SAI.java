package cl.utilities.TestableTutor;

/**
 * Selection, action and input describing one tutor step. Any of the three may be null.
 */
public class SAI {

    private String selection;

    private String action;

    private String input;

    /**
     * The default constructor.
     */
    public SAI() {

        selection = null;
        action = null;
        input = null;

    }

    /**
     * A constructor that sets the selection, action and input.
     *
     * @param selection the selection
     * @param action the action
     * @param input the input
     */
    public SAI(String selection, String action, String input) {

        this.selection = selection;
        this.action = action;
        this.input = input;
    }

    /**
     * Returns the selection
     */
    public String getSelection() {

        return selection;
    }

    /**
     * Returns the action
     */
    public String getAction() {

        return action;
    }

    /**
     * Returns the input
     */
    public String getInput() {

        return input;
    }

    /**
     * Sets the selection
     */
    public void setSelection(String selection) {

        this.selection = selection;
    }

    /**
     * Sets the action
     */
    public void setAction(String action) {

        this.action = action;
    }

    /**
     * Sets the input
     */
    public void setInput(String input) {

        this.input = input;
    }

    /**
     * A hashCode implementation, required to be overridden because
     * an equals method is being defined. Simple implementation based
     * on the hashCode of the string representation of this parameter.
     *
     * @return the hashcode for this object 
     */
    @Override
    public int hashCode() { return this.toString().hashCode(); }

    /**
     * All parameters have the same selection, action and input
     *
     * @param other another parameter 
     *
     * @return whether the two parameters are equivalent 
     */
    @Override
    public boolean equals(Object other) { 

        if(other instanceof SAI) {
            SAI otherSAI = (SAI)other;
            // Requires a non-null selection and action on this object. Only input is compared
            // null-safely.
            if(this.getSelection().equals(otherSAI.getSelection()) &&
               this.getAction().equals(otherSAI.getAction()) &&
               (this.getInput() == null ? otherSAI.getInput() == null :
                this.getInput().equals(otherSAI.getInput()))
               ) { 
                return true; 
            }
        }
        return false; 
    } 

    /**
     * A string representation of the object.
     *
     * @return a string representation of how to create this object 
     */
    @Override
    public String toString() {

        // hashCode is built from this string, so equal SAIs hash alike. Changing the format
        // changes every hash. For example, new SAI("x","Done",null) gives "[SAI: x,Done,null]".
        return "[SAI: " + selection + "," + action + "," + input + "]";
    
    } // toString()
}
