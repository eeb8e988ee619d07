/*
 * Converts between this package's protocol data and SSPProtocol data handles, and wraps the
 * resulting text with DataParser.createData under the fixed XIAMIMUSIC tag. Decoding runs through
 * parseRequestData2: a data string becomes a handle, then values typed by the RequestFunc
 * signature. Encoding runs through parseResponseData2 or encodeRequest, which build handles from
 * ResponseFunc type strings and read their text with SSPProtocol's getStr method, reached by
 * reflection. Handles are released once their text or values have been read.
 */
package com.neusoft.ssp.xiami.sdk;

import com.debug.log.ScreenHost;
import com.cong.btlog.Log;
import com.neusoft.parse.DataParser;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * SSP解码时：
 * 1.分别取出各类参数
 * 2.request类的参数、response类的参数需要定义枚举对象
 *
 */
public class ProtocolHelper {
    /**
     * Reads the handle's text, releases the handle, and wraps the text as the single data string
     * under funcKey; any reflection failure returns null.
     */
    public static String formatResult(Handle ref, String funcKey) {
        String result = null;
        try {
            SSPProtocol sspProtocol = SSPProtocol.getInstance();
            Method method = sspProtocol.getClass().getDeclaredMethod("getStr", Handle.class);
            method.setAccessible(true);
            String jsonData = (String) method.invoke(sspProtocol, ref);
            sspProtocol.sspDataRelease(ref);
            result = DataParser.createData(0, "XIAMIMUSIC", funcKey, new String[]{jsonData});
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            result = null;
        }

        return result;
    }

    public static String parseResponseData2(ProtocolData func) {
        ScreenHost.log("parseResponseData() " + func.toString());
        String result;
        SSPProtocol sspProtocol = SSPProtocol.getInstance();
        Handle ref = sspProtocol.sspDataNewArrayType();
        // Each protocolEnd element must itself be an Object[] that fits the response signature;
        // each one becomes a record appended to the array handle.
        if (func != null && func.protocolEnd != null && func.protocolEnd.length > 0) {
            Object[] objs = func.protocolEnd;
            for (int i = 0; i < objs.length; i++) {
                //create records type.
                Handle recordRef = sspProtocol.sspDataNewBaseType("(" + func.protocolFunc.getResponseParams() + ")", (Object[]) objs[i]);
                //records append to end;
                sspProtocol.dataAddArrayType(ref, recordRef);
            }
            // The array handle goes into the protocolHeaders list itself, so the headers end as
            // retCode, extra values, records array, matching the request signature.
            List<Object> all = func.protocolHeaders;
            all.add(ref);
            Handle handle = sspProtocol.sspDataNewBaseType("(" + func.protocolFunc.getRequestParams() + ")", all.toArray());
            ScreenHost.log("parseRequestData-------------------------");
            result = formatResult(handle, func.protocolFunc.name());
        } else {
            // With no records, the unused array handle is released and the JSON is written by hand
            // with an empty array.
            sspProtocol.sspDataRelease(ref);
            result = buildJsonRequest(func);
        }
        return result;
    }


    /**
     * A one-character signature is used as is, and a longer one is wrapped in parentheses as a
     * tuple: "s" stays "s", while "is" becomes "(is)".
     */
    public static String encodeRequest(ResponseFunc type, Object... objects) {
        String[] data = null;
        if (type.getRequestParams() != null) {
            String requestParam = null;
            if (type.getRequestParams().length() == 1) {
                requestParam = type.getRequestParams();
            } else if (type.getRequestParams().length() > 1) {
                requestParam = "(" + type.getRequestParams() + ")";
            }
            String protocolStr = encodeArgs(requestParam, objects);
            if (protocolStr == null) {
                Log.e("getProtocolStr Exception!");
            } else {
                data = new String[]{
                        protocolStr//一个字符串参数
                };
            }
        }
        // Both a null signature and a failed encoding produce an empty data array.
        if (data == null) {
            data = new String[]{};
        }
        return DataParser.createData(0, "XIAMIMUSIC", type.name(), data);
    }

    /**
     * Returns null when getStr cannot be found or invoked; the handle is released in either case.
     */
    private static String encodeArgs(String requestParam, Object... objects) {
        SSPProtocol sspProtocol = SSPProtocol.getInstance();
        Handle requestRef = sspProtocol.sspDataNewBaseType(requestParam, objects);
        String result = null;
        try {
            Method method = sspProtocol.getClass().getDeclaredMethod("getStr", Handle.class);
            method.setAccessible(true);
            result = (String) method.invoke(sspProtocol, requestRef);
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {

        }
        sspProtocol.sspDataRelease(requestRef);
        return result;
    }

    /**
     * 收到参数，需要解析参数
     * 解析出来的数据集到data.requestParams中
     *
     */
    public static void parseRequestData2(ProtocolData func) {
        ScreenHost.log("parseRequestData() " + func.toString());
        SSPProtocol sspProtocol = SSPProtocol.getInstance();
        if (func != null && func.datas != null) {
            String params;
            try {
                // valueOf is case-sensitive, so funcId must match the constant exactly. A failure
                // is rethrown for ProtocolData.parseRequest to catch.
                RequestFunc type1 = RequestFunc.valueOf(func.funcId);
                params = type1.getParams();
            } catch (IllegalArgumentException ex) {
                throw new IllegalArgumentException();
            }
            // With no parameter signature, requestParams is left untouched.
            if (params == null || "".equals(params)) {
                return;
            }
            func.requestParams = null;
            String dataStr = func.datas[0];
            if (params.length() > 1) {
                params = "(" + params + ")";
            }
            Handle handle = sspProtocol.sspTrans(dataStr);//得到ref对象
            // A null or zero-address handle leaves requestParams null.
            if (handle != null && handle.getAddress() != 0) {
                 func.requestParams = sspProtocol.sspDataGetBaseType(handle, params);
            }
            sspProtocol.sspDataRelease(handle);//释放内存
        }
    }

    /**
     * Writes the tuple by hand. Headers [0, "ok"] with signature S give
     * {"D":1,"T":"(S)","V":[{"D":0,"T":"i","V":0},{"D":0,"T":"s","V":"ok"},{"D":1,"T":"a","V":[]}]}.
     */
    public static String buildJsonRequest(ProtocolData func) {
        StringBuilder elements = new StringBuilder();
        elements.append("{\"D\":1,\"T\":\"(" + func.protocolFunc.getRequestParams() + ")\",\"V\":[");
        // Only Integer and String headers are written; headers of any other type are skipped.
        for (Object obj : func.protocolHeaders) {
            if (obj instanceof Integer) {
                elements.append("{\"D\":0,\"T\":\"i\",\"V\":" + obj + "},");
            } else if (obj instanceof String) {
                // 转义反斜杠和双引号，保证JSON格式正确
                String escaped = ((String) obj).replace("\\", "\\\\").replace("\"", "\\\"");
                elements.append("{\"D\":0,\"T\":\"s\",\"V\":\"" + escaped + "\"},");
            }
        }
        // The closing empty-array entry also follows the comma left by the last header, so the
        // JSON stays valid.
        elements.append("{\"D\":1,\"T\":\"a\",\"V\":[]}]}");
        return DataParser.createData(0, "XIAMIMUSIC", func.protocolFunc.name(), new String[]{elements.toString()});
    }
}
