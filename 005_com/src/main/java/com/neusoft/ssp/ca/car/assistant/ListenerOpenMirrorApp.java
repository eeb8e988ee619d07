/*
 * Single-method callback that an implementer uses to open the app.
 */
package com.neusoft.ssp.ca.car.assistant;

public interface ListenerOpenMirrorApp {
   /**
    * 打开app
    */
   void onOpenMirrorApp();

}
