/*
 * Empty marker interface; implementing it adds no methods or behavior.
 */
package com.syviria.easylesson.activity;

public interface ActivityMarker {
}
