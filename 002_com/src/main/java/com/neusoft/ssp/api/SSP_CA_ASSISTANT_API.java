/*
 * Bridges the car side and an app-assistant listener over the SSP protocol. onRecvRequest handles
 * incoming requests: it packs the function ID and flow ID into a Hashtable, decodes any parameters
 * from the first data string, and hands the table to the registered listener. The listener later
 * passes the same table back to a reply method. That method reads funcID and flowID, serializes
 * the reply fields into a protocol handle, turns the handle into a string through SSPProtocol's
 * non-public getStr via reflection, wraps it with DataParser.createData and sends it with replay.
 * The modify-state reply instead pushes a message with flow ID 0 and no request. A holder class
 * creates the single instance on first access.
 */
package com.neusoft.ssp.api;

import android.util.Log;

import com.neusoft.parse.DataParser;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;

import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.List;

/**
 * CA Assistant.
 */
public class SSP_CA_ASSISTANT_API extends SSP_API {

    /** Function ID:request application info list. */
    private static final String ASSISTANT_01 = "ASSISTANT-01";
    /** Function ID:send app file to car. */
    private static final String ASSISTANT_04 = "ASSISTANT-04";
    /** Function ID:send icon to car. */
    private static final String ASSISTANT_05 = "ASSISTANT-05";
    /** Function ID:send modify state to car. */
    private static final String ASSISTANT_06 = "ASSISTANT-06";
    /** Application ID of Assistant. */
    private static final String ASSISTANT_APP_ID = "CHANGAN_ASSISTANT";
    /** listener. */
    private CA_ASSISTANT_RequestListener assistant_listener;

    /**
     * SSP_CA_ASSISTANT_API.
     * 
     * @param applicationID
     *            ID
     */
    SSP_CA_ASSISTANT_API(String applicationID) {
        super(applicationID);
    }

    /**
     * get instance(singleton)
     * 
     * @return SSP_CA_ASSISTANT_API
     */
    public static SSP_CA_ASSISTANT_API getInstance() {

        // The nested holder class is initialized on first access, so the instance is built once,
        // and class-initialization rules make that thread-safe.
        return APIHandler.api;
    }

    /**
     * Set listener.
     * 
     * @param mainListener
     */
    public void setListener(CA_ASSISTANT_RequestListener mainListener) {
        // Only one listener is kept, and a new call replaces the old one. Until a listener is set,
        // onRecvRequest drops every incoming request.
        assistant_listener = mainListener;
    }

    /**
     * appInfoFactory.
     * 
     * @return an application information instance.
     */
    public AppInfoItem appInfoItemNew() {
        // AppInfoItem is an inner, non-static class, so it can only be created through an
        // enclosing instance. This factory lets outside callers get one from the singleton.
        return new AppInfoItem();
    }

