/*
 * Declares an empty final class that holds no constants or members.
 */
package com.neusoft.hclink.aoa;

public final class Constants2 {
}
