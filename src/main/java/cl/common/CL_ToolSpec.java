package cl.common;

import java.io.Serializable;
import java.util.Properties;

/**
 * A tool as used in one problem set: the tool and the options the problem set gives it.
 */
public class CL_ToolSpec implements Serializable {

    private static final long serialVersionUID = 1L;

    private CL_Tool tool;
    private Properties problemSetOptions = new Properties();

    protected CL_ToolSpec(CL_Tool tool) {
        this.tool = tool;
    }

    public static CL_ToolSpec create(CL_Tool tool) {
        return new CL_ToolSpec(tool);
    }

    public CL_Tool getTool() {
        return tool;
    }

    public Properties getProblemSetOptions() {
        return problemSetOptions;
    }

    public String toString() {
        return "[CL_ToolSpec: " + tool + "]";
    }
}
