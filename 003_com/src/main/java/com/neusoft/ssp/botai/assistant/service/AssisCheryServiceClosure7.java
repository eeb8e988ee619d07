package com.neusoft.ssp.botai.assistant.service;

import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.neusoft.ssp.botai.assistant.entity.Config;
import com.neusoft.ssp.botai.assistant.util.FileCacheUtil;

import java.io.File;

/**
 * Download callback for the car-side package; both results show a toast on the service's static
 * context.
 */
class AssisCheryServiceClosure7 extends RequestCallBack<File>
{
    AssisCheryServiceClosure7(AssisCheryService assisCheryService)
    {
        super();
        this.service = assisCheryService;
    }


    @Override
    public void onFailure(HttpException httpException, String s)
    {
        Log.v("luning", "99999999999999999999999999");
        // On failure, partial files at either configured path are deleted so that a broken package
        // is not left behind.
        if (Config.apkPath != null)
            try
            {
                new File(Config.apkPath).delete();
            }
            catch (Exception exception1)
            {
                exception1.printStackTrace();
            }
        if (Config.carPath != null)
            try
            {
                new File(Config.carPath).delete();
            }
            catch (Exception exception1)
            {
                exception1.printStackTrace();
            }
        Toast.makeText(AssisCheryService.context, "下载车机包失败", 0).show();
        Log.v("luning", "10101010101010101010101010");
    }


    @Override
    public void onLoading(long total, long current, boolean isUploading)
    {
        super.onLoading(total, current, isUploading);
    }


    @Override
    public void onStart()
    {
        super.onStart();
        Log.v("luning", "8888888888888888888888888888888888");
    }


    @Override
    public void onSuccess(ResponseInfo<File> responseinfo)
    {
        Log.v("luning", "2222222222222222222");
        try
        {
            FileCacheUtil filecacheutil;
            filecacheutil = FileCacheUtil.getInstance(AssisCheryService.context);
            Log.v("luning", "333333333333333333333333");
            // The car package is moved into the link-car directory only when a car path is set;
            // any error is only logged.
            if (Config.carPath != null)
            {
                FileCacheUtil.moveFileToDir(Config.carPath, filecacheutil.getLinkCarPathName());
                Log.v("luning", "4444444444444444444444444");
            }
            Log.v("luning", "555555555555555555555");
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        // The success toast and the send to the car run even if the move above threw, because the
        // catch does not return.
        Toast.makeText(AssisCheryService.context, "下载车机包成功", 0).show();
        Log.v("luning", "666666666666666666666666666");
        // This forwards the file details stored on the service to the car through the shared API
        // instance.
        service.assisToolApi.getFileByteToCar(service.filePath, service.fileName, service.hash, service.appId, AssisCheryService.assisApi);// 发给车端
        Log.v("luning", "7777777777777777777777777777");
    }
    final AssisCheryService service;
}
