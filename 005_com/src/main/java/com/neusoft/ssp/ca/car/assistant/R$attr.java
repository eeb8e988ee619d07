/*
 * Declares an empty holder class with no attribute identifier constants.
 */
package com.neusoft.ssp.ca.car.assistant;

public final class R$attr {
}
