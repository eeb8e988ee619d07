/*
 * Handles the phone side of an app-assistant exchange with a car unit, reached through one lazily
 * created shared instance. Incoming requests enter onRecvRequest, which decodes the first data
 * string through SSPProtocol into typed values. It packs those values, together with funcID and
 * flowID, into a Hashtable and hands it to the registered listener. The listener later passes that
 * same Hashtable back into a reply method, which encodes the answer with SSPProtocol, serialises
 * it through the private getStr method, wraps it with DataParser.createData and sends it with
 * replay. setListener must be called first, and a few replies are sent unprompted with flow number
 * 0.
 */
package com.neusoft.ssp.api;

import android.bluetooth.BluetoothAdapter;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.neusoft.parse.DataParser;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.List;

/**
 * assistant
 */
public class SSP_ASSISTANT_GEELY_API extends SSP_ASSISTANT_BASE_API{
    /**
     * Log tag used by the authentication path; most other logging here uses its own ad hoc tags.
     */
    private static final String TAG = "QDrive_ssplib";

    /**
     * 应用列表请求
     */
    private static final String ASSISTANT_01 = "ASSISTANT-01";


    /**
     * 拷贝APP文件
     */
    private static final String ASSISTANT_04 = "ASSISTANT-04";
    /**
     * 传送App图标数据
     */
    private static final String ASSISTANT_05 = "ASSISTANT-05";


    /**
     * 更新应用状态
     */
    private static final String ASSISTANT_06 = "ASSISTANT-06";

    /**
     * 退出应用状态
     */
    private static final String ASSISTANT_07 = "ASSISTANT-07";

    /**
     * 启动应用状态
     */
    private static final String ASSISTANT_08 = "ASSISTANT-08";

    /**
     * 关闭应用状态
     */
    private static final String ASSISTANT_09 = "ASSISTANT-09";

    /**
     * 断开连接
     */
    private static final String ASSISTANT_EXIT = "ASSISTANT-EXIT";

    /**
     * platform
     */
    private static final String PLATFORM_C = "platform";
    /**
     * 手机初始化结束
     */
    private static final String PHONE_INITOK_S = "phoneinitok";
    /**
     * 鉴权获取
     *
     */
    private static final String AUTH = "auth";
    /**
     * 鉴权返回
     */
    private static final String AUTH_OK = "authok";
    /**
     * Function id of the unprompted "phone ready" message sent by replyPhoneReady.
     */
    private static final String PHONE_READY_S = "phoneready";

    /**
     * appid
     */
    private static final String ASSISTANT_APP_ID = "GEELY_ASSISTANT";
    private static final String ASSISTANT_QUIT = "ASSISTANT_QUIT";
    private static final String ASSISTANT_BACK = "ASSISTANT_BACK";
    /**
     * Used both as an incoming funcID (a request for the phone's Bluetooth address) and as the
     * funcID of the reply sent by replyCarBTAddress.
     */
    private static final String BTADDRESS = "BTADDRESS";
    /**
     * Incoming funcID whose payload carries the car's Bluetooth address; the phone's own address
     * is added before the listener is told.
     */
    private static final String CAR_BTADDRESS = "CARBTADDRESS";
    private static final String BTDISCONNECT = "BTDISCONNECT";
    private static final String WIFIADDRESS = "WIFIADDRESS";



    /**
     * Receiver of every decoded request; while it is null, onRecvRequest drops all requests,
     * including those it would otherwise pass to the base class.
     */
    private ASSISTANT_GEELY_RequestListener assistant_listener;

    /**
     * Taken from the default Bluetooth adapter when the instance is built; getPhoneAddress reads
     * from it only on Android versions below 23.
     */
    BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * 实例化SSP_ASSISTANT_GEELY_API类
     */
    private static class APIHandler {
        /**
         * Holder idiom: the JVM builds this instance only when getInstance first touches
         * APIHandler, and class initialisation makes that creation thread-safe without explicit
         * locking.
         */
        private static final SSP_ASSISTANT_GEELY_API api = new SSP_ASSISTANT_GEELY_API(
                ASSISTANT_APP_ID);
    }

