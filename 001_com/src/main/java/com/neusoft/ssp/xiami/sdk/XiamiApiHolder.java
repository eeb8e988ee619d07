/*
 * Holds the shared XiamiApi that getInstance returns, created when this class first loads.
 */
package com.neusoft.ssp.xiami.sdk;

/**
 * singleton
 */
class XiamiApiHolder {

    static XiamiApi instance = new XiamiApi("XIAMIMUSIC");
}
