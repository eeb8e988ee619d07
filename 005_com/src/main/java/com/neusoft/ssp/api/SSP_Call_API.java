/*
 * Connects the "Call" app's requests to a registered Call_RequestListener and encodes the
 * listener's answers back into protocol messages. onRecvRequest puts the request's funcID and
 * flowID into a head table, decodes the payload for the callphone and callReplySMS requests
 * through SSPProtocol, and passes the head table to the matching listener callback. Each reply
 * method receives that head table back as an Object, reads funcID and flowID from it, and
 * serializes its arguments with an SSPProtocol format string. It then wraps the result in a
 * MessageEnvelope and hands it to the inherited replay. Requests that arrive before setListener is
 * called are dropped.
 */
package com.neusoft.ssp.api;

import android.util.Log;

import com.neusoft.message.MessageEnvelope;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class SSP_Call_API extends SSP_API{
	private static final String FUNC_ID_CALLINGLOG = "callinglog";//答复通话记录信息
	private static final String FUNC_ID_YJ_CALLINGLOG = "callinglog_YJ";//答复通话记录信息
	private static final String FUNC_ID_HC_CALLINGLOG = "callinglog_HC";//答复通话记录信息
	private static final String FUNC_ID_WJ_CALLINGLOG = "callinglog_WJ";//答复通话记录信息
	private static final String FUNC_ID_ADDRESSLIST = "addresslist";//答复通讯录
	private static final String FUNC_ID_CALLPHONE = "callphone";//返回打电话操作的响应报文
	private static final String FUNC_ID_CALL_REPLY_SMS="callReplySMS";//发送快捷短信操作的响应报文
	/**
	 * Every outgoing envelope uses this app id; the singleton at APIHandler passes the same text
	 * as a separate literal.
	 */
	private static final String Call_APP_ID = "Call";
	
	//通知消息
	private static final String FUNC_ID_ANSWERCALL = "answercall";//接听
	private static final String FUNC_ID_HANGOFF = "hangoff";//挂断
	private static final String FUNC_ID_SILENCE = "silence";//静音
	/**
	 * While this is null, onRecvRequest returns at once, so no callback runs and no reply is
	 * produced.
	 */
	private Call_RequestListener callListener;
	protected SSP_Call_API(String appId) {
		super(appId);
	}
	// 单例模式返回Singleton对象
	public static SSP_Call_API getInstance() {
		// The instance is created when APIHandler is first initialized, which the JVM does the
		// first time its static field is read here.
		return APIHandler.api;
	}
	@Override
	protected void onRecvRequest(String appID, String func_id, int flow_id,
			String[] datav) {
		// A request with any of these null is dropped silently, and no reply is sent for it.
		if (callListener == null || appID == null || func_id == null)
			return;
		// This table is the token the listener must pass back to the reply methods. They cast it
		// back and unbox flowID, which is autoboxed to Integer here.
		Hashtable<String, Object> head = new Hashtable<String, Object>();
		head.put("funcID", func_id);
		head.put("flowID", flow_id);
		// Matching ignores case, and each id must match exactly, so "callinglog" does not catch
		// "callinglog_YJ". An unknown func_id falls through with no callback.
		if(func_id.equalsIgnoreCase(FUNC_ID_CALLPHONE)) {	
			// Only null is checked, so an empty array would throw at datav[0].
			if(datav == null) return;
			Object[] retobj = null;
			String strcom = datav[0];
			SSPProtocol pt = SSPProtocol.getInstance();
			Handle reception = pt.sspTrans(strcom);
			// A handle whose address is 0 counts as a failed parse, so retobj stays null and the
			// listener is not called. Format "s" extracts a single string.
			if(reception != null && reception.getAddress() != 0) retobj = pt.sspDataGetBaseType(reception, "s");
			if(retobj != null && retobj[0] instanceof String){
				String phoneNo =""+ retobj[0];
				callListener.notifyCallPhone(head,phoneNo);
			}
			// Release runs whether or not the listener was notified.
			pt.sspDataRelease(reception);
		} else if(func_id.equalsIgnoreCase(FUNC_ID_ANSWERCALL)) {
			callListener.notifyAnswerCall(head);
		}else if(func_id.equalsIgnoreCase(FUNC_ID_HANGOFF)) {
			callListener.notifyHangOFF(head);
		}else if(func_id.equalsIgnoreCase(FUNC_ID_SILENCE)) {
			callListener.notifySilence(head);
		}else if(func_id.equalsIgnoreCase(FUNC_ID_ADDRESSLIST)) {
			callListener.notifyAddressList(head);
		}else if(func_id.equalsIgnoreCase(FUNC_ID_CALLINGLOG)) {
			callListener.notifyCallLog(head);
		}else if(func_id.equalsIgnoreCase(FUNC_ID_YJ_CALLINGLOG)) {
			// The callback runs between these two log lines, so the logs show how long the
			// listener took.
			Log.v("calltrace", "notifyYJCallLog...start");
			callListener.notifyYJCallLog(head);
			Log.v("calltrace", "notifyYJCallLog...end");
		}else if(func_id.equalsIgnoreCase(FUNC_ID_HC_CALLINGLOG)) {
			Log.v("calltrace", "notifyHCCallLog...start");
			callListener.notifyHCCallLog(head);
			Log.v("calltrace", "notifyHCCallLog...end");
		}else if(func_id.equalsIgnoreCase(FUNC_ID_WJ_CALLINGLOG)) {
			Log.v("calltrace", "notifyWJCallLog...start");
			callListener.notifyWJCallLog(head);
			Log.v("calltrace", "notifyWJCallLog...end");
		}else if(func_id.equalsIgnoreCase(FUNC_ID_CALL_REPLY_SMS)) {
			
			if(datav == null) return;
			Object[] retobj = null;
			String strcom = datav[0];
			SSPProtocol pt = SSPProtocol.getInstance();
			Handle reception = pt.sspTrans(strcom);
			// Format "(ss)" expects a tuple of two strings, with the id first and the content
			// second.
			if(reception != null && reception.getAddress() != 0) retobj = pt.sspDataGetBaseType(reception, "(ss)");
			// Both fields must be Strings. Otherwise nothing is notified, and no reply follows for
			// this flow.
			if(retobj != null && retobj[0] instanceof String && retobj[1] instanceof String ){//通过短信方式发起的电话，参数是id和content
				String id =""+ retobj[0];
				String content =""+ retobj[1];
				Log.v("calltrace", "notifyCallReplySMS...start");
				callListener.notifyCallReplySMS(head,id,content);
				Log.v("calltrace", "notifyCallReplySMS...end");
			}
			pt.sspDataRelease(reception);
			
		}
		
		
		
	}
	//设置请求监听
	public void setListener(Call_RequestListener listener){
		// Replaces any earlier listener; passing null turns dispatch off.
		this.callListener = listener;
	}
	//按格式生成协议字符串
	private String getProtocolStr(String formatStr, Object... datav) {
		// Stays null if any reflection step throws. That null then becomes the envelope's only
		// data string.
		String tmp = null;
		SSPProtocol pt = SSPProtocol.getInstance();
		Handle hd = pt.sspDataNewBaseType(formatStr, datav);
		try {
			String name = "getStr";
			// getStr is found through getDeclaredMethod and made accessible, so it can be called
			// whatever its access modifier is.
			Method method = SSPProtocol.class.getDeclaredMethod(name,new Class[] {Handle.class});
			method.setAccessible(true);
			tmp = (String) method.invoke(pt, new Handle[] { hd });
		} catch (NoSuchMethodException ex) {
		} catch (IllegalAccessException ex) {
		} catch (IllegalArgumentException ex) {
		} catch (InvocationTargetException ex) {
		}
		// The handle is released after serialization, even when serialization failed.
		pt.sspDataRelease(hd);
		return tmp;
	}
	//构造空bean
	public CallLogsBean callLogsBean(){
		// CallLogsBean is an inner class and needs an enclosing instance, so this factory lets
		// callers create one without the outer.new syntax.
		return new CallLogsBean();
	}
	
	//打电话操作的响应报文
	public void replyCallPhone(Object temp,int resCode,int errCode){
		// temp must be the head table from onRecvRequest. Another type throws ClassCastException,
		// and a missing flowID throws NullPointerException on unboxing.
		Hashtable<String,Object> head = (Hashtable<String,Object>)temp;
		String apiName = (String)head.get("funcID");
		int flowID = (Integer)head.get("flowID");
		// The reply reuses the request's funcID and carries resCode and then errCode as "(ii)".
		replay(MessageEnvelope.build(flowID, Call_APP_ID, apiName,
				new String[]{getProtocolStr("(ii)", resCode,errCode)}));
	}
	//返回快捷短信发送操作的响应报文
	public void replyMsgSendStatus(Object temp,int resCode,String msg){
		Log.v("sms", "call....replyMsgSendStatus");
		Hashtable<String,Object> head = (Hashtable<String,Object>)temp;
		int flowID = (Integer)head.get("flowID");
		// Only flowID is read from head. The function name is fixed to "sc_callReplySMS" instead
		// of echoing the request's funcID.
		replay(MessageEnvelope.build(flowID, Call_APP_ID, "sc_callReplySMS",
				new String[]{getProtocolStr("(is)", resCode,msg)}));
	}
	//主动向车机发送通话信息
	public void sendCallPhone(int flowID,String apiName,String date,String name,String number,String numType){
		// This is not tied to a received request, so the caller chooses flowID and apiName. The
		// four strings are encoded in the order date, name, number, numType.
		replay(MessageEnvelope.build(flowID, Call_APP_ID, apiName,
				new String[]{getProtocolStr("(ssss)", date,name,number,numType)}));
	}
	//返回通话记录信息
	public void replyCallLogs(Object temp,int status,ArrayList<CallLogsBean> workList,ArrayList<CallLogsBean> callInList,
			ArrayList<CallLogsBean> callOutList,ArrayList<CallLogsBean> missList){
		Hashtable<String,Object> head = (Hashtable<String,Object>)temp;
		String apiName = (String)head.get("funcID");
		int flowID = (Integer)head.get("flowID");
		Handle work = null;
		Handle in = null;
		Handle out = null;
		Handle miss = null;
		// Each list is encoded on its own, and a null list leaves its handle null.
		if(workList != null){
			SSPProtocol ptp = SSPProtocol.getInstance();
			work = ptp.sspDataNewArrayType();
			int listSize = workList.size();
			for (int i = 0; i < listSize; i++) {
				String date = workList.get(i).date;
				int type = workList.get(i).type;
				String name = workList.get(i).name;
				String _number = workList.get(i).number;
				String _numType = workList.get(i).numType;
				// Only the work list includes the int type, encoded second as "(sisss)": date,
				// type, name, number, numType. The other lists omit it.
				ptp.dataAddArrayType(work, ptp.sspDataNewBaseType("(sisss)",date,type,name,_number,_numType));
			}
		}
		if(callInList != null){
			SSPProtocol ptp = SSPProtocol.getInstance();
			in = ptp.sspDataNewArrayType();
			int listSize = callInList.size();
			for (int i = 0; i < listSize; i++) {
				String date = callInList.get(i).date;
				String name = callInList.get(i).name;
				String _number = callInList.get(i).number;
				String _numType = callInList.get(i).numType;
				ptp.dataAddArrayType(in, ptp.sspDataNewBaseType("(ssss)",date,name,_number,_numType));
			}
		}
		if(callOutList != null){
			SSPProtocol ptp = SSPProtocol.getInstance();
			out = ptp.sspDataNewArrayType();
			int listSize = callOutList.size();
			for (int i = 0; i < listSize; i++) {
				String date = callOutList.get(i).date;
				String name = callOutList.get(i).name;
				String _number = callOutList.get(i).number;
				String _numType = callOutList.get(i).numType;
				ptp.dataAddArrayType(out, ptp.sspDataNewBaseType("(ssss)",date,name,_number,_numType));
			}
		}
		if(missList != null){
			SSPProtocol ptp = SSPProtocol.getInstance();
			miss = ptp.sspDataNewArrayType();
			int listSize = missList.size();
			for (int i = 0; i < listSize; i++) {
				String date = missList.get(i).date;
				String name = missList.get(i).name;
				String _number = missList.get(i).number;
				String _numType = missList.get(i).numType;
				ptp.dataAddArrayType(miss, ptp.sspDataNewBaseType("(ssss)",date,name,_number,_numType));
			}
		}
		// Null lists are passed as null handles in the "v" slots.
		replay(MessageEnvelope.build(flowID, Call_APP_ID, apiName,
				new String[]{getProtocolStr("(ivvvv)", status,work,in,out,miss)}));//没用的列表全传空
	}
	//答复通讯录请求
	public void replyAddressList(Object temp,int status,String currentPage){
		Hashtable<String,Object> head = (Hashtable<String,Object>)temp;
		String apiName = (String)head.get("funcID");
		int flowID = (Integer)head.get("flowID");
		// Replies with the status and then currentPage, which is encoded as a string.
		replay(MessageEnvelope.build(flowID, Call_APP_ID, apiName,
				new String[]{getProtocolStr("(is)", status,currentPage)}));
	}
	
	//答复快捷短信发送执行状态
		public void replyMsgSendExeStatus(Object temp,List<SSP_MESSAGE_API.MsgExeData> exeData,int status){
			SSPProtocol ptp;
			Handle topRep, sec;
			// This is the only reply method that checks temp for null, and it returns without
			// sending anything.
			if(temp == null) return;	
			Hashtable<String,Object> head = (Hashtable<String,Object>)temp;
			String apiName = (String)head.get("funcID");
			int flowID = (Integer)head.get("flowID");
			ptp = SSPProtocol.getInstance();
			topRep = ptp.sspDataNewArrayType();
			// exeData must not be null; an empty list produces an empty array.
			int len = exeData.size();
			for(int i = 0 ; i < len ; i++ ){
				String msgNum = exeData.get(i).msgNumber;
				String msgID = exeData.get(i).Id; 
				String name = exeData.get(i).name;
				int simStatus = exeData.get(i).simStatus;
				int exeStatus = exeData.get(i).exeStatus;
				ptp.dataAddArrayType(topRep,
						ptp.sspDataNewBaseType("(sssii)",msgNum,name, msgID,simStatus, exeStatus));
			}
			// The array comes first and the status second, the reverse of the other replies where
			// the int leads.
			sec = ptp.sspDataNewBaseType("(vi)",topRep,status);
			
			// This repeats getProtocolStr's reflection inline. Release and replay happen only when
			// getStr succeeds, so a reflection failure sends no reply.
			try {
				String name = "getStr";
				Method method = SSPProtocol.class.getDeclaredMethod(name,new Class[] {Handle.class});
				method.setAccessible(true);
				String tmp = (String) method.invoke(ptp, new Handle[] { sec});
				ptp.sspDataRelease( sec);
				replay(MessageEnvelope.build(flowID, Call_APP_ID, apiName,
						new String[]{tmp}));
			} catch (NoSuchMethodException ex) {
			} catch (IllegalAccessException ex) {
			} catch (IllegalArgumentException ex) {
			} catch (InvocationTargetException ex) {
			}
		}
	
	//返回YJ通话记录信息
	public void replyYJCallLogs(Object temp,int resCode,ArrayList<CallLogsBean> calllist){
		Hashtable<String,Object> head = (Hashtable<String,Object>)temp;
		String apiName = (String)head.get("funcID");
		int flowID = (Integer)head.get("flowID");
		// A non-null list is sent as "(iv)", resCode followed by the array.
		if(calllist != null){
			SSPProtocol ptp = SSPProtocol.getInstance();
			Handle callReport = ptp.sspDataNewArrayType();
			int listSize = calllist.size();
			for (int i = 0; i < listSize; i++) {
				String date = calllist.get(i).date;
				String name = calllist.get(i).name;
				String _number = calllist.get(i).number;
				String _numType = calllist.get(i).numType;
				ptp.dataAddArrayType(callReport, ptp.sspDataNewBaseType("(ssss)",date,name,_number,_numType));
			}
			String msg = getProtocolStr("(iv)", resCode,callReport);
			Log.v("calltrace", "calltrace...replyYJCallLogs...start");
			String replayMsg = MessageEnvelope.build(flowID, Call_APP_ID, apiName,
					new String[]{msg});
			replay(replayMsg);
			Log.v("calltrace", "calltrace...replyYJCallLogs...msg:"+replayMsg);
		}else {
			Log.v("calltrace", "calltrace...replyYJCallLogs...start");
			// With a null list the envelope carries an empty data array, so resCode is not sent at
			// all.
			String msg = MessageEnvelope.build(flowID,Call_APP_ID, apiName, new String[]{});
			replay(msg);
			Log.v("calltrace", "calltrace...replyYJCallLogs...msg:"+msg);
		}
	
	}
	//返回HC通话记录信息
	public void replyHCCallLogs(Object temp,int resCode,ArrayList<CallLogsBean> calllist){
		Hashtable<String,Object> head = (Hashtable<String,Object>)temp;
		String apiName = (String)head.get("funcID");
		int flowID = (Integer)head.get("flowID");
		if(calllist != null){
			SSPProtocol ptp = SSPProtocol.getInstance();
			Handle callReport = ptp.sspDataNewArrayType();
			int listSize = calllist.size();
			for (int i = 0; i < listSize; i++) {
				String date = calllist.get(i).date;
				String name = calllist.get(i).name;
				String _number = calllist.get(i).number;
				String _numType = calllist.get(i).numType;
				ptp.dataAddArrayType(callReport, ptp.sspDataNewBaseType("(ssss)",date,name,_number,_numType));
			}
			String msg = getProtocolStr("(iv)", resCode,callReport);
			Log.v("calltrace", "calltrace...replyHCCallLogs...start");
			String replayMsg = MessageEnvelope.build(flowID, Call_APP_ID, apiName,
					new String[]{msg});
			replay(replayMsg);
			Log.v("calltrace", "calltrace...replyHCCallLogs...msg:"+replayMsg);
		}else {
			Log.v("calltrace", "calltrace...replyHCCallLogs...start");
			String msg = MessageEnvelope.build(flowID,Call_APP_ID, apiName, new String[]{});
			replay(msg);
			Log.v("calltrace", "calltrace...replyHCCallLogs...msg:"+msg);
		}
		
	}
	//返回WJ通话记录信息
	public void replyWJCallLogs(Object temp,int resCode,ArrayList<CallLogsBean> calllist){
		Hashtable<String,Object> head = (Hashtable<String,Object>)temp;
		String apiName = (String)head.get("funcID");
		int flowID = (Integer)head.get("flowID");
		if(calllist != null){
			SSPProtocol ptp = SSPProtocol.getInstance();
			Handle callReport = ptp.sspDataNewArrayType();
			int listSize = calllist.size();
			for (int i = 0; i < listSize; i++) {
				String date = calllist.get(i).date;
				String name = calllist.get(i).name;
				String _number = calllist.get(i).number;
				String _numType = calllist.get(i).numType;
				ptp.dataAddArrayType(callReport, ptp.sspDataNewBaseType("(ssss)",date,name,_number,_numType));
			}
			String msg = getProtocolStr("(iv)", resCode,callReport);
			Log.v("calltrace", "calltrace...replyWJCallLogs...start");
			String replayMsg = MessageEnvelope.build(flowID, Call_APP_ID, apiName,
					new String[]{msg});
			replay(replayMsg);
			Log.v("calltrace", "calltrace...replyWJCallLogs...msg:"+replayMsg);
		}else {
			Log.v("calltrace", "calltrace...replyWJCallLogs...start");
			String msg = MessageEnvelope.build(flowID,Call_APP_ID, apiName, new String[]{});
			replay(msg);
			Log.v("calltrace", "calltrace...replyWJCallLogs...msg:"+msg);
		}
	}

	/**
	 * Holder class whose static initialization creates the single SSP_Call_API.
	 */
	static class APIHandler{
		private APIHandler(){}
		static SSP_Call_API api = new SSP_Call_API("Call");
	}

	/**
	 * Being a non-static inner class, each bean holds a reference to the SSP_Call_API that created
	 * it.
	 */
	public class CallLogsBean{
		public String date;
		public String name;   					//姓名
		public String number; 	   				//号码
		public String numType; 					//号码类型
		/**
		 * Only replyCallLogs reads this field, for entries in the work list.
		 */
		public int type;						//通话类型
	}

}
