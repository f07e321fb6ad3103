/*
 * Declares a package-private class with an empty body and only the implicit default constructor.
 */
package com.syviria.easylesson.adapter;

class SpareClassHolder {
}
