// Stand-in for PictureSelector's RxPermissions: answers granted (a test may set granted to false).
package com.luck.picture.lib.permissions;

import android.app.Activity;

import io.reactivex.Observable;

public class RxPermissions {
	public static boolean granted = true;

	public RxPermissions(Activity activity) {
	}

	public Observable<Boolean> request(String... permissions) {
		return Observable.just(granted);
	}
}
