package com.neusoft.ssp.caandroidcar.assistant.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;

public class StoragePaths {
    public static String appDir = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/CaAssistant";

    private static String downloadCarDir = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/CaAssistant/Download/Car";
    private static String downloadApkDir = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/CaAssistant/Download/Apk";
    private static String linkCarDir = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/CaAssistant/Link/Car";
    private static String linkApkDir = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/CaAssistant/Link/Apk";
    private static String linkDir = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/CaAssistant/Link";

    private static StoragePaths instance;
    private Context context;
    private static File cacheDir;

    static {
        File dirDownCar = new File(downloadCarDir);
        File dirDownApk = new File(downloadApkDir);
        File dirLinkCar = new File(linkCarDir);
        File dirLinkApk = new File(linkApkDir);
        if (!dirDownCar.exists()){
            dirDownCar.mkdirs();
        }
        if (!dirDownApk.exists()){
            dirDownApk.mkdirs();
        }
        if (!dirLinkCar.exists()){
            dirLinkCar.mkdirs();
        }
        if (!dirLinkApk.exists()){
            dirLinkApk.mkdirs();
        }
    }

    private StoragePaths(Context context) {
        this.context = context;

        try {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                cacheDir = new File(Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/CaAssistant/Cache");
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

    public static StoragePaths getInstance(Context context) {
        if (instance == null) {
            instance = new StoragePaths(context);
        }

        return instance;
    }

    /**
     * 
     * @param srcFileName
     *            源文件路径包含文件名称
     * @param destDirName
     *            复制到文件目录下
     */
    public static boolean copyFile(String srcFileName, String destDirName) {
        File srcDirFile = new File(destDirName);
        File srcFile = new File(srcFileName);
        if (!srcDirFile.exists()) {
            srcDirFile.mkdir();
        }
        String desFileName = destDirName + "/" + srcFile.getName();
        try {
            InputStream inStream = new FileInputStream(srcFileName); // 读入原文件
            FileOutputStream fs = new FileOutputStream(desFileName);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inStream.read(buffer)) > 0) {
                fs.write(buffer, 0, length);
            }
            inStream.close();
            fs.close();
            srcFile.delete();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public String getCachePath() {
        return cacheDir.getAbsolutePath();
    }

    public String formatSize(long size) {
        if (size == 0) {
            return "";
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("#.00");
            String fileSizeString;
            if (size < 1024) {
                fileSizeString = decimalFormat.format((double) size) + "B";
            } else if (size < 1048576) {
                fileSizeString = decimalFormat.format((double) size / 1024)
                        + "K";
            } else if (size < 1073741824) {
                fileSizeString = decimalFormat.format((double) size / 1048576)
                        + "M";
            } else {
                fileSizeString = decimalFormat.format((double) size / 1073741824)
                        + "G";
            }
            return fileSizeString;
        }
    }

    public File[] listFiles(File file) {
        return file.listFiles();
    }

    public String getDownloadCarDir() {
        return downloadCarDir;
    }
    
    public String getDownloadApkDir() {
        return downloadApkDir;
    }
    
    public String getLinkCarDir() {
        return linkCarDir;
    }
    
    public String getLinkApkDir() {
        return linkApkDir;
    }
}
