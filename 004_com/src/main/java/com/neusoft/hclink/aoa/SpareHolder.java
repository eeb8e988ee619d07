/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.neusoft.hclink.aoa;

public class SpareHolder {
}
