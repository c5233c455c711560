/*
 * Holds shared string codes for three draft kinds and a device key string.
 */
package com.garlevel.tools.fshttp;

/**
 * Description：<br/>
 * 表示草稿状态
 */
public class Constant {
    public static final String TXT_DRAFT = "1";
    public static final String PICTURE_DRAFT = "2";
    public static final String AV_DRAFT = "3";

    public static final String DEVICE = "device";
}
