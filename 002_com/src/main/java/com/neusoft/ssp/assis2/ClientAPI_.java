/*
 * Talks to an HTTP server at a given host and port to fetch a JSON app list, download an app file
 * or PNG icon, or stream an icon, then installs, uninstalls, launches, unzips and deletes files
 * under a fixed SD card directory. Each request runs on its own thread started by getWebData,
 * which branches on a type code and reports results through observer callbacks from that worker
 * thread. downLoadApp prepares the target file and stores its path in downLoadFileAllPath, which
 * getWebData snapshots before starting the thread. A Canceler looks up the worker thread by a
 * random request id in threadMap and interrupts it, and the read loops check that flag once per
 * chunk.
 */
package com.neusoft.ssp.assis2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.neusoft.ssp.mobil.lib.AppInfo;
import com.neusoft.ssp.mobil.lib.AppInfoListGson;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * @ClassName: ClientAPI_
 * @Description: 应用程序处理，包括应用程序列表获得、下载指定的APP等
 * 
 */
@SuppressLint("SdCardPath")
public class ClientAPI_ {
	private static final String URL_FORMAT = "http://%s:%d";
	/**
	 * URL地址
	 */
	String mURL;
	/**
	 * 下载文件路径地址
	 */
	private String downLoadFilePath = "/mnt/sdcard/ssp_download_file/appid";
	/**
	 * 下载文件路径和文件名称
	 */
	String downLoadFileAllPath = "";
	/** 应用程序上的对象 */
	private Context context = null;
	/**
	 * Keys are request ids from getWebData and values are worker threads; entries are added when a
	 * request starts and removed only by Canceler.cancel.
	 */
	HashMap<String, Thread> threadMap = new HashMap<String, Thread>();

	/**
	 * @param host 服务器地址
	 * @param port 服务器端口
	 * @param context 应用程序上下文
	 */
	public ClientAPI_(String host, int port, Context context) {
		mURL = String.format(URL_FORMAT, host, port);
		this.context = context;
	}

	/**
	 * 返回信息
	 * 
	 */
	public interface HttpObserver {

		/**
		 * Called on the worker thread after any caught I/O exception, or when a download ends with
		 * a byte count that does not match the content length.
		 */
		void onFailure();
	}

	/**
	 * 
	 * @ClassName: RequestListObserver
	 * @Description: 获得APP应用程序列表信息
	 */
	public interface RequestListObserver extends HttpObserver {
		/**
		 * 返回成功信息
		 */
		void onSuccess(List<AppInfo> list);
	}

	/**
	 * 
	 * @ClassName: GetIconObserver
	 * @Description: 获得APP应用程序的图标
	 */
	public interface GetIconObserver extends HttpObserver {
		/**
		 * size is the response content length, which HttpURLConnection reports as -1 when the
		 * server sends none.
		 */
		void onRecvHead(String fileName, long size);

		/**
		 * data is one reused 8192-byte buffer with only the first len bytes valid, so a listener
		 * must copy what it keeps before returning.
		 */
		void onRecvData(byte[] data, int len);

		void onFinish();

		void onCancel();
	}

	/**
	 * 下载APP信息
	 * 
	 * 
	 */
	public interface DownLoadObserver extends HttpObserver {
		void onRecvHead(String fileName, long size);

		void onRecvData(byte[] data, int len);

		/**
		 * Used only for .png paths, after onRecvHead; bitmap is null if BitmapFactory cannot
		 * decode the stream.
		 */
		void getBitmapIcon(Bitmap bitmap);

		void onFinish();

		void onCancel();
	}

