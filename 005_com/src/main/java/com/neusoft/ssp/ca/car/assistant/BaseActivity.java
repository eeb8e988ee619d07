/*
 * Empty Activity subclass that adds no fields or behavior of its own.
 */
package com.neusoft.ssp.ca.car.assistant;

import android.app.Activity;

public class BaseActivity extends Activity {
}
