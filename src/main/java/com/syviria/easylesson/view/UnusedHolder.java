/*
 * Empty package-private class that declares no fields or methods.
 */
package com.syviria.easylesson.view;

class UnusedHolder {
}
