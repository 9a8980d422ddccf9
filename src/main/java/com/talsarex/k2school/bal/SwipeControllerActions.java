/*
 * Abstract base with empty left and right click handlers that subclasses override as needed.
 */
package com.talsarex.k2school.bal;

public abstract class SwipeControllerActions {
    public void onLeftClicked(int position) {

    }

    public void onRightClicked(int position) {

    }
}
