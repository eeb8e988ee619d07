package com.neusoft.hclink.aoa;

/**
 * Base type for connections such as AccessoryConnection2.
 */
public abstract class Transport
{
}
