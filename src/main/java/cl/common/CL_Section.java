/*
 * Holds a section's ID, name and problem list. Each of the two finders scans the list in order and
 * returns the first match, or null: by exact equality for an ID, and ignoring case for a name.
 */
package cl.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A section of a curriculum unit. Its problems are filled in on request
 * (LMS_Client.getProblemsForSection).
 */
public class CL_Section implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private List problems = new ArrayList();

    public CL_Section(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List getProblems() {
        return problems;
    }

    /**
     * Stores the given list itself, not a copy, so later changes by the caller show here; after a
     * null list, getProblems returns null and the finders throw NullPointerException.
     */
    public void setProblems(List problems) {
        this.problems = problems;
    }

    public CL_Problem findProblemByID(String problemId) {
        for (Iterator i = problems.iterator(); i.hasNext(); ) {
            CL_Problem p = (CL_Problem)i.next();
            if (p.getId().equals(problemId)) {
                return p;
            }
        }
        return null;
    }

    public CL_Problem findProblemByName(String problemName) {
        for (Iterator i = problems.iterator(); i.hasNext(); ) {
            CL_Problem p = (CL_Problem)i.next();
            if (p.getName().equalsIgnoreCase(problemName)) {
                return p;
            }
        }
        return null;
    }

    public String toString() {
        return name;
    }
}
