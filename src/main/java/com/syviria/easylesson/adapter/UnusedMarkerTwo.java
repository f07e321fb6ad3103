package com.syviria.easylesson.adapter;

// Empty class without members.
class UnusedMarkerTwo {
}
