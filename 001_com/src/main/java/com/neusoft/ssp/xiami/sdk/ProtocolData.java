/*
 * Holds one protocol exchange: the incoming app, function and flow ids with their raw data
 * strings, the request values decoded from them, and the response pieces set later. parseRequest
 * hands decoding to ProtocolHelper. matchFunc binds the request and response enum constants by
 * name. setResponse fills the header list and the record array that
 * ProtocolHelper.parseResponseData2 then encodes.
 */
package com.neusoft.ssp.xiami.sdk;

import com.debug.log.ScreenHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ProtocolData {

    String appId;
    String funcId;
    int flowId;
    String[] datas;

    /**
     * Filled by ProtocolHelper.parseRequestData2; it is null when the data cannot be translated
     * into a handle.
     */
    Object[] requestParams ;
    RequestFunc func;
    ResponseFunc protocolFunc;

    /**
     * 输出协议
     */
    int retCode;
    /**
     * Response header values in order: retCode first, then the extra values from setResponse; the
     * encoder later appends the records array handle.
     */
    List<Object> protocolHeaders = new ArrayList<>();
    Object[] protocolEnd;

    public ProtocolData(String appID, String funcID, int flowID, String[] datas) {
        this.appId = appID;
        this.funcId = funcID;
        this.flowId = flowID;
        this.datas = datas;
    }

    void parseRequest() {
        try {
            ProtocolHelper.parseRequestData2(this);
        } catch (IllegalArgumentException ex) {
            ScreenHost.log("request data parse exception!",ex);
        }
    }

    /**
     * 返回的时候，要组装返回文本内容
     * @param values response的数据
     *
     */
    public void setResponse(Object[] responseParams, int retCode, Object... values) {
        this.retCode = retCode;
        this.protocolEnd = responseParams;
        // Calling setResponse again appends another retCode and value set rather than replacing
        // the first.
        protocolHeaders.add(retCode);
        if (values != null) {
            Collections.addAll(protocolHeaders, values);
        }
    }

    /**
     *
     * @param type
     * @return type与funcId匹配时返回true
     */
    boolean matchFunc(RequestFunc type) {
        // The name match ignores case. True is still returned when ResponseFunc has no same-named
        // constant; protocolFunc then keeps its earlier value.
        if (type.name().equalsIgnoreCase(funcId)) {
            ScreenHost.log("isFunc() success!" + type.name());
            func = type;
            try {
                protocolFunc = ResponseFunc.valueOf(type.name());
            } catch (IllegalArgumentException ex) {
                ScreenHost.log("func1 has not " + type.name(), ex);
            }
            if (protocolFunc != null) {
                ScreenHost.log(protocolFunc.toString());
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        return "Data{" +
                "appID='" + appId + '\'' +
                ", funcID='" + funcId + '\'' +
                ", flowID=" + flowId +
                ", datas=" + Arrays.toString(datas) +
                ", requestParams=" + Arrays.toString(requestParams) +
                ", func=" + func +
                ", func1=" + protocolFunc +
                ", retCode=" + retCode +
                ", protocolHeaders=" + protocolHeaders +
                ", protocolEnd=" + Arrays.toString(protocolEnd) +
                '}';
    }
}
