/*
 * Answers a request for the radios of one class. It receives the same category list as the
 * class-list request, and handleRadios passes classId to buildRadioItems so the items are built
 * for that class.
 */
package com.neusoft.ssp.xiami.sdk;

import com.selvanix.music.model.RadioCategory;
import com.selvanix.sdk.callback.RadioCategoriesCallback;

import java.util.List;

class RadioListCallback implements RadioCategoriesCallback {
    final XiaMiRequestHandler owner;
    private final Object userData;
    /**
     * Sent back in each reply and, on success, also given to buildRadioItems. On failure the reply
     * still carries classId, but the items are built from 0 and null.
     */
    private final int classId;

    RadioListCallback(XiaMiRequestHandler owner, Object userData, int classId) {
        this.owner = owner;
        this.userData = userData;
        this.classId = classId;
    }

    /**
     * Success needs code 0 and a non-empty category list; anything else gives replyFail.
     */
    public void handleRadios(int code, List<RadioCategory> categories) {
        switch (code) {
            case 0:
                if (categories != null && categories.size() > 0) {
                    owner.service.api.replyRadioList(userData, owner.service.replyOk, classId,
                            owner.service.buildRadioItems(classId, categories));
                } else {
                    owner.service.api.replyRadioList(userData, owner.service.replyFail, classId,
                            owner.service.buildRadioItems(0, null));
                }
                break;
            default:
                owner.service.api.replyRadioList(userData, owner.service.replyFail, classId,
                        owner.service.buildRadioItems(0, null));

        }
    }

    @Override
    public void onResponse(int code, Object result) {
        handleRadios(code, (List<com.selvanix.music.model.RadioCategory>) result);
    }
}
