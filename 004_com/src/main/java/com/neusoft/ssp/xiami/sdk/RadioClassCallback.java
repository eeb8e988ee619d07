/*
 * Answers a radio class-list request. The SDK reply is cast to a list of radio categories in
 * onResponse, and handleRadioClasses sends it through replyRadioClassList with the caller's
 * userData.
 */
package com.neusoft.ssp.xiami.sdk;

import com.selvanix.music.model.RadioCategory;
import com.selvanix.sdk.callback.RadioCategoriesCallback;

import java.util.List;

class RadioClassCallback implements RadioCategoriesCallback {
    final XiaMiRequestHandler owner;
    /**
     * Passed back unchanged; notifyRadioClassList creates this callback without checking userData
     * for null.
     */
    private final Object userData;

    RadioClassCallback(XiaMiRequestHandler owner, Object userData) {
        this.owner = owner;
        this.userData = userData;
    }

    /**
     * Code 0 with at least one category is sent as replyOk with the built items. An empty or null
     * list, or any other code, is sent as replyFail with buildRadioClassItems(null).
     */
    public void handleRadioClasses(int code, List<RadioCategory> categories) {
        switch (code) {
            case 0:
                if (categories != null && categories.size() > 0) {
                    owner.service.api.replyRadioClassList(userData, owner.service.replyOk,
                            owner.service.buildRadioClassItems(categories));
                } else {
                    owner.service.api.replyRadioClassList(userData, owner.service.replyFail,
                            owner.service.buildRadioClassItems(null));
                }
                break;
            default:
                owner.service.api.replyRadioClassList(userData, owner.service.replyFail,
                        owner.service.buildRadioClassItems(null));
        }
    }

    @Override
    public void onResponse(int code, Object result) {
        handleRadioClasses(code, (List<com.selvanix.music.model.RadioCategory>) result);
    }
}
