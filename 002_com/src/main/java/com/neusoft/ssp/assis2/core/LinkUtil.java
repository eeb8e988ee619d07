/*
 * Manages three transports: Bluetooth RFCOMM, a Wi‑Fi TCP server socket and a USB accessory link.
 * Each transport ends by handing streams or a send server to ProgressUtil.assisStub and starting
 * it. Bluetooth and Wi‑Fi publish their streams in the static BTGlobalInfo fields, so clear() or
 * disConnectDevice() closes whichever streams are currently stored there. Outcomes go to listeners
 * fetched from AssisApi, and connection state is mirrored in AssisApi's static flags. When
 * assisStub is not ready yet, each path tries again later: Bluetooth through a Handler message,
 * Wi‑Fi by polling AssisApi.aidlServiceOk, and USB by re-running helper runnables on new threads.
 * createData builds a hex-text request frame ending in a CRC16.
 */
package com.neusoft.ssp.assis2.core;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.neusoft.hclink.aoa.UsbConnectorListener;
import com.neusoft.hclink.aoa.ScmanagerServer;
import com.neusoft.hclink.aoa.ServerBinder;
import com.neusoft.hclink.aoa.UsbAccessoryConnector;
import com.neusoft.ssp.assis2.AssisApi;
import com.neusoft.ssp.assis2.CRC16;
import com.neusoft.ssp.assis2.common.AppInfo;
import com.neusoft.ssp.assis2.common.Constants;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The Context given here is used to register receivers, send broadcasts and bind the accessory
 * service, so it must stay valid while any link it started is alive.
 */
public class LinkUtil {
	
	/**
	 * getDefaultAdapter() returns null on hardware without Bluetooth; only getBTName checks for
	 * that, and the other Bluetooth methods call the adapter directly.
	 */
	BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter(); 
	Context context=null;			// 上下文
	/**
	 * Remembered when connectBTDevice has to start pairing before it can connect.
	 */
	BluetoothDevice connectDeviceValue = null;	//蓝牙连接的设备
	public LinkUtil(Context context){
		this.context = context;
	}
	
	public void openBT(){

		// enable() returns before the adapter is actually on, so callers cannot assume Bluetooth
		// is usable as soon as this returns.
		if (!mAdapter.isEnabled()){
			mAdapter.enable();
		}
	}
	/**
	 * Calls BluetoothAdapter methods that are not in the public SDK, looked up by reflection, to
	 * make the adapter connectable and discoverable with 2000 passed as the timeout. Any failure,
	 * such as a missing method or a denied call, is only printed.
	 */
	public void setDiscoverableTimeout() {   
	    try {   
	        Method setDiscoverableTimeout = BluetoothAdapter.class.getMethod(   
	        "setDiscoverableTimeout", int.class);   
	        setDiscoverableTimeout.setAccessible(true);   
	        Method setScanMode =BluetoothAdapter.class.getMethod("setScanMode",int.class, int.class);   
	        setScanMode.setAccessible(true);   
	 
	        setDiscoverableTimeout.invoke(mAdapter, 2000);
	        setScanMode.invoke(mAdapter,BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE, 2000);   	       
	         
	    } catch (Exception e) {   
	        e.printStackTrace();   
	    } 
	}
	/**
	 * Reverse of setDiscoverableTimeout: the same hidden methods put the adapter back in
	 * connectable-only mode with a value of 1.
	 */
	public void closeDiscoverableTimeout() {   
	    try {   
	        Method setDiscoverableTimeout = BluetoothAdapter.class.getMethod(   
	        "setDiscoverableTimeout", int.class);   
	        setDiscoverableTimeout.setAccessible(true);   
	        Method setScanMode =BluetoothAdapter.class.getMethod("setScanMode",int.class, int.class);   
	        setScanMode.setAccessible(true);   
	 
	        setDiscoverableTimeout.invoke(mAdapter, 1);
	        setScanMode.invoke(mAdapter,BluetoothAdapter.SCAN_MODE_CONNECTABLE, 1);   
	         
	    } catch (Exception e) {   
	        e.printStackTrace();   
	    } 
	}
	/**
	 * 获取蓝牙名称
	 */
	public String getBTName(){
		return mAdapter!=null ? mAdapter.getName() : "";
	}
	