    /**
     * Call back function when receiving messages.
     */
    @Override
    protected void onRecvRequest(String appID, String funcID, int flowID,
            String[] data) {
        Log.v("xy", "ca->datas:" + data.length);
        for (int i = 0; i < data.length; i++) {
            Log.v("xy", "ca->datas:" + i + ":" + data[i]);
        }
        Log.v("xy", "ca->appID:" + appID);
        Log.v("xy", "ca->funcID:" + funcID);
        Log.v("xy", "ca->flowID:" + flowID);
        // A request with no listener, app ID or function ID is ignored, and nothing is sent back
        // for it.
        if (assistant_listener == null || appID == null || funcID == null) {
            return;
        }
        Log.v("xy", "if..................");
        // This table is the request token. Every reply method casts it back and reads funcID as a
        // String and flowID as an Integer, so these two keys and types must stay as they are.
        Hashtable<String, Object> request = new Hashtable<String, Object>();
        request.put("funcID", funcID);
        request.put("flowID", flowID);
        // Function IDs match case-insensitively. Any other ID, including ASSISTANT-06, falls
        // through without notifying the listener.
        if (funcID.equalsIgnoreCase(ASSISTANT_01)) {
            Log.v("xy", "sspLib appinfo list........start");
            // The app-list request carries no parameters. replyAppList answers it from this table.
            assistant_listener.notifyAppInfoList(request);
            Log.v("xy", "sspLib appinfo list........end");
        } else if (funcID.equalsIgnoreCase(ASSISTANT_04)) {
            if (data != null) {
                // Only the first data string is decoded, because it holds the serialized parameter
                // block.
                String rawProtocol = data[0];
                SSPProtocol protocolHelp = SSPProtocol.getInstance();
                Handle head = protocolHelp.sspTrans(rawProtocol);
                // A handle with address 0 means nothing was decoded, so no field is read from it.
                if (head != null && head.getAddress() != 0) {
                    // Format "s" decodes one string, the app ID, into objs[0].
                    Object[] objs = protocolHelp.sspDataGetBaseType(head, "s");
                    Log.v("xy", "objs.len:" + objs.length);
                    String appId = "";
                    if (objs[0] instanceof String) {
                        appId = (String) objs[0];
                        request.put("appId", appId);
                    }
                    // Only a non-empty app ID reaches the listener; otherwise this request is only
                    // logged.
                    if (!"".equals(appId)) {
                        assistant_listener.notifyAppFileToCar(request);
                    } else {
                        Log.v("xy", "appid not has");
                    }
                }
                // The handle is released after the values are copied out, whether or not decoding
                // succeeded.
                protocolHelp.sspDataRelease(head);
            }
        } else if (funcID.equalsIgnoreCase(ASSISTANT_05)) {
            if (data != null) {
                String rawProtocol = data[0];
                SSPProtocol protocolHelp = SSPProtocol.getInstance();
                Handle head = protocolHelp.sspTrans(rawProtocol);
                if (head != null && head.getAddress() != 0) {
                    // Format "(ss)" decodes two strings: objs[0] is stored as "appId" and objs[1]
                    // as "iconId".
                    Object[] objs = protocolHelp
                            .sspDataGetBaseType(head, "(ss)");
                    Log.v("xy", "objs.len:" + objs.length);
                    String appId = "";
                    String iconId = "";
                    if (objs[0] instanceof String) {
                        appId = (String) objs[0];
                        request.put("appId", appId);
                    }
                    if (objs[1] instanceof String) {
                        iconId = (String) objs[1];
                        request.put("iconId", iconId);
                    }
                    if (!"".equals(appId) && !"".equals(appId)) {
                        assistant_listener.notifyAppIconToCar(request);
                    } else {
                        Log.v("xy", "appid not has");
                    }
                }
                protocolHelp.sspDataRelease(head);
            }
        }
    }

    /**
     * 
     * @param request
     * @param result
     * @param fileid
     * @param filelength
     * @param filetypeId
     * @param filehashlength
     * @param filehashData
     */
    public void replyAppFileToCar(Object request, int result, String fileid,
            int filelength, int filetypeId, String filehashlength,
            String filehashData) {

        // request must be a table built by onRecvRequest. Its funcID and flowID are echoed so the
        // car can match this reply to its request.
        Hashtable<String, Object> replyTable = (Hashtable<String, Object>) request;
        Log.v("xy", "replyAppFileToCar start....ssplib");
        String funcID = (String) replyTable.get("funcID");
        int flowId = (Integer) replyTable.get("flowID");

        SSPProtocol protocolHelp = SSPProtocol.getInstance();
        // Format "(isiiss)" serializes the arguments in order: result, file id, file length, type
        // id, hash length and hash data.
        Handle head = protocolHelp.sspDataNewBaseType("(isiiss)", result,
                fileid, filelength, filetypeId, filehashlength, filehashData);
        // If any reflection step throws, the exception is caught silently and no reply is sent.
        try {
            java.lang.reflect.Method method;
            // getStr is not public on SSPProtocol, so it is looked up and made accessible by
            // reflection. It converts the handle into its wire string.
            method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
            method.setAccessible(true);

            String data = (String) method.invoke(protocolHelp, head);
            // The handle is released only after its string has been read.
            protocolHelp.sspDataRelease(head);

            String msg = DataParser.createData(flowId, ASSISTANT_APP_ID,
                    funcID, new String[] { data });
            Log.v("xy", " reply msg length: " + msg.length());
            Log.v("xy", " reply msg: " + msg);
            replay(msg);

        } catch (NoSuchMethodException e) {

        } catch (IllegalAccessException e) {

        } catch (IllegalArgumentException e) {

        } catch (InvocationTargetException e) {

        }

    }

