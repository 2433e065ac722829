/*
 * Declares an empty interface with no methods, so implementing it adds no behavior.
 */
package com.veldavex.sdk.markers;

public interface MarkerThree {
}
