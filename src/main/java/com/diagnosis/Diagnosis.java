/*
 * Row data fixed at construction except for the change flag, which only has a setter. The eight
 * constructor arguments follow the field order, so callers must pass baseLevel, position, parent
 * and id in exactly that order, since all four are ints.
 */
package com.diagnosis;

/**
 * One row of the screening tree: a "path" node, a linked "diagnoses" entry, the "none" placeholder
 * or the "finished" entry.
 */
public class Diagnosis {
    /**
     * Read back through getBaseLevel; position and parent are stored but have no getter.
     */
    private int baseLevel;
    private int position;
    private int parent;
    private int id;
    private String name;
    /**
     * HomeItemClickListener compares this with "path" to decide whether a row opens the screening.
     */
    private String type;
    private String page;
    private String code;
    private boolean change;

    public Diagnosis(int baseLevel, int position, int parent, int id, String name, String type, String page, String code) {
        this.baseLevel = baseLevel;
        this.position = position;
        this.parent = parent;
        this.id = id;
        this.name = name;
        this.type = type;
        this.page = page;
        this.code = code;
    }

    public int getBaseLevel() {
        return baseLevel;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getPage() {
        return page;
    }

    public String getCode() {
        return code;
    }

    public void setChange(boolean change) {
        this.change = change;
    }
}
