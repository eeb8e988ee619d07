/*
 * Receives data callbacks from the core library and routes each one by the suffix of its function
 * name, either to one parse method of the owning AssistantApi or, for the phone-ready notice, to
 * the listener that AssistantApi holds statically. The first payload integer is wrapped as a
 * Handle and passed on, and the parse methods read the message from that handle. A name that
 * matches no known suffix is dropped without effect.
 */
package com.neusoft.sspmain;

import android.util.Log;

import com.neusoft.ssp.libcore.JNILibCoreInterfaceRecvDataFromSDK;
import com.neusoft.ssp.protocol.Handle;

class AssistantDataDispatcher implements JNILibCoreInterfaceRecvDataFromSDK {
    /**
     * Receives every parsed message; it is set once in the constructor and never replaced.
     */
    final AssistantApi api;

    AssistantDataDispatcher(AssistantApi api) {
        this.api = api;
    }

    /**
     * Suffixes are tested in a fixed order and the first match wins; no two suffixes overlap, so
     * the order only sets how deep the test runs. Example: a name ending in "ASSISTANT-06" passes
     * the negated tests for phoneinitok, 01, 02, 04 and 05, fails the one for 06, and lands on
     * parseAppStateModify.
     */
    @Override
    public void LibCore_RecvData_CallBack(String functionName, int iSize, int[] data) {
        Log.v("chuxl", "LibCore_RecvData_CallBack.." + functionName);
        // data must hold at least one element, because it is read before any name is checked; an
        // empty array throws even for names that would then be ignored.
        Handle handle = new Handle(data[0]);
        if (!functionName.endsWith("phoneinitok")) {
            if (!functionName.endsWith("ASSISTANT-01")) {
                if (!functionName.endsWith("ASSISTANT-02")) {
                    if (!functionName.endsWith("ASSISTANT-04")) {
                        if (!functionName.endsWith("ASSISTANT-05")) {
                            if (!functionName.endsWith("ASSISTANT-06")) {
                                if (!functionName.endsWith("ASSISTANT-07")) {
                                    if (!functionName.endsWith("ASSISTANT-08")) {
                                        if (!functionName.endsWith("BTADDRESS")) {
                                            // Innermost test: a name matching none of the suffixes
                                            // falls through to the bare return below and is
                                            // ignored.
                                            if (functionName.endsWith("ASSISTANT-IphoneBackground")) {
                                                Log.v("home_jo", "parseIphoenBackground");
                                                this.api.parseIphoenBackground(handle);
                                                return;
                                            }
                                            return;
                                        }
                                        Log.v("xy", "function id:" + functionName);
                                        this.api.parsePhoneBtAddress(handle);
                                        return;
                                    }
                                    Log.v("xy", "parseOpenApp start");
                                    this.api.parseOpenApp(handle);
                                    Log.v("xy", "parseOpenApp end");
                                    return;
                                }
                                Log.v("xy", "close app start");
                                this.api.parseCloseApp(handle);
                                Log.v("xy", "close app end");
                                return;
                            }
                            Log.v("Home_JO", "App State Change");
                            this.api.parseAppStateModify(handle);
                            return;
                        }
                        this.api.parseAppIconUsb(handle);
                        return;
                    }
                    this.api.parseAppFile(handle);
                    return;
                }
                this.api.parseAppDetail(handle);
                return;
            }
            Log.v("chuxl", "parseAppList..start");
            this.api.parseAppListUsb(handle);
            Log.v("chuxl", "parseAppList..end");
            return;
        }
        Log.e("Homejo", "phoneinitok...start");
        // Unlike every other branch, this one goes through the static listener on AssistantApi
        // rather than the api field, and it does not use the handle.
        AssistantApi.getAssistantListener().onPhoneInitOk();
        Log.e("Homejo", "phoneinitok...end");
    }
}
