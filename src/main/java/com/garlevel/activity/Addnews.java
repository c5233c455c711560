/*
 * Shows a form for submitting a news item: name, phone, WeChat, title, content, a
 * province/city/area picked from three linked spinners, and up to four cropped images. The region
 * tree is parsed from an XML resource in onCreate before the spinner adapters are built. Picking
 * an image goes camera or gallery, then a crop request, then a save in onActivityResult, then
 * handler message 1, which adds a thumbnail button. Submitting checks the fields and runs a
 * commite on a new thread. Its result comes back to MyHandler as message 2, which closes the
 * loading dialog.
 */
package com.garlevel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.garlevel.UI.MyDialog;
import com.garlevel.domain.City;
import com.garlevel.domain.Country;
import com.garlevel.domain.Province;
import com.garlevel.hljrb.jb.R;
import com.garlevel.tools.PublicValue;
import com.garlevel.tools.Tools;
import com.garlevel.zslj.service.BaolcommitService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 发布新闻类
 */
public class Addnews extends BailActivity implements AdapterView.OnItemSelectedListener {

	EditText name_ediText; // 名称
	EditText phone_ediText; // 电话
	EditText title_editext; // 标题
	EditText content_editext; // 内容
	EditText wx_editext; // 微信

	Spinner sp_province; // 省spinner
	Spinner sp_city; // 城市spinner
	Spinner sp_area; // 区域spinner

	/**
	 * Loading dialog shown when a submission starts and dismissed by MyHandler case 2.
	 */
	Dialog dialog;

	/**
	 * Most recent thumbnail button built by MyHandler case 1; the image-list click reads its id
	 * for logging.
	 */
	ImageButton jb;

	private ArrayAdapter<City> adapterCity; // 城市adapter
	private ArrayAdapter<Country> adapterCountry; // 区域adapter
	private ArrayAdapter<Province> adapterProvince; // 省adapter

	private SimpleAdapter simpleAdapter;

	private ArrayList<HashMap<String, Object>> imageItem;

	ImageButton addImage; // 添加图片
	/**
	 * Full path (directory plus file name) of each cropped image saved in onActivityResult, in the
	 * order saved.
	 */
	List<String> imagePath = new ArrayList<String>(); // 图片路径
	Button bl_back; // 返回
	Button bl_commit; // 提交
	private Bitmap bmp;
	String name;
	String phone;
	String title;
	String content;
	String weixin;

	/**
	 * Kept in step with the children of imageListLayout: both are appended together in MyHandler
	 * case 1 and trimmed together on removal, so its size is the number of images shown.
	 */
	List<ImageButton> imageButtons = new ArrayList<ImageButton>();

	LinearLayout imageListLayout;

	Handler handler;

	/**
	 * Cropped bitmaps in arrival order; MyHandler case 1 always displays the last one, which is
	 * the bitmap just saved.
	 */
	List<Bitmap> bitmaps = new ArrayList<Bitmap>();

	String wxtext;

	/** 解析后的城市数据 **/
	private List<Province> list_Province;

	/** 地区选择当前标记 **/
	private int currentProvince = 0;
	/**
	 * Index of the selected province, so the city-spinner branch can find the city list without
	 * asking the province spinner.
	 */
	private int currentCity = 0;
	String area;

