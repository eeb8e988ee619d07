/*
 * Polls CarInfo every 100 ms while server.dataRunning is true. Once 5 seconds have passed since
 * this watcher started and CarInfo has not reached state 1, it reports a receive timeout and
 * clears dataRunning. CarInfoWaiter clears the same flag on success, which also ends this loop.
 */
package com.neusoft.hclink.aoa;

/**
 * 连接监听超时
 */
class ConnectTimeoutWatcher implements Runnable {
    final ScmanagerServer server;
    ConnectTimeoutWatcher(ScmanagerServer server) {
        this.server = server;
    }

    @Override
    public void run() {
        // 记录监视任务启动时间
        long start = System.currentTimeMillis();
        Logger.d("listenTime======1", System.currentTimeMillis() - server.timestamp + "");
        while (server.dataRunning) {
            try {
                // 线程休眠
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            // 获取车机信息
            CarInfo carInfo = CarInfo.getInstance(server.context);
            // 计算监视任务的持续时间
            long timespan = System.currentTimeMillis() - start;

            if (timespan >= 5000/*超时时间*/) {

                Logger.d("超时======", System.currentTimeMillis() - server.timestamp + "");
                // If state is already 1 after 5 s, the loop keeps polling until dataRunning is
                // cleared elsewhere.
                if (carInfo.getState() != 1) {

                    // 连接超时
                    ScmanagerServer.reportReceiveTimeout();
                    // 停止连接监视超时任务
                    server.dataRunning = false;
                    break;
                }
            }
        }
    }
}
