/*
 * Lets an API either run on its own SSP_API connection or ride on a main assistant API. Once
 * setAppId receives a main API with a non-empty AppId, the object switches to local mode and
 * adopts that ID. In local mode, startWork and stopWork register and release it with
 * RequestSelector under its original ID, and replay sends through the main API's AIDL link. Raw
 * request text arrives through request, is parsed and is handed to onRecvRequest.
 */
package com.neusoft.ssp.api;

import android.os.RemoteException;
import android.util.Log;

import com.neusoft.parse.DataParser;
import com.neusoft.ssp.aidl.MyAIDL;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地通信的API接口类<br>
 * 需要实现本接口，实现自定义功能 
 */
public abstract class SSP_Local_API extends SSP_API {
	private static final String TAG = "LOCAL_API";
	
	private SSP_ASSISTANT_BASE_API main_api;

	private boolean local = false;
	
	// 请求数据解析
	DataParser dataParser = new DataParser();
	
	// 已注册的FuncID列表
	protected List<String> funcIds = null;

	/**
	 * The ID given at construction; it stays the RequestSelector key after AppId is replaced by
	 * the main API's ID.
	 */
	private String realId;
	protected String AppId;
	
	protected SSP_Local_API(String AppID){
		super(AppID);
		realId = AppID;
		AppId = AppID;
        funcIds = new ArrayList<String>();
	}
	
	public void setAppId(SSP_ASSISTANT_BASE_API main_api){
		if (main_api != null) {
			String mainId = main_api.AppId;
			if (mainId != null && !"".equals(mainId)) {
				local = true;
				this.main_api = main_api;
				AppId = mainId;
				super.setAppId(AppId);
			}
		}
	}

	/**
	 * 注册一个FuncID
	 * @param funcId
	 */
	protected void registFuncId(String funcId) {
		// Duplicates are ignored, so the list holds each ID once.
		if (!funcIds.contains(funcId))
			funcIds.add(funcId);
	}

	protected void registFuncId(List<String> funcId) {
		if (funcId != null && funcId.size() > 0) {
			for (int i = 0; i < funcId.size(); i++) {
				registFuncId(funcId.get(i));
			}
		}
	}

	protected void registFuncId(String[] funcId) {
		if (funcId != null && funcId.length > 0) {
			for (int i = 0; i < funcId.length; i++) {
				registFuncId(funcId[i]);
			}
		}
	}
	
	@Override
	public boolean startWork() {
		if (local) {
			RequestSelector.RegistLocalAPI(this, realId);
			// In local mode no connection of its own is started, and false is returned.
			return false;
		}else{
			return super.startWork();
		}
	}

	@Override
	public void stopWork() {
		if (local) {
			RequestSelector.Release(realId);
		} else{
			super.stopWork();
		}
	}
	
	@Override
	protected boolean replay(String data) {
		if (local) {
			Log.v(TAG, "replay start.......");
			// The main API's link is fetched lazily and then kept; false is returned if neither
			// link exists or send throws RemoteException.
			if (mainAIDL==null&&main_api!=null) {
				mainAIDL=main_api.myAIDL;
			}
			if (mainAIDL != null) {
				Log.v(TAG, "mainAIDL != null");
				try {
					Log.e(TAG, "mainAIDL send :" + data);
					mainAIDL.send(data);
					return true;
				} catch (RemoteException e) {
					Log.e(TAG, "mainAIDL send Exception");
				}
			}
			Log.v(TAG, "replay end.......");
			return false;
		} else {
			return super.replay(data);
		}
	}
	
	private MyAIDL mainAIDL;
	
	public final RequestReceive request = new RequestReceive() {
		@Override
		public void notifyRequest(String recv) {
			Log.v("ccy", "ccy come iTaskCallback msg=="+recv);
			// Only text that parses is dispatched; getBytes uses the platform default charset.
			if(dataParser.parse(recv.getBytes())){
				String appID= dataParser.getAppID();
				String funcID= dataParser.getLogicID();
				int flowID= dataParser.getFlowID();
				String[] data= dataParser.getData();
				onRecvRequest(appID, funcID, flowID, data);
			}
		}
	};

}
