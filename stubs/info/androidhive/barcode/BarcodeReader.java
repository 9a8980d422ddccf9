// Stand-in for androidhive's barcode-reader info.androidhive.barcode.BarcodeReader: the camera scanning fragment, without a camera.
package info.androidhive.barcode;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import com.google.android.gms.vision.barcode.Barcode;

import java.util.List;

/** Scans nothing by itself: a test hands results to a BarcodeReaderListener directly. */
public class BarcodeReader extends Fragment {

    public interface BarcodeReaderListener {
        void onScanned(Barcode barcode);

        void onScannedMultiple(List<Barcode> barcodes);

        void onBitmapScanned(SparseArray<Barcode> sparseArray);

        void onScanError(String errorMessage);

        void onCameraPermissionDenied();
    }

    /** No sound without a device. */
    public void playBeep() {
    }

    /** No camera, so nothing to pause. */
    public void pauseScanning() {
    }
}