	/**
	 * 获取当前已配对设备
	 */
	public void searchBTBondedDevice(){
	  // Each call builds a new list rather than clearing the old one, so a listener still holding
	  // an earlier list keeps its old contents.
	  Set<BluetoothDevice> bondedDevices = mAdapter.getBondedDevices();
	
	  AppInfo.bondedDeviceList = new ArrayList<HashMap<String, Object>>();
	  if(bondedDevices.size()>0){
		  // 存在已经配对的处理
		  for  (BluetoothDevice bonddevice: bondedDevices)  {
			  HashMap<String,Object> itemMap=new HashMap<String,Object>();
			  AssisLog.e("xy", "已配对的设备address："+bonddevice.getAddress());
			  AssisLog.e("xy", "已配对的设备name:"+bonddevice.getName());
			  // Each entry has the keys name, device and state, where state is the integer bond
			  // state.
			  itemMap.put("name", bonddevice.getName());
			  itemMap.put("device", bonddevice);
			  AssisLog.e("xy", "device.getBondState():"+bonddevice.getBondState());
			  itemMap.put("state",bonddevice.getBondState());
			  AppInfo.bondedDeviceList.add(itemMap);	  
		  }
	 }
	 // The listener is notified even when the list is empty, and it is not checked for null here,
	 // unlike the Bluetooth listeners used elsewhere.
	 AssisApi.getBoundListener().refreshList(AppInfo.bondedDeviceList);
			
	}
	/**
	 * 搜索周围蓝牙设备
	 */
	public void searchBTDevice(){
		// 关闭搜索
		mAdapter.cancelDiscovery();
		// The previous list is emptied before it is replaced, so anyone still holding it sees it
		// empty.
		if (AppInfo.deviceList!=null){
			AppInfo.deviceList.clear();
		}
		AppInfo.deviceList = new ArrayList<HashMap<String, Object>>();
		// 搜索周围BT设备
		new SearchThread().start();	
		// 注册BroadcastReceiver
		IntentFilter filter_found = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		// All three receivers are registered on every call; each search must be paired with
		// unregisterBTRec.
		context.registerReceiver(receiver_found, filter_found);
		IntentFilter filter_finish = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		context.registerReceiver(receiver_finished, filter_finish);	 
		IntentFilter filter_change = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		context.registerReceiver(receiver_changed, filter_change);
	}
	/**
	 * 注销蓝牙广播接收器
	 */
	public void unregisterBTRec(){
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so call this only after searchBTDevice has run.
		context.unregisterReceiver(receiver_found);
		context.unregisterReceiver(receiver_changed);
		context.unregisterReceiver(receiver_finished);
	}
	//BroadcastReceiver for FOUND BT DEVICE
	private final BroadcastReceiver receiver_found = new BroadcastReceiver() {
		// Collects unpaired devices only; paired ones are already listed by searchBTBondedDevice.
		public void onReceive(Context context, Intent intent) {
			// 当动作为发现设备时调用
			if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {		
				AssisLog.e("xy", "Action_found");
				// 提取出蓝牙设备
				BluetoothDevice btDevice = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				HashMap<String,Object> itemMap=new HashMap<String,Object>();
				if(btDevice.getBondState()==BluetoothDevice.BOND_BONDED){
					AssisLog.e("xy", "state:BONDED");				
				}else{
					// The state here is the string "NOBOND", while entries in bondedDeviceList
					// hold the integer bond state.
					itemMap.put("state", "NOBOND");
					AssisLog.e("xy", "state:NOBOND");
					itemMap.put("name", btDevice.getName());
					AssisLog.e("xy", "name:"+btDevice.getName());
					itemMap.put("device", btDevice);
					AssisLog.e("xy", "device:"+btDevice);
					boolean hasDevice = true;
					
					// Removes duplicates by MAC address, because discovery can report the same
					// device more than once. hasDevice stays true only when no listed entry has
					// the same address.
					for(int i=0,size=AppInfo.deviceList.size();i<size;i++){
						BluetoothDevice temp = (BluetoothDevice) AppInfo.deviceList.get(i).get("device");
						AssisLog.e("xy", "temp:"+temp);
						if (btDevice.getAddress().equals(temp.getAddress())){
							AssisLog.e("xy", "device == temp");
							hasDevice = false;
							break;
						}
					}
					AssisLog.e("xy", "hasDevice:"+hasDevice);
					if(hasDevice==true){// 判断设备是否存在
						AppInfo.deviceList.add(itemMap);
					}
					// The listener is refreshed on every unpaired report, even when the device was
					// a duplicate and the list did not change.
					if(AssisApi.getBtLinkListener()!=null){
						AssisApi.getBtLinkListener().refreshList(AppInfo.deviceList);
					}
				}		
			}
		}
	};
	// BroadcastReceiver for STATE CHANGE	
	private BroadcastReceiver receiver_changed = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			AssisLog.e("xy","receiver_state_change:");
			final String action = intent.getAction();    
			AssisLog.e("xy", "btDevice.action:"+action);
			if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
				final int state =intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);    
				final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);  
				AssisLog.e("xy", "btDevice.device:"+BluetoothDevice.EXTRA_DEVICE);  
				// Second half of the pair-then-connect flow: once pairing completes,
				// connectBTDevice sees a bonded device and opens the RFCOMM socket. This only
				// happens while searchBTDevice's receivers are registered.
				if (state == BluetoothDevice.BOND_BONDED) {    
						connectBTDevice(device);
				}    
			} 
			
		}
	};
	
	// 蓝牙搜索动作是否完成
	private final BroadcastReceiver receiver_finished = new BroadcastReceiver() {
		// Registered and unregistered together with the other receivers, but it takes no action
		// when discovery finishes.
		public void onReceive(Context context, Intent intent) {
			// 当蓝牙处于搜索到动作完成时调用
			
		}
	};
	
	// 蓝牙设备搜索操作
	class SearchThread extends Thread{
		public SearchThread(){
		}
		/**
		 * startDiscovery() returns quickly; the devices found arrive later as ACTION_FOUND
		 * broadcasts to receiver_found.
		 */
		public void run(){
			// 调用搜索操作
			mAdapter.startDiscovery();
		}
	}

	
	/**
	 * These mirror the integers returned by WifiManager's hidden getWifiApState. Only DISABLED and
	 * FAILED are acted on in this class.
	 */
	public static final int WIFI_AP_STATE_DISABLING = 10;
	public static final int WIFI_AP_STATE_DISABLED = 11;
	public static final int WIFI_AP_STATE_ENABLING = 12;
	public static final int WIFI_AP_STATE_ENABLED = 13;
	public static final int WIFI_AP_STATE_FAILED = 14;
	Timer getWifiTimer = null;
	TimerTask getWifiTask = null;
	/**
	 * 开始监听wifi状态
	 */
	public void startListerWifiState(){
		// Any earlier poller is cancelled first, so at most one timer polls the hotspot state.
		if(getWifiTimer!=null){
			getWifiTimer.cancel();
		}
		if(getWifiTask!=null){
			getWifiTask.cancel();
		}
		getWifiTimer = new Timer();
		getWifiTask = new TimerTask() {
			@Override
			public void run() {
				getWifiApState();
			}
		};
		// The first check runs after 1 s and then every 1 s on the Timer's own thread.
		// disConnect() is therefore called off the main thread, and again on each poll while the
		// hotspot stays disabled.
		getWifiTimer.schedule(getWifiTask, 1000, 1000);
	}
	/**
	 * 检测wifi状态
	 */
	public int getWifiApState() {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		int ret = 0; 
		try {
			// getWifiApState is not public API, so it is found by reflection. Any lookup or
			// invocation failure is reported as WIFI_AP_STATE_FAILED (14) instead of being thrown.
			Method method = wifiManager.getClass().getMethod("getWifiApState");
			ret = (Integer) method.invoke(wifiManager);
			AssisLog.e("xy", "wifi state:  "+ret);
			if(ret==WIFI_AP_STATE_DISABLED){	
				AssisLog.e("xy", "wifi state:disConnect");
				AssisApi.getLinkListener().disConnect();
			}
		} catch (Exception e) {
			AssisLog.e("xy", "Cannot get WiFi AP state" + e);
			ret = WIFI_AP_STATE_FAILED;
		}
	
		return ret;
	}
	/**
	 * mSocket is the RFCOMM socket published by connectBTDevice and closed by clear().
	 * serverSocket and socket belong to the Wi‑Fi path. a2dp is set by a2dp_listener.
	 */
	BluetoothSocket mSocket;
	ServerSocket serverSocket;
	Socket socket;
	BluetoothA2dp a2dp;
	/**
	 * 连接BT设备
	 * @param btDevice 要连接的设备
	 */
	@SuppressLint("NewApi")
	public void connectBTDevice(BluetoothDevice btDevice){
		AssisLog.e("xy", "btDevice.adress:"+btDevice.getAddress());
		AssisLog.e("xy", "连接。。。。btDevice.getBondState():"+btDevice.getBondState());

		// For an unpaired device this only starts pairing and returns without connecting; the
		// connection is made later by receiver_changed when the BOND_BONDED broadcast arrives.
		if(btDevice.getBondState() == BluetoothDevice.BOND_NONE){
			AssisLog.e("xy", "连接。。。。BluetoothDevice.BOND_NONE:"+BluetoothDevice.BOND_NONE);
			//绑定配对start
	        	try {
					createBond(btDevice);
				} catch (Exception e) {
					AssisLog.e("xy", "连接。。。。"+"Exception:"+e);
					e.printStackTrace();
				}
			//绑定配对end
			connectDeviceValue = btDevice;
			AssisLog.e("xy", "先配对再连接。。。。");
		}else{
			AssisLog.e("xy", "再连接。。。。");
		// 测试连接
		AssisLog.e("xy", "connectBTDevice start");
		// 停止发现周边蓝牙设备
		mAdapter.cancelDiscovery(); 

		// 获取BT端设备连接需要的socket
		BluetoothSocket tempSocket = null;
		// 获取到BT设备
		AppInfo.mDevice =btDevice;
			// Discovery has just been cancelled because a running scan slows RFCOMM connects. The
			// A2DP proxy request is asynchronous; when it arrives, a2dp_listener calls createBond
			// on AppInfo.mDevice.
			try{
				if(null != btDevice)
				{
					BluetoothAdapter.getDefaultAdapter().getProfileProxy(context,a2dp_listener, BluetoothProfile.A2DP);
					AssisLog.e("xy", "hg btDevice not is  null");
				}
				else
					AssisLog.e("xy", "hg btDevice is null");
			}
			catch(Exception e)
			{
				AssisLog.e("xy", "hg createBond Exception e==="+e);
				e.printStackTrace();
			}
			try {
				// If socket creation fails, tempSocket stays null, and the check below reports
				// connectFailed without starting the connect thread.
				tempSocket = AppInfo.mDevice.createRfcommSocketToServiceRecord(Constants.BT_UUID);
			} catch (IOException e) {
				AssisLog.e("xy", "hg createRfcommSocketToServiceRecord IOException e==="+e.getMessage());
			}
			AssisLog.e("xy", "mSocket = tempSocket");
			mSocket = tempSocket;
			AssisLog.e("xy", "hg tempSocket==="+mSocket);
			if(mSocket == null){
				if(AssisApi.getBTConnectListener() != null){
					AssisApi.getBTConnectListener().connectFailed();
				}
				return;
			}
			
			// connect() blocks for several seconds or more, so it runs on its own thread; every
			// result is reported from that thread or from the handler.
			new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// 请求连接到BT端设备
					// 阻塞活动(该行代码为阻塞状态，根据硬件不同，该行会阻塞若干秒)
					AssisLog.e("xy", "mSocket.connect() start");
					mSocket.connect();
					AssisLog.e("xy", "hg mSocket.isConnected==="+mSocket.isConnected());
					
					// 获取到通讯使用的IO流
					BTGlobalInfo.inputStream = mSocket.getInputStream();
					BTGlobalInfo.outputStream = mSocket.getOutputStream();		
					AssisApi.bluetoothConnectFlag = true;
					
					// If the assistant service is not bound yet, message 0 gives it one more
					// chance when the handler processes it; after that the connection is dropped.
					if(ProgressUtil.assisStub != null){
						ProgressUtil.assisStub.setIOS(BTGlobalInfo.inputStream, BTGlobalInfo.outputStream);			
						ProgressUtil.assisStub.startWork();	
						AssisLog.e("xy", "xy 助手正常工作中");
						// 回调连接状态
						if(AssisApi.getBTConnectListener() != null){
							AssisApi.getBTConnectListener().connectSuccess();
						}
						
					}else{
						handler.obtainMessage(0).sendToTarget();
					}
										
					
				} catch (IOException e) {
					// On a connect failure the listener is told first, then message 1 runs clear()
					// on the handler's thread to close the streams and the socket.
					AssisLog.e("xy", "xy 助手正常工作异常..");

					// 回调连接状态
					if(AssisApi.getBTConnectListener() != null){
						AssisApi.getBTConnectListener().connectFailed();
					}
					handler.obtainMessage(1).sendToTarget();// 关闭连接
					e.printStackTrace();
				}
			}
		}).start();
	}
	}
	
	/**
	 * 绑定配对 反射
	 */
	private boolean createBond(BluetoothDevice btDevice) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {  
		// Calls BluetoothDevice.createBond by reflection. True means pairing was started, not that
		// it finished; reflection exceptions propagate to callers, which catch Exception.
		boolean returnValue = false;
		Method createBondMethod = BluetoothDevice.class.getMethod("createBond");  
		returnValue = (Boolean) createBondMethod.invoke(btDevice);  
		AssisLog.e("hg", "hg Bond returnValue==="+returnValue);
		return returnValue;  
	} 

	/**
	 * 取消配对
	 */
	public boolean unConnectBTBond(BluetoothDevice btDevice) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException{
		// 取消配对
		return removeBond(btDevice);
	}  
	
	/**
	 * 解除绑定 反射
	 */
	private boolean removeBond(BluetoothDevice btDevice) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {  
		// Reflective call to the hidden removeBond; the boolean reports whether unpairing was
		// started.
		boolean returnValue = false;
		Method removeBondMethod = BluetoothDevice.class.getMethod("removeBond");  
		returnValue = (Boolean) removeBondMethod.invoke(btDevice);  
		return returnValue;  
	} 

	/**
	 * 断开连接，强行关闭
	 */
	public void UnConnectBTDevice(){
	    // Forced disconnect; all teardown is in clear().
	    clear();
	}

	@SuppressLint("NewApi")
	private BluetoothProfile.ServiceListener a2dp_listener = new BluetoothProfile.ServiceListener() {

		@SuppressLint("NewApi")
		public void onServiceConnected(int profile, BluetoothProfile proxy) {
			AssisLog.e("xy", "hg createBond proxy===="+proxy);

			// The cast holds because the proxy was requested for BluetoothProfile.A2DP in
			// connectBTDevice.
			a2dp = (BluetoothA2dp) proxy;

			try {
			 	if(null != a2dp && null != AppInfo.mDevice)
			 		createBond(AppInfo.mDevice);
			} catch (Exception e) {
				AssisLog.e("xy", "hg createBond Exception e===" + e);
				e.printStackTrace();
			}
		}

		public void onServiceDisconnected(int profile) {
			a2dp = null;
		}
	};
	
	/**
	 * 关闭连接
	 * 回收资源
	 */
	final void clear(){
		// The flag is cleared before anything is closed, so the link already reads as down while
		// the streams are being closed.
		AssisApi.bluetoothConnectFlag = false;
		try {
			if(BTGlobalInfo.inputStream!=null){
				BTGlobalInfo.inputStream.close();
			}
			if(BTGlobalInfo.outputStream!=null){
				BTGlobalInfo.outputStream.close();
			}
			if(mSocket!=null){
				
				mSocket.close();
			}
		
		} catch (IOException e) {
			AssisLog.e("hg", "hg onDisCom IOException e==="+e.getMessage());
			e.printStackTrace();
		}
		// 发送断开连接广播
		Intent disConnectIntent = new Intent("neusoft.applink.com_disconnected"); 
		// The disconnect broadcast is sent even if closing a stream or the socket threw.
		context.sendBroadcast(disConnectIntent); 
	}
	
	/**
	 * new Handler() binds to the Looper of the thread that constructs LinkUtil, so the object must
	 * be created on a thread that has one, such as the main thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){				
			// Second chance after a successful socket connect: use the streams if assisStub has
			// appeared since; otherwise report failure and close everything.
			case 0:// 助手服务此时已绑定则启动助手, 否则连接失败
				if(ProgressUtil.assisStub != null){
					ProgressUtil.assisStub.setIOS(BTGlobalInfo.inputStream, BTGlobalInfo.outputStream);
					ProgressUtil.assisStub.startWork();
					if(AssisApi.getBTConnectListener() != null){
						AssisApi.getBTConnectListener().connectSuccess();
					}
					break;
				}
				if(AssisApi.getBTConnectListener() != null){
					AssisApi.getBTConnectListener().connectFailed();
				}
				clear();
		        break;
			// Sent after a failed connect; closes whatever was opened.
			case 1://关闭连接
				clear();
				break;
			}
		}
	};
/******************************wifi link*****************************************/	
	public static Thread wifiThread = null;
	/**
	 * 断开连接，回收资源
	 * @throws IOException 关闭流或socket失败
	 */
	public void disConnectDevice() throws IOException {
		// Also clears the Bluetooth flag and closes the shared BTGlobalInfo streams, so calling it
		// ends a Bluetooth link as well.
		AssisApi.bluetoothConnectFlag = false;
		if(BTGlobalInfo.inputStream != null)
			BTGlobalInfo.inputStream.close();
		if(BTGlobalInfo.outputStream != null)
			BTGlobalInfo.outputStream.close();
		// Closing the listening socket makes a blocked accept() in connectDevice's thread throw;
		// that exception is caught and logged there.
		if(serverSocket != null){
			serverSocket.close();
		}
		
		// The address fields are reset, so AssisApi.PORT and the others must be set again before
		// the next connection is attempted.
		AssisApi.ACTION_SERVICE = null;
		AssisApi.SYSTEM_TYPE = null;
		AssisApi.PORT = 0;
		System.gc();
		AssisApi.wifiConnectFlag = false;
	}
	
	/**
	 * 连接TCP端
	 */
	public void connectDevice(){

		//重置连接状态和socket
		try {
			// Tears down any previous link before listening again.
			disConnectDevice();
		} catch (IOException e) {
			e.printStackTrace();
		}
		wifiThread = new Thread(new Runnable() {

			public void run() {
				AssisLog.e("xy", "run start");
				boolean flag = false;
				try {
					int sleepCount = 0;
					if (serverSocket != null) {
						try {
							serverSocket.close();
						} catch (Exception e) {
							AssisLog.e("xy", "xy wifi close Exception e==" + e);
						}
					}
					try {
						// Short pause after closing the old listening socket before binding a new
						// one.
						Thread.sleep(300L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					AssisLog.e("zhang", "wifi port========:" + AssisApi.PORT);
					// Listens on whatever AssisApi.PORT holds when this line runs, after the pause
					// above.
					serverSocket = new ServerSocket(AssisApi.PORT);
					AssisLog.e("xy", "11111111111111xy connectWIFI start accept");
					socket = null;

					try {
						AssisLog.e("xy", "xyxyxyserverSocket.accept() start");
						// Blocks until one client connects. If it throws, socket stays null and
						// the thread ends without calling any listener.
						socket = serverSocket.accept();
					} catch (Exception e) {
						AssisLog.e("xy", "xy wifi accept Exception e1==" + e);
					}

					if (socket != null) {
						try {
							// The listening socket is closed as soon as one client is accepted, so
							// each connectDevice call serves exactly one peer.
							if (serverSocket != null) {
								serverSocket.close();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						AssisLog.e("xy", "xy connectWIFI start accept");
					}

					if (socket != null) {
						BTGlobalInfo.inputStream = socket.getInputStream();
						BTGlobalInfo.outputStream = socket.getOutputStream();
						// Fast path: the stub is already bound, so it starts immediately. The
						// return skips the serverSocket reset at the end of the method.
						if (ProgressUtil.assisStub != null) {
							AssisApi.wifiConnectFlag = true;
							ProgressUtil.assisStub.setIOS(BTGlobalInfo.inputStream, BTGlobalInfo.outputStream);
							ProgressUtil.assisStub.startWork();

							AssisApi.getLinkListener().connectSuccess();

							AssisLog.e("wanghongqiao", "wanghq open bt wifi");
							return;

						} else {
							Log.e("homejo", "ProgressUtil.assisStub null");
							// Waits only while aidlServiceOk is false, up to 60 × 50 ms, about 3
							// s. If the service was already flagged ready but the stub is null,
							// nothing is started.
							if (!AssisApi.aidlServiceOk) {
								// 等待助手服务绑定，最多60次
								while (!AssisApi.aidlServiceOk) {
									if (sleepCount < 60) {
										try {
											Thread.sleep(50L);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										sleepCount++;
									} else {
										// On timeout flag is set, the stub is never started, and
										// no listener is called.
										flag = true;
										break;
									}
								}
								if (!flag) {
									AssisLog.e("xy", "xy wifi 助手正常工作中");
									AssisApi.wifiConnectFlag = true;
									ProgressUtil.assisStub.setIOS(BTGlobalInfo.inputStream, BTGlobalInfo.outputStream);
									ProgressUtil.assisStub.startWork();
									AssisApi.getLinkListener().connectSuccess();
								}
							}
						}

					}

				} catch (UnknownHostException e) {
					// An IOException from binding the port or from opening the socket streams ends
					// up here and is reported as connectFailed.
					e.printStackTrace();
					AssisLog.e("xy", "xy 助手功能启动失败  wifi  UnknownHostException e==" + e);
					AssisApi.getLinkListener().connectFailed();
					AssisApi.wifiConnectFlag = false;

				} catch (IOException e) {
					e.printStackTrace();
					AssisLog.e("xy", "xy 助手功能启动失败  wifi  IOException e==" + e);
					AssisApi.getLinkListener().connectFailed();
					AssisApi.wifiConnectFlag = false;
				}

				// Reached on every path except the immediate-success return above.
				serverSocket = null;
				System.gc();
			}
		});
		wifiThread.start();
	}

	
	/**************************hclink usb***************************************/
	public UsbAccessoryConnector hcLinkInit = null;
	/**
	 * Obtained from the bound service's binder; non-null means the accessory link has been set up
	 * and usbDisconnectHcLink has something to tear down.
	 */
	ScmanagerServer scmanagerServer = null;
	long time = 0;
	boolean isBindService = false;
	public Toast toastRecData = null;
	
	
	/**
	 * Holds the result of hcLinkInit.connect(). 0 is treated as the accessory being ready, and -1
	 * is the reset value after a disconnect.
	 */
	int usbOn = -1;
	/**
	 * 开始HcLink连接，成功后，bindservice
	 */
	public void usbConnectHcLink(){

		// hcLinkInit must already have been created by usbNewHclink, or this throws a
		// NullPointerException.
		usbOn = hcLinkInit.connect(new UsbConnectorListener() {
			@Override
			public void onfail() {
				// usb连接失败
				AssisLog.e("xy", "hclink onfail");
				AssisApi.getUsbLinkListener().connectFailed();
				AssisApi.usbConnectFlag = false;
				
			}

			@Override
			public void onDisconnected() {
				// usb连接中断
				AssisLog.e("xy", "hclink onDisconnected");	
				AssisApi.getUsbLinkListener().closeConnectPage(); // 关闭连接页面
				AssisApi.usbConnectFlag = false;
			}

			@Override
			public void onConnected() {
				// usb连接成功
				AssisLog.e("xy", "hclink onConnected");
				// Binds the service, or starts the retry runnable if usbOn is not 0 yet.
				connection();

			}
		});

	}
	
	/**
	 * 断开HcLink连接，通知子服务，首先调用
	 */
	public void usbDisconnectHcLink(){


		// Full teardown runs only after the service was obtained; the assistant bookkeeping below
		// runs in every case.
		if (null != scmanagerServer){ //if have be connected want to disconnect.
			if (isBindService){
				if (context != null){
					isBindService = false;
					// Unbinds through the application context, the same context connection() bound
					// with.
					context.getApplicationContext().unbindService(sc);
				}
			}
			linkStop();
			
			if (hcLinkInit != null) {
				hcLinkInit.disconnect();
			}
			AssisLog.e("doe", "disconnectFromAccessory.....");
			try{
				// The receiver may never have been registered, for example if sendAppStatus never
				// ran; the IllegalArgumentException that unregistering then throws is caught
				// below.
				if(mBroadcastReceiver != null && context != null){
					context.unregisterReceiver(mBroadcastReceiver);
					AssisLog.e("doe", "unregisterReceiver.....");
				}
			} catch (IllegalArgumentException e){
				Log.e("doe", "assis IllegalArgumentException:" + e.toString());
			}
			
			scmanagerServer = null;
			Log.e("[home_roe]", "usbDisconnectHcLink ka.....error send server === null");
			if(ProgressUtil.assisStub != null){
				ProgressUtil.assisStub.setSendServer(null);
			}
			exitSubApp();
			AssisLog.e("doe", "exitSubApp=========usb拔线");
			// Resetting these lets the next connect go through the retry runnables again.
			usbOn = -1;
			usbInitFlag = true;
			progressInitFlag = true;
			
			// 初始化地址
			AssisApi.ACTION_SERVICE = null;
			AssisApi.SYSTEM_TYPE = null;
			AssisApi.PORT = 0;
		}

		//如果助手已经打开，关闭助手
		if (AssisApi.isAssistantStart && AssisApi.getAppUseStituationListener() != null && ProgressUtil.assisStub != null) {
			ProgressUtil.assisStub.assistantUseSituation.setEndTime(Long.toString(System.currentTimeMillis()));
			AssisApi.getAppUseStituationListener().notifyAppUseSituation(ProgressUtil.assisStub.assistantUseSituation);
		}
		if(AssisApi.isAssistantStart && AssisApi.getAppUseListener() != null){
			AssisApi.getAppUseListener().notifyAssistantUse("close");
			AssisApi.isAssistantStart=false;
		}
		AssisApi.isAssistantStart = false;
		
	}
	
	private boolean isLinkStop = true;	// stopLink is called only once
	public void linkStop(){
		// Only the first call after construction reaches stopLink(); nothing in this class sets
		// isLinkStop back to true.
		if(isLinkStop)
		{
			scmanagerServer.stopLink();
			isLinkStop = false;
		}
	}
	
	/**
	 * While true, usbInitLisenerThread keeps retrying; it is cleared on the 20th run and set back
	 * to true by usbDisconnectHcLink.
	 */
	boolean usbInitFlag = true;
	public void usbNewHclink(){
		hcLinkInit = new UsbAccessoryConnector(context);
		AssisLog.e("doe", "usbNewHclink=========" + context);
	}
	boolean progressInitFlag = true;
	/**
	 * Used only as a Runnable: each new Thread(usbInitLisenerThread).start() runs this run() on a
	 * fresh thread. usbCount is a field of the Runnable, so it keeps growing across runs.
	 */
	Thread usbInitLisenerThread = new Thread(new Runnable() {
		
		int usbCount = 0;
		
		@Override
		public void run() {
			try {	
				AssisLog.e("doe", "thread sleep before");
				Thread.sleep(250);
				AssisLog.e("doe", "thread sleep after");
				usbCount++;
				// Counts 1 through 19 retry, and count 20 stops. Each retry waits 0.25 s, sends
				// the start broadcast, waits 2 s, sends it again and calls connection().
				// connection() re-runs this Runnable if usbOn is still not 0.
				if(usbCount == 20){
					usbInitFlag = false;
					AssisLog.e("doe", "hclink connect fail");
				}
				if(usbInitFlag){
					Intent mIntent = new Intent("neusoft.ssp.hclink_usb_start_first");
					context.sendBroadcast(mIntent);
					AssisLog.e("doe", "========================sendBroadcast=========");
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					context.sendBroadcast(mIntent);
					connection();
				}else{
					return;
				}
				AssisLog.e("doe", "initLoopThread end");
			} catch (InterruptedException e) {
			e.printStackTrace();
			}
		}
	});
	/**
	 * Same retry pattern for a missing assisStub. Runs 1 to 5 call sendAppStatus in retry mode,
	 * which starts another run while the stub is still null. The 6th run clears progressInitFlag
	 * and stops.
	 */
	Thread ProgressLisenerThread = new Thread(new Runnable() {
		
		int progressCount = 0;
		
		@Override
		public void run() {
			try {
				AssisLog.e("doe", "progressThread sleep before");
				Thread.sleep(250);
				AssisLog.e("doe", "progressThread sleep after");
				progressCount++;
				if(progressCount == 6){
					progressInitFlag = false;
				}
				if(progressInitFlag){
					// Retry mode makes sendAppStatus skip registering the receiver again and skip
					// a second connectSuccess callback.
					isProgressRetry = true;
					sendAppStatus();
				}else{
					return;
				}
				AssisLog.e("doe", "progressInitThread end");
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
		}
	});
	/**
	 * The binder is cast to ServerBinder, which requires the service to run in this process.
	 */
	ServiceConnection sc = new ServiceConnection(){ //binder
		public void onServiceConnected(ComponentName clsName, IBinder binder) {
			isBindService = true;
			ServerBinder aoaServer = (ServerBinder) binder;
			scmanagerServer = aoaServer.getServer();
			// Streams are attached only if the accessory reported ready; otherwise the server is
			// kept but stays idle.
			if (scmanagerServer != null && usbOn == 0) {
				scmanagerServer.attachContext(context);
				AssisLog.e("zhang", "usbNewHclink=========22" + context);
				sendAppStatus();
			}
		}

		public void onServiceDisconnected(ComponentName componentName) {
			isBindService = true;
			Log.e("[home_jo]", "ka.....error send server === null");
			// The service went away unexpectedly: report the disconnect, stop the link once, and
			// detach the server from the stub.
			AssisApi.getUsbLinkListener().disConnect();
			AssisApi.usbConnectFlag = false;
			linkStop();
			scmanagerServer = null;
			if(ProgressUtil.assisStub != null){
				ProgressUtil.assisStub.setSendServer(null);
			}
		}
	};
	public void exitSubApp(){
	  // isConnectFail starts true, so only the first call notifies the stub; every later call does
	  // nothing.
	  if(isConnectFail){
		  AssisLog.e("doe", "isConnectFail1========="+isConnectFail);
			if(ProgressUtil.assisStub != null){
				ProgressUtil.assisStub.connectFail();
			}
			isConnectFail = false;
			AssisLog.e("doe", "isConnectFail2========="+isConnectFail);
		 }
	}
	
	final void connection(){
		Intent intent = new Intent(context, ScmanagerServer.class);
		AssisLog.e("connection", "connection: usbOn = " + usbOn);
		// When the accessory is not ready, the bind is deferred to usbInitLisenerThread.
		if (usbOn == 0){
			AssisLog.e("linkssp", "getApplicationContext start");
			AssisLog.e("doe", "context==="+context);
			AssisLog.e("doe", "intent==="+intent); 
			
			// First bind: onServiceConnected will fetch the server and attach the streams.
			if (scmanagerServer == null) {	
				// 第一次bindServer执行
				AssisLog.e("doe", "bindservice result========" + context.getApplicationContext().bindService(intent, sc, Context.BIND_AUTO_CREATE));
			}
			else {
				// 再次USBReady，调用unBindService
				AssisLog.e("doe", "scmanagerServer ========" + scmanagerServer);
				// Unbind and bind again so onServiceConnected runs once more and re-attaches the
				// new accessory streams to the server.
				context.getApplicationContext().unbindService(sc);
			    context.getApplicationContext().bindService(intent, sc, Context.BIND_AUTO_CREATE);
			}
			
			AssisLog.e("linkssp", "getApplicationContext end");
			   
		}else {
			AssisLog.e("doe", "start usbInitLisenerThread=======");
			new Thread(usbInitLisenerThread).start();
		}
	}
	private boolean isConnectFail = true;
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			AssisLog.e("hcxy", "onReceive start");
			// Carries incoming accessory data. The declared data size is only logged; the array's
			// own length is what is passed to the stub.
			if (action.equals("com.neusoft.hclink.humsg")) {
				AssisLog.e("hcxy", "receive...111111111111111" + System.currentTimeMillis());
				int dataSize = intent.getIntExtra("com.neusoft.hclink.humsg.datasize", 0);
				byte[] buffer = intent.getByteArrayExtra("com.neusoft.hclink.humsg.databuffer");
				AssisLog.e("hcxy", "receive...dataSize:" + dataSize);
				AssisLog.e("hcxy", "receive...buffer.length:" + buffer.length);
				AssisLog.e("hcxy", "receive...buffer.toString:" + buffer.toString());
				AssisLog.e("hcxy", "ProgressUtil.assisStub:" + ProgressUtil.assisStub);
				if (ProgressUtil.assisStub != null) {
					AssisLog.e("hcxy", "ProgressUtil.assisStub if in");
					ProgressUtil.assisStub.setReceiveData(buffer, buffer.length);
				}
			} else if (action.equals("com.neusoft.hclink.mirror")) {
				// Mirror status defaults to 0 when the extra is absent and is forwarded unchanged
				// to the app-use listener.
				int status = intent.getIntExtra("com.neusoft.hclink.humsg.mirrorstatus", 0);
				AssisLog.e("zhang", "mirror status===" + status);
				if (AssisApi.getAppUseListener() != null) {
					AssisApi.getAppUseListener().notifyMirrprUse(status);

				}
			}
		}
	};
	
	private boolean isProgressRetry = false;
	public void sendAppStatus(){
		// The retry flag is read and cleared at once, so it affects only this call.
		boolean retry = isProgressRetry;
		isProgressRetry = false;
		// Requires scmanagerServer to be non-null here. The accessory's streams must also be file
		// streams, because of the casts below.
		if (null != hcLinkInit && hcLinkInit.getInputStream() != null && hcLinkInit.getOutputStream() != null){
			scmanagerServer.attachInputStream((FileInputStream)hcLinkInit.getInputStream());
			scmanagerServer.attachOutputStream((FileOutputStream)hcLinkInit.getOutputStream());
			// Done only on the first, non-retry call, so the receiver is not registered twice and
			// connectSuccess fires once.
			if(!retry){
				registerBoradcastReceiver();
			}
			// flushLink runs on both first and retry calls.
			scmanagerServer.flushLink();
			
			if(!retry){
				AssisApi.getUsbLinkListener().connectSuccess(scmanagerServer);
			}
			AssisLog.e("janedoe", "jdoe open bt usb");
			
			AssisLog.e("hcxy", "ProgressUtil.assisStub start");
			// Without the stub, the accessory link is up but the assistant has not started;
			// ProgressLisenerThread retries up to 5 more times.
			if(ProgressUtil.assisStub != null){
				ProgressUtil.assisStub.setSendServer(scmanagerServer);
				ProgressUtil.assisStub.startWork();
				AssisLog.e("xy", "hclink usb 正常工作");
				AssisApi.usbConnectFlag = true;
			}else{				
				AssisLog.e("doe", "start progressInitThread========");
				new Thread(ProgressLisenerThread).start();
			}
			
			AssisLog.e("hcxy", "ProgressUtil.assisStub end");
		}
	}
	
	private boolean isRegisterBroadCast = false;
	public void registerBoradcastReceiver() //重连时注册广播
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.neusoft.hclink.humsg");
		filter.addAction("com.neusoft.hclink.mirror");
		// Only broadcasters holding Constants.LINK_PERMISSION can reach this receiver.
		context.registerReceiver(mBroadcastReceiver, filter, Constants.LINK_PERMISSION, null);
		isRegisterBroadCast = true;
	}
	/**
	 * Builds the frame as hex text. It returns null if reqCode or param is null, and a null
	 * dataArray counts as zero items. Length fields use getBytes() byte counts, while the strings
	 * are appended as characters.
	 */
	public static String createData(int pkid, String reqCode, String param,
			String[] dataArray) {
		if(reqCode==null||param==null){
			return null;
		}
		int reqCodeLength=reqCode.getBytes().length;
		int paramLength=param.getBytes().length;
		int[] datalengtharray = null;
		if(dataArray!=null){
			datalengtharray= new int[(dataArray.length)];
		}else{
			datalengtharray= new int[0];
		}
		// 16 covers "A6A6", the pkid and the 8-digit length field. Each +2 is a 2-digit length
		// prefix, the last being the item count, and each item adds its byte length plus its
		// 8-digit length field.
		int totallength=16+reqCodeLength+2+paramLength+2;
		for (int i = 0; i < datalengtharray.length; i++) {
			datalengtharray[i]=dataArray[i].getBytes().length;
			totallength=totallength+datalengtharray[i]+8;
		}
		StringBuilder sb = new StringBuilder();
		sb.append("A6A6");
		sb.append(String.format("%02x", pkid));
		// +4 accounts for the CRC digits appended at the end. Example: reqCode "AB", an empty
		// param and no items give 22, written as 0000001a (26). That is 26 characters in total:
		// 4+2+8+2+2+2+0+2+4.
		sb.append(String.format("%08x", totallength+4));
		sb.append(String.format("%02x",reqCodeLength));
		sb.append(reqCode);
		sb.append(String.format("%02x", paramLength));
		sb.append(param);
		sb.append(String.format("%02x", datalengtharray.length));
		for (int i = 0; i < datalengtharray.length; i++) {			
			sb.append(String.format("%08x", datalengtharray[i]));
			sb.append(dataArray[i]);
		}
		// The CRC covers the bytes of every character appended so far, including the header.
		int crcValue= CRC16.crcProcess(sb.toString().getBytes());
		sb.append(String.format("%04x",crcValue ));
		return sb.toString();
	}	
		
}
