/*
 * Sends app status 1 to the head unit every 100 ms while server.connectRunning is true, and polls
 * the shared CarInfo singleton for a reply. When CarInfo reports state 1, it confirms the link,
 * notifies the listeners with the version and type, resets CarInfo and clears server.dataRunning.
 * If 5 seconds pass without a reply, it reports a receive timeout instead.
 */
package com.neusoft.hclink.aoa;

class CarInfoWaiter implements Runnable {
    final ScmanagerServer server;

    CarInfoWaiter(ScmanagerServer server) {
        this.server = server;
    }

    @Override
    public void run() {
        // The timeout is measured from this stamp, which is stored on the server;
        // ConnectTimeoutWatcher also logs elapsed time against it.
        server.timestamp = System.currentTimeMillis();
        Logger.d("time======sendAppStatus(1)",server.timestamp+"");
        Logger.d("time======isSend:",server.connectRunning+"");
        while(server.connectRunning){
            Logger.d("time======start",server.timestamp+"");
            server.core.sendAppStatus(1);
            Logger.d("time======end",server.timestamp+"");
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            // 获取车机信息
            CarInfo carInfo = CarInfo.getInstance(server.context);
            // 从开始发送应用状态起经过的时间，单位是毫秒
            long timespan = System.currentTimeMillis() - server.timestamp;

            // 超过5秒仍未收到车机信息，按超时处理
            if(timespan>=5000){
                ScmanagerServer.reportReceiveTimeout();
                break;
            }
            Logger.d("timespan======",(System.currentTimeMillis() - server.timestamp)+"");
            // The timeout check runs first, so a reply that arrives in the same pass as the 5 s
            // limit is treated as a timeout.
            if (carInfo.getState() == 1) {
                // 如果在超时时限内获取到了车机反馈的信息，则执行以下流程
                Logger.d("timespan======1",(System.currentTimeMillis() - server.timestamp)+"");
                server.core.confirmLink();
                ScmanagerServer.clientListener.onConnected();
                Logger.d("CarVesion======",carInfo.getVersion() + "");
                Logger.d("CarType======",carInfo.getType() + "");
                if (ScmanagerServer.deviceLink != null) {
                    ScmanagerServer.deviceLink.onMessage(carInfo.getVersion(), carInfo.getType());
                }
                carInfo.reset();
                // 停止连接超时监视
                server.dataRunning = false;
                break;
            }
        }
    }
}
