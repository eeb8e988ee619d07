package com.neusoft.ssp.ca.car.assistant.entity;

/**
 * One row of the app-store and uninstall lists; the rows are placeholders so far and carry no
 * data.
 */
public class AppInfo {
}
