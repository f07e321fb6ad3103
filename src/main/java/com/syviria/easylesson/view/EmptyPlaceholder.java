package com.syviria.easylesson.view;

/**
 * Declares no fields or methods.
 */
class EmptyPlaceholder {
}
