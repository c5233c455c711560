// Stand-in for PictureSelector's RxPermissions: answers granted.
package com.luck.picture.lib.permissions;

import android.app.Activity;

import io.reactivex.Observable;

public class RxPermissions {
	public RxPermissions(Activity activity) {
	}

	/**
	 * Emits true without asking, unlike the library's real permission prompt.
	 */
	public Observable<Boolean> request(String... permissions) {
		return Observable.just(true);
	}
}
