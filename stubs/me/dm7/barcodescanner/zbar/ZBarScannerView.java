// Stand-in for me.dm7.barcodescanner.zbar.ZBarScannerView (barcodescanner ZBar library, not served here). The camera is
// a device that is not here: this plain view keeps the ResultHandler and whether the camera is started; a Result is
// handed to the handler (ResultHandler.handleResult) as a scan would hand it.
package me.dm7.barcodescanner.zbar;

import android.content.Context;
import android.widget.FrameLayout;

public class ZBarScannerView extends FrameLayout {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private ResultHandler resultHandler;
    private boolean cameraStarted;

    public ZBarScannerView(Context context) {
        super(context);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void startCamera() {
        cameraStarted = true;
    }

    public void stopCamera() {
        cameraStarted = false;
    }
}
