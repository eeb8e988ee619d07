/*
 * Holds no attribute IDs, so no R$attr.name reference can compile against it.
 */
package com.neusoft.ssp.qdriver.assistant;

public final class R$attr {
}
