/*
 * Declares an empty final class with no fields or methods.
 */
package com.neusoft.ssp.caandroidcar.assistant;

public final class PlaceholderHolder {
}
