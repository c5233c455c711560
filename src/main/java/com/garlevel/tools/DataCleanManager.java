/*
 * Measures and clears app storage. getCacheSize sums file lengths recursively and formats the
 * total. The clean methods empty the files directory and the internal cache, and the external
 * cache only when external storage is mounted, leaving each directory itself in place.
 */
package com.garlevel.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class DataCleanManager {

	public static String getCacheSize(File dir) throws Exception {
		// For example, 3,145,728 bytes is 3072 KB, which is not under 1024, so it formats as 3.00
		// MB.
		double kb = size(dir) / 1024.0;
		if (kb == 0) {
			return "0 KB";
		} else if (kb < 1024) {
			return String.format("%.2f KB", kb);
		} else if (kb < 1024 * 1024) {
			return String.format("%.2f MB", kb / 1024);
		}
		return String.format("%.2f GB", kb / 1024 / 1024);
	}

	private static long size(File f) {
		if (f == null || !f.exists()) {
			return 0;
		}
		if (f.isFile()) {
			return f.length();
		}
		long total = 0;
		File[] files = f.listFiles();
		if (files != null) {
			for (File c : files) {
				total += size(c);
			}
		}
		return total;
	}

	private static void deleteContents(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			// Children go first because File.delete fails on a non-empty directory.
			deleteContents(f);
			f.delete();
		}
	}

	public static void cleanFiles(Context context) {
		deleteContents(context.getFilesDir());
	}

	public static void cleanInternalCache(Context context) {
		deleteContents(context.getCacheDir());
	}

	public static void cleanExternalCache(Context context) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			deleteContents(context.getExternalCacheDir());
		}
	}
}
