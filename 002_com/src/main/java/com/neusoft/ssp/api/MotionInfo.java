package com.neusoft.ssp.api;

/**
 * A multi-finger touch on the car's screen, handed to CallbackFromAssis.onReceiveMutilFinger.
 */
public class MotionInfo {
}
