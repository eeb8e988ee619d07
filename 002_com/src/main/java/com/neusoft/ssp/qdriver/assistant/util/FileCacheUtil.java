/*
 * Sets up a fixed tree of download and link folders under the external storage root when the class
 * loads, and picks one cache directory when the singleton is first built. The getters hand out
 * these paths. The size helpers add up the bytes in a folder recursively and format the total with
 * B/K/M/G units. The clear methods call delete on the direct entries of one folder. moveFileToDir
 * copies a file into a directory and then deletes the source. cacheDir is static but is set only
 * in the constructor, so getInstance must run before any method that reads it.
 */
package com.neusoft.ssp.qdriver.assistant.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * 文件缓存管理类
 */
public class FileCacheUtil {
	/**
	 * Created on the first getInstance call; every later call returns this same object, whatever
	 * context it passes.
	 */
	private static FileCacheUtil fileCache;
	/**
	 * Assigned only by the constructor, so it stays null until getInstance has run once.
	 */
	private static File cacheDir;
	/**
	 * Each path below is built once, when the class loads, from the external storage root at that
	 * moment.
	 */
	private static String sdDownloadPath = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/QdriverAssistant/Download";// sd卡下载文件夹路径
    private static String sdCarDownloadPath = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/QdriverAssistant/Download/Car";// sd卡下载车机文件夹路径
    private static String sdAppDownloadPath = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/QdriverAssistant/Download/Apk";// sd卡下载安卓文件夹路径
    private static String sdLinkPath = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/QdriverAssistant/Link";// sd卡连接文件夹路径
    private static String sdCarLinkPath = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/QdriverAssistant/Link/Car";// sd卡连接车机文件夹路径 
    private static String sdAppLinkPath = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/QdriverAssistant/Link/Apk";// sd卡连接安卓文件夹路径 
    public static String sdRootPath = Environment.getExternalStorageDirectory()
            .getAbsolutePath();// sd卡路径   
    /**
     * Static fields initialize in textual order, so sdRootPath must stay declared above this line.
     */
    public static String sdTestPath = sdRootPath + "/phoneassis/jwcl_zh";// 本地路径
    private Context context;
    static {
        // The static block runs after the path fields above are set. mkdirs also creates missing
        // parents, so the Download and Link folders appear along with their Car and Apk children.
        File sdCarDownloadFolder = new File(sdCarDownloadPath);
        File sdAppDownloadFolder = new File(sdAppDownloadPath);
        File sdCarLinkFolder = new File(sdCarLinkPath);
        File sdAppLinkFolder = new File(sdAppLinkPath);
        if (!sdCarDownloadFolder.exists()) {
            sdCarDownloadFolder.mkdirs();
        }
        if (!sdAppDownloadFolder.exists()) {
            sdAppDownloadFolder.mkdirs();
        }
        if (!sdCarLinkFolder.exists()) {
            sdCarLinkFolder.mkdirs();
        }
        if (!sdAppLinkFolder.exists()) {
            sdAppLinkFolder.mkdirs();
        }
    }
	private FileCacheUtil(Context context){
		this.context = context;
		try {
		    // 更改缓存为sd卡下路径，如果sd不存在，存于默认路径
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // With storage mounted, the cache lives beside the Download and Link folders.
                // Otherwise it falls back to the app's private cache directory.
                cacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/QdriverAssistant/Cache");
            } else {
                cacheDir = context.getCacheDir();// 存于默认路径
            }
            if(!cacheDir.exists()){
                cacheDir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	/**
	 * Only the first caller's context is stored; the contexts passed on later calls are ignored.
	 */
	public static FileCacheUtil getInstance(Context context){
		if(fileCache == null){
			fileCache = new FileCacheUtil(context);
		}
		return fileCache;
	}
	
	/**
	 * 获取缓存文件夹
	 * @return
	 */
	public File getCacheFile(){
	    return cacheDir;
	}
	
	/**
     * 获取缓存文件夹路径名称
     * @return
     */
    public String getCachePathName(){
        return cacheDir.getAbsolutePath();
    }
    
    /**
     * 获取下载文件夹路径
     * @return
     */
    public String getDownloadPathName(){
        return sdDownloadPath;
    }
    
    /**
     * 获取下载文件夹车机路径
     * @return
     */
    public String getDownloadCarPathName(){
        return sdCarDownloadPath;
    }
    
    /**
     * 获取下载文件夹安卓路径
     * @return
     */
    public String getDownloadAppPathName(){
        return sdAppDownloadPath;
    }
    
    /**
     * 获取连接文件夹车机路径
     * @return
     */
    public String getLinkCarPathName(){
        return sdCarLinkPath;
    }
    
 	/**
     * 获取连接文件夹安卓路径
     * @return
     */
    public String getLinkAppPathName(){
        return sdAppLinkPath;
	}
	
	/**
     * 获取连接文件夹路径
     * @return
     */
    public String getLinkPathName(){
        return sdLinkPath;
    }
	
	/**
	 * 判断是否有sd卡
	 * @return
	 */
	public static boolean hasSDCard(){
		boolean flag = false;
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			flag = true;
		}
		return flag;
	}
	
    /**
     * 根据缓存目录名称获取文件
     * @param fileKey
     * @return
     */
	public File getFile(String fileKey){
        // The file name is the decimal hashCode of the key, which may be negative (e.g. "-12345").
        // Keys with equal hash codes map to the same file.
        String filename = String.valueOf(fileKey.hashCode());
        return new File(cacheDir, filename);
    }
	
	public String getCacheFileSizeByFolder(String folder){
        // Stays "" when the folder holds zero bytes (formatFileSize returns "" for 0) or when
        // sizing throws.
        String sizeCache = "";
        try {
            long sizeCacheFile = getFileSize(new File(folder));
            sizeCache = formatFileSize(sizeCacheFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sizeCache;
    }
	
	public String getCacheFileSize(){
		return formatFileSize(getFileSize(cacheDir));
	}

    public File[] getFilesByFolder(File file){
        return file.listFiles();
    }

	/**
	 * 获取文件大小（递归）
	 * @param f
	 * @return
	 */
	public long getFileSize(File f){
		long size = 0;
		// listFiles returns null when the path is not a directory or cannot be read, and such a
		// path then counts as zero bytes.
		File flist[] = f.listFiles();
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
	 * 格式化文件大小。不足1M以K计算，以此类推
	 * @param fileS
	 * @return
	 */
	public String formatFileSize(long fileS) {
		String fileSizeString = "";
		if(fileS == 0){
			return "";
		}
		DecimalFormat df = new DecimalFormat("#.00");
		if (fileS < 1024) {
			fileSizeString = df.format((double) fileS) + "B";
		} else if (fileS < 1048576) {
			fileSizeString = df.format((double) fileS / 1024) + "K";
		} else if (fileS < 1073741824) {
			fileSizeString = df.format((double) fileS / 1048576) + "M";
		} else {
			fileSizeString = df.format((double) fileS / 1073741824) + "G";
		}
		return fileSizeString;
	}
	
	/**
	 * 清除车机缓存数据
	 */
	public void clearCarFile(){
	    try {
	        // Only the direct entries of the Car download folder are passed to delete. File.delete
	        // removes a directory only when it is empty.
	        File[] files = new File(sdCarDownloadPath).listFiles();
	        if (files != null) {
	            for (File f : files) {
	                f.delete();
	            }
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}
	
	/**
	 * 清除缓存数据
	 * @param type
	 */
	public void clearCacheFile(String type){
		try {
			// type names a subfolder of the cache directory. A missing folder makes listFiles
			// return null, and nothing is deleted.
			File[] files = new File(cacheDir.getAbsolutePath()+"/"+type).listFiles();
			if (files != null) {
				for (File f : files) {
					f.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void clear(){
		// Unlike the two methods above, this one has no try block. It also works only on the
		// direct entries of cacheDir.
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}
	
    public static boolean moveFileToDir(String oldfilePath,String newfilePath){  
        int byteread=0;  
        File dirFile = new File(newfilePath);  
        File oldfile = new File(oldfilePath);  
        //文件夹不存在，则创建文件夹  
        if(!dirFile.exists()){  
            // mkdir creates only the last level, so the parent of newfilePath must already exist.
            dirFile.mkdir();  
        }  
        //创建文件  
        String filepath = newfilePath+"/"+oldfile.getName();  
          
        try {  
               InputStream inStream = new FileInputStream(oldfilePath); //读入原文件     
               OutputStream fs = new FileOutputStream(filepath);    
               byte[] buffer = new byte[1024];         
               // read returns -1 at end of stream, which ends the loop. Each pass writes exactly
               // the bytes read into the 1024-byte buffer.
               while ( (byteread = inStream.read(buffer)) > 0) {    
                   fs.write(buffer, 0, byteread);    
               }   
               inStream.close();   
               fs.close();
             //删除源文件
               oldfile.delete();
               // true is returned once the copy finishes and the source delete has been attempted.
               // Any exception while opening or copying returns false and leaves the source in
               // place.
               return true;
          }  
          catch (Exception e) {     
            e.printStackTrace();
        }
        return false;
    }  
}
