/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.syviria.easylesson.adapter;

class EmptyPlaceholder { }
