/*
 * Upgrade callback: onUpgradeResult carries a numeric result code, onAgree signals acceptance.
 */
package com.neusoft.hclink.aoa;

public abstract interface UpgradeCallback
{
  public abstract void onUpgradeResult(int result);
  public abstract void onAgree();
}
