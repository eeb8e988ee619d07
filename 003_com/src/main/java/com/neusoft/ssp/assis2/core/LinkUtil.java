/*
 * Sets up and tears down the phone's link to the other end over three transports, and builds
 * framed text messages for it. The Wi-Fi and Bluetooth paths each end by storing a socket's
 * streams in the shared BTGlobalInfo fields, so whichever connects last owns them. USB instead
 * hands the accessory streams to a bound ScmanagerServer. For Bluetooth, searchBTDevice registers
 * receivers that fill the AppInfo lists and drive connectBTDevice, which bonds first when needed;
 * unregisterBTRec undoes those registrations. USB needs usbNewHclink before usbConnectHcLink,
 * whose connect callback binds the service and then starts ProgressUtil.assisStub, waiting for it
 * if it is absent.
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

import com.neusoft.hclink.aoa.AccessoryConnection;
import com.neusoft.hclink.aoa.ConnectionListener;
import com.neusoft.hclink.aoa.ScmanagerServer;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * 功能：蓝牙和wifi 连接通用类
 * 
 */
public class LinkUtil {

	/**
	 * Context used for receivers, broadcasts, services and the Wi-Fi manager; every registration
	 * and binding goes through it or its application context.
	 */
	Context context;
	/**
	 * getDefaultAdapter gives null on hardware without Bluetooth; only getBTName checks for that,
	 * and the other Bluetooth methods use the adapter directly.
	 */
	BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
	/**
	 * Device whose bonding was started by connectBTDevice; it is only remembered, and the
	 * follow-up connect comes from receiver_changed once the bond completes.
	 */
	BluetoothDevice connectDeviceValue = null;
	/**
	 * A2DP proxy handed over by a2dp_listener, cleared when the profile service disconnects.
	 */
	BluetoothA2dp a2dp;
	/**
	 * The Handler field is created during construction and binds to the calling thread's Looper,
	 * so this object must be built on a thread that has one, such as the main thread.
	 */
	public LinkUtil(Context context){
		this.context = context;
	}

