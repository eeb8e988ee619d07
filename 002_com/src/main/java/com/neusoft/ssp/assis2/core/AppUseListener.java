/*
 * Callback for reporting which kind of use occurred: assistant, third-party package, or an
 * integer-coded mirror use.
 */
package com.neusoft.ssp.assis2.core;

public interface AppUseListener {

	public void notifyAssistantUse(String huawei);

	public void notifyThirdAppUse(String packageName);

	public void notifyMirrprUse(int i);
}
