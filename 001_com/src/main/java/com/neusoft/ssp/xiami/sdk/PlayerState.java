package com.neusoft.ssp.xiami.sdk;

/**
 * indicate the state of the player
 */
enum PlayerState {

    /**
     * The starting state: no prepared song, so transport commands are ignored.
     */
    IDE,

    START,

    PAUSE,

    /**
     * Not assigned in these classes.
     */
    STOP
}
