// Stand-in for play-services-vision's com.google.android.gms.vision.barcode.Barcode: one scanned code.
package com.google.android.gms.vision.barcode;

public class Barcode {
    /** The code's content as text. */
    public String displayValue;
}