	/**
	 * 下载指定的APP
	 * @param filePath 服务器上指定APP的路径信息
	 * @param appId APP的ID号码
	 * @param observer 操作后的返回信息
	 */
	public ClientAPI_.Canceler downLoadApp(final String filePath,final String appId, DownLoadObserver observer) {
		// With no observer nothing is prepared or started and the caller gets no Canceler.
		if (observer == null) {
			return null;
		}
			//判断此文件是否png,是 不创建文件夹
		    String fileExt = filePath.substring(filePath.length() - 3);
		    // The extension is the last three characters of the server path, so "res/icon.png"
		    // skips local file setup; a path shorter than three characters throws
		    // StringIndexOutOfBoundsException here.
		    if(!"png".equals(fileExt) ){
		    	// appId is appended with no separator, so appId "42" gives
		    	// "/mnt/sdcard/ssp_download_file/appid42/".
		    	String FilePath = downLoadFilePath + appId + "/";
				//如果路径不存在，创建路径
				File f = new File(FilePath);
				if (!f.exists()) {
					f.mkdirs();// 创建文件夹
				}
				Log.v("xy","aaa--downLoadFilePath:"+FilePath);
				// Keeps only the last path segment, e.g. "apps/demo.apk" becomes
				// ".../appid42/demo.apk"; this shared field is what getWebData reads as the write
				// target.
				downLoadFileAllPath = FilePath
						+ filePath.substring(filePath.lastIndexOf("/")+1);
				Log.v("xy","filePath:"+filePath);
				
				//如果存在此文件，删除，之后再创建之
				Log.v("xy","aaa--downLoadFileAllPath:"+downLoadFileAllPath);
				f = new File(downLoadFileAllPath);
				// A missing file is created empty; an existing one is deleted so the download
				// starts from an empty file, which RandomAccessFile recreates when it opens the
				// path.
				if (!f.exists()) {
					try {
						f.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					} //创建文件
				} else {
					Log.v("xy","aaa--delete fiel name:"+f.getName());
					f.delete();
				}
		    }

		return getAppData(filePath, observer);
	}

	/**
	 * 请求APP的列表信息
	 * @param observer 操作后的返回信息
	 */
	public void requestAppList(RequestListObserver observer) {
		if (observer == null) {
			return;
		}
		getAppList(observer);
	}

	/**
	 * 从服务器获得APP的列表信息
	 */
	private void getAppList(RequestListObserver observer) {
		// Type 0 is the list request and needs no path.
		getWebData(0, observer, null);
	}

	/**
	 * 下载指定的APP
	 * @param filePath 服务器端的APP信息
	 * @param observer 操作后的返回信息
	 * @return “取消”的回调函数
	 */
	private ClientAPI_.Canceler getAppData(String filePath,
			DownLoadObserver observer) {
		return getWebData(1, observer, filePath);
	}

