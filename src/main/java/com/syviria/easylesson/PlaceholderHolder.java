/*
 * Empty final class with no members or behaviour.
 */
package com.syviria.easylesson;

public final class PlaceholderHolder {}
