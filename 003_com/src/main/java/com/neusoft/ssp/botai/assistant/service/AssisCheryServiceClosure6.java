package com.neusoft.ssp.botai.assistant.service;

import android.util.Log;

import java.util.TimerTask;

/**
 * Timer task that watches the app whose screen is being projected, and tears the projection down
 * once that app leaves the foreground.
 */
class AssisCheryServiceClosure6 extends TimerTask
{
    AssisCheryServiceClosure6(AssisCheryService assisCheryService)
    {
        super();
        this.service = assisCheryService;
    }


    // 记录的应用转入后台时，停止送显并通知车机端该应用退出
    @Override
    public void run()
    {
        Log.v("xy", "run start" + service.packageNameTopActivity);
        // An empty package name means nothing is being projected, so the check is skipped.
        if (!"".equals(service.packageNameTopActivity))
        {
            if (service.getTopActivity(service.packageNameTopActivity))
            {
                Log.v("xy", "后台" + service.packageNameTopActivity);
                if (!"".equals(service.packageNameTopActivity))
                {
                    // The flag guards against running the teardown twice, because it is cleared at
                    // the end of this block.
                    if (service.flag)
                    {
                        // The timer and task are cancelled before the car is notified, so this
                        // task does not fire again while the exit is being handled.
                        service.timer.cancel();
                        service.task.cancel();
                        Log.v("xy", "后台 stop ml");
                        service.stopScreenService();
                        AssisCheryService.assisApi.replyAppExitToCar(service.packageNameTopActivity);// 通知车机端此应用退出
                        // The name is cleared only after the car has been notified, because the
                        // reply call needs it.
                        service.packageNameTopActivity = "";
                        service.timer.cancel();
                        service.flag = false;
                    }
                }
            }
        }
    }
    
    final AssisCheryService service;
}