    /**
     * 
     * @param result
     * @param state
     * @param item
     */
    public void replyAppModifyStateToCar(int result, int state, AppInfoItem item) {
        Log.v("xy", "replyAppModifyStateToCar start....ssplib");
        // A state change is sent only when result is 0 and an item is given; otherwise the method
        // sends nothing.
        if (result == 0 && item != null) {
            SSPProtocol protocolHelp = SSPProtocol.getInstance();
            // The state followed by the item's ID, names and image ID are serialized into one
            // handle.
            Handle head = protocolHelp.sspDataNewBaseType("(isss)", state,
                    item.appId, item.appName, item.exeFileName, item.imageId);
            try {
                java.lang.reflect.Method method;
                method = SSPProtocol.class
                        .getDeclaredMethod("getStr", Handle.class);
                method.setAccessible(true);

                String data = (String) method.invoke(protocolHelp, head);
                protocolHelp.sspDataRelease(head);

                // This message is unsolicited. It therefore uses flow ID 0 and the fixed
                // ASSISTANT-06 function ID instead of values taken from a request.
                String msg = DataParser.createData(0, ASSISTANT_APP_ID,
                        ASSISTANT_06, new String[] { data });
                Log.v("xy", " reply msg length: " + msg.length());
                Log.v("xy", " reply msg: " + msg);
                replay(msg);

            } catch (NoSuchMethodException e) {

            } catch (IllegalAccessException e) {

            } catch (IllegalArgumentException e) {

            } catch (InvocationTargetException e) {

            }
        }
    }

    /**
     * 
     * @param request
     * @param result
     * @param appPkgName
     * @param appName
     * @param appIconPath
     */
    public void replyAppIconToCar(Object request, int result,
            String appPkgName, String appName, String appIconPath) {
        // request must be the table from onRecvRequest for an ASSISTANT-05 request, so the reply
        // carries that request's IDs.
        Hashtable<String, Object> replyTable = (Hashtable<String, Object>) request;
        Log.v("xy", "replyAppIconToCar start....ssplib");
        String funcID = (String) replyTable.get("funcID");
        int flowId = (Integer) replyTable.get("flowID");
        SSPProtocol protocolHelp = SSPProtocol.getInstance();
        // Format "(isss)" holds the result, then the package name, app name and icon path.
        Handle head = protocolHelp.sspDataNewBaseType("(isss)", result,
                appPkgName, appName, appIconPath);
        try {
            java.lang.reflect.Method method;
            method = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
            method.setAccessible(true);

            String data = (String) method.invoke(protocolHelp, head);
            protocolHelp.sspDataRelease(head);

            String msg = DataParser.createData(flowId, ASSISTANT_APP_ID,
                    funcID, new String[] { data });
            Log.v("xy", " reply msg length: " + msg.length());
            Log.v("xy", " reply msg: " + msg);
            replay(msg);
        } catch (NoSuchMethodException e) {

        } catch (IllegalAccessException e) {

        } catch (IllegalArgumentException e) {

        } catch (InvocationTargetException e) {

        }

    }

