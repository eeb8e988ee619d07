/*
 * Manages the folders used for downloads, links and a cache. A static block creates four download
 * and link folders under external storage when the class loads. A lazily created singleton then
 * picks the cache folder: external storage when it is mounted, otherwise the app's internal cache
 * directory. The other methods list, size, clear and move files in these folders; getFileSize
 * walks folders recursively and formatFileSize turns the byte total into a short unit string.
 * Methods that use cacheDir depend on getInstance having run first, because cacheDir is static and
 * is set only in the constructor.
 */
package com.neusoft.ssp.botai.assistant.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * 文件缓存公共文件
 */
public class FileCacheUtil {

	/**
	 * 私有成员变量
	 */
	private Context context;
	/**
	 * Created on the first getInstance call; later calls return it whatever context they pass.
	 */
	private static FileCacheUtil fileCache;
	/**
	 * Null until the constructor runs, so clear, clearCacheFile, getCacheFile, getCachePathName
	 * and getFile need getInstance to have been called first.
	 */
	private static File cacheDir;

	/**
	 * 下载目录
	 */
	private static String sdCarDownloadPath = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/PATEOAssistant/Download/Car";
	private static String sdAppDownloadPath = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/PATEOAssistant/Download/Apk";
	private static String sdCarLinkPath = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/PATEOAssistant/Link/Car";
	private static String sdAppLinkPath = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/PATEOAssistant/Link/Apk";
	/**
	 * Parent of both link folders; the static block does not create it directly, but mkdirs on its
	 * Car and Apk children creates it as well.
	 */
	private static String sdLinkPath = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/PATEOAssistant/Link";

	static {
		// Runs once at class load; mkdirs also creates any missing parent folders, and its boolean
		// result is not checked.
		File sdCarFile = new File(sdCarDownloadPath);
		File sdAppFile = new File(sdAppDownloadPath);
		File sdLinkCarFile = new File(sdCarLinkPath);
		File sdLinkAppFile = new File(sdAppLinkPath);
		if (!sdCarFile.exists()) {
			sdCarFile.mkdirs();
		}
		if (!sdAppFile.exists()) {
			sdAppFile.mkdirs();
		}
		if (!sdLinkCarFile.exists()) {
			sdLinkCarFile.mkdirs();
		}
		if (!sdLinkAppFile.exists()) {
			sdLinkAppFile.mkdirs();
		}
	}