	/**
	 * Each call registers mBroadcastReceiver again, and only senders holding
	 * Constants.LINK_PERMISSION can deliver the USB data broadcast. It runs on every USB wiring,
	 * from the service callback and from sendAppStatus; usbDisconnectHcLink unregisters it.
	 */
	public void registerBoradcastReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.neusoft.hclink.humsg");
		context.registerReceiver(mBroadcastReceiver, intentFilter, Constants.LINK_PERMISSION, null);
		isRegisterBroadCast = true;
	}

	/****************************************************************************************************/
	/**
	 * 功能：开启wifi服务器
	 */
	/****************************************************************************************************/
	public static Thread wifiThread;
	/**
	 * Listening socket of the Wi-Fi server; closing it in disConnectDevice also ends a thread
	 * still blocked in accept, since accept then throws and the thread falls into its catch.
	 */
	ServerSocket serverSocket;
	/**
	 * The one client socket accepted by the Wi-Fi thread.
	 */
	Socket socket;	
	/**
	 * RFCOMM socket of the Bluetooth path, closed by clear or after a failed connect.
	 */
	BluetoothSocket mSocket;
	/**
	 * Result of AccessoryConnection.start3; -1 means not started yet. connection binds the service
	 * only when this is 0, and otherwise retries start3 on a new thread.
	 */
	int usbOn = -1;
	/**
	 * Guards the unbind in usbDisconnectHcLink and is cleared there.
	 */
	boolean isBindService = false;
	private boolean isRegisterBroadCast = false;
	/**
	 * Lets exitSubApp report a connect failure at most once; nothing sets it back to true, so the
	 * report happens once per instance.
	 */
	private boolean isConnectFail = true;
	/**
	 * Lets linkStop call stopLink once per USB session; usbDisconnectHcLink re-arms it.
	 */
	private boolean isLinkStop = true;
	/**
	 * Timer and task that poll the hotspot state once a Wi-Fi client has connected;
	 * startListerWifiState replaces both.
	 */
	Timer getWifiTimer = null;
	TimerTask getWifiTask = null;
	/**
	 * Restarts the Wi-Fi server. disConnectDevice first closes the shared streams and any previous
	 * listening socket so the port can be bound again; its IOException is only printed, so the
	 * restart still goes ahead.
	 */
	public void connectDevice() {
		try {
			disConnectDevice();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// accept blocks, so the server runs on its own thread; it serves one client per call and
		// then exits.
		wifiThread = new Thread( new Runnable() {
			
			@Override
			public void run() {
				 try {
					serverSocket = new ServerSocket(Constants.PORT);
					AssisLog.e("wifi","serverSocket="+serverSocket);
					socket = serverSocket.accept();
					// Overwrites any streams a Bluetooth connection stored, since both paths share
					// BTGlobalInfo.
					BTGlobalInfo.inputStream = socket.getInputStream(); //获取一个输入流
					BTGlobalInfo.outputStream = socket.getOutputStream();
					// Polling starts only after a client arrives; if bind or accept fails, the
					// IOException is printed and no polling begins.
					startListerWifiState();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			}
		});
		wifiThread.start();
	}
	/****************************************************************************************************/
	/**
	 * 功能：停止wifi服务器
	 */
	/****************************************************************************************************/
	public void disConnectDevice() throws IOException {
		if (BTGlobalInfo.inputStream != null) {
			BTGlobalInfo.inputStream.close();
		}
		if (BTGlobalInfo.outputStream != null) {
			BTGlobalInfo.outputStream.close();
		}
		if (serverSocket != null) {
			serverSocket.close();
		}
    	AssisApi.ACTION_SERVICE = null;
    	AssisApi.SYSTEM_TYPE = null;
    	AssisApi.PORT = 0;
    	System.gc();
    	AssisApi.wifiConnectFlag = false;
	}
	
	/****************************************************************************************************/
	/**
	 * 功能：断开蓝牙通信
	 */
	/****************************************************************************************************/
	public void UnConnectBTDevice() {
		clear();
	}
	
	/****************************************************************************************************/
	/**
	 * 功能：关闭B通信模块
	 */
	/****************************************************************************************************/
	final void clear(){
		// Closes the input stream, output stream and RFCOMM socket in that order. An IOException
		// skips the remaining closes and is only logged, and the disconnect broadcast is sent in
		// every case.
		try {
			if (BTGlobalInfo.inputStream != null) {
				BTGlobalInfo.inputStream.close();
			}
			if (BTGlobalInfo.outputStream != null) {
				BTGlobalInfo.outputStream.close();
			}
			if (mSocket != null) {
				mSocket.close();
			}
		} catch (IOException e) {
			AssisLog.e("hg","hg onDisCom IOException e==="+e.getMessage());
			e.printStackTrace();
		}
		Intent intent = new Intent("neusoft.applink.com_disconnected");
		context.sendBroadcast(intent);
	}
	
	/****************************************************************************************************/
	/**
	 * 功能：设置蓝牙设置最长超时时间
	 */
	/****************************************************************************************************/
	public void setDiscoverableTimeout() {
		// Uses hidden BluetoothAdapter methods through reflection; any failure, including a method
		// being absent, is printed and the remaining calls are skipped.
		try {
			Method setDiscoverableTimeout = BluetoothAdapter.class.getMethod("setDiscoverableTimeout", int.class);
			setDiscoverableTimeout.setAccessible(true);
			Method setScanMode = BluetoothAdapter.class.getMethod("setScanMode", int.class, int.class);
			setScanMode.setAccessible(true);
			// The same value goes to setDiscoverableTimeout and as the duration argument of
			// setScanMode, paired with connectable-and-discoverable mode.
			int discoverableTimeout = 2000;
			setDiscoverableTimeout.invoke(mAdapter, discoverableTimeout);
			setScanMode.invoke(mAdapter,BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE, discoverableTimeout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/****************************************************************************************************/
	/**
	 * 功能：关闭蓝牙可被发现模式
	 */
	/****************************************************************************************************/
	public void closeDiscoverableTimeout() {
		try {
			Method setDiscoverableTimeout = BluetoothAdapter.class.getMethod("setDiscoverableTimeout", int.class);
			setDiscoverableTimeout.setAccessible(true);
			Method setScanMode = BluetoothAdapter.class.getMethod("setScanMode", int.class, int.class);
			setScanMode.setAccessible(true);
			// A timeout of 1 with plain connectable mode keeps the adapter connectable but ends
			// discoverability.
			int discoverableTimeout = 1;
			setDiscoverableTimeout.invoke(mAdapter, discoverableTimeout);
			setScanMode.invoke(mAdapter,
					BluetoothAdapter.SCAN_MODE_CONNECTABLE,
					discoverableTimeout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/****************************************************************************************************/
	/**
	 * 功能：打开蓝牙适配器
	 */
	/****************************************************************************************************/
	public void openBT() {
		// enable only requests the change; the adapter turns on asynchronously, so callers cannot
		// rely on it being on when this returns.
		if (!mAdapter.isEnabled()) {
			mAdapter.enable();
		}

	}

	/****************************************************************************************************/
	/**
	 * 功能：搜索按钮，扫描可匹配设备
	 */
	/****************************************************************************************************/
	public void searchBTDevice() {
		// Any running discovery is cancelled so that the new one starts from scratch.
		mAdapter.cancelDiscovery();
		// The old list is emptied before it is replaced, so anyone still holding it sees it empty.
		// The fresh list exists before the thread and receivers start, so receiver_found always
		// has a list to add to.
		if (AppInfo.deviceList != null) {
			AppInfo.deviceList.clear();
		}
		AppInfo.deviceList = new ArrayList<Map<String, Object>>();
		new SearchThread().start();

		// These three registrations stay in place until unregisterBTRec removes them.
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		context.registerReceiver(receiver_found, filter);
		IntentFilter filter2 = new IntentFilter(
				BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		context.registerReceiver(receiver_finished, filter2);

		IntentFilter filter3 = new IntentFilter(
				BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		context.registerReceiver(receiver_changed, filter3);

	}
	
	/****************************************************************************************************/
	/**
	 * 功能：搜索连接按钮，扫描可匹配设备
	 */
	/****************************************************************************************************/
	class SearchThread extends Thread {
		@SuppressLint("NewApi")
		@Override
		public void run() {
			// Dismisses the list dialog, then starts discovery; results arrive later through
			// receiver_found and receiver_finished.
			AssisApi.getSearchThreadListener().cancelListDialog();
			mAdapter.startDiscovery();
			BluetoothProfile.ServiceListener mProfileServiceListener;
			try {
				// The headset profile proxy is requested with callbacks that do nothing, so the
				// proxy is never kept. Throwable is caught so a failure here cannot end the thread
				// with an error.
				mProfileServiceListener = new BluetoothProfile.ServiceListener() {
					@Override
					public void onServiceConnected(int profile, BluetoothProfile proxy) {
					}

					@Override
					public void onServiceDisconnected(int profile) {
					}
				};
				mAdapter.getProfileProxy(context, mProfileServiceListener, BluetoothProfile.HEADSET);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}

	}

	/****************************************************************************************************/
	/**
	 * 功能：发现蓝牙设备接收监听
	 */
	/****************************************************************************************************/
	private final BroadcastReceiver receiver_found = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String deviceAdress;
			String action = intent.getAction();
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				HashMap<String, Object> map = new HashMap<String, Object>();

				BluetoothDevice device = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				if (device != null) {
					// A nameless device gets a fixed placeholder label as its list name.
					if (device.getName() == null) {
						deviceAdress = "未知手机";
					} else {
						deviceAdress = device.getName();
						// Two specific device names are remembered in AssisApi.myPhoneName when
						// seen.
						if(deviceAdress.equals("testphone1")|| deviceAdress.equals("testphone2")){
							AssisApi.myPhoneName = deviceAdress;
							Log.e("myphone", "myphone:" + AssisApi.myPhoneName);
						}
					}
					map.put("name", deviceAdress);
					map.put("device", device);
					// state is the bond state at discovery time and is not updated later.
					map.put("state", device.getBondState());
					// Duplicates are found by name, not by address, so two different devices with
					// the same name keep only the first one found.
					boolean duplicates = false;
					for (int i = 0; i < AppInfo.deviceList.size(); i++) {
						BluetoothDevice dd = (BluetoothDevice) AppInfo.deviceList.get(i).get("device");

						if (dd.getName().equals(deviceAdress)) {
							duplicates = true;
							break;
						}

					}
					if (duplicates == false) {
						AppInfo.deviceList.add(map);
					}

				}

			}

		}

	};
	
	/****************************************************************************************************/
	/**
	 * 功能：已配对设备列表
	 */
	/****************************************************************************************************/
	public void searchBTBondedDevice() {
		
		// Rebuilds the bonded list from scratch on every call, so the listener gets a list
		// matching the adapter's current bonds; unlike the discovery path, a name may be null
		// here.
		Set<BluetoothDevice> device = mAdapter.getBondedDevices();

		AppInfo.bondedDeviceList = new ArrayList<Map<String, Object>>();
		if (device.size() > 0) { // 存在已经配对过的蓝牙设备
			for (Iterator<BluetoothDevice> it = device.iterator(); it.hasNext();) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				BluetoothDevice btd = (BluetoothDevice) it.next();


				AssisLog.e("xy", "已配对的设备address：" + btd.getAddress());
				AssisLog.e("xy", "已配对的设备name:" + btd.getName());
				String deviceAdress = btd.getName();

				map.put("name", deviceAdress);
				map.put("device", btd);
				AssisLog.e("xy","device.getBondState():" + btd.getBondState());
				map.put("state", btd.getBondState());
				AppInfo.bondedDeviceList.add(map);

			}
		}
		// The listener is told even when there are no bonded devices, and then receives an empty
		// list.
		AssisApi.getBoundListener().refreshList(AppInfo.bondedDeviceList);

	}
	/****************************************************************************************************/
	/**
	 * 功能：蓝牙连接状态变化接收监听
	 */
	/****************************************************************************************************/
	private BroadcastReceiver receiver_changed = new BroadcastReceiver() {
		@Override 
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			if (btDevice != null) {
				if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
						// Bonding success starts the RFCOMM connect; this is how a connect
						// requested for an unbonded device resumes.
						if (btDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
							AssisLog.e("xy","btDevice.getBondState()::::"+ btDevice.getBondState());
							connectBTDevice(btDevice);
						} else if (btDevice.getBondState() == BluetoothDevice.BOND_NONE) {
							// A failed or removed bond is dropped without updating AssisApi or the
							// list when the device class is unknown, or when it reports the
							// service bit held in this local constant.
							int HID_PROFILE = 4;
							if (btDevice.getBluetoothClass()== null){
								AssisLog.e("hg","hg_btDevice_getBluetoothClass_is_null");
								return;
							}
							if (btDevice.getBluetoothClass().hasService(HID_PROFILE)) {
								return;
							}
							// 配对失败
						}
						// Reached for BONDING, for BONDED after the connect has been started, and
						// for other BOND_NONE devices; records the name and state and reloads the
						// bonded list.
						if(btDevice.getName() == null){
							AssisApi.deviceName = "未知设备";
						}else {
							AssisApi.deviceName = btDevice.getName();
						}
						AssisApi.deviceState = btDevice.getBondState();
				
						
						// 刷新当前List条目对象
						searchBTBondedDevice();

					}
			}

		}
	};
	/****************************************************************************************************/
	/**
	 * 功能：停止搜索
	 */
	/****************************************************************************************************/
	private final BroadcastReceiver receiver_finished = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// When discovery finishes, the bonded list is reloaded so that the paired devices are
			// shown.
			if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				searchBTBondedDevice();
			}
		}
	};
	
	/****************************************************************************************************/
	/**
	 * 功能：开始配对连接
	 */
	/****************************************************************************************************/
	@SuppressLint("NewApi")
	public void connectBTDevice(BluetoothDevice btDevice) {
		AssisLog.e("xy","btDevice.adress:"+btDevice.getAddress());
		AssisLog.e("xy","连接。。。。btDevice.getBondState():"+btDevice.getBondState());
		// A device in any state other than BOND_NONE, BONDING included, takes the connect branch.
		if(btDevice.getBondState() == BluetoothDevice.BOND_NONE){
			AssisLog.e("xy","连接。。。。BluetoothDevice.BOND_NONE:"+BluetoothDevice.BOND_NONE);
			try {
				// createBond only starts pairing. Errors are logged and the method returns without
				// connecting, leaving receiver_changed to call back here once the bond is made.
				createBond(btDevice);
			}
			catch (Exception e) {
				AssisLog.e("xy","连接。。。。Exception:"+e);
				e.printStackTrace();
			}
			connectDeviceValue = btDevice;
			AssisLog.e("xy","先配对再连接。。。。");
		}else{
			AssisLog.e("xy","再连接。。。。");
			AssisLog.e("xy","connectBTDevice start");
			// Discovery is stopped before connecting, since a running scan slows down connects.
			mAdapter.cancelDiscovery();
			// AppInfo.mDevice is set before the A2DP proxy request because a2dp_listener reads it
			// when the proxy arrives asynchronously.
			AppInfo.mDevice = btDevice;
			try {
				if (btDevice!=null) {
					BluetoothAdapter.getDefaultAdapter().getProfileProxy(context, a2dp_listener,BluetoothProfile.A2DP);
					AssisLog.e("xy","hg btDevice not is  null");
				}else {
					AssisLog.e("xy","hg btDevice is null");
				}
			} catch (Exception e) {
				AssisLog.e("xy","hg createBond Exception e==="+e);
				e.printStackTrace();
			}
			BluetoothSocket tempSocket = null;
			try {
				// Socket creation uses the service UUID from Constants; if it fails, the method
				// returns and mSocket is left unchanged.
				tempSocket = AppInfo.mDevice.createRfcommSocketToServiceRecord(Constants.BT_UUID);
			} catch (IOException e) {
				 AssisLog.e("xy","hg createRfcommSocketToServiceRecord IOException e==="+e.getMessage());
				 return;
			}
			AssisLog.e("xy","mSocket = tempSocket");
			mSocket = tempSocket;
			AssisLog.e("xy","hg tempSocket==="+mSocket);
			// connect blocks, so it runs on its own thread; only on success are the shared streams
			// replaced and bluetoothConnectFlag set.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						mSocket.connect();
						BTGlobalInfo.inputStream = mSocket.getInputStream(); //获取一个输入流
						BTGlobalInfo.outputStream = mSocket.getOutputStream();
						AssisLog.e("xy","inputStream="+BTGlobalInfo.inputStream);
						AssisLog.e("xy","outputStream="+BTGlobalInfo.outputStream);
						AssisApi.bluetoothConnectFlag = true;
						AssisLog.e("xy","bluetoothConnectFlag====="+AssisApi.bluetoothConnectFlag);
					}catch (IOException e) {
						// The message checks only choose what to log; every failure closes the
						// socket and leaves bluetoothConnectFlag as it was.
						if (e.getMessage().contains("read failed")) {
							AssisLog.e("xy","con failed----read failed,socket might closed or timeout");
						}else if(e.getMessage().contains("socket might closed or timeout")){
							if (e.getMessage().contains("read failed")) {
								AssisLog.e("xy","con failed----read failed,socket might closed or timeout");
							}else {
								AssisLog.e("xy","hg con failed");
							}
						}
						try {
							AssisLog.e("xy", "e==" + e);
							mSocket.close();
						} catch (IOException closee) {
						}
						return;
					}
				}
			}).start();
		}
	}
	
	/****************************************************************************************************/
	/**
	 * 功能：监听A2DP配置信息
	 */
	/****************************************************************************************************/
	@SuppressLint("NewApi")
	private BluetoothProfile.ServiceListener a2dp_listener = new BluetoothProfile.ServiceListener() {
		
		@Override
		public void onServiceDisconnected(int profile) {
			a2dp = null;
		}
		
		@Override
		public void onServiceConnected(int profile, BluetoothProfile proxy) {
			// The proxy is cast to BluetoothA2dp because this listener is only registered for the
			// A2DP profile.
			a2dp = (BluetoothA2dp) proxy;
			boolean isConnect = false;
			if (a2dp != null) {
				try {
					// BluetoothA2dp.connect is hidden, so it is called on AppInfo.mDevice through
					// reflection; any reflection error leaves isConnect false and is only logged.
					isConnect = (Boolean) BluetoothA2dp.class.getMethod("connect", BluetoothDevice.class).invoke(a2dp,AppInfo.mDevice);
				} catch (NoSuchMethodException e) {
					AssisLog.e("hg", "hg A2DP NoSuchMethodException e="+e);
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					AssisLog.e("hg", "hg A2DP IllegalAccessException e="+e);
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					AssisLog.e("hg", "hg A2DP IllegalArgumentException e="+e);
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					AssisLog.e("hg", "hg A2DP InvocationTargetException e="+e);
					e.printStackTrace();
				}
				if (isConnect) {
					AssisLog.e("hg", "hg 连接A2DP成功");
				} else {
					AssisLog.e("hg", "hg 连接A2DP失败");
				}
			} else {
				AssisLog.e("hg", "hg 连接A2DP失败");
			}
		}
	};
	
	/****************************************************************************************************/
	/**
	 * 功能：蓝牙配对
	 */
	/****************************************************************************************************/
	private boolean createBond(BluetoothDevice btDevice) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		// Calls the hidden BluetoothDevice.createBond through reflection. The result only says
		// whether pairing began, and reflection errors go to the caller.
		Method createBondMethod = BluetoothDevice.class.getMethod("createBond");
		Boolean returnValue = (Boolean) createBondMethod.invoke(btDevice);
		AssisLog.e("hg","hg Bond returnValue==="+returnValue);
		return returnValue.booleanValue();
	}
	
	/****************************************************************************************************/
	/**
	 * 功能：取消配对
	 */
	/****************************************************************************************************/
	private boolean removeBond(BluetoothDevice btDevice) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		// Hidden removeBond through reflection; its exceptions propagate to the caller of
		// unConnectBTBond.
		Method removeBondMethod = BluetoothDevice.class.getMethod("removeBond");
		Boolean returnValue = (Boolean) removeBondMethod.invoke(btDevice);
		return returnValue.booleanValue();
	}
	/****************************************************************************************************/
	/**
	 * 功能：取消配对
	 */
	/****************************************************************************************************/
	public boolean unConnectBTBond(BluetoothDevice btDevice) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		return removeBond(btDevice);
	}
	
	/****************************************************************************************************/
	/**
	 * 功能：注销蓝牙相关接收
	 */
	/****************************************************************************************************/
	public void unregisterBTRec() {
		// Removes the three receivers registered by searchBTDevice; calling it without a prior
		// search throws IllegalArgumentException at the first unregistered receiver.
		context.unregisterReceiver(receiver_found);
		context.unregisterReceiver(receiver_changed);
		context.unregisterReceiver(receiver_finished);
	}
	
	/**
	 * Any message, whatever its contents, reports success and starts RecMsgService from the
	 * package in com.neusoft.ssp.assis.common.Constants. A null result from startService means no
	 * such service was found.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			AssisLog.e("hg","hg handleMessage");
			AssisApi.getManyFunctionListener().connectSuccess();
			AssisLog.e("zhang","连接成功=========");
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(com.neusoft.ssp.assis.common.Constants.APP_PACKAGE, com.neusoft.ssp.assis.common.Constants.APP_PACKAGE +".core.RecMsgService"));
			ComponentName componentName = context.startService(intent);
			if (componentName == null) {
				AssisLog.e("hg_systemerror","hg RecMsgService is null");
			}
		}
	};
	/****************************************************************************************************/
	/**
	 * 功能：获取蓝牙名称
	 */
	/****************************************************************************************************/
	public String getBTName() {
		// Returns an empty string when the device has no Bluetooth adapter.
		String btNmae = "";
        if (mAdapter != null) {
        	btNmae = mAdapter.getName() ;
        }
		return btNmae;
	}
	
	/****************************************************************************************************/
	/**
	 * 功能：hclink相关
	 */
	/****************************************************************************************************/
	public AccessoryConnection hcLinkInit = null;
	/**
	 * Bound USB transfer service. Non-null means the service has connected, and
	 * usbDisconnectHcLink uses this to decide whether there is anything to tear down.
	 */
	ScmanagerServer scmanagerServer = null;
	/**
	 * Set to the time of the last service connection.
	 */
	long time= 0l;
	/**
	 * Binding callbacks; connection binds with this object through the application context, and
	 * the same context unbinds it.
	 */
	ServiceConnection sc = new ServiceConnection() {  
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) { 
        	time = System.currentTimeMillis();
        	AssisLog.e("zhang","onServiceConnected:first");
            // Needs the service to hand out ScmanagerServer.LocalBinder and the accessory's
            // streams to be FileInputStream and FileOutputStream; otherwise the casts throw
            // ClassCastException.
            scmanagerServer = ((ScmanagerServer.LocalBinder) service).getService();
            AssisLog.e("wanghongqiao","set  scmanagerServer:" + scmanagerServer);
            scmanagerServer.setInputStream((FileInputStream)hcLinkInit.getInputStream());
            scmanagerServer.setOutputStream((FileOutputStream)hcLinkInit.getOutputStream());
            // The data receiver is registered and the transfer reset before listeners learn of the
            // connection, so incoming data has a path once the stub starts.
            registerBoradcastReceiver();
            scmanagerServer.resetTransfer();
			AssisApi.getUsbLinkListener().connectSuccess(scmanagerServer);
            AssisLog.e("wanghongqiao","wanghq open bt usb");
            AssisLog.e("hcxy","ProgressUtil.assisStub start");
            // If the stub already exists it is wired now; otherwise ProgressLisenerThread polls
            // until it appears.
            if(ProgressUtil.assisStub != null){
            	ProgressUtil.assisStub.setSendServer(scmanagerServer);
            	ProgressUtil.assisStub.startWork();
            	AssisLog.e("xy","hclink usb 正常工作");
            	AssisApi.usbConnectFlag = true;
            }else {
            	AssisLog.e("zhang","start progressInitThread========");
            	new Thread(ProgressLisenerThread).start();
			}
			    		
			AssisLog.e("hcxy","ProgressUtil.assisStub end");
        }  
        @Override
        public void onServiceDisconnected(ComponentName arg0) {  
			AssisLog.e("hcxy", "hcxy_onServiceDisConnected:first");
           
        } 
    }; 
    
    public Toast toastRecData = null;
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			AssisLog.e("hcxy","onReceive start");
			// Data arrives as a byte array extra. The size extra is only logged, and the array's
			// own length is what reaches the stub; data is dropped while ProgressUtil.assisStub is
			// null.
			if(action.equals("com.neusoft.hclink.humsg")){
				AssisLog.e("hcxy","receive...111111111111111"+System.currentTimeMillis());
				int length = intent.getIntExtra("com.neusoft.hclink.humsg.datasize",0);
				byte []buff = intent.getByteArrayExtra("com.neusoft.hclink.humsg.databuffer");
				AssisLog.e("hcxy","receive...dataSize:"+length);
				AssisLog.e("hcxy","receive...buffer.length:"+buff.length);
				AssisLog.e("hcxy","receive...buffer.toString:"+buff.toString());
				AssisLog.e("hcxy","ProgressUtil.assisStub:"+ProgressUtil.assisStub);
				if (ProgressUtil.assisStub != null) {
					AssisLog.e("hcxy","ProgressUtil.assisStub if in");
					ProgressUtil.assisStub.setReceiveData(buff, buff.length);
				}
			}
		}
	};
	boolean usbInitFlag = true;
	/**
	 * Held as a Thread but only ever passed to new Thread as its Runnable, so each retry runs the
	 * same body on a fresh thread and this object itself is never started. The retried start3
	 * result replaces usbOn, and its callbacks match those in usbConnectHcLink.
	 */
	Thread usbInitLisenerThread = new Thread(new Runnable() {
		@Override
		public void run() {
			AssisLog.e("zhang","usbInitLisenerThread thread=========");
			usbOn = hcLinkInit.start3(new ConnectionListener(){
				@Override
				public void onConnected() {
					AssisLog.e("xy", "hclink onConnected");
					connection();
				}
				@Override
				public void onDisconnected() {
					AssisLog.e("xy", "hclink onDisconnected");
					AssisApi.getUsbLinkListener().closeConnectPage();
					AssisApi.usbConnectFlag = false;
				}
				@Override
				public void onfail() {
					AssisLog.e("xy", "hclink onfail");
					AssisApi.getUsbLinkListener().connectFailed();
					AssisApi.usbConnectFlag = false;
				}
			});
				
		}
	});
	
	/**
	 * Keeps ProgressLisenerThread polling; it is cleared once the stub is found and re-armed by
	 * usbDisconnectHcLink.
	 */
	boolean progressInitFlag = true;
	/**
	 * Used only as a Runnable, like usbInitLisenerThread. It polls every 100 ms until
	 * ProgressUtil.assisStub exists, then wires the stub to the scmanagerServer current at that
	 * moment and marks USB as connected; the loop ends after one more sleep once the flag is
	 * cleared.
	 */
	Thread ProgressLisenerThread = new Thread(new Runnable() {
		@Override
		public void run() {
			AssisLog.e("zhang","ProgressLisenerThread thread=========");
			while (progressInitFlag) {
				if (ProgressUtil.assisStub!= null) {
					AssisLog.e("zhang","ProgressLisenerThread stop========");
					progressInitFlag = false;
					ProgressUtil.assisStub.setSendServer(scmanagerServer);
					ProgressUtil.assisStub.startWork();
					AssisApi.usbConnectFlag = true;
					}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	});
	
	
	
	/**
	 * Runs on hclink's connect callback. With usbOn at 0 it binds ScmanagerServer, first dropping
	 * an existing binding so onServiceConnected runs again and re-wires the streams. Any other
	 * usbOn value retries start3 on a new thread.
	 */
	final void connection(){
		//USB已就绪时，绑定Service
		Intent intent = new Intent(context,ScmanagerServer.class);
		AssisLog.e("connection", "connection: usbOn = "+ usbOn);
		if (usbOn == 0) {
			AssisLog.e("linkssp", "getApplicationContext start");
			AssisLog.e("zhang", "context==="+context);
			AssisLog.e("zhang", "intent==="+intent);
			if (scmanagerServer == null) {
				boolean result = context.getApplicationContext().bindService(intent,sc,Context.BIND_AUTO_CREATE);
				AssisLog.e("zhang", "bindservice result========"+result);
			}else {
				AssisLog.e("zhang", "scmanagerServer ========" +scmanagerServer);
				context.getApplicationContext().unbindService(sc);
				context.getApplicationContext().bindService(intent,sc,Context.BIND_AUTO_CREATE);
			}
			
			AssisLog.e("linkssp", "getApplicationContext end");
		}else{
			//USB尚未就绪时，启动监听线程
			AssisLog.e("zhang","start usbInitLisenerThread=======");
			new Thread(usbInitLisenerThread).start();
		}
	}
	/**
	 * Tears down only when the service had connected: it unbinds, stops the link once, stops the
	 * accessory, unregisters the data receiver, detaches the stub, reports the failure once, and
	 * re-arms the session flags so the next connection starts clean. The usage report after this
	 * runs whether or not a session existed.
	 */
	public void usbDisconnectHcLink() {
		if (scmanagerServer != null) {
			if (isBindService) {
				if (context != null) {
					isBindService = false;
					context.getApplicationContext().unbindService(sc);
				}	
			}
			linkStop();
			if (hcLinkInit != null) {
				hcLinkInit.stop();
			}		
			
			
			AssisLog.e("zhang","disconnectFromAccessory.....");
			try {
				// An IllegalArgumentException here means the receiver was not registered, and it
				// is only logged.
				if (mBroadcastReceiver != null && context != null){
					context.unregisterReceiver(mBroadcastReceiver);
					AssisLog.e("zhang", "unregisterReceiver.....");
				}
			}catch (IllegalArgumentException e) {
				Log.e("zhang","assis IllegalArgumentException:"+e.toString());
			}
			scmanagerServer = null;
			Log.e("[home_jo]","usbDisconnectHcLink ka.....error send server === null");
			// The stub is detached so that it cannot send through the unbound service.
			if (ProgressUtil.assisStub != null) {
				ProgressUtil.assisStub.setSendServer(null);
			}
			exitSubApp();
			AssisLog.e("zhang","exitSubApp=========usb拔线");
			usbOn = -1;
			usbInitFlag = true;
			progressInitFlag = true;
			isLinkStop = true;
			AssisApi.ACTION_SERVICE = null;
			AssisApi.SYSTEM_TYPE = null;
			AssisApi.PORT = 0;
		}
		// Stamps the end time and hands the usage record to the listener, then clears
		// isAssistantStart so that a repeated disconnect does not report again.
		if (AssisApi.isAssistantStart && AssisApi.getAppUseStituationListener() != null) {
			String endTime = Long.toString(System.currentTimeMillis());
			ProgressUtil.assisStub.assistantUseSituation.setEndTime(endTime);
			AssisApi.getAppUseStituationListener().notifyAppUseSituation(ProgressUtil.assisStub.assistantUseSituation);
			AssisApi.isAssistantStart = false;
		}
	}

	// 手机端App蓝牙/wifi连接断开，退出当前应用程序
	/****************************************************************************************************/
	/**
	 * 功能：App异常退出
	 */
	/****************************************************************************************************/
	public void exitSubApp() {
		// Only the first call per instance notifies the stub; later calls do nothing.
		if (isConnectFail){
			AssisLog.e("zhang", "isConnectFail1========="+isConnectFail);
			if (ProgressUtil.assisStub != null) {
				ProgressUtil.assisStub.connectFail();
			}
			isConnectFail = false ;
			AssisLog.e("zhang", "isConnectFail2========="+isConnectFail);
		}
	}
	public void usbNewHclink(){
		// Replaces any earlier AccessoryConnection without stopping it; call this before
		// usbConnectHcLink.
		hcLinkInit = new AccessoryConnection(context);
		AssisLog.e("zhang", "usbNewHclink========="+context);
	}
	public void usbConnectHcLink() {
		// connection uses start3's return value to decide whether to bind the service now (0) or
		// retry start3 on another thread. Disconnect closes the connect page and failure reports
		// connectFailed; both clear usbConnectFlag.
		usbOn = hcLinkInit.start3(new ConnectionListener(){
			@Override
			public void onConnected() {
				AssisLog.e("xy", "hclink onConnected");
				connection();
			}
			@Override
			public void onDisconnected() {
				AssisLog.e("xy", "hclink onDisconnected");
				AssisApi.getUsbLinkListener().closeConnectPage();
				AssisApi.usbConnectFlag = false;
			}
			@Override
			public void onfail() {
				AssisLog.e("xy", "hclink onfail");
				AssisApi.getUsbLinkListener().connectFailed();
				AssisApi.usbConnectFlag = false;
			}
		});
	}
	/**
	 * Calls stopLink at most once until usbDisconnectHcLink re-arms isLinkStop; scmanagerServer
	 * must be bound when it runs.
	 */
	public void linkStop(){
		if(isLinkStop){
			scmanagerServer.stopLink();
			isLinkStop = false;
		}
	}
	/****************************************************************************************************/
	/**
	 * 功能：开启usb连接
	 */
	/****************************************************************************************************/
	public void sendAppStatus() {
		// Re-wires an already bound service to the accessory's current streams without rebinding,
		// taking the same steps as onServiceConnected. It does nothing while the accessory has no
		// streams, and it expects scmanagerServer to be bound.
		if (hcLinkInit != null && hcLinkInit.getInputStream() != null && hcLinkInit.getOutputStream() != null) {
			scmanagerServer.setInputStream((FileInputStream)hcLinkInit.getInputStream());
            scmanagerServer.setOutputStream((FileOutputStream)hcLinkInit.getOutputStream());
            registerBoradcastReceiver();
            scmanagerServer.resetTransfer();
			AssisApi.getUsbLinkListener().connectSuccess(scmanagerServer);
            AssisLog.e("wanghongqiao","wanghq open bt usb");
            AssisLog.e("hcxy","ProgressUtil.assisStub start");
            if(ProgressUtil.assisStub != null){
            	ProgressUtil.assisStub.setSendServer(scmanagerServer);
            	ProgressUtil.assisStub.startWork();
            	AssisLog.e("xy","hclink usb 正常工作");
            	AssisApi.usbConnectFlag = true;
            }else {
            	AssisLog.e("zhang","start progressInitThread========");
            	new Thread(ProgressLisenerThread).start();
			}
			AssisLog.e("hcxy","ProgressUtil.assisStub end");
		}
	}
	
	/**
	 * Compared with the value that WifiManager's getWifiApState returns through reflection.
	 */
	public static final int WIFI_AP_STATE_DISABLING = 10;  
	 public static final int WIFI_AP_STATE_DISABLED = 11;  
	 public static final int WIFI_AP_STATE_ENABLING = 12;  
	 public static final int WIFI_AP_STATE_ENABLED = 13;  
	 public static final int WIFI_AP_STATE_FAILED = 14; 	
	  /**  
	     * Gets the Wi-Fi AP state.  
	     * @return {@link #WIFI_AP_STATE_DISABLING},  
	     * {@link #WIFI_AP_STATE_DISABLED}, {@link #WIFI_AP_STATE_ENABLING},  
	     * {@link #WIFI_AP_STATE_ENABLED}, {@link #WIFI_AP_STATE_FAILED}  
	     */ 
	public int getWifiApState() {
		 // getWifiApState is not public on WifiManager, so it is called through reflection.
		 WifiManager wifimanager = (WifiManager) context.getSystemService(context.WIFI_SERVICE); 
		 int state = -1; 
			try {
				java.lang.reflect.Method method = wifimanager.getClass().getMethod("getWifiApState");
				state = (Integer) method.invoke(wifimanager);
				AssisLog.e("xy", "wifi state:  "+state);
				// Each poll that sees a disabled hotspot reports disConnect again.
				if (state == WIFI_AP_STATE_DISABLED) {
					AssisLog.e("xy", "wifi state:disConnect");
					AssisApi.getLinkListener().disConnect();
				}
			} catch (Exception e) {
				AssisLog.e("xy", "Cannot get WiFi AP state"+ e);
				// Any reflection failure is reported as WIFI_AP_STATE_FAILED and does not trigger
				// disConnect.
				state = WIFI_AP_STATE_FAILED;
			} 
		return state;
	}
    /**
     * Cancels any earlier timer and task first, so only one poller runs.
     */
    public void startListerWifiState() {
        if (getWifiTimer != null) {  
            getWifiTimer.cancel();  
        }  
        if (getWifiTask != null) {  
            getWifiTask.cancel();  
        }  
        getWifiTimer = new Timer();  
        getWifiTask = new TimerTask() {  
              
            @Override  
            public void run() {  
            	getWifiApState();
            }  
        }; 
        // The first check runs after one second, then every second; getWifiApState and its
        // disConnect callback run on the Timer's own thread, not the main thread.
        getWifiTimer.schedule(getWifiTask, 1000, 1000);
    }
	
	/****************************************************************************************************/
	/**
	 * 功能：消息处理上行类型：0x01
	 * @param cmdType 消息子类型 cmdSubType
	 * @param cmdAction cmdAction
	 * @param tag_props example: {"index"}
	 * @param conPros example：{"Auto","2"}
	 */
	/****************************************************************************************************/
	public static String createData(int cmdType, String cmdAction, String tag_props, String[] conPros) {
		// Returns null when cmdAction or tag_props is null; a null conPros just means no content
		// fields.
		if (cmdAction != null && tag_props != null) {
			// Lengths count bytes in the platform default charset, but the strings themselves are
			// appended as text.
			int cmdActionLength = cmdAction.getBytes().length;
			int tag_propsLength = tag_props.getBytes().length;
			int conProsCount;
			if (conPros != null) {
				conProsCount = conPros.length;
			} else {
				conProsCount = 0;
			}
			int[] contentLength = new int[conProsCount];
			
			// The base counts the action and tag bytes plus 20 fixed units, and each content field
			// adds its bytes plus 8 for its length field. For example, action "ab", tags "index"
			// and contents {"Auto","2"} give 2+16+2+5+2 = 27, then 27+4+8 = 39, then 39+1+8 = 48.
			int totalLength = cmdActionLength + 16 + 2 + tag_propsLength + 2;
			for (int i = 0; i < conProsCount; i++) {
				contentLength[i] = conPros[i].getBytes().length;
				totalLength = totalLength + contentLength[i] + 8;
			}
			StringBuilder outMsg = new StringBuilder();
			// Fixed header text that every frame starts with.
			outMsg.append("A6A6");
			
			outMsg.append(String.format("%02x", cmdType));
			
			// The header stores totalLength plus 4 as eight hex digits; for the example, 48+4 = 52
			// becomes 00000034.
			outMsg.append(String.format("%08x", (totalLength + 4)));
			
			outMsg.append(String.format("%02x", cmdActionLength));
			
			outMsg.append(cmdAction);// action

			outMsg.append(String.format("%02x", tag_propsLength));

			outMsg.append(tag_props);// tag_props

			outMsg.append(String.format("%02x", conProsCount));

			// Each content field is written as its byte length in eight hex digits followed by its
			// text; the example continues with 00000004Auto000000012.
			for (int i = 0; i < conProsCount; i++) {
				outMsg.append(String.format("%08x", contentLength[i]));

				outMsg.append(conPros[i]);
			}
			
			// The CRC16 of everything built so far, taken as default-charset bytes, is appended as
			// four hex digits. With cmdType 1, the example frame is A6A60100000034 02ab 05index 02
			// 00000004Auto000000012 (spaces added here only for reading), followed by that
			// checksum.
			outMsg.append(String.format("%04x", CRC16.crcProcess(outMsg
					.toString().getBytes())));
			return outMsg.toString();
		}
		return null;

	}
}
