/*
 * Callback that receives the feedback for each analysed frame.
 */
package face.camera

import app.scan.FrameFeedback

interface ScanResultListener {
    fun onScanResult(feedback: FrameFeedback)
}
