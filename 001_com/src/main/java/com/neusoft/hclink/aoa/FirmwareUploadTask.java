/*
 * Streams the firmware image at server.address to the device in 64 KiB chunks and reports percent
 * progress through server.session.onModeChanged. It then waits on the controller's upgrade state
 * and sends the image's MD5 string. server.ready is the shared abort flag. A read error, 300
 * consecutive -3 send results, a -1 result, or outside code clearing the flag ends the transfer,
 * and the session then receives onStateChanged(0). Success ends with onStateChanged(1).
 */
package com.neusoft.hclink.aoa;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 固件升级任务线程
 */
class FirmwareUploadTask implements Runnable {
    final ScmanagerServer server;

    FirmwareUploadTask(ScmanagerServer server) {
        this.server = server;
    }

    @Override
    public void run() {
        // 记录任务开始的时间
        long time1 = System.currentTimeMillis();

        try {
            // 使用固件镜像文件的路径创建文件输入流
            server.inputStream = new FileInputStream(server.address);
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
            // 固件更新任务失败
            server.session.onStateChanged(0);
            return;
        }

        // 固件镜像数据的大小，单位是字节
        int dataSize = 0;
        try {
            // 读取固件镜像文件的大小
            dataSize = server.inputStream.available();
            Logger.d("upgrate===dataSize",dataSize+"");
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // 读取固件镜像文件数据的存储缓冲区
        byte[] buffer = new byte[1024 << 6];

        // 读取数据的次数
        int dataSizeActual = 0;

        // 已经成功发送的固件镜像数据的大小，单位是字节
        int readSize = 0;
        // 连续发送失败的次数
        int i = 0;

        // A read that throws ends the transfer as a failure.
        int len=0;
        // 循环读取固件镜像数据并发送
        while(server.ready) {

            try {
                // 从固件镜像文件中读取数据
                len=server.inputStream.read(buffer, 0, buffer.length);

            } catch (IOException ex) {
                ex.printStackTrace();
                // 终止传输任务
                server.ready = false;
                break;
            }

            // Counts every read, including the final end-of-file read.
            dataSizeActual++;
            Logger.d("upgrate===dataSize/t",len+"|"+dataSizeActual);
            // 如果返回值等于-1，表示已到达文件末尾，固件镜像数据读取完毕
            if (len == -1) {
                break;
            }
            while (server.ready) {
                // 发送固件镜像数据，其他返回值时重新发送
                int status = server.sendUpgradeData(buffer, len);
                if (status == -3) {
                    // 数据接收失败，等待0.05秒以后重新发送
                    i++;
                    // At 50 ms per retry, 300 failures amounts to about 15 seconds of refusals on
                    // a single chunk.
                    if (i >= 300) {
                        // 连续300次接收失败，终止发送
                        server.ready = false;
                        break;
                    }
                    try {
                        // 线程等待0.05秒
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else if (status == len) {
                    // 更新累计成功发送的数据字节长度
                    readSize += len;
                    // 计算百分比
                    int percent = readSize * 100 / dataSize;
                    // 报告已发送数据的百分比
                    server.session.onModeChanged(percent);
                    // 重新设置发送失败的次数
                    i = 0;
                    break;
                } else if (status == -1) {
                    server.session.onStateChanged(-1);
                    // 终止传输任务
                    server.ready = false;
                    break;
                }
            }
        }

        // 如果传输未被终止，执行以下流程
        if(server.ready) {
            while(server.ready) {
                // 获取升级状态
                int agentStatus = server.controller.getUpgradeState();
                if (agentStatus == 0) {
                    Logger.d("md5====",server.message);
                    try {
                        // 以US-ASCII字符集获取md5字符串的字节
                        byte[] md5 = server.message.getBytes("US-ASCII");
                        // 发送固件镜像的md5字符串
                        int status = server.core.sendMd5(md5, md5.length);

                        if (status == md5.length) {
                            // md5发送成功，报告升级成功
                            server.session.onStateChanged(1);
                            long time2 = System.currentTimeMillis();
                            Logger.d("upgrade=======time2-time1",(time2-time1)+"");
                            break;
                        } else if (status == -1) {
                            // 固件更新任务失败
                            server.session.onStateChanged(0);
                            break;
                        }
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }
                } else if (agentStatus == 1) {
                    try {
                        // 线程等待0.05秒
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }else{
            // 固件更新任务失败
            server.session.onStateChanged(0);
        }
    }
}
