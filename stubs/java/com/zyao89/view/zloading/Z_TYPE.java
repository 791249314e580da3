// Stand-in for the loading dialog library, written for this project: the animation types used.
package com.zyao89.view.zloading;

public enum Z_TYPE {
    STAR_LOADING
}
