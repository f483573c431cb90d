/*
 * Empty marker interface; implementing it adds no methods or behavior.
 */
package com.dalneno.videopaper.activity.view;

public interface DetailMarker {
}
