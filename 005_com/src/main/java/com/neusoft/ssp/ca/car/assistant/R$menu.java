/*
 * Holds the single menu identifier, main, under the 0x7f08 prefix.
 */
package com.neusoft.ssp.ca.car.assistant;

public final class R$menu {
    public static final int main = 0x7f080000;
  }
