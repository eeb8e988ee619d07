/*
 * Declares an empty final class R; the R$ classes hold the resource IDs.
 */
package com.neusoft.ssp.qdriver.assistant;

public final class R {
}
