/*
 * Defines how camera capture code gets its preview size, frame rate and camera id from its owner,
 * sends log messages, lets the owner adjust capture requests, and hands over the created output
 * and the ready session.
 */
package app.media2;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

public interface CameraListener {
	
	int getPreviewWidth();
	int getPreviewHeight();

	double getFrameRate();

	void logError(String s, Exception e);
	void logFailure(String s, Exception e);
	
	void logInfo(String s);
	void applyRequest(CaptureRequest.Builder request);

	void setOutputSurface(CameraSource.CaptureOutput output);
	void onSessionReady(CameraCaptureSession session);
	String readCameraId() throws Exception;
	
	CameraSource.CaptureOutput createOutput(int resolutionWidth, int resolutionHeight, int frameRate);

}
