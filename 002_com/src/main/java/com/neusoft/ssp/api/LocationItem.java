package com.neusoft.ssp.api;

/**
 * Place of an app on the car's screen, handed to CallbackFromAssis.onAppSetting.
 */
public class LocationItem {
}
