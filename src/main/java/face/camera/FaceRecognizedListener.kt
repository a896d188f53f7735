package face.camera

/**
 * FaceCameraController calls this for every frame on which one face sits in the oval.
 */
interface FaceRecognizedListener {
    fun onFaceRecognized()
}