    /**
     * Respond application list.
     * 
     * @param request
     * @param result
     * @param apps
     */
    public void replyAppList(Object request, int result, List<AppInfoItem> apps) {

        // The funcID and flowID of the original ASSISTANT-01 request are echoed back.
        Hashtable<String, Object> replyTable = (Hashtable<String, Object>) request;
        Log.v("xy", "replyAppList start");
        String funcID = (String) replyTable.get("funcID");
        Log.v("xy", "replyTypeList startfuncID:" + funcID);
        int flowId = (Integer) replyTable.get("flowID");

        // apps must not be null, because its size is read before any check.
        int count = apps.size();
        Log.v("xy", "replyTypeList start loopCount:" + count);
        SSPProtocol protocolHelp = SSPProtocol.getInstance();
        // The array handle gets one "(ssss)" tuple per app and is then embedded as the "v" field
        // of the outer "(iiv)" reply: result, count, array.
        Handle arrayHandle = protocolHelp.sspDataNewArrayType();
        if (count > 0) {
            Log.v("xy", "replyTypeList start SSPProtocol start");

            for (int i = 0; i < count; i++) {
                // Each tuple takes appId, appName, exeFileName and imageId in that order. The
                // local variable names differ from the fields, but this order is what goes on the
                // wire.
                String appId = apps.get(i).appId;
                Log.v("xy", "appId" + appId);
                String appPkgName = apps.get(i).appName;
                Log.v("xy", "appName:" + appPkgName);
                String appName = apps.get(i).exeFileName;
                Log.v("xy", "exeFileName:" + appName);
                String appIconPath = apps.get(i).imageId;
                Log.v("xy", "imageId:" + appIconPath);
                protocolHelp.dataAddArrayType(arrayHandle, protocolHelp
                        .sspDataNewBaseType("(ssss)", appId, appPkgName,
                                appName, appIconPath));
            }

            // For example, with two apps and result 0 the reply holds 0, 2 and a two-element
            // array.
            Handle handle = protocolHelp.sspDataNewBaseType("(iiv)", result,
                    count, arrayHandle);
            try {
                java.lang.reflect.Method method;
                method = SSPProtocol.class
                        .getDeclaredMethod("getStr", Handle.class);
                method.setAccessible(true);

                String data = (String) method.invoke(protocolHelp, handle);
                protocolHelp.sspDataRelease(handle);

                String msg = DataParser.createData(flowId, ASSISTANT_APP_ID,
                        funcID, new String[] { data });
                Log.v("xy", " reply msg: " + msg);
                replay(msg);
            } catch (NoSuchMethodException e) {

            } catch (IllegalAccessException e) {

            } catch (IllegalArgumentException e) {

            } catch (InvocationTargetException e) {

            }
        } else {
            // An empty list is sent in the same "(iiv)" layout with count 0 and the empty array,
            // so the car still receives a reply.
            Handle handle = protocolHelp.sspDataNewBaseType("(iiv)", result,
                    count, arrayHandle);
            try {
                java.lang.reflect.Method method;
                method = SSPProtocol.class
                        .getDeclaredMethod("getStr", Handle.class);
                method.setAccessible(true);

                String data = (String) method.invoke(protocolHelp, handle);
                protocolHelp.sspDataRelease(handle);

                String msg = DataParser.createData(flowId, ASSISTANT_APP_ID,
                        funcID, new String[] { data });
                Log.v("xy", " LIST = 0 ...reply msg: " + msg);
                replay(msg);
            } catch (NoSuchMethodException e) {

            } catch (IllegalAccessException e) {

            } catch (IllegalArgumentException e) {

            } catch (InvocationTargetException e) {

            }
        }

    }

    /**
     * Holder of the singleton instance.
     */
    private static class APIHandler {
        /**
         * The fixed assistant app ID also labels every outgoing reply built in this class.
         */
        private static final SSP_CA_ASSISTANT_API api = new SSP_CA_ASSISTANT_API(ASSISTANT_APP_ID);
    }

    /**
     * Type of application information.
     * 
     */
    public class AppInfoItem {
        /** application ID. */
        public String appId;
        /** Application paket name. */
        public String appName;
        /** The name of application. */
        public String exeFileName;
        /** The Id of application icon. */
        public String imageId;
    }

}
