/*
 * Holds one characteristic: its name, its id and its check flag, all fixed at construction because
 * there are no setters.
 */
package com.diagnosis;

/**
 * A defining characteristic that can be checked for a diagnosis.
 */
public class Condition {
    private String name;
    private int id;
    private boolean check;

    public Condition(String name, int id, boolean check) {
        this.name = name;
        this.id = id;
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public boolean getCheck() {
        return check;
    }
}
