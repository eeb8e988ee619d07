/*
 * Handles the address-list request for the "Contact" app. onRecvRequest packs each request's
 * funcID and flowID into a Hashtable and passes it to the listener set by setListener. The
 * listener then hands that same table to replyAddressList, which sends back a result code and a
 * name.
 */
package com.neusoft.ssp.api;

import com.neusoft.message.MessageEnvelope;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * 地址簿 API类
 */
public class SSP_ADDRESSlIST_API extends SSP_API
{

	private ADDRESSLIST_RequestListener address_listener;

	protected SSP_ADDRESSlIST_API(String appID)
	{
		super(appID);
	}

	public static SSP_ADDRESSlIST_API getInstance()
	{
		return SSP_ADDRESSlIST_API$APIHandler.api;
	}

	// Calls the private SSPProtocol.getStr via reflection to serialize the handle
	private String getProtocolStr(String format, Object... obj)
	{
		SSPProtocol sspProtocol = SSPProtocol.getInstance();
		Handle handle = sspProtocol.sspDataNewBaseType(format, obj);
		Method method;
		String ret = null;
		try
		{
			// getStr is private, so it is reached by reflection; any reflection failure is
			// swallowed and null is returned.
			method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
			method.setAccessible(true);
			ret = (String) method.invoke(sspProtocol, handle);
		} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException
				| InvocationTargetException e)
		{
		}
		sspProtocol.sspDataRelease(handle);
		return ret;
	}

	@Override
	protected void onRecvRequest(String appID, String funcID, int flowID, String[] data)
	{
		// With no listener, or a null appID or funcID, the request is dropped and no reply is
		// sent.
		if (address_listener == null || appID == null || funcID == null)
		{
			return;
		}
		Hashtable<String, Object> req = new Hashtable<String, Object>();
		req.put("funcID", funcID);
		req.put("flowID", flowID);

		// Only addresslist is dispatched, matched ignoring case; other funcIDs get no callback.
		if (funcID.equalsIgnoreCase(FUNC_ID_ADDRESSLIST))
		{
			address_listener.notifyAddressList(req);
		}
	}

	public void replyAddressList(Object o, int result, String name)
	{
		// o must be the Hashtable built by onRecvRequest, or the cast fails.
		@SuppressWarnings("unchecked")
		Hashtable<String, Object> req = (Hashtable<String, Object>) o;
		String funcID = (String) req.get("funcID");
		// The reply reuses the request's flowID and funcID, so it pairs with the original request.
		replay(MessageEnvelope.build(((Integer) req.get("flowID")), Address_APP_ID, funcID,
				new String[] { getProtocolStr("(is)", result, name) }));
	}

	public void setListener(ADDRESSLIST_RequestListener listener)
	{
		this.address_listener = listener;
	}

	private static final String	Address_APP_ID			= "Contact";
	private static final String	FUNC_ID_ADDRESSLIST	= "addresslist";

}