	/**
	 * 私有构造函数
	 * 
	 * @param context
	 */
	private FileCacheUtil(Context context) {
		this.context = context;
		try {
			// Same test as hasSDCard: external storage is used only when its state is
			// MEDIA_MOUNTED.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				cacheDir = new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/PATEOAssistant/Cache");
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
	 * 获得实例
	 * 
	 * @param context
	 * @return
	 */
	public static FileCacheUtil getInstance(Context context) {
		// Only the first caller's context is kept; later contexts are ignored.
		if (fileCache == null) {
			fileCache = new FileCacheUtil(context);
		}
		return fileCache;
	}

	/**
	 * 判断SD是否可用
	 * 
	 * @return
	 */
	public static boolean hasSDCard() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 移动文件到指定目录
	 * 
	 * @param oldPath
	 * @param targetPath
	 * @return
	 */
	public static boolean moveFileToDir(String oldPath, String targetPath) {
		boolean isSuc = false;
		File targetFile = new File(targetPath);
		File oldFile = new File(oldPath);
		// mkdir creates only the last path element, so the target's parent must already exist.
		if (!targetFile.exists()) {
			targetFile.mkdir();
		}
		// The destination keeps the source file name, e.g. oldPath "/a/b/x.apk" with targetPath
		// "/c" gives "/c/x.apk".
		String targetDir = targetPath + "/" + oldFile.getName();
		try {
			InputStream is = new FileInputStream(oldPath);
			OutputStream os = new FileOutputStream(targetDir);
			byte[] buff = new byte[1024];
			int len = 0;
			// Copies in 1024-byte chunks until read returns -1 at end of file.
			while ((len = is.read(buff)) > 0) {
				// 将缓冲区结果写入 OutputStream
				os.write(buff, 0, len);
			}
			is.close();
			os.close();
			// 删除源文件
			oldFile.delete();
			isSuc = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuc;
	}

	/**
	 * 清除缓存内容
	 */
	public void clear() {
		// Deletes only direct children; File.delete fails on a non-empty subfolder, so nested
		// folders survive.
		File[] files = cacheDir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			f.delete();
		}
	}

	/**
	 * 清除特定目录
	 * 
	 * @param fileDir
	 *            缓存的路径名称 String
	 */
	public void clearCacheFile(String fileDir) {
		try {
			// fileDir is resolved relative to the cache folder, not as an absolute path.
			File sdLDir = new File(cacheDir.getAbsolutePath() + "/" + fileDir);
			File[] fs = sdLDir.listFiles();
			if (fs != null) {
				for (File f : fs) {
					f.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void clearCarFile() {
		try {
			// Clears the direct children of the car download folder, with the same one-level rule
			// as clear.
			File sdLDir = new File(sdCarDownloadPath);
			File[] fs = sdLDir.listFiles();
			if (fs != null) {
				for (File f : fs) {
					f.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将文件大小格式化
	 * 
	 * @param filesize
	 *            long
	 * @return String
	 */
	public String formatFileSize(long filesize) {
		String result = "";
		// Zero gives an empty string rather than "0B".
		if (filesize == 0) {
			return result;
		}
		// "#.00" always prints two decimals, e.g. 1536 bytes are 1.5 KB and print as "1.50K", and
		// 512 bytes print as "512.00B".
		DecimalFormat df = new DecimalFormat("#.00");
		// The tier limits are powers of 1024: 1048576 is 1024² and 1073741824 is 1024³.
		if (filesize < 1024) {
			result = df.format((double) filesize) + "B";
		} else if (filesize < 1048576) {
			result = df.format((double) filesize / 1024) + "K";
		} else if (filesize < 1073741824) {
			result = df.format((double) filesize / 1048576) + "M";
		} else {
			result = df.format((double) filesize / 1073741824) + "G";
		}
		return result;
	}

	/**
	 * 获取缓存文件对象
	 * 
	 * @return
	 */
	public File getCacheFile() {
		return cacheDir;
	}

	/**
	 * 获取缓存的大小
	 * 
	 * @return
	 */
	public String getCacheFileSize() {
		long total = getFileSize(cacheDir);
		return formatFileSize(total);
	}

	/**
	 * @param fileDirPath
	 *            String
	 * @return String
	 */
	public String getCacheFileSizeByFolder(String fileDirPath) {
		String result = "";
		try {
			File dir = new File(fileDirPath);
			long total = getFileSize(dir);
			result = formatFileSize(total);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取缓存的文件的路径
	 * 
	 * @return
	 */
	public String getCachePathName() {
		return cacheDir.getAbsolutePath();
	}

	/**
	 * 获取下载的App文件的路径
	 * 
	 * @return
	 */
	public String getDownloadAppPathName() {
		return sdAppDownloadPath;
	}

	/**
	 * 获取下载的车机文件的路径
	 * 
	 * @return
	 */
	public String getDownloadCarPathName() {
		return sdCarDownloadPath;
	}

	/**
	 * 根据URL获取文件
	 * 
	 * @param url
	 * @return
	 */
	public File getFile(String url) {
		// Cache files are named by the URL's hashCode, so two URLs with equal hashes map to the
		// same file.
		String filename = String.valueOf(url.hashCode());
		return new File(cacheDir, filename);
	}

	/**
	 * 获取文件的大小
	 * 
	 * @param dir
	 * @return
	 */
	public long getFileSize(File dir) {
		// Sums file lengths recursively. listFiles returns null for a missing path or a plain
		// file, so such a path counts as zero.
		long size = 0;
		File flist[] = dir.listFiles();
		if (flist == null) {
			return size;
		}
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				size = size + getFileSize(flist[i]);
			} else {
				size = size + flist[i].length();
			}
		}
		return size;
	}

	/**
	 * 获取某个目录文件列表
	 * 
	 * @param dir
	 * @return
	 */
	public File[] getFilesByFolder(File dir) {
		// Returns null, not an empty array, when dir is missing or is a plain file.
		return dir.listFiles();
	}

	/**
	 * 获取软链的App文件路径
	 * 
	 * @return
	 */
	public String getLinkAppPathName() {
		return sdAppLinkPath;
	}

	/**
	 * 获取软链的车机文件的路径
	 * 
	 * @return
	 */
	public String getLinkCarPathName() {
		return sdCarLinkPath;
	}

	/**
	 * 获取软链的文件路径(安装图标)
	 * 
	 * @return
	 */
	public String getLinkPathName() {
		return sdLinkPath;
	}

}
