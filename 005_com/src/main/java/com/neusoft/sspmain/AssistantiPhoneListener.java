/*
 * Single callback receiving an int that reports background or top state.
 */
package com.neusoft.sspmain;

public interface AssistantiPhoneListener {
    void onBackgroundOrTop(int i);
}
