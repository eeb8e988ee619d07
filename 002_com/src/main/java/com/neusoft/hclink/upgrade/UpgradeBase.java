/*
 * Empty base class that UpgradeInfo extends; it declares no members.
 */
package com.neusoft.hclink.upgrade;

public class UpgradeBase
{
}
