/*
 * Receive loop that gathers raw bytes and turns them into messages. In USB mode it reads from the
 * stub's paired buffer and size queues; otherwise it reads from the stub's input stream. It
 * appends the bytes as text to the shared sb, slices messages out of it, and queues each one on
 * msgList for ReadDataThread. The mode is re-read from AssisApi's flags on every pass, with USB
 * taking priority over Wi-Fi or Bluetooth; with neither flag set, the loop ends. On exit it clears
 * recvFlag and isRecvRunning, and in Wi-Fi-only mode it also closes and nulls the stream.
 */
package com.neusoft.ssp.assis2.core;

import com.neusoft.ssp.assis2.AssisApi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * RecvDataThread
 * 
 */
class RecvDataThread implements Runnable {
	final AssisStub assisStub;
	RecvDataThread(AssisStub assisStub) {
		this.assisStub = assisStub;
	}

	public void run() {
		String[] msgs = null;
		
		AssisLog.e("xy","RecvDataThread....run...start");
		
		// In Wi-Fi-only mode a missing stream is reported as a socket error before isRecvRunning
		// is set, so the watchdog still sees this thread as stopped.
		if((!AssisApi.usbConnectFlag)&&AssisApi.wifiConnectFlag){
			
			if (assisStub.is == null) {
				AssisLog.e("xy","is == null");
				if (assisStub.socketObserver != null) {
					AssisLog.e("xy","is == null socketObserver.notifyStatusError");
					assisStub.socketObserver.notifyStatusError();
				}
				return;
			}
		}
		
		assisStub.isRecvRunning = true;
		// 1024-byte read buffer; bout accumulates bytes until a batch is decoded.
		byte[] tempBuf = new byte[1024];
		int iRecvLen = 0;
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		try {
			AssisLog.e("xy","recvFlag:"+assisStub.recvFlag);
			while(assisStub.recvFlag) {
				AssisLog.e("xy","usbConnectFlag:"+AssisApi.usbConnectFlag);
				AssisLog.e("xy","wifiConnectFlag:"+AssisApi.wifiConnectFlag);
				if((AssisApi.usbConnectFlag)){
					AssisLog.e("xy","Usbmode");
					// Locks are taken in the order size list, then buffer list; the buffer list stays
					// held while this waits on the size list, so producers lock the buffer list alone.
					synchronized (assisStub.recByteSizeList) {
						synchronized (assisStub.recByteBufferList) {

							// Each queued chunk has its size at the matching position, so removing
							// the last of both keeps the pairs aligned. Only tempBufSize bytes are
							// used; for example, a 1024-byte buffer with size 37 contributes 37
							// bytes.
							if (assisStub.recByteSizeList.size() > 0) {
								AssisLog.e("hcxy", "iRecvLen start:"+iRecvLen);
								byte[] usbBuf = assisStub.recByteBufferList.removeLast();
								int tempBufSize = assisStub.recByteSizeList.removeLast();
								AssisLog.e("hcxy", "tempBufSize:"+tempBufSize);
								bout.write(usbBuf, 0, tempBufSize);
								AssisLog.e("hcxy","iRecvLen end:"+iRecvLen);
								bout.flush();
								assisStub.sb.append(bout.toString());
								AssisLog.e("hcxy","sb:"+assisStub.sb);
								bout.reset();
								// Every slice result is pushed at the front of msgList with a
								// notify, which wakes the read loop if it is waiting.
								msgs = assisStub.sliceDatasFromStringBuffer();
								AssisLog.e("hcxy","msgs.len:"+msgs.length);
								if (msgs != null) {
									for (String msg : msgs) {
										synchronized (assisStub.msgList) {
											assisStub.msgList.addFirst(msg);
											assisStub.msgList.notify();
										}
									}
								}
							}else {
								try {
									// The bounded 30 ms wait lets the loop recheck recvFlag and
									// the mode flags even when no notify arrives.
									assisStub.recByteSizeList.wait(30);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
				else if((AssisApi.wifiConnectFlag || AssisApi.bluetoothConnectFlag)){
					AssisLog.e("xy","wifimode");
					if (assisStub.is == null) {
						AssisLog.e("xy","is == null");
						break;
					}
					AssisLog.e("xy","is.read");
					// read blocks until data arrives. A non-positive count, such as -1 at end of
					// stream, takes the else branch and ends the loop.
					iRecvLen = assisStub.is.read(tempBuf);
					AssisLog.e("xy","iRecvLen:"+iRecvLen);
					if (iRecvLen > 0) {
						bout.write(tempBuf,0,iRecvLen);
						// 判断数据是否接收完毕
						if (assisStub.is.available() <= 0) {
							System.out.println("available <= 0");
							bout.flush();
							assisStub.sb.append(bout.toString());
							bout.reset();
							msgs = assisStub.sliceDatasFromStringBuffer();
							if (msgs != null) {
								for (String msg : msgs) {
									synchronized (assisStub.msgList) {
										assisStub.msgList.addFirst(msg);
										assisStub.msgList.notify();
									}
								}
								// reciveHeart is called once per burst that yields a non-null
								// slice result, and only in stream mode; USB data never calls it.
								assisStub.reciveHeart();
							}
						}
					}
					else {
						AssisLog.e("xy","break799--iRecvLen:"+iRecvLen);
						break;
					}
					
				}
				else {
					AssisLog.e("xy","not wifi not usb break go");
					break;
				}
			}
		} catch (IOException e) {
			AssisLog.e("xy","IOException");
			e.printStackTrace();
			AssisLog.e("xy","socketObserver == null?");
			if (assisStub.socketObserver != null) {
				AssisLog.e("xy","socketObserver.notifyStatusError825");
				assisStub.socketObserver.notifyStatusError();
			}
		}

		if((!AssisApi.usbConnectFlag)&&AssisApi.wifiConnectFlag){
			try {
				if (assisStub.is != null) {
					assisStub.is.close();
				}
				
			} catch (IOException e) {
				AssisLog.e("xy","is.close() IOException");
			}
			AssisLog.e("xy","lihaid is = null");
			assisStub.is = null;
		}
		
		

		// Clearing recvFlag also ends ReadDataThread's loop, after which the watchdog sees both
		// running flags false.
		assisStub.recvFlag = false;
		assisStub.isRecvRunning = false;
	}
}
