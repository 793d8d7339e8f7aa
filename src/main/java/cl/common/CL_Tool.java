package cl.common;

import java.io.Serializable;
import java.util.Properties;

/**
 * A tool (tutor) of the product: its name, description, subtype, splash screen and default
 * options. It travels serialized inside a CL_ToolSpec.
 */
public class CL_Tool implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String description;
    private String subType;
    private String splash;
    private Properties defaultOptions = new Properties();

    protected CL_Tool(String name, String description, String subType, String splash) {
        this.name = name;
        this.description = description;
        this.subType = subType;
        this.splash = splash;
    }

    /**
     * @param name the tool name, e.g. "solver"
     * @param description the description
     * @param subType the subtype the tutor is started with
     * @param splash the splash screen name, may be null
     */
    public static CL_Tool create(String name, String description, String subType, String splash) {
        return new CL_Tool(name, description, subType, splash);
    }

    public String getName() {
        return name;
    }

    public String getSubType() {
        return subType;
    }

    public Properties getDefaultOptions() {
        return defaultOptions;
    }

    public String toString() {
        return "[CL_Tool: " + name + "," + subType + "," + splash + "]";
    }
}
