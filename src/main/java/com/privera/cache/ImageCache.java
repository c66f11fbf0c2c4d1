package com.privera.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.privera.Base;
import com.privera.config.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Process-wide bitmap cache keyed by the path passed to load; entries stay until removeAll, or
 * until a load under low memory drops them.
 */
public class ImageCache {

	private static Hashtable<String, Bitmap> cache = new Hashtable<String, Bitmap>();

	private static Bitmap get(String path) {
		if ((path != null) && (cache.containsKey(path))) {
			return cache.get(path);
		} else {
			return null;
		}
	}

	public static Bitmap load(String file) {
		// Locked so that two callers missing on the same path do not both decode it and overwrite
		// each other's entry.
		synchronized (cache) {
			Bitmap img = null;
			if (file == null)
				return null;

			img = get(file);
			if (img != null)
				return img;
			img = readImage(file);
			// A failed read is not cached, so the next load of that path tries again.
			if (img != null)
				cache.put(file, img);
			return img;
		}
	}

	public static Bitmap readImage(String file) {
		Bitmap img = null;
		InputStream is = null;
		try {
			ActivityManager am = (ActivityManager) Base.getInstance()
					.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();

			am.getMemoryInfo(mi);
			// Under low memory the whole cache is dropped before decoding. Its bitmaps are not
			// recycled, for views may still show those that earlier load calls returned.
			if (mi.lowMemory) {
				cache.clear();
				System.gc();
			}

			try {
				// Prefer a file under the save root, fall back to the bundled asset
				File f = new File(Config.getSaveRoot(), file);
				// A file under the save root takes precedence over the bundled asset of the same
				// name.
				if (f.exists()) {
					is = new FileInputStream(f);
				} else {
					is = Base.getInstance().getAssets().open("image/" + file);
				}
				if (is != null) {
					BitmapFactory.Options opt = new BitmapFactory.Options();
					// RGB_565 uses 2 bytes per pixel and has no alpha. A 1920x1080 image takes
					// about 4 MB.
					opt.inPreferredConfig = Bitmap.Config.RGB_565;
					opt.inPurgeable = true;
					opt.inInputShareable = true;
					img = BitmapFactory.decodeStream(is, null, opt);
				}

			} catch (Exception e) {
			} finally {
				try {
					is.close();
				} catch (Exception e) {
				}
			}

		} catch (Exception e) {
		}
		// Null on any failure. All exceptions are swallowed above.
		return img;
	}

	public static void removeAll() {
		try {
			synchronized (cache) {
				Iterator<Bitmap> bmps = cache.values().iterator();
				while (bmps.hasNext()) {
					Bitmap bmp = bmps.next();
					bmp.recycle();
				}
				cache.clear();
				System.gc();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
