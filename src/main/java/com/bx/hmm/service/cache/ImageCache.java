/*
 * Sets up the shared Universal Image Loader singleton and shows remote images in views with a
 * single placeholder. The constructor configures the loader with a disk cache in the app's own
 * hmm/Cache directory using MD5 file names, a 2 MB frequency-limited memory cache, and three
 * low-priority worker threads that take the newest request first. Downloads use 5 s connect and 30
 * s read timeouts. loadImage then only builds options for each call and passes the URL to that
 * loader.
 */
package com.bx.hmm.service.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bx.hmm.service.DataServiceCenter;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * 图像缓存
 */
public class ImageCache {

	private Context context;
	// 数据中心
	private DataServiceCenter dataCenter;

	public ImageCache(Context context, DataServiceCenter dataCenter) {
		this.context = context;
		this.dataCenter = dataCenter;
		File cacheDir = StorageUtils.getOwnCacheDirectory(
				context.getApplicationContext(), "hmm/Cache");
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(
						new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024)
				.discCacheSize(50 * 1024 * 1024)
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.discCacheFileCount(200).discCache(new UnlimitedDiskCache(cacheDir))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				// connectTimeout (5 s), readTimeout (30 s)
				.imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
				.writeDebugLogs()
				.build();
		// init configures the process-wide instance, so every ImageCache and any other caller of
		// ImageLoader.getInstance() share this setup.
		ImageLoader.getInstance().init(config);

	}

	public void loadImage(String url, int rid, ImageView imageView) {
		// For an empty URL, a missing data center or a null view nothing is loaded, and the view
		// keeps whatever it already shows.
		if (TextUtils.isEmpty(url) || dataCenter == null || imageView == null)
			return;
		
		// rid is shown while loading, for an empty URI and on failure. RGB_565 stores 2 bytes per
		// pixel, and images are scaled to the view's target size with a 100 ms fade-in.
		DisplayImageOptions options = new DisplayImageOptions.Builder() 
				.showImageOnLoading(rid)
				.showImageForEmptyUri(rid)
				.showImageOnFail(rid)
				.cacheInMemory(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(100)).build();

		ImageLoader.getInstance().displayImage(url, imageView, options);
	}

}
