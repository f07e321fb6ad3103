/*
 * Empty class with no fields or methods.
 */
package com.syviria.easylesson.adapter;

class EmptyHolder {}