    /**
     * Package-private, so outside code goes through getInstance; the id given here goes to the
     * base constructor.
     */
    SSP_ASSISTANT_GEELY_API(String url) {
        super(url);
    }

    /**
     * 实例化
     */
    public static SSP_ASSISTANT_GEELY_API getInstance() {
        // Always returns the single holder instance created with ASSISTANT_APP_ID.
        return APIHandler.api;
    }

    /**
     * get android sdk version
     * @return the sdk version
     */
    public static int getAndroidSDKVersion() {
        // Returned unchanged so that getPhoneAddress can choose how to read the address by API
        // level.
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * Reads the local Bluetooth address in a way that depends on the API level, and returns an
     * empty string when the inherited context is null on API 23 and above.
     */
    private String getPhoneAddress(){
        String phoneaddres = "";
        if (getAndroidSDKVersion() < 23){
            // Below API 23 (Android 6.0) the adapter can report the address directly; from 23 on
            // the code reads the "bluetooth_address" secure setting instead.
            phoneaddres = mAdapter.getAddress();
            Log.e("SSP_MAIN_API","BT ADDRESS get not at Android6.0");
        }else{
            if(context != null) {

                phoneaddres = Settings.Secure.getString(context.getContentResolver(), "bluetooth_address");
                Log.e("SSP_MAIN_API","BT ADDRESS get at Android6.0");
            }
        }
        return phoneaddres;
    }

    /**
     * 返回一个新的AppInfoItem实例
     */
    @Override
    public AppInfoItem appInfoItemNew() {
        // Factory for the item type that replyAppList and replyAppModifyStateToCar read field by
        // field.
        return new AppInfoItem();
    }

    /**
     * 处理请求
     *
     * @param appID
     *            处理的appID
     * @param funcID
     *            处理的appfuncID
     * @param flowID
     *            流水号
     * @param datas
     *            datas value
     */
    @Override
    protected void onRecvRequest(String appID, String funcID, int flowID,
                                 String[] datas) {
        // The rest of the logging dumps the raw request before dispatch; it has no effect on
        // behaviour.
        Log.e("xy","ccccc->datas:"+(null == datas ? 0 : datas.length));
        for (int i = 0;null != datas && i < datas.length;i++){
            Log.e("xy","ccccc->datas:"+i+":"+datas[i]);

        }
        Log.e("xy","ccccc->appID:"+appID);
        Log.e("xy","ccccc->funcID:"+funcID);
        Log.e("xy","ccccc->flowID:"+flowID);

        // All three must be non-null, or the request is ignored entirely. funcID is matched
        // case-insensitively against the constants, so "assistant-01" selects the same branch as
        // "ASSISTANT-01".
        if (assistant_listener != null && appID != null && funcID != null) {
            Log.e("xy","if..................");

            // This table becomes the info object for the reply methods. They read "funcID" back as
            // the reply's function id and "flowID" as its flow number, so the two keys must stay.
            Hashtable<String, Object> tm = new Hashtable<>();
            tm.put("funcID", funcID);
            tm.put("flowID", flowID);
            if (funcID.equalsIgnoreCase(ASSISTANT_EXIT)) {
                assistant_listener.notifyConnectExit(tm);
            } else  if (funcID.equalsIgnoreCase(AUTH)) {
                // Only datas[0] is decoded. sspTrans turns it into a Handle, and an address of 0
                // is treated as an undecodable payload, in which case no listener call is made.
                if (datas != null && datas.length > 0) {
                    String pcVer = datas[0];
                    SSPProtocol protocol = SSPProtocol.getInstance();
                    Handle handle = protocol.sspTrans(pcVer);
                    String authid = "";
                    String appver = "";
                    String packname = "";
                    String signprt   = "";
                    String appid   = "";
                    if (handle != null && handle.getAddress() != 0) {
                        try {
                            // Expects five string fields in order: auth id, app version, package
                            // name, signature and app id. If any field is not a String, all of
                            // them stay empty.
                            Object[] objs = protocol.sspDataGetBaseType(handle, "(sssss)");
                            Log.e(TAG, "objs.len:" + objs.length);
                            Object obj0 = objs[0];
                            Object obj1 = objs[1];
                            Object obj2 = objs[2];
                            Object obj3 = objs[3];
                            Object obj4 = objs[4];
                            if (obj0 instanceof  String && obj1 instanceof  String && obj2 instanceof  String
                                    &&obj3 instanceof  String && obj4 instanceof  String) {
                                authid = (String)obj0;
                                appver = (String)obj1;
                                packname = (String)obj2;
                                signprt = (String)obj3;
                                appid = (String)obj4;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The listener is told only when the signature field is non-empty, so an
                        // incomplete or failed decode produces no auth callback.
                        if (!("".equals(signprt))) {
                            assistant_listener.notifyAuth(authid, appver, packname, signprt,appid);
                        } else {
                            Log.e(TAG,"appid not has");
                        }
                    }
                    // The decoded handle is released once the branch has finished with its values.
                    protocol.sspDataRelease(handle);
                }


            } else if (funcID.equalsIgnoreCase(PLATFORM_C)) {
                if (datas != null && datas.length > 0) {
                    String pcVer = datas[0];
                    SSPProtocol protocol = SSPProtocol.getInstance();
                    Handle handle = protocol.sspTrans(pcVer);
                    String type = "";
                    String huType = "";
                    String extra = "";
                    if (handle != null && handle.getAddress() != 0) {
                        try {
                            // Three strings map to the table keys "carType", "HUType" and "extar".
                            // notifyPlayform fires only when the first field is non-empty.
                            Object[] objs = protocol.sspDataGetBaseType(handle, "(sss)");
                            Log.e("xy", "objs.len:" + objs.length);
                            Object obj0 = objs[0];
                            Object obj1 = objs[1];
                            Object obj2 = objs[2];
                            if (obj0 instanceof  String && obj1 instanceof  String && obj2 instanceof  String) {
                                type = (String)obj0;
                                huType = (String)obj1;
                                extra = (String)obj2;
                                tm.put("carType", type);
                                tm.put("HUType", huType);
                                tm.put("extar", extra);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!("".equals(type))) {
                            assistant_listener.notifyPlayform(tm);
                        } else {
                            Log.e("xy","appid not has");
                        }
                    }
                    protocol.sspDataRelease(handle);
                }


            } else if (funcID.equalsIgnoreCase(ASSISTANT_01)) {
                Log.e("xy", "sspLib appinfo list........start");
                if (datas != null && datas.length > 0) {
                    String pcVer = datas[0];
                    Log.e("home_jo", "datas.len > 0");
                    SSPProtocol protocol = SSPProtocol.getInstance();
                    Handle handle = protocol.sspTrans(pcVer);
                    String version = "";
                    if (handle != null && handle.getAddress() != 0) {
                        try {
                            Object[] objs = protocol.sspDataGetBaseType(handle, "s");
                            Log.e("home_jo", "objs.len:" + objs.length);
                            Object obj = objs[0];
                            if (obj instanceof  String) {
                                version = (String)obj;
                                tm.put("type", version);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                assistant_listener.notifyAppInfoList(tm);
                Log.e("xy", "sspLib appinfo list........end");
            } else  if (funcID.equalsIgnoreCase(ASSISTANT_04)) {
                if (datas != null && datas.length > 0) {
                    String pcVer = datas[0];
                    SSPProtocol protocol = SSPProtocol.getInstance();
                    Handle handle = protocol.sspTrans(pcVer);
                    String version = "";
                    if (handle != null && handle.getAddress() != 0) {
                        try {
                            // A two-string payload gives "appId" and "extar". If reading that
                            // layout throws, the same handle is read again as a single string.
                            Object[] objs = protocol.sspDataGetBaseType(handle, "(ss)");
                            Log.e("xy", "objs.len:" + objs.length);
                            Object obj = objs[0];
                            Object obj1 = objs[1];
                            if (obj instanceof  String && obj1 instanceof  String) {
                                version = (String)obj;
                                tm.put("appId", version);
                                tm.put("extar", (String)obj1);
                            }
                        } catch (Exception e) {
                            // 旧格式只带appId
                            Object[] objs = protocol.sspDataGetBaseType(handle, "s");
                            Log.e("xy", "objs.len:" + objs.length);
                            Object obj = objs[0];
                            if (obj instanceof  String) {
                                version = (String)obj;
                                tm.put("appId", version);
                            }
                        }
                        // The copy request reaches the listener only when an app id was obtained
                        // from either layout; the listener answers through replyAppFileToCar.
                        if (!("".equals(version))) {
                            assistant_listener.notifyAppFileToCar(tm);
                        } else {
                            Log.e("xy","appid not has");
                        }
                    }
                    protocol.sspDataRelease(handle);
                }

            } else if (funcID.equalsIgnoreCase(ASSISTANT_05)) {
                if (datas != null && datas.length > 0) {
                    String pcVer = datas[0];
                    SSPProtocol protocol = SSPProtocol.getInstance();
                    Handle handle = protocol.sspTrans(pcVer);
                    String version = "";
                    if (handle != null && handle.getAddress() != 0) {
                        // Icon request: a single string app id, answered later through
                        // replyAppIconToCar.
                        Object[] objs = protocol.sspDataGetBaseType(handle, "s");
                        Log.e("xy", "objs.len:" + objs.length);
                        Object obj = objs[0];
                        if (obj instanceof  String) {
                            version = (String)obj;
                            tm.put("appId", version);
                        }
                        if (!("".equals(version))) {
                            assistant_listener.notifyAppIconToCar(tm);
                        } else {
                            Log.e("xy","appid not has");
                        }
                    }
                    protocol.sspDataRelease(handle);
                }


            } else if (funcID.equalsIgnoreCase(ASSISTANT_08)) {
                   if (datas != null && datas.length > 0) {
                    String pcVer = datas[0];
                    SSPProtocol protocol = SSPProtocol.getInstance();
                    Handle handle = protocol.sspTrans(pcVer);
                    String version = "";
                    if (handle != null && handle.getAddress() != 0) {
                        // Open request: the app id goes to notifyAppOpen, which is expected to
                        // answer through replyAppOpenStateToCar using the same table so the flow
                        // number is echoed.
                        Object[] objs = protocol.sspDataGetBaseType(handle, "s");
                        Log.e("xy", "objs.len:" + objs.length);
                        Object obj = objs[0];
                        if (obj instanceof  String) {
                            version = (String)obj;
                            tm.put("appId", version);
                        }
                        if (!("".equals(version))) {
                            assistant_listener.notifyAppOpen(tm);
                        } else {
                            Log.e("xy","appid not has");
                        }
                    }
                    protocol.sspDataRelease(handle);
                    }

            } else if (funcID.equalsIgnoreCase(ASSISTANT_09)) {
                // Close notification: no payload is decoded, and the listener receives only funcID
                // and flowID.
                assistant_listener.notifyAppMlinkClose(tm);

            } else if (funcID.equalsIgnoreCase(BTADDRESS)) {
                Log.e("xy", "sspLib bt address........start");
                // Answered at once with this request's flow number; the listener is not involved.
                replyCarBTAddress(flowID);
                Log.e("xy", "sspLib bt addresst........end");
            } else if (funcID.equalsIgnoreCase(CAR_BTADDRESS)) {
                Log.e("xy", "sspLib bt CAR_BTADDRESS........start");
                if (datas != null && datas.length > 0) {
                    String pcVer = datas[0];
                    SSPProtocol protocol = SSPProtocol.getInstance();
                    Handle handle = protocol.sspTrans(pcVer);
                    String version = "";
                    if (handle != null && handle.getAddress() != 0) {
                        Object[] objs = protocol.sspDataGetBaseType(handle, "s");
                        Log.e("xy", "objs.len:" + objs.length);
                        Object obj = objs[0];
                        if (obj instanceof  String) {
                            version = (String)obj;
                            tm.put("CarAddress", version);
                        }
                        // The phone address is fetched only after the car address has been
                        // decoded. A null result becomes "", so the table and the listener never
                        // see null for "PhoneAddress".
                        String phoneaddr = getPhoneAddress();
                        if (phoneaddr == null){
                            phoneaddr = "";
                        }
                        tm.put("PhoneAddress", phoneaddr);
                        // The callback requires a non-empty car address; the phone address may
                        // still be empty, for example when no context is available on API 23 and
                        // above.
                        if (!("".equals(version))) {
                            assistant_listener.notifyCarBTAddress(tm,version,phoneaddr);
                        } else {
                            Log.e("xy","appid not has");
                        }
                    }
                    protocol.sspDataRelease(handle);
                }
                Log.e("xy", "sspLib bt CAR_BTADDRESS........end");

            }  else {
                // Any funcID not matched above, including the outgoing-only ASSISTANT-06 and
                // ASSISTANT-07, is handed to the base class.
                super.onRecvRequest(appID, funcID, flowID, datas);
            }


        }
    }

    /**
     * 手机给车机返回App文件拷贝结果
     */
    @Override
    public void replyAppFileToCar(final Object info, final int copyResult,
                                  final String appId, final int fileTtype, final int fileName, final String sourcePath, final String routePath) {
        // info must be the Hashtable built by onRecvRequest; any other object fails the cast, and
        // a missing "flowID" fails when it is unboxed to int.
        Hashtable<String, Object> data = (Hashtable<String, Object>)info;

        Log.v("xy", "replyNewsList start....ssplib");
        String appid = (String)data.get("funcID");
        int flow = (int)data.get("flowID");

        SSPProtocol protocol = SSPProtocol.getInstance();

        // Fields are packed in the order: copy result, app id, file type, file name, source path
        // and route path. The car side must decode this same order.
        Handle handle = protocol.sspDataNewBaseType("(isiiss)", copyResult,appId,fileTtype,fileName,sourcePath,routePath);


        try {
            // getStr is private in SSPProtocol and is reached by reflection to serialise the
            // handle into the string payload. If any reflective step throws, the catch is empty
            // and no reply is sent.
            Method methodgetstr = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
            methodgetstr.setAccessible(true);
            String status = (String) methodgetstr.invoke(protocol, handle);
            protocol.sspDataRelease(handle);
            // The reply echoes the request's flow number and funcID, so the car can match it to
            // its request.
            String retSTr = DataParser.createData(flow, ASSISTANT_APP_ID,
                    appid, new String[] { status });
            Log.v("xy", " reply msg length: " + retSTr.length());

            replay(retSTr);
        } catch (NoSuchMethodException | IllegalAccessException
                | IllegalArgumentException | InvocationTargetException e) {
        }

    }

    /**
     * 手机给车机返回App图标数据
     *
     * @param errCode，返回码
     * @param configData，图标数据，为空时标记为无数据
     */
    @Override
    public void replyAppIconToCar(final Object info, final int errCode,
                                  final String appId, final String configData) {
        Hashtable<String, Object> data = (Hashtable<String, Object>)info;

        Log.v("xy", "replyAppIconToCar start....ssplib");
        String appid = (String)data.get("funcID");
        int flow = (int)data.get("flowID");

        SSPProtocol protocol = SSPProtocol.getInstance();

        Handle handle;
        int ret = 0;
        // The third field flags whether icon data is present: an empty configData sends 0 and
        // anything else sends 1. A null configData also counts as present, since "".equals(null)
        // is false. Example: errCode 0, appId "a", configData "" encodes as (0, "a", 0, "").
        if ("".equals(configData)){
            handle = protocol.sspDataNewBaseType("(isis)", errCode,appId,ret,configData);
        }else{
            ret = 1;
            handle = protocol.sspDataNewBaseType("(isis)", errCode,appId,ret,configData);
        }



        try {
            Method methodgetstr = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
            methodgetstr.setAccessible(true);
            String status = (String) methodgetstr.invoke(protocol, handle);
            protocol.sspDataRelease(handle);
            String retSTr = DataParser.createData(flow, ASSISTANT_APP_ID,
                    appid, new String[] { status });
            Log.v("xy", " reply msg length: " + retSTr.length());
            Log.v("xy", " reply msg: " + retSTr);

            replay(retSTr);
        } catch (NoSuchMethodException | IllegalAccessException
                | IllegalArgumentException | InvocationTargetException e) {
        }



    }








    /**
     * Overrides the list form of the icon reply with an empty body, so calls to it send nothing.
     */
    @Override
    public void replyAppIconToCar(Object info, int errCode, List<String> appIds, List<String> configDatas) {

    }

    /**
     * 手机给车机返回应用列表
     */
    public void replyAppList(final Object info, final int errCode,
                                        final List<AppInfoItem> infos) {
        Hashtable<String, Object> data = (Hashtable<String, Object>)info;

        Log.v("xy", "replyAppList start");
        String funcID = (String)data.get("funcID");
        Log.v("xy", "replyTypeList startfuncID:" + funcID);

        int flow = (int)data.get("flowID");
        // infos must be non-null, because size() is called before any check; its size also goes
        // into the reply as the item count.
        int loopCount = infos.size();
        Log.v("xy", "replyTypeList start loopCount:" + loopCount);
        SSPProtocol protocol = SSPProtocol.getInstance();

        // An empty array handle is created up front so that the same "(iiv)" envelope can be built
        // for both an empty list and a filled one.
        Handle handle = protocol.sspDataNewArrayType();
        if (loopCount > 0) {
                Log.v("xy", "replyTypeList start SSPProtocol start");
                for (int i = 0; i < loopCount; i++) {

                    String appId = infos.get(i).appId;
                    Log.v("xy", "appId" + appId);
                    int	typeSspOrMl = infos.get(i).typeSspOrMl;
                    Log.v("xy", "typeSspOrMl:" + typeSspOrMl);
                    String	apppName = infos.get(i).appName;
                    Log.v("xy", "appName:" + apppName);
                    String	apppPath = infos.get(i).exeFileName;
                    Log.v("xy", "exeFileName:" + apppPath);
                    String	appVer = infos.get(i).version;
                    Log.v("xy", "version:" + appVer);

                    // Each item is encoded as app id, type flag, app name, executable file name
                    // and version, then appended to the array. Its fields are read directly and
                    // are not checked for null.
                    Handle h = protocol.sspDataNewBaseType("(sisss)", appId,typeSspOrMl,apppName,apppPath,appVer);

                    protocol.dataAddArrayType(handle, h);
                }
                // Envelope of error code, item count and array. Example: two items with errCode 0
                // give (0, 2, [item1, item2]).
                Handle handle0 = protocol.sspDataNewBaseType("(iiv)", errCode,loopCount,handle);
                try {
                Method methodgetstr = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
                methodgetstr.setAccessible(true);
                String status = (String) methodgetstr.invoke(protocol, handle0);
                protocol.sspDataRelease(handle0);
                String retSTr = DataParser.createData(flow, ASSISTANT_APP_ID,
                        funcID, new String[] { status });
                Log.v("xy", " reply msg: " + retSTr);

                replay(retSTr);
                } catch (NoSuchMethodException | IllegalAccessException
                        | IllegalArgumentException | InvocationTargetException e) {
                }
        }else{
            // With zero items the envelope is (errCode, 0, empty array); apart from logging this
            // branch matches the one above.
            Handle handle0 = protocol.sspDataNewBaseType("(iiv)", errCode,loopCount,handle);
            try {
                Method methodgetstr = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
                methodgetstr.setAccessible(true);
                String status = (String) methodgetstr.invoke(protocol, handle0);
                protocol.sspDataRelease(handle0);
                String retSTr = DataParser.createData(flow, ASSISTANT_APP_ID,
                        funcID, new String[] { status });
                Log.v("xy", " LIST = 0 ...reply msg: " + retSTr);

                replay(retSTr);
            } catch (NoSuchMethodException | IllegalAccessException
                    | IllegalArgumentException | InvocationTargetException e) {
            }
        }


    }

    /**
     * Sends an unprompted ASSISTANT-07 message with flow number 0 that carries the given status
     * string. A null or empty status sends nothing.
     */
    public void replyAppExitToCar(String status){
        Log.v("xy", "replyAppModifyStateToCar start....ssplib");


        if ((status == null) || ("".equals(status)) ){
            return;
        }

        SSPProtocol protocol = SSPProtocol.getInstance();
        Handle handle = protocol.sspDataNewBaseType("s", status);

        try {
            Method methodgetstr = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
            methodgetstr.setAccessible(true);
            String status1 = (String) methodgetstr.invoke(protocol, handle);
            protocol.sspDataRelease(handle);


            String retSTr = DataParser.createData(0, ASSISTANT_APP_ID,
                    ASSISTANT_07, new String[]{ status1 });
            Log.v("xy", " reply msg length: " + retSTr.length());
            Log.v("xy", " reply msg: " + retSTr);
            replay(retSTr);
        } catch (NoSuchMethodException | IllegalAccessException
                | IllegalArgumentException | InvocationTargetException e) {
        }


    }


    /**
     * Sends an app-state update as ASSISTANT-06 only when status is 0 and info is non-null. The
     * given flowID is placed inside the payload as its first field, while the message itself uses
     * flow number 0.
     */
    public void replyAppModifyStateToCar(int status,int flowID, AppInfoItem info){

        Log.v("xy", "replyAppModifyStateToCar start....ssplib");


        if ((status != 0) || (info == null)){
            return;
        }

        SSPProtocol protocol = SSPProtocol.getInstance();


        Handle handle = protocol.sspDataNewBaseType("(isisss)", flowID,
                info.appId,
                info.typeSspOrMl,
                info.appName,
                info.exeFileName,
                info.version);

        try {
            Method methodgetstr = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
            methodgetstr.setAccessible(true);
            String status1 = (String) methodgetstr.invoke(protocol, handle);
            protocol.sspDataRelease(handle);


            String retSTr = DataParser.createData(0, ASSISTANT_APP_ID,
                    ASSISTANT_06, new String[]{ status1 });
            Log.v("xy", " reply msg length: " + retSTr.length());
            Log.v("xy", " reply msg: " + retSTr);
            replay(retSTr);
        } catch (NoSuchMethodException | IllegalAccessException
                | IllegalArgumentException | InvocationTargetException e) {
        }


    }

    public void replyAppOpenStateToCar(Object info, int status){
        Hashtable<String, Object> data = (Hashtable<String, Object>)info;

        Log.v("xy", "replyAppStartStateToCar start....ssplib");

        // The flow number is read before the status check, so info must be the request table even
        // when status is -1 and nothing is sent.
        int flow = (int)data.get("flowID");

        if (status == -1){
            return;
        }

        SSPProtocol protocol = SSPProtocol.getInstance();

        // The open result is sent back as ASSISTANT-08 with the request's flow number, so it
        // answers the notifyAppOpen request.
        Handle handle = protocol.sspDataNewBaseType("i", status);

        try {
            Method methodgetstr = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
            methodgetstr.setAccessible(true);
            String status1 = (String) methodgetstr.invoke(protocol, handle);
            protocol.sspDataRelease(handle);

            String retSTr = DataParser.createData(flow, ASSISTANT_APP_ID,
                    ASSISTANT_08, new String[]{ status1 });
            Log.v("xy", " reply msg length: " + retSTr.length());
            Log.v("xy", " reply msg: " + retSTr);
            replay(retSTr);
        } catch (NoSuchMethodException | IllegalAccessException
                | IllegalArgumentException | InvocationTargetException e) {
        }





    }

     /**
     * 手机给车机返回鉴权结果
     */
     public void replyAuth(int authres){

        Log.v(TAG, "replyAuth start....ssplib");

        // -1 means no reply is sent; any other value is encoded as a single int and sent as
        // "authok" with flow number 0.
        if (authres == -1){
            return;
        }
        SSPProtocol protocol = SSPProtocol.getInstance();
        Handle handle = protocol.sspDataNewBaseType("i", authres);

        try {
            Method methodgetstr = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
            methodgetstr.setAccessible(true);
            String status = (String) methodgetstr.invoke(protocol, handle);
            protocol.sspDataRelease(handle);

            // Uses the inherited AppId field, not ASSISTANT_APP_ID as most other replies do;
            // replyPhoneInitOk and replyPhoneReady do the same.
            String retSTr = DataParser.createData(0, AppId,
                    AUTH_OK, new String[]{ status });

            replay(retSTr);
        } catch (NoSuchMethodException | IllegalAccessException
                | IllegalArgumentException | InvocationTargetException e) {
        }


    }



    public void replyCarBTAddress(int flowid){

        Log.v("linkssp", "BT ADDRESS:" + "SY1324");
        Log.v("xy", "replyCarBTAddress start....ssplib");


        SSPProtocol protocol = SSPProtocol.getInstance();
        // The payload is the phone's address from getPhoneAddress, sent under BTADDRESS with the
        // caller's flow number, which onRecvRequest passes from the request.
        Handle handle = protocol.sspDataNewBaseType("s", getPhoneAddress());
        try {
            Method methodgetstr = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
            methodgetstr.setAccessible(true);
            String status = (String) methodgetstr.invoke(protocol, handle);
            protocol.sspDataRelease(handle);
            String retSTr = DataParser.createData(flowid, ASSISTANT_APP_ID,
                    BTADDRESS, new String[]{status});
            Log.v("xy", " reply msg length: " + retSTr.length());
            Log.v("xy", " reply msg: " + retSTr);
            replay(retSTr);
        } catch (NoSuchMethodException | IllegalAccessException
                | IllegalArgumentException | InvocationTargetException e) {
        }


    }



    /**
     * 手机初始化ok
     */
    public void replyPhoneInitOk() {

        // Sends a fixed int 0 as "phoneinitok" with flow number 0; no request triggers it, so the
        // caller decides when it is sent.
        String appID = AppId;

        SSPProtocol protocol = SSPProtocol.getInstance();
        Handle handle = protocol.sspDataNewBaseType("i", 0);

        try {
            Log.e("HOME_JO", "sspLib init ok........start");
            Method methodgetstr = SSPProtocol.class
                    .getDeclaredMethod("getStr", Handle.class);
            methodgetstr.setAccessible(true);
            String status = (String) methodgetstr.invoke(protocol, handle);
            protocol.sspDataRelease(handle);
            String retSTr = DataParser.createData(0, appID,
                    PHONE_INITOK_S, new String[] { status });
            Log.v("HOME_JO", " reply msg: " + retSTr);
            replay(retSTr);
            Log.e("HOME_JO", "sspLib init ok........end");
        } catch (NoSuchMethodException | IllegalAccessException
                | IllegalArgumentException | InvocationTargetException e) {
        }
    }

    /**
     * 手机端ready
     */
    public void replyPhoneReady() {

        // Same layout as replyPhoneInitOk but with the "phoneready" function id.
        String appID = AppId;

        SSPProtocol protocol = SSPProtocol.getInstance();
        Handle handle = protocol.sspDataNewBaseType("i", 0);

        try {
            Log.e("HOME_JO", "sspLib ready........start");
            Method methodgetstr = SSPProtocol.class
                    .getDeclaredMethod("getStr", Handle.class);
            methodgetstr.setAccessible(true);
            String status = (String) methodgetstr.invoke(protocol, handle);
            protocol.sspDataRelease(handle);
            String retSTr = DataParser.createData(0, appID,
                    PHONE_READY_S, new String[] { status });
            Log.v("HOME_JO", " reply msg: " + retSTr);
            replay(retSTr);
            Log.e("HOME_JO", "sspLib ready........end");
        } catch (NoSuchMethodException | IllegalAccessException
                | IllegalArgumentException | InvocationTargetException e) {
        }
    }
    /**
     * 设置监听
     */
    public void setListener(ASSISTANT_GEELY_RequestListener listener) {
        // Replacing the listener takes effect from the next request, and passing null makes
        // onRecvRequest ignore everything.
        this.assistant_listener = listener;
    }


}
