/*
 * Holds a unit's ID, its name and the live list of its sections. getSections returns that list
 * itself, so sections are added through it. Each lookup scans the list in order and returns the
 * first hit, or null.
 */
package cl.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A unit of a curriculum: an ordered list of sections.
 */
public class CL_Unit implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private List sections = new ArrayList();

    public CL_Unit(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List getSections() {
        return sections;
    }

    public CL_Section findSectionByID(String sectionId) {
        for (Iterator i = sections.iterator(); i.hasNext(); ) {
            CL_Section s = (CL_Section)i.next();
            if (s.getId().equals(sectionId)) {
                return s;
            }
        }
        return null;
    }

    public CL_Section findNamedSection(String sectionName) {
        for (Iterator i = sections.iterator(); i.hasNext(); ) {
            CL_Section s = (CL_Section)i.next();
            // A name match ignores case, so "Fractions" finds a section named "FRACTIONS", while
            // an ID match is exact; a section with a null name or ID makes the scan throw once it
            // is reached.
            if (s.getName().equalsIgnoreCase(sectionName)) {
                return s;
            }
        }
        return null;
    }

    public String toString() {
        return name;
    }
}