	/**
	 * Counter for thumbnail view ids; it only grows, even after removals.
	 */
	private int index = 0;
	int num = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addnews);
		// 初始化控件
		name_ediText = (EditText) findViewById(R.id.name_editext);
		phone_ediText = (EditText) findViewById(R.id.phone_editext);
		wx_editext = (EditText) findViewById(R.id.wx_editext);
		title_editext = (EditText) findViewById(R.id.title_editext);
		content_editext = (EditText) findViewById(R.id.content_editext);
		sp_province = (Spinner) findViewById(R.id.sp_province);// 省spinner
		sp_city = (Spinner) findViewById(R.id.sp_city);// 城市spinner
		sp_area = (Spinner) findViewById(R.id.sp_area);// 区域spinner
		addImage = (ImageButton) findViewById(R.id.addImage);
		bl_commit = (Button) findViewById(R.id.bl_commit);
		bl_back = (Button) findViewById(R.id.bl_back);
		imageListLayout = (LinearLayout) findViewById(R.id.imageList);

		handler = new MyHandler();
		addEvent();
		// Must run before the province adapter is created, because list_Province is handed to that
		// adapter's constructor.
		parseXMLGetList();// 解析xml文件

		// 省份适配器
		adapterProvince = new ArrayAdapter<Province>(Addnews.this,
				android.R.layout.simple_spinner_item, list_Province);
		adapterProvince
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 配制城市Adapter
		adapterCity = new ArrayAdapter<City>(Addnews.this,
				android.R.layout.simple_spinner_item);
		adapterCity
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 配制区域Adapter
		adapterCountry = new ArrayAdapter<Country>(Addnews.this,
				android.R.layout.simple_spinner_item);
		adapterCountry
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 设置适配器
		sp_province.setAdapter(adapterProvince);
		sp_city.setAdapter(adapterCity);
		sp_area.setAdapter(adapterCountry);
		// One listener serves all three spinners; onItemSelected tells them apart by view id.
		sp_province.setOnItemSelectedListener(this);
		sp_city.setOnItemSelectedListener(this);
		sp_area.setOnItemSelectedListener(this);
	}

	// 提示框
	protected void dialog(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(Addnews.this);
		builder.setMessage("确认移除已添加图片吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						imageItem.remove(position);
						simpleAdapter.notifyDataSetChanged();
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * Each view gets its own Click instance; Click decides what to do by comparing the clicked
	 * view with the fields.
	 */
	private void addEvent() {
		// 按钮点击监听事件
		addImage.setOnClickListener(new Click());
		bl_back.setOnClickListener(new Click());
		bl_commit.setOnClickListener(new Click());
		imageListLayout.setOnClickListener(new Click());
	}

	// 点击事件
	class Click implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (v == bl_back) {
				Addnews.this.finish();
			} else if (v == addImage) {
				// The limit of 4 counts only thumbnails already shown; a crop still in progress is
				// not counted yet.
				if (imageButtons.size() >= 4) {
					Toast.makeText(getApplicationContext(), "图片不能多于4张",
							Toast.LENGTH_SHORT).show();
				} else {
					new AlertDialog.Builder(Addnews.this)
							.setTitle("请选择")
							.setPositiveButton("相机",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// The camera writes the full photo to a fixed file in
											// the external storage root; onActivityResult reopens
											// that same name, and each new capture overwrites it.
											Intent intent = new Intent(
													MediaStore.ACTION_IMAGE_CAPTURE);
											intent.putExtra(
													MediaStore.EXTRA_OUTPUT,
													Uri.fromFile(new File(
															Environment
																	.getExternalStorageDirectory(),
															"hljrb_jb_wq.jpg")));
											startActivityForResult(intent,
													IMAGE_OPEN);
										}
									})
							.setNegativeButton("相册",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// The limit is checked again when the gallery option
											// is chosen.
											if (imageButtons.size() >= 4) {
												Toast.makeText(
														getApplicationContext(),
														"图片不能多于4张",
														Toast.LENGTH_SHORT)
														.show();
											} else {
												Intent intent = new Intent();
												intent.setType("image/*");
												intent.setAction(Intent.ACTION_GET_CONTENT);
												startActivityForResult(intent,
														2);
											}
										}
									}).create().show();
				}
			} else if (v == imageListLayout) {
				// The count is taken at click time. On confirm, the last child view and its entry
				// in imageButtons are removed, so the limit check counts the images still shown.
				final int count = imageListLayout.getChildCount();
				Log.i("info", count + "");
				int id = jb.getId();
				Log.i("info", id + "");
				if (count > 0) {
					android.app.AlertDialog.Builder builder = new AlertDialog.Builder(
							Addnews.this);
					builder.setMessage("确认移除已添加图片吗？");
					builder.setTitle("提示");
					builder.setPositiveButton("确认",
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									// count - 1 is the newest thumbnail. The same index is valid
									// in both the layout and imageButtons because the two grow
									// together.
									imageListLayout.removeViewAt(count - 1);
									imageButtons.remove(count - 1);
								}
							});
					builder.setNegativeButton("取消",
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder.create().show();

				}
			} else if (v == bl_commit) {

				name = name_ediText.getText().toString();
				phone = phone_ediText.getText().toString();
				wxtext = wx_editext.getText().toString();

				title = title_editext.getText().toString();
				content = content_editext.getText().toString();

				// Only phone and content are required; name, WeChat and title may be empty.
				if (phone_ediText == null || "".equals(phone)) {
					Toast.makeText(Addnews.this.getApplicationContext(),
							"请填写手机号", Toast.LENGTH_SHORT).show();
				} else if (content == null || "".equals(content)) {
					Toast.makeText(Addnews.this.getApplicationContext(),
							"请填写内容", Toast.LENGTH_SHORT).show();
				} else {
					dialog = MyDialog.createLoadingDialog(Addnews.this,
							"数据提交中...");
					dialog.show();
					// Each spinner item becomes text through its toString. The three parts are
					// joined with no separator, so "A", "B" and "C" give "ABC".
					String province = sp_province.getSelectedItem().toString();
					String city = sp_city.getSelectedItem().toString();
					String country = sp_area.getSelectedItem().toString();
					String address = province + city + country;// 代表所在地
					name = name_ediText.getText().toString();
					phone = phone_ediText.getText().toString();
					title = title_editext.getText().toString();
					content = content_editext.getText().toString();

					weixin = wx_editext.getText().toString();
					title = title_editext.getText().toString();
					content = content_editext.getText().toString();
					// Argument order is title, content, phone, name, address, weixin, matching the
					// commite constructor.
					commite c = new commite(title, content, phone, name,
							address, weixin);
					// The service call runs off the UI thread; its result comes back only through
					// handler.
					new Thread(c).start();
				}
			}
		}
	}

	/**
	 * Request codes: 1 is the camera, 2 the gallery and 3 the crop screen.
	 */
	private final int IMAGE_OPEN = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 相机
		if (resultCode == Activity.RESULT_OK && requestCode == IMAGE_OPEN) {
			try {
				File temp = new File(Environment.getExternalStorageDirectory()
						+ "/hljrb_jb_wq.jpg");
				// 剪切
				startPhotoZoom(Uri.fromFile(temp));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (resultCode == Activity.RESULT_OK && requestCode == 2) {
			try {
				// 选择相册
				startPhotoZoom(data.getData());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == 3) {
			Tools.debugLog("剪切相片后进来了");
			if (data == null) {
			} else {
				Bundle extras = data.getExtras();
				if (extras != null) {
					try {
						// Because the crop asked for return-data, the cropped bitmap (up to
						// 300x300) arrives as the "data" extra, not as a file.
						Bitmap image = extras.getParcelable("data");
						if (image != null) {
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							image.compress(Bitmap.CompressFormat.JPEG, 100,
									baos);
							Message msg = new Message();
							try {
								DateFormat df = new DateFormat();
								// The file name comes from the current time to the second,
								// formatted yyyyMMdd_hhmmss with .jpg appended.
								String name = df.format("yyyyMMdd_hhmmss",
										Calendar.getInstance(Locale.CHINA))
										+ ".jpg";
								String path = PublicValue.tempImage;
								Tools.saveImage(image, path, name);
								imagePath.add(path + name);
								bitmaps.add(image);
								// The path and bitmap are recorded only when the save succeeds.
								// Otherwise what stays 0 and the handler shows a failure toast, so
								// bitmaps never gets an entry for a failed save.
								msg.what = 1;
							} catch (Exception e) {
								e.printStackTrace();
								msg.what = 0;
							}
							handler.sendMessage(msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	// 剪切图片的方法
	public void startPhotoZoom(Uri uri) {
		// Asks a crop activity for a square 1:1 crop scaled to 300x300, returned inline as a
		// bitmap; the result arrives with request code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 下面这个crop = true是设置在开启的Intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * Pull-parses the region resource into a Province → City → Country tree. Start tags create
	 * objects: p and c each read an id from attribute 0, while pn and cn supply names. Each d
	 * becomes an area and is added at once. A city joins its province's list only at </c>, and a
	 * province joins list_Province only at </p>. The parse therefore relies on pn and c nesting
	 * inside p, and cn and d inside c.
	 */
	public void parseXMLGetList() {
		XmlResourceParser xrp = getResources().getXml(R.xml.citys_weather);
		try {
			int eventType = xrp.getEventType();
			Province province = null;
			City city = null;
			List<City> list_city = null;
			List<Country> list_country = null;
			while (eventType != XmlResourceParser.END_DOCUMENT) {
				// getName is null for text events; comparing as "literal".equals(name) keeps that
				// from throwing.
				String name = xrp.getName();
				switch (eventType) {
				case XmlResourceParser.START_DOCUMENT:
					break;
				case XmlResourceParser.START_TAG:
					if ("citylist".equals(name)) {
						list_Province = new ArrayList<Province>();
					} else {
						if ("p".equals(name)) {
							province = new Province();
							list_city = new ArrayList<City>();
							province.setP_id(xrp.getAttributeValue(0));
						}
						if ("pn".equals(name)) {
							province.setP_name(xrp.nextText());
						}
						if ("c".equals(name)) {
							city = new City();
							list_country = new ArrayList<Country>();
							city.setC_id(xrp.getAttributeValue(0));
						}
						if ("cn".equals(name)) {
							city.setCityName(xrp.nextText());
						}
						if ("d".equals(name)) {
							Country country = new Country();
							country.setCountry_id(xrp.getAttributeValue(0));
							country.setCountry_name(xrp.nextText());
							list_country.add(country);
						}
					}
					break;
				case XmlResourceParser.END_TAG:
					// 直到解析到city元素的结束标签 才真正说明city数据的获得代表城市的数据获得完毕存入集合中
					if ("c".equals(name)) {
						city.setCountries(list_country);
						list_city.add(city);
					}
					// 直到解析到province元素的结束标签 才真正说明province数据的获得省份数据获得完毕存入集合中
					else if ("p".equals(name)) {
						province.setCitis(list_city);
						list_Province.add(province);
					}
					break;
				}
				eventType = xrp.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onItemSelected(AdapterView<?> spinnerAdapter, View v,
			int position, long id) {
		switch (spinnerAdapter.getId()) {
		// When the province changes, the city list is refilled and reset to its first entry. The
		// first city's areas are loaded here directly rather than by waiting for a city-spinner
		// callback. This step needs each province to have at least one city.
		case R.id.sp_province:
			currentProvince = position;
			Province province = list_Province.get(position);
			List<City> list_city = province.getCitis();
			adapterCity.clear();
			adapterCity.addAll(list_city);
			sp_city.setSelection(0);
			// 切换省份后城市选中项回到第一个
			currentCity = 0;

			City city = list_city.get(currentCity);
			List<Country> list_country = city.getCountries();
			adapterCountry.clear();
			adapterCountry.addAll(list_country);
			break;
		// Looks the city up through currentProvince, so it depends on the province branch having
		// run first.
		case R.id.sp_city:
			currentCity = position;
			province = list_Province.get(currentProvince);
			list_city = province.getCitis();
			List<Country> list_country1 = list_city.get(position)
					.getCountries();
			adapterCountry.clear();
			adapterCountry.addAll(list_country1);
			sp_area.setSelection(0);

			break;
		case R.id.sp_area:
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Holds a copy of the form values taken when submit was pressed, then sends them from a worker
	 * thread and reports back with message what 2 and a boolean "flag".
	 */
	class commite implements Runnable {

		private String title;
		private String body;

		private String name;
		private String phone;
		private String weixin;
		private String area; // 代表地区

		public commite(String title, String body, String phone, String name,
				String area, String weixin) {
			this.title = title;
			this.body = body;

			this.name = name;
			this.phone = phone;
			this.area = area;
			this.weixin = weixin;
		}

		@Override
		public void run() {

			BaolcommitService service = new BaolcommitService();
			// postsave receives name before phone, an order different from this class's
			// constructor.
			boolean flag = service.postsave(title, body, name, phone, area,
					weixin);

			Message msg = new Message();
			msg.what = 2;
			Bundle bundle = new Bundle();
			bundle.putBoolean("flag", flag);
			msg.setData(bundle);
			handler.sendMessage(msg);

		}

	}

	/**
	 * Created in onCreate on the main thread, so handleMessage runs on the UI thread. Codes: 0
	 * means the image save failed, 1 means show the newest image, 2 means the submission result.
	 */
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(getApplicationContext(), "获取图片失败",
						Toast.LENGTH_SHORT).show();
				break;
			case 1: {
				imageListLayout.setVisibility(View.VISIBLE);
				jb = new ImageButton(Addnews.this);
				// Post-increment: the first button gets id 0 while index becomes 1, so its tag is
				// "a1".
				jb.setId(index++);
				// 0xffffff has zero alpha, so the background is transparent.
				jb.setBackgroundColor(0xffffff);
				jb.setTag("a" + index);

				jb.setImageBitmap(bitmaps.get(bitmaps.size() - 1));
				// Each thumbnail is 80dp square, converted to pixels by Tools.dip2px.
				imageListLayout.addView(jb, Tools.dip2px(
						getApplicationContext(), 80), Tools.dip2px(
						getApplicationContext(), 80));
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) jb.getLayoutParams();
				// setMargins takes pixels, so these margins are 5 raw pixels, not dp.
				params.setMargins(5, 0, 5, 0);
				imageButtons.add(jb);

			}
				break;
			case 2:
				// Success shows a toast and closes the dialog; failure shows a different toast.
				// The null-checked dismiss after that closes the dialog in both cases.
				boolean flag = msg.getData().getBoolean("flag");
				if (flag) {
					Toast.makeText(getApplicationContext(), "提交成功",
							Toast.LENGTH_SHORT).show();
				}

				if (flag) {

					dialog.dismiss();
				} else {
					Toast.makeText(getApplicationContext(), "提交失败",
							Toast.LENGTH_SHORT).show();
				}

				if (dialog != null) {
					dialog.dismiss();
				}

				break;
			}
		}
	}

}
