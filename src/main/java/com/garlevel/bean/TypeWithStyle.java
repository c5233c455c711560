/*
 * Read-only pair of a String key and an int value.
 */
package com.garlevel.bean;

public class TypeWithStyle {

    private String key;
    private int value;

    public String getKey() {
        return key;
    }

    public int getValue() {
        return value;
    }
}
