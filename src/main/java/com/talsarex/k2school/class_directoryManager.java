/*
 * Declares three public methods with empty bodies, so calling any of them has no effect.
 */
package com.talsarex.k2school;

import android.content.Context;

public class class_directoryManager {

    public void CreateParentNode(Context context) {
    }

    public void CreatePicTemp() {
    }
    public void CreateXMLfolderHolder() {
    }

}
