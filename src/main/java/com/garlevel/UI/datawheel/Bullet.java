/*
 * A value paired with a display string, where toString returns the string so list widgets show it.
 */
package com.garlevel.UI.datawheel;

public class Bullet {

    private int value;
    private String string;

    public Bullet(int value, String string) {
        this.value = value;
        this.string = string;
    }

    public String getString() {
        return string;
    }

    /**
     * List adapters that render items with toString display this string.
     */
    @Override
    public String toString() {
        return string;
    }
}
