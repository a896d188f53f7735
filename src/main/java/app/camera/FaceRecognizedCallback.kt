package app.camera

/**
 * Callback de reconoicmiento de caras
 */
internal interface FaceRecognizedCallback {

    /**
     * Called on every analysed frame where one face sits inside the oval, so it can fire
     * repeatedly.
     */
    fun onFaceRecognized()

}
