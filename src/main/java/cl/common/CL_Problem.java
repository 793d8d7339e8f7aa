package cl.common;

import java.io.Serializable;

/**
 * One problem of a curriculum section, known by its ID and its name.
 */
public class CL_Problem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;

    public CL_Problem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return name;
    }
}