	/**
	 * 向服务器请求数据（启动线程）
	 * @param type 操作类型 （0：获得APP列表信息信息，1：获得指定的APP,其他:获得APP的图标）
	 * @param observer 操作后的返回信息
	 * @param matchPath APP的路径信息
	 * @return “取消”的回调对象
	 */
	private ClientAPI_.Canceler getWebData(final int type,
			final HttpObserver observer, final String matchPath) {
		// getWebData casts the observer according to type: 0 needs RequestListObserver, 1 needs
		// DownLoadObserver, and any other value needs GetIconObserver.
		if (observer == null) {
			return null;
		}
		// Copied on the caller's thread, so a later downLoadApp that changes the field cannot
		// redirect a download already started.
		final String downLoadPath = downLoadFileAllPath;
		// 开启子线程
		Thread thread = new Thread(new Runnable() {
			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				HttpURLConnection urlConnection = null;
				URL url = null;
				int len = 0;
				int size = 0;
				try {
					url = new URL(mURL);
					Log.v("xy", "ssssssssssssssssssss:" + url);
					urlConnection = (HttpURLConnection) url.openConnection();
					Log.v("xy", "dddddddddddddddurl:" + url);
					// Both timeouts are 5 seconds; a timeout surfaces as an IOException and ends
					// in onFailure.
					urlConnection.setConnectTimeout(5000);
					urlConnection.setReadTimeout(5000);

					//请求的方式是GET
					urlConnection.setRequestMethod("GET");
					urlConnection.setRequestProperty("Acccept-Language",
							"zh-CN");
					urlConnection.setRequestProperty("Charset", "UTF-8");

					// 如果是获得APP的列表信息
					if (type == 0) {
						// Request headers must be set before getInputStream or getContentLength
						// opens the connection, which is why every branch sets them first.
						urlConnection.setRequestProperty("RequestType",
								"AppList");
						
						// The whole response is buffered in memory before parsing.
						InputStream in = urlConnection.getInputStream();
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						byte[] bys = new byte[1024];
						int len5 = 0;
						while ((len5 = in.read(bys)) != -1) {
							baos.write(bys, 0, len5);
						}
						in.close();
						baos.flush();
						
						// Converts with the platform default charset.
						String result =  baos.toString();
						
						Gson gson = new Gson();
						List<AppInfo> appInfos = null;
						try{
							// An empty body or unparseable JSON is caught here, and onSuccess then
							// receives null instead of a list.
							appInfos =  gson.fromJson(result, AppInfoListGson.class).apps;
						}catch(Exception e){
							e.printStackTrace();
						}
						((RequestListObserver) observer).onSuccess(appInfos);
						
						// Every branch returns on its own, so the trailing onFailure runs only
						// after a caught exception.
						return;
					}
					
					// 如果是下载指定的APP
					else if (type == 1) {
						// "rwd"读写并同步更新全部数据
						Log.v("xy",
								"dddddddddddddddurl down load start downLoadFileAllPath:"+downLoadFileAllPath);
						RandomAccessFile raf = null;
						Log.v("xy", "1234444444444444444444444444");

						urlConnection.setRequestProperty("RequestType",
								"Download");

						urlConnection.setRequestProperty("Path", matchPath);
						// Reading the length opens the connection; -1 means the length is unknown,
						// and the later size check then reports failure.
						final int total = urlConnection.getContentLength();
						String fileName = urlConnection.getHeaderField("File");
						Log.v("xy", "5555555555555555555555555555555");

						((DownLoadObserver) observer).onRecvHead(fileName,
								total);
						Log.v("xy", "onRecvHead end");

						byte[] buf = new byte[8192];
						boolean canceled = false;

						// 获取从服务端传来的文件的流
						InputStream inputStream = urlConnection
								.getInputStream();
						
						Log.v("xy", "bitmap start inputStream:"+inputStream);
						
						String fileExt = matchPath.substring(matchPath.length() - 3);
						   
						// PNG downloads are decoded straight to a Bitmap and never written to
						// disk, and neither onFinish nor onFailure is called for them.
						if("png".equals(fileExt) ){
						    Log.v("xy", "png file" );
					     //将inputStream专成bitmap类型的图片
						    Bitmap b = BitmapFactory.decodeStream(inputStream);
						    Log.v("xy", "new....bitmap:"+b);
						    //将icon调用更新页面中的图片
						    ((DownLoadObserver) observer).getBitmapIcon(b);
						    Log.v("xy", "bitmap end");
						    return;
						}
						
						// 在SD卡上创建文件
						raf = new RandomAccessFile(downLoadPath, "rwd");
						try {
						while ((len = inputStream.read(buf)) != -1) {
							// 如果下载取消，通过thread.interrupted()返回true
							canceled = Thread.interrupted();
							if (canceled) {
								break;
							}
							((DownLoadObserver) observer).onRecvData(buf, len);
							
							raf.write(buf, 0, len);
							
							size += len;
						}
						
						} finally {
							// Closes the file even when a read throws; that exception still
							// reaches the outer catch and ends in onFailure.
							raf.close();
						}
						inputStream.close();
						// Success needs a non-zero byte count equal to the content length, e.g.
						// 2048 of 2048; receiving 1000 of 2048, or any count when the length is
						// -1, reports failure.
						if (canceled) {
							((DownLoadObserver) observer).onCancel();
						} else if (size == total && size > 0) {
							((DownLoadObserver) observer).onFinish();
						} else {
							Log.v("xy",
									"onFailure start ssssssssssssssss");
							observer.onFailure();
						}
						return;
					}
					// 获得APP的图标信息
					else {
						// Any type other than 0 or 1 streams the icon through callbacks only, with
						// nothing saved to disk.
						urlConnection.setRequestProperty("RequestType",
								"AppIcon");

						urlConnection.setRequestProperty("Path", matchPath);
						final int total = urlConnection.getContentLength();
						String fileName = urlConnection.getHeaderField("File");
						Log.v("xy", "icon get................");
						((GetIconObserver) observer).onRecvHead(fileName, total);
						Log.v("xy", "onRecvHead end");

						byte[] buf = new byte[8192];
						boolean canceled = false;
						InputStream inputStream = urlConnection
								.getInputStream();
						while ((len = inputStream.read(buf)) != -1) {
							canceled = Thread.interrupted();
							if (canceled) {
								break;
							}
							((GetIconObserver) observer).onRecvData(buf, len);
							size += len;
						}
						inputStream.close();
						if (canceled) {
							((GetIconObserver) observer).onCancel();
						} else if (size == total && size > 0) {
							((GetIconObserver) observer).onFinish();
						} else {
							Log.v("xy",
									"onFailure start ssssssssssssssss");
							observer.onFailure();
						}
						return;
					}
				} catch (MalformedURLException e) {
					Log.v("xy", "MalformedURLException");
					e.printStackTrace();
				} catch (ProtocolException e) {
					Log.v("xy", "ProtocolException");
					e.printStackTrace();
				} catch (IOException e) {
					Log.v("xy", "IOException");
					e.printStackTrace();
				}
				Log.v("xy", "111111111111111111onFailure");
				observer.onFailure();
			}

		});
		// The thread starts before it is registered, but callers can only cancel through the
		// returned Canceler, so the entry exists by the time cancel can run.
		thread.start();

