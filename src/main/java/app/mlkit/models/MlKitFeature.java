/*
 * Lists five feature kinds as plain constants with no attached data.
 */
package app.mlkit.models;

public enum MlKitFeature {
    FACE_DETECTION,
    SMART_REPLY,
    TRANSLATE,
    ENTITY_EXTRACTION,
    TOXICITY_DETECTION,
}
