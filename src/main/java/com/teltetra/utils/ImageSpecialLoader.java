/*
 * Requests flow from load, which answers from the memory cache or records a Request for the
 * ImageView, to start, which marks the request started and runs loadBitmap on the shared pool. The
 * result is put in the memory cache and posted back to the main thread, where it is shown only if
 * it is still that view's current request. The requests map and the lock fields are touched only
 * on the main thread, while pool threads use only the caches and each Request's final fields.
 */
package com.teltetra.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 网络图片加载器：在后台线程用 HttpURLConnection 下载图片，按请求的宽高缩小（不给宽高则原样）后显示到 ImageView。
 * 原图存入文件缓存目录（文件名为 url 的 MD5），缩小后的图片存入内存缓存（所有加载器共用）。
 *
 * 列表滚动时调用 lock() 暂停加载：期间的请求先记下，unlock() 时再开始；带位置的请求只有位置
 * 在 setLoadLimit(first, last) 范围内的才开始，其余丢弃（行已滚出屏幕）。
 * 同一个 ImageView 只显示它最后一次请求的图片：View 被复用后，旧请求的结果不再设置到它上面。
 * 方法都在主线程调用。
 */
public class ImageSpecialLoader {

	/** 所有加载器共用的内存缓存，键为 url 加请求的宽高，大小为可用内存的 1/8 */
	private static LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			// Sizes are counted in bytes so they fit the byte budget: a 100x100 ARGB_8888 bitmap
			// counts as 40000.
			return bitmap.getRowBytes() * bitmap.getHeight();
		}
	};

	/** 所有加载器共用的下载线程（守护线程） */
	private static ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "ImageSpecialLoader");
			// Three daemon threads serve every loader, and they do not keep the process alive.
			thread.setDaemon(true);
			return thread;
		}
	});

	private String cacheDir;
	private Handler handler;

	/** 每个 ImageView 当前（最后一次）的请求 */
	private Map<ImageView, Request> requests = new HashMap<ImageView, Request>();

	/**
	 * While locked, load records requests without starting them.
	 */
	private boolean locked = false;
	/**
	 * Stays false until setLoadLimit, so before that call every pending request starts on unlock.
	 */
	private boolean limited = false;
	private int firstLimit = 0;
	private int lastLimit = 0;

	public ImageSpecialLoader(Context context, String cacheDir) {
		this.cacheDir = cacheDir;
		// The handler uses the main looper, so results reach the main thread whichever thread
		// builds the loader.
		this.handler = new Handler(Looper.getMainLooper());
	}

	/**
	 * 加载 url 的图片到 imageView，缩小到约 width x height。
	 */
	public void loadImage(ImageView imageView, int width, int height, String url) {
		load(null, imageView, width, height, url);
	}

	/**
	 * 加载 url 的图片到 imageView，不缩小。
	 */
	public void loadImage(ImageView imageView, String url) {
		load(null, imageView, 0, 0, url);
	}

	/**
	 * 加载列表第 position 行的图片；lock() 期间只记下，unlock() 时位置在加载范围内才加载。
	 */
	public void loadImage(Integer position, ImageView imageView, int width, int height, String url) {
		load(position, imageView, width, height, url);
	}

	/**
	 * 暂停加载（列表滚动时）。
	 */
	public void lock() {
		locked = true;
	}

	/**
	 * 恢复加载，开始 lock() 期间记下的请求（带位置的只开始加载范围内的）。
	 */
	public void unlock() {
		locked = false;
		// Only requests that have never started are considered; those outside the range are
		// dropped from the map, and their views keep whatever they already show.
		Iterator<Map.Entry<ImageView, Request>> it = requests.entrySet().iterator();
		ArrayList<Request> toStart = new ArrayList<Request>();
		while (it.hasNext()) {
			Map.Entry<ImageView, Request> entry = it.next();
			Request request = entry.getValue();
			if (request.started) {
				continue;
			}
			// With a limit of 5..12, a pending request at position 3 is removed, while one at 8,
			// or one without a position, starts.
			if (request.position != null && limited
					&& (request.position.intValue() < firstLimit || request.position.intValue() > lastLimit)) {
				it.remove();
			} else {
				toStart.add(request);
			}
		}
		for (int i = 0; i < toStart.size(); i++) {
			start(toStart.get(i));
		}
	}

	/**
	 * 设置 unlock() 时允许加载的位置范围（含两端）。
	 */
	public void setLoadLimit(int first, int last) {
		// The range stays in force for every later unlock until it is set again.
		limited = true;
		firstLimit = first;
		lastLimit = last;
	}

	private void load(Integer position, ImageView imageView, int width, int height, String url) {
		// An empty url cancels the view's pending request, so an earlier result will not land on
		// it; the image it already shows is left as it is.
		if (url == null || url.length() == 0) {
			requests.remove(imageView);
			return;
		}
		// The key includes the size, so the same url at 0x0 and at 100x100 takes two memory
		// entries, while the file cache is keyed by url alone.
		String key = url + "#" + width + "x" + height;
		Bitmap bitmap = memoryCache.get(key);
		if (bitmap != null) {
			// Removing the view's request makes any result still in flight for it be ignored.
			requests.remove(imageView);
			imageView.setImageBitmap(bitmap);
			return;
		}
		Request old = requests.get(imageView);
		if (old != null && old.started && old.key.equals(key)) {
			// 同一张图已在加载中
			old.position = position;
			return;
		}
		// The new request replaces the map entry, which makes any earlier request in flight for
		// this view stale.
		Request request = new Request(position, imageView, width, height, url, key);
		requests.put(imageView, request);
		if (!locked) {
			start(request);
		}
	}

	private void start(final Request request) {
		// Marked before queuing, so load and unlock treat it as already in flight.
		request.started = true;
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = loadBitmap(request);
				if (bitmap != null) {
					// Cached even when the result is stale for its view, so a later load with the
					// same key is served from memory.
					memoryCache.put(request.key, bitmap);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						ImageView imageView = request.imageView;
						// View 已被复用去显示别的图片时不设置
						if (requests.get(imageView) != request) {
							return;
						}
						// The entry is removed on failure too; a failed load leaves the view's
						// previous image in place.
						requests.remove(imageView);
						if (bitmap != null) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	/**
	 * 后台线程：从文件缓存读取，没有则下载到文件缓存，再按请求宽高缩小解码。
	 */
	private Bitmap loadBitmap(Request request) {
		// Runs on a pool thread; mkdirs changes nothing when the directory already exists.
		File dir = new File(cacheDir);
		dir.mkdirs();
		File file = new File(dir, md5(request.url));
		// A cached file serves every requested size; only a missing file triggers a download.
		if (!file.exists()) {
			try {
				download(request.url, dir, file);
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// A bounds-only decode reads the size without allocating pixels; for a file that cannot be
		// decoded, outWidth stays -1 and the loop below stops at 1.
		BitmapFactory.decodeFile(file.getPath(), options);
		// 取使图片不小于请求宽高的最大2的幂作缩小倍数；宽高为0时不缩小
		int sampleSize = 1;
		if (request.width > 0 && request.height > 0) {
			// A 1000x800 image requested at 200x200: halving gives 500x400, then 250x200, both
			// still large enough, but 125x100 is not, so sampleSize ends at 4.
			while (options.outWidth / (sampleSize * 2) >= request.width
					&& options.outHeight / (sampleSize * 2) >= request.height) {
				sampleSize *= 2;
			}
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
		if (bitmap == null) {
			// 不是能解码的图片，删掉以便下次重新下载
			file.delete();
		}
		return bitmap;
	}

	private void download(String url, File dir, File file) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		InputStream in = null;
		OutputStream out = null;
		File temp = null;
		try {
			// Any status other than 200 counts as a failure, so nothing is cached for it.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("图片下载失败：" + conn.getResponseCode() + " " + url);
			}
			in = conn.getInputStream();
			// 先写临时文件再改名，其他线程不会读到写了一半的缓存文件
			temp = File.createTempFile("img", ".tmp", dir);
			// The temp file is created in the cache directory itself, so the rename below stays
			// within one directory.
			out = new FileOutputStream(temp);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// Closed and cleared before the rename, so the file is complete and finally does not
			// close it a second time.
			out.close();
			out = null;
			if (!temp.renameTo(file)) {
				throw new IOException("缓存文件保存失败：" + file);
			}
			// Cleared so finally keeps the renamed file; on any earlier exit, finally deletes the
			// temp file.
			temp = null;
		} finally {
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
			if (temp != null) {
				temp.delete();
			}
			conn.disconnect();
		}
	}

	private static String md5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < digest.length; i++) {
				// OR-ing with 0x100 forces three hex digits, and dropping the first leaves two
				// digits with any leading zero: byte 0x0a gives 10a, then 0a.
				sb.append(Integer.toHexString((digest[i] & 0xff) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Java platforms must support both MD5 and UTF-8, so these checked exceptions are
			// wrapped as unchecked.
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private static class Request {
		/**
		 * The only field that is not final.
		 */
		Integer position;
		final ImageView imageView;
		final int width;
		final int height;
		final String url;
		final String key;
		/**
		 * Set by start on the main thread and read there by load and unlock.
		 */
		boolean started = false;

		Request(Integer position, ImageView imageView, int width, int height, String url, String key) {
			this.position = position;
			this.imageView = imageView;
			this.width = width;
			this.height = height;
			this.url = url;
			this.key = key;
		}
	}
}