		// A random UUID keys the thread, so concurrent requests never share an entry.
		String requestId = UUID.randomUUID().toString();
		synchronized (threadMap) {
			threadMap.put(requestId, thread);
		}
		return new Canceler(this, requestId) ;
	}

	/**
	 * @ClassName: Canceler
	 * @Description: "取消"下载【请求列表】和【下载APP】的操作
	 */
	public static class Canceler {
		/**
		 * Held so cancel can reach the owning instance's threadMap.
		 */
		final ClientAPI_ api;
		private String requestID;

		public Canceler(ClientAPI_ api, String requestID) {
			this.api = api;
			this.requestID = requestID;
		}

		protected String getRequestID() {
			return requestID;
		}

		protected void setRequestID(String requestID) {
			this.requestID = requestID;
		}

		/**
		 * Removing the entry makes a second cancel a no-op; interrupt only sets a flag, which the
		 * type 0 request and the PNG decode never check.
		 */
		public void cancel() {
			if (requestID != null) {
				Thread thread = null;
				thread = api.threadMap.remove(requestID);
				if (thread != null) {
					thread.interrupt();
				}
			}
		}
	}

	/**
	 * 安装指定的APP
	 * @param fileName 在手机内存上保存此APP的路径信息
	 * @param appId APP的ID号码
	 */
	public void installApkFile(String fileName, String appId) {
		// Uses the same layout downLoadApp writes to, downLoadFilePath + appId + "/" + file name.
		String filePath = downLoadFilePath + appId + "/" + fileName;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(filePath)),
				"application/vnd.android.package-archive");
		Log.v("xy", "startActivity start");
		context.startActivity(intent);
		Log.v("xy", "startActivity end");
	}

	/**
	 * 卸载指定的APP
	 * @param fileName 在手机内存上保存此APP的路径信息
	 * @param appId APP的ID号码
	 */
	public void unInstallApkFile(String fileName, String appId) {
		Log.v("xy", "unInstallApkFile start");

		String installFile = downLoadFilePath + appId + "/" + fileName;
		Log.v("xy", "installFile:" + installFile);
		// Reads the package name from the archive on disk, so the downloaded APK must still exist;
		// an unreadable archive makes the method return quietly.
		PackageInfo packageInfo = context.getPackageManager()
				.getPackageArchiveInfo(installFile,
						PackageManager.GET_ACTIVITIES);
		if (packageInfo == null)
			return;
		Log.v("xy", "packageName:" + packageInfo.packageName);

		Intent intent = new Intent();
		intent.setAction("android.intent.action.DELETE");
		// The delete action takes a "package:" URI naming the installed package.
		intent.setData(Uri.parse("package:" + packageInfo.packageName));
		context.startActivity(intent);
		Log.v("xy", "unInstallApkFile end");
	}

	/**
	 * 打开指定的APP
	 * @param context 应用程序上下文
	 * @param appId APP的ID号码
	 * @param fileName 在手机内存上保存此APP的路径信息
	 */
	public void openApk(Context context, String appId, String fileName) {
		String apkFilePath = downLoadFilePath + appId + "/" + fileName;
		Log.v("xy", "apkFilePath:" + apkFilePath);
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo = packageManager.getPackageArchiveInfo(
				apkFilePath, PackageManager.GET_ACTIVITIES);
		if (packageInfo == null)
			return;
		// getLaunchIntentForPackage returns null when the package is not installed or has no
		// launcher activity, and nothing is started then.
		Intent intent = packageManager
				.getLaunchIntentForPackage(packageInfo.applicationInfo.packageName);
		if (intent == null)
			return;
		context.startActivity(intent);
	}

	/**
	 * 解压缩功能
	 * @param zipFileName 压缩文件的路径
	 */
	public int upZipFile(String zipFileName) throws IOException {

		File tempFile = new File(zipFileName);
		// Output goes under the base download path itself, not under a per-app folder.
		String outputDirectory = this.downLoadFilePath;

		ZipFile zipFile = new ZipFile(tempFile);
		Enumeration<?> zList = zipFile.entries();

		ZipEntry ze = null;
		byte[] buf = new byte[1024];
		OutputStream os = null;
		InputStream is = null;
		String str ;
		
		Log.v("xy", "zList.hasMoreElements() start");
		while (zList.hasMoreElements()) {
			ze = (ZipEntry) zList.nextElement();
			if (ze.isDirectory()) {
				Log.v("xy", "ze.getName() = " + ze.getName());
				
				// The directory entry name is joined with no separator, so "img/" becomes
				// ".../appidimg/".
				str = outputDirectory + ze.getName();
				// Takes the string's ISO-8859-1 bytes and decodes them again as GB2312.
				str = new String(str.getBytes("8859_1"), "GB2312");
				Log.d("upZipFile", "str = " + str);
				
				File folder = new File(str);
				// Directory entries whose canonical path falls outside the output directory are
				// skipped.
				if (!folder.getCanonicalPath().startsWith(
						new File(outputDirectory).getCanonicalPath())) {
					continue;
				}
				// mkdir creates only the last level; deeper parents come from getRealFileName when
				// files are written.
				folder.mkdir();
				continue;
			}
			Log.d("upZipFile", "ze.getName() = " + ze.getName());
			// Checked both on the raw entry name and on the re-decoded path, since re-decoding can
			// change which path an entry maps to.
			if (!isInsideDirectory(outputDirectory,
					new File(outputDirectory, ze.getName()))) {
				continue;
			}
			File outFile = getRealFileName(outputDirectory, ze.getName());
			if (!isInsideDirectory(outputDirectory, outFile)) {
				continue;
			}
			os = new BufferedOutputStream(new FileOutputStream(outFile));
			is = new BufferedInputStream(zipFile.getInputStream(ze));
			int readLen = 0;
			while ((readLen = is.read(buf, 0, 1024)) != -1) {
				os.write(buf, 0, readLen);
			}
			// Streams are closed only after a full copy; a read or write exception leaves this
			// loop through the throws clause.
			is.close();
			os.close();
		}
		Log.v("xy", "zList.hasMoreElements() end");
		
		zipFile.close();
		
		// The archive is closed before the zip file itself is deleted; the method returns 0
		// whenever it does not throw.
		deleteFile(tempFile);

		return 0;
	}

	private static boolean isInsideDirectory(String baseDir, File file) throws IOException {
		String basePath = new File(baseDir).getCanonicalPath();
		String filePath = file.getCanonicalPath();
		// The trailing separator keeps "/sd/app" from matching "/sd/app2/x", while the base
		// directory itself still counts as inside.
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return filePath.equals(basePath) || filePath.startsWith(prefix);
	}

	/**
	 * 给定根目录，返回一个相对路径所对应的实际文件名.
	 * 
	 * @param baseDir
	 *            指定根目录
	 * @param absFileName
	 *            相对路径名，来自于ZipEntry中的name
	 * @return java.io.File 实际的文件
	 */
	public static File getRealFileName(String baseDir, String absFileName) {
		// "a/b/c.txt" gives directories a and b under baseDir, created if missing, and file c.txt;
		// a name without "/" maps straight under baseDir.
		String[] dirs = absFileName.split("/");
		File ret = new File(baseDir);
		String substr = null;
		if (dirs.length > 1) {
			for (int i = 0; i < dirs.length - 1; i++) {
				substr = dirs[i];

				try {
					// Each segment gets the same ISO-8859-1 to GB2312 re-decoding as directory
					// entries in upZipFile; on failure the segment is kept unchanged.
					substr = new String(substr.getBytes("8859_1"), "GB2312");
					Log.v("xy", "substr = " + substr);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				ret = new File(ret, substr);

			}
			Log.v("xy", "1ret = " + ret);
			if (!ret.exists()) {
				ret.mkdirs();
			}
			substr = dirs[dirs.length - 1];

			try {
				substr = new String(substr.getBytes("8859_1"), "GB2312");
				Log.v("xy", "substr = " + substr);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			ret = new File(ret, substr);
			Log.v("xy", "2ret = " + ret);
		} else {
			ret = new File(ret, absFileName);
		}
		return ret;
	}

	/**
	 * 删除指定的文件
	 * @param filePath 此文件路径
	 */
	public void deleteFile(File filePath) {
		// 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
		if (filePath.exists()) {
			// Works depth-first, removing a directory's contents before the directory itself.
			if (filePath.isFile()) {
				filePath.delete();
			} else if (filePath.isDirectory()) {
				// 如果文件夹对应的文件存在，就先删除其下的所有文件
				File[] files = filePath.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteFile(files[i]);
				}
			}
			// 删除文件夹
			filePath.delete();
		} else {
			// A missing path is only logged; nothing is thrown.
			Log.v("xy", "要删除的文件不存在！");
		}
	}
	
	
	
}
