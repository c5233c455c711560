/*
 * Global connection settings held as mutable statics, so any code can change them at runtime.
 * BASE_FILE_URL and BASE_URL both take their host from the media.server system property, read once
 * when the class loads, each with its own default.
 */
package com.garlevel.bean;

public class HttpConstant {
    public static String APK_UPDATE_URL = "";
    public static String BASE_FILE_IP = "";
    public static String BASE_FILE_URL = "http://" + System.getProperty("media.server", "203.0.113.10:8180") + "/qmt_f"; //文件基础服务器，图片地址等
    public static String BASE_IP = "";
    public static String BASE_URL = "http://" + System.getProperty("media.server", "news.example") + "/";
    public static String BASE_URL_PHP = "http://192.168.66.138:80/php/";
    public static String GET_MEDIA_LIST = "getMediaList";
    public static String TOKEN = "";
    public static Integer NET_EXCEPTION_CODE = 504;
    public static Integer URL_NOT_EXIST_CODE = 404;
    public static int REFRESH = 0x3a;
    public static int LOADMORE = 0x3b;
}
