package cl.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A curriculum: a name, a type ("CUSTOM" for teacher-made ones) and an ordered list of units.
 * Curricula are known by name, ignoring case; compareTo orders and matches them that way.
 */
public class CL_Curriculum implements Serializable, Comparable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String type;
    private List units = new ArrayList();

    public CL_Curriculum(String name, String type) {
        this.name = name;
        this.type = type;
    }

    /**
     * A reference to the curriculum of this name (no type, no units), as used in licences.
     */
    public static CL_Curriculum create(String name) {
        return new CL_Curriculum(name, "");
    }

    public String getCurriculumName() {
        return name;
    }

    public String getCurriculumTypeString() {
        return type;
    }

    public List getUnits() {
        return units;
    }

    public CL_Unit findUnitByID(String unitId) {
        for (Iterator i = units.iterator(); i.hasNext(); ) {
            CL_Unit u = (CL_Unit)i.next();
            if (u.getId().equals(unitId)) {
                return u;
            }
        }
        return null;
    }

    public CL_Unit findNamedUnit(String unitName) {
        for (Iterator i = units.iterator(); i.hasNext(); ) {
            CL_Unit u = (CL_Unit)i.next();
            if (u.getName().equalsIgnoreCase(unitName)) {
                return u;
            }
        }
        return null;
    }

    public int compareTo(Object o) {
        return name.compareToIgnoreCase(((CL_Curriculum)o).name);
    }

    public String toString() {
        return name;
    }
}
