/*
 * Holds app-wide mutable static state: the logged-in member, category lists, screen size, playback
 * flags and server URLs. Static fields initialize in textual order, so each URL built from ADDRESS
 * or BASEURL must stay below the fields it concatenates. Hosts come from the news.server system
 * property with per-field defaults, so setting that property gives ADDRESS, IMGSERVER and the host
 * of BASEURLHTML one value. ToTestModle reassigns only some URLs and leaves ones derived at class
 * load unchanged.
 */
package com.garlevel.tools;

import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.garlevel.activity.WorksListFragment;
import com.garlevel.domain.Category;
import com.garlevel.domain.Image;
import com.garlevel.domain.Member;

import java.util.ArrayList;
import java.util.List;

public final class PublicValue {

	public static Member USER;

	public static List<Category> CATEGORYS = new ArrayList<Category>();
	public static List<Category> IMGCATEGORYS = new ArrayList<Category>();
	public static List<Category> VIDEOCATEGORYS = new ArrayList<Category>();
	/**
	 * Refers to the same list object as CATEGORYS, so a change made through either name shows in
	 * both.
	 */
	public static List<Category> ALL_CATEGORYS = CATEGORYS;
	public static List<WorksListFragment> ThreeWLFs = new ArrayList<WorksListFragment>();
	public static Drawable IMAGE;

	public final static int XWKD = 100000;
	public final static int YSDW = 100001;
	public final static int CONSUMPTIONNEWS = 100002;

	public final static int MOVIEINFO = -100;
	public final static int MOVIEREVIEW = -101;
	public final static int LJQY = 100003;
	public final static int PM = -1000;
	public final static int TZDBD = 100004;
	public final static int VOICESHOW = 100005;

	public static String ADDRESS = System.getProperty("news.server", "news-server.example");

	public static String BASEURL = "http://" + ADDRESS + "/";

	/**
	 * Reads the same property as ADDRESS; only the default differs, so the two hosts can differ
	 * only when the property is unset.
	 */
	public static String IMGSERVER = System.getProperty("news.server", "203.0.113.10:4401");

	// 服务器根路径
	public static String SERVERBASEURL = "http://" + ADDRESS
			+ "/JBNewsAppServer/";

	/**
	 * SERVERBASEURL already ends in a slash, so this string holds two slashes before head/.
	 */
	public static String HEADSTRINGURL = SERVERBASEURL + "/head/";

	public static String BASEURLHTML = "http://" + System.getProperty("news.server", "news-server.example:4401") + "/html/news/";

	public static String BAOURL = BASEURL + "/getNewsList.do?startid=";

	public static String BAOCOMMTIEURL = BASEURL;

	public static String GRYS_HTML = BASEURL + "grys.html";

	public static String TOU_GAO = BASEURL + "tougao.html";

	public static String CHATURL = BASEURL + "/getLiveNewsDetail.do?newsid=";

	public static String IMAGE_SERVER_PATH = "";

	public static String IMAGESERVERPATH = "http://" + IMGSERVER + "/img/M/";

	public static String IMAGESERVERPATH_BIG = "http://" + IMGSERVER
			+ "/img/B/";

	public static String MYUPLOADIMAGEPATH = "http://" + IMGSERVER
			+ "/img/M/";

	// 以下常量代表不同大小的图片
	public static String IMG_SIZE_S = "/S_";
	public static String IMG_SIZE_M = "/M_";
	public static String IMG_SIZE_L = "/L_";
	// 得到硬件信息
	public static String HARDID = "xxxx";

	public static float SUPERBIG = 26f;

	public static float BIG = 22f;

	public static float MIDDEL = 18f;

	public static float SMALL = 14f;

	/**
	 * Copies the float 18 once at class load, so later changes to MIDDEL do not move NORMAL.
	 */
	public static float NORMAL = MIDDEL;

	public static boolean PLAYCONTINUOUS = true;

	public static boolean ISPLAYING = false;

	public static String PATH = "isSamePath";

	public static final String WORD_NEWS_CATEGORY_FILE = "word_news_category";
	public static final String WORD_NEWS_CATEGORY_CHANN = "word_news_CHANN";

	public static final String WORD_NEWS_CATEGORY_FILEE = "word_news_categoryy";
	public static final String WORD_NEWS_CATEGORY_FILEEE = "word_news_categoryyy";

	public static final String IMG_NEWS_CATEGORY_FILE = "img_news_category";

	public static final String AD_IMG_PATH = "ad_img_path";

	public static final String VEDIO_NEWS_CATEGORY_FILE = "vedio_news_category";

	public static final String GOODS_CATEGORY_FILE = "goods_category";

	// 服务器返回值常量
	public final static int NEWS_TYPE_RUNIMAGE = 0;
	public final static int NEWS_TYPE_COMMON = 1;
	public final static int NEWS_TYPE_IMG = 2;
	public final static int NEWS_TYPE_AUDIO = 3;
	public final static int NEWS_TYPE_AREA = 4;

	public final static int NEWS_STYLE_WORD = 0;
	public final static int NEWS_STYLE_IMG = 1; // 图集
	public final static int NEWS_STYLE_VIDEO = 2; // 视频
	public final static int NEWS_STYLE_AUDIO = 3; // 音频
	public final static int NEWS_STYLE_READPAPER = 6; // 电子报

	public final static int NEWS_STYLE_LUCK = 10;

	public final static int NEWS_TAG_COMMON = 0;
	public final static int NEWS_TAG_CREATE = 1;
	public final static int NEWS_TAG_SUBJECT = 2;
	public final static int NEWS_TAG_LUCK = 10;

	public static boolean haveNewsVision = false;
	public static String lastVersion = "";

	// img_temp
	public static String tempImage = Environment.getExternalStorageDirectory()
			.getPath() + "/jb_temp/";

	public static int WIDTH;
	public static int HEIGHT;
	public static Image faceImage;
	public static Image ADIMAGE;

	/**
	 * Starts from the XWKD value, 100000, as a mutable copy.
	 */
	public static int VIWEPAGERID = PublicValue.XWKD;

	public static boolean WIFIOPEND = false;

	// 设置切换为测试状态
	public static void ToTestModle() {
		// Swaps the paths of BASEURL and SERVERBASEURL and rebuilds the image paths from the same
		// strings they already had. Fields computed from BASEURL at load, such as BAOURL,
		// GRYS_HTML and CHATURL, keep the old base.
		BASEURL = "http://" + ADDRESS + "/JBNewsAppServer/";
		SERVERBASEURL = "http://" + ADDRESS + "/";
		IMAGESERVERPATH = "http://" + IMGSERVER + "/img/M/";
		IMAGESERVERPATH_BIG = "http://" + IMGSERVER + "/img/B/";
		MYUPLOADIMAGEPATH = "http://" + IMGSERVER + "/img/M/";
	}
}
