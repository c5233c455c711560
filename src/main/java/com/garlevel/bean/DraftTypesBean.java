/*
 * Namespace of four empty nested classes, carrying no fields or behavior.
 */
package com.garlevel.bean;

public class DraftTypesBean {

    public static class ListTypeClassBean {
    }

    public static class Ticai {
    }

    public static class ListMyTaskBean {
    }

    public static class ListClueInfoBean {
    }
}
