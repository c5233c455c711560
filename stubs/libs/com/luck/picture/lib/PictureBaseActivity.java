// Stand-in for PictureSelector's PictureBaseActivity.
package com.luck.picture.lib;

import android.app.Activity;

public class PictureBaseActivity extends Activity {
}
