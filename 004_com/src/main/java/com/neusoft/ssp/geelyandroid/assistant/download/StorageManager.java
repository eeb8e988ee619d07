/*
 * Keeps the app's storage locations. The four download and upload folders are fixed paths under
 * external storage and are created when the class loads. A cache folder is chosen when the single
 * instance is first built. The class also offers static file moving, size formatting and directory
 * listing helpers. getInstance must run before getCacheDirPath, because only the constructor sets
 * the cache folder.
 */
package com.neusoft.ssp.geelyandroid.assistant.download;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * 存储管理器。 管理与存储相关的属性与行为，对外部提供调用接口。
 * 
 */
public class StorageManager {
	
	/**本类实例*/
	private static StorageManager instance;
	/**上下文*/
	private Context context;
	/**缓存目录*/
	private static File cacheDir;
	
	
	private static String carDownloadDir = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/AcmeAssistant/Download/Car"; // 车机系统下载目录
	private static String apkDownloadDir = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/AcmeAssistant/Download/Apk"; // 第三方应用下载目录
	private static String carLinkDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/AcmeAssistant/Link/Car"; // 手机上传车机系统文件目录
	private static String apkLinkDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/AcmeAssistant/Link/Apk"; // 手机上传第三方应用文件目录
	/**
	 * Parent of the two link folders; it is not created directly, but mkdirs on either link folder
	 * creates it.
	 */
	private static String linkDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/AcmeAssistant/Link"; // 上传文件上级目录

	// 创建下载与上传目录
	static {
		// Runs once at class load; mkdirs also creates any missing parent folders, and its boolean
		// result is ignored here.
		File carDownload = new File(carDownloadDir);
		File apkDownload = new File(apkDownloadDir);
		File carLink = new File(carLinkDir);
		File apkLink = new File(apkLinkDir);
		if (!carDownload.exists()) {
			carDownload.mkdirs();
		}
		if (!apkDownload.exists()) {
			apkDownload.mkdirs();
		}
		if (!carLink.exists()) {
			carLink.mkdirs();
		}
		if (!apkLink.exists()) {
			apkLink.mkdirs();
		}
	}
	
	/**
	 * 私有构造函数
	 * 
	 * @param context
	 *            上下文
	 */
	private StorageManager(Context context) {
		this.context = context;
		try {
			// With external storage mounted, the cache sits beside the download folders; otherwise
			// it falls back to the app's private cache folder. Any exception is printed and leaves
			// cacheDir as it was.
			if (Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
				cacheDir = new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/AcmeAssistant/Cache");
			} else {
				cacheDir = context.getCacheDir();
			}

			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取存储管理器实例（仅有 1 个）
	 * 
	 * @param context
	 *            上下文
	 * @return 存储管理器
	 */
	public static StorageManager getInstance(Context context) {
		// Only the first caller's context is kept; later calls return the same instance and ignore
		// the context they pass.
		if (instance == null) {
			instance = new StorageManager(context);
		}
		return instance;
	}

	/**
	 * 移动文件到指定目录（复制后删除源文件）
	 * 
	 * @param sourceFilePath
	 *            源文件路径
	 * @param targetDirPath
	 *            目标路径
	 * @return 是否成功
	 */
	public static boolean copyFile(String sourceFilePath, String targetDirPath) {
		boolean result = false;
		File toFile = new File(targetDirPath);
		File fromFile = new File(sourceFilePath);
		// mkdir creates just the last path level, so the target's parent must already exist.
		if (!toFile.exists()) {
			toFile.mkdir();
		}
		// The file keeps its name: moving "/x/a.apk" into "/y" writes "/y/a.apk" and overwrites
		// any file already there.
		String targetFilePath = targetDirPath + "/" + fromFile.getName();
		try {
			InputStream fosfrom = new FileInputStream(sourceFilePath);
			OutputStream fosto = new FileOutputStream(targetFilePath);
			byte[] buf = new byte[1024];
			int c;
			// Copies in 1024-byte chunks until read returns -1 at end of file.
			while ((c = fosfrom.read(buf)) > 0) {
				fosto.write(buf, 0, c);
			}
			fosfrom.close();
			fosto.close();
			// The source is deleted only after both streams close without error, and true is
			// returned whether or not delete succeeds. Any exception skips this step, keeps the
			// source and returns false.
			fromFile.delete();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取缓存目录路径
	 * 
	 * @return 缓存目录路径
	 */
	public String getCacheDirPath() {
		return cacheDir.getAbsolutePath();
	}

	/**
	 * 根据文件大小来进行判断，是以B，K，M，G形式显示
	 * 
	 * @param size 文件大小（字节）
	 * @return 格式化后的大小，大小为0时返回空串
	 */
	public String formatSize(long size) {
		if (size == 0)
			return "";
		// Units step at powers of 1024 with two decimals: 1536 bytes gives 1536/1024 = 1.5, shown
		// as "1.50K", and 512 bytes gives "512.00B".
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSize = "";
		if (size < 1024) {
			fileSize = df.format((double) size) + "B";
		} else if (size < 1048576) {
			fileSize = df.format((double) size / 1024) + "K";
		} else if (size < 1073741824) {
			fileSize = df.format((double) size / 1048576) + "M";
		} else {
			fileSize = df.format((double) size / 1073741824) + "G";
		}
		return fileSize;
	}

	/**
	 * 返回文件列表
	 * 
	 * @param dir
	 *            目标文件夹
	 * @return 文件列表
	 */
	public File[] listFiles(File dir) {
		return dir.listFiles();
	}
	
	/**
	 * 返回车机下载目录
	 * @return 车机下载目录
	 */
	public String getCarDownloadDir() {
		return carDownloadDir;
	}
	
	/**
	 * 返回APK下载目录
	 * @return APK下载目录
	 */
	public String getApkDownloadDir() {
		return apkDownloadDir;
	}
	
	/**
	 * 返回手机上传车机文件目录
	 * @return 手机上传车机文件目录
	 */
	public String getCarLinkDir() {
		return carLinkDir;
	}
	
	/**
	 * 返回手机上传APK文件目录
	 * @return 手机上传APK文件目录
	 */
	public String getApkLinkDir() {
		return apkLinkDir;
	}

}
