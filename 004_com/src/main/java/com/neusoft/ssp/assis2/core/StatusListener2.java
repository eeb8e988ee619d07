package com.neusoft.ssp.assis2.core;

public interface StatusListener2 {
    void onFailure();

    void onSuccess();
}
