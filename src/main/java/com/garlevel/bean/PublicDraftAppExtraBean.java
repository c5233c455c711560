/*
 * Holds a single integer newsType with a getter and no setter.
 */
package com.garlevel.bean;

public class PublicDraftAppExtraBean {

    private int newsType;

    public int getNewsType() {
        return newsType;
    }
}
