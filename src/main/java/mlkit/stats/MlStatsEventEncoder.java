/*
 * Serializes an MlStatsEvent through the Firebase encoders ObjectEncoder interface into a message
 * with 66 tagged fields. Class initialization builds one FieldDescriptor per field, pairing the
 * field's name with a tag set through ProtobufPropertyBuilder. encode casts its two arguments and
 * calls add on the context once per descriptor, in declaration order. Six fields take values from
 * the event's getters, and every other field is passed null. The encoder keeps no per-instance
 * state, so the single shared INSTANCE serves every call.
 */
package mlkit.stats;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

/**
 * A {@link ObjectEncoder} for the {@link MlStatsEvent} model class.
 */
final class MlStatsEventEncoder implements ObjectEncoder {

  /**
   * The only instance, because the constructor is private. It can be shared freely: encode reads
   * only its arguments and the static descriptors, which are fixed once class initialization ends.
   */
  static final MlStatsEventEncoder INSTANCE = new MlStatsEventEncoder();

  /**
   * One descriptor per message field, assigned exactly once in the static block below. Each field
   * name here matches the name string given to its builder, and the tag attached to it decides the
   * field number written to the output.
   */
  private static final FieldDescriptor systemInfo;
  private static final FieldDescriptor eventName;
  private static final FieldDescriptor isThickClient;
  private static final FieldDescriptor clientType;
  /**
   * This descriptor and most of those after it are never given a value by encode, which always
   * passes null for them.
   */
  private static final FieldDescriptor modelDownloadLogEvent;
  private static final FieldDescriptor customModelLoadLogEvent;
  private static final FieldDescriptor customModelInferenceLogEvent;
  private static final FieldDescriptor customModelCreateLogEvent;
  private static final FieldDescriptor onDeviceFaceDetectionLogEvent;
  private static final FieldDescriptor onDeviceFaceLoadLogEvent;
  private static final FieldDescriptor onDeviceTextDetectionLogEvent;
  private static final FieldDescriptor onDeviceBarcodeDetectionLogEvent;
  private static final FieldDescriptor onDeviceBarcodeLoadLogEvent;
  private static final FieldDescriptor onDeviceImageLabelCreateLogEvent;
  private static final FieldDescriptor onDeviceImageLabelLoadLogEvent;
  private static final FieldDescriptor onDeviceImageLabelDetectionLogEvent;
  private static final FieldDescriptor onDeviceObjectCreateLogEvent;
  private static final FieldDescriptor onDeviceObjectLoadLogEvent;
  private static final FieldDescriptor onDeviceObjectInferenceLogEvent;
  private static final FieldDescriptor onDevicePoseDetectionLogEvent;
  private static final FieldDescriptor onDeviceSegmentationLogEvent;
  private static final FieldDescriptor onDeviceSmartReplyLogEvent;
  private static final FieldDescriptor onDeviceLanguageIdentificationLogEvent;
  private static final FieldDescriptor onDeviceTranslationLogEvent;
  private static final FieldDescriptor cloudFaceDetectionLogEvent;
  private static final FieldDescriptor cloudCropHintDetectionLogEvent;
  private static final FieldDescriptor cloudDocumentTextDetectionLogEvent;
  private static final FieldDescriptor cloudImagePropertiesDetectionLogEvent;
  private static final FieldDescriptor cloudImageLabelDetectionLogEvent;
  private static final FieldDescriptor cloudLandmarkDetectionLogEvent;
  private static final FieldDescriptor cloudLogoDetectionLogEvent;
  private static final FieldDescriptor cloudSafeSearchDetectionLogEvent;
  private static final FieldDescriptor cloudTextDetectionLogEvent;
  private static final FieldDescriptor cloudWebSearchDetectionLogEvent;
  private static final FieldDescriptor automlImageLabelingCreateLogEvent;
  private static final FieldDescriptor automlImageLabelingLoadLogEvent;
  private static final FieldDescriptor automlImageLabelingInferenceLogEvent;
  private static final FieldDescriptor isModelDownloadedLogEvent;
  private static final FieldDescriptor deleteModelLogEvent;
  private static final FieldDescriptor aggregatedAutomlImageLabelingInferenceLogEvent;
  private static final FieldDescriptor aggregatedCustomModelInferenceLogEvent;
  private static final FieldDescriptor aggregatedOnDeviceFaceDetectionLogEvent;
  private static final FieldDescriptor aggregatedOnDeviceBarcodeDetectionLogEvent;
  private static final FieldDescriptor aggregatedOnDeviceImageLabelDetectionLogEvent;
  private static final FieldDescriptor aggregatedOnDeviceObjectInferenceLogEvent;
  private static final FieldDescriptor aggregatedOnDeviceTextDetectionLogEvent;
  private static final FieldDescriptor aggregatedOnDevicePoseDetectionLogEvent;
  private static final FieldDescriptor aggregatedOnDeviceSegmentationLogEvent;
  private static final FieldDescriptor pipelineAccelerationInferenceEvents;
  private static final FieldDescriptor remoteConfigLogEvent;
  private static final FieldDescriptor inputImageConstructionLogEvent;
  private static final FieldDescriptor leakedHandleEvent;
  private static final FieldDescriptor cameraSourceLogEvent;
  private static final FieldDescriptor imageLabelOptionalModuleLogEvent;
  private static final FieldDescriptor languageIdentificationOptionalModuleLogEvent;
  private static final FieldDescriptor faceDetectionOptionalModuleLogEvent;
  private static final FieldDescriptor nlClassifierOptionalModuleLogEvent;
  private static final FieldDescriptor nlClassifierClientLibraryLogEvent;
  private static final FieldDescriptor accelerationAllowlistLogEvent;
  private static final FieldDescriptor toxicityDetectionCreateEvent;
  private static final FieldDescriptor toxicityDetectionLoadEvent;
  private static final FieldDescriptor toxicityDetectionInferenceEvent;
  private static final FieldDescriptor barcodeDetectionOptionalModuleLogEvent;
  private static final FieldDescriptor customImageLabelOptionalModuleLogEvent;
  private static final FieldDescriptor codeScannerScanApiEvent;
  private static final FieldDescriptor codeScannerOptionalModuleEvent;

  static {
    // Each descriptor follows the same three steps: a new ProtobufPropertyBuilder, setTag with the
    // field number, then FieldDescriptor.builder with the field name and the built property. A
    // fresh builder for every field keeps each tag setting apart from the previous one. All 66
    // tags are distinct, and they range from 1 to 69.
    ProtobufPropertyBuilder property = new ProtobufPropertyBuilder();
    property.setTag(1);
    // Tag 1 matches @FieldTag(value = 1) on MlStatsEvent.getSystemInfo, the value encode passes
    // for this field.
    systemInfo = FieldDescriptor.builder("systemInfo").withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(2);
    // Tag 2 matches the FieldTag on getEventName.
    eventName = FieldDescriptor.builder("eventName").withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    // Tag 37 is set here, third in declaration order, so declaration order here does not follow
    // tag order.
    property.setTag(37);
    isThickClient = FieldDescriptor.builder("isThickClient").withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(61);
    // Tag 61 matches the FieldTag on getClientType. Changing either number alone splits the
    // annotation from the tag actually written.
    clientType = FieldDescriptor.builder("clientType").withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(3);
    modelDownloadLogEvent =
        FieldDescriptor.builder("modelDownloadLogEvent").withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(20);
    customModelLoadLogEvent =
        FieldDescriptor.builder("customModelLoadLogEvent").withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(4);
    customModelInferenceLogEvent =
        FieldDescriptor.builder("customModelInferenceLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(29);
    customModelCreateLogEvent =
        FieldDescriptor.builder("customModelCreateLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    // Tag 5 is written with the value of getFaceDetection, whose FieldTag is also 5, even though
    // the field name here differs from the getter name. The tag and the add call in encode are the
    // only links between them.
    property.setTag(5);
    onDeviceFaceDetectionLogEvent =
        FieldDescriptor.builder("onDeviceFaceDetectionLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    // Tag 59 matches getFaceLoad; for example, a face load value from the event goes out under
    // field number 59.
    property.setTag(59);
    onDeviceFaceLoadLogEvent =
        FieldDescriptor.builder("onDeviceFaceLoadLogEvent").withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(6);
    onDeviceTextDetectionLogEvent =
        FieldDescriptor.builder("onDeviceTextDetectionLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(7);
    onDeviceBarcodeDetectionLogEvent =
        FieldDescriptor.builder("onDeviceBarcodeDetectionLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(58);
    onDeviceBarcodeLoadLogEvent =
        FieldDescriptor.builder("onDeviceBarcodeLoadLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(48);
    onDeviceImageLabelCreateLogEvent =
        FieldDescriptor.builder("onDeviceImageLabelCreateLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(49);
    onDeviceImageLabelLoadLogEvent =
        FieldDescriptor.builder("onDeviceImageLabelLoadLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(18);
    onDeviceImageLabelDetectionLogEvent =
        FieldDescriptor.builder("onDeviceImageLabelDetectionLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(26);
    onDeviceObjectCreateLogEvent =
        FieldDescriptor.builder("onDeviceObjectCreateLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(27);
    onDeviceObjectLoadLogEvent =
        FieldDescriptor.builder("onDeviceObjectLoadLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(28);
    onDeviceObjectInferenceLogEvent =
        FieldDescriptor.builder("onDeviceObjectInferenceLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(44);
    onDevicePoseDetectionLogEvent =
        FieldDescriptor.builder("onDevicePoseDetectionLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(45);
    onDeviceSegmentationLogEvent =
        FieldDescriptor.builder("onDeviceSegmentationLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(19);
    onDeviceSmartReplyLogEvent =
        FieldDescriptor.builder("onDeviceSmartReplyLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(21);
    onDeviceLanguageIdentificationLogEvent =
        FieldDescriptor.builder("onDeviceLanguageIdentificationLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(22);
    onDeviceTranslationLogEvent =
        FieldDescriptor.builder("onDeviceTranslationLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(8);
    cloudFaceDetectionLogEvent =
        FieldDescriptor.builder("cloudFaceDetectionLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(9);
    cloudCropHintDetectionLogEvent =
        FieldDescriptor.builder("cloudCropHintDetectionLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(10);
    cloudDocumentTextDetectionLogEvent =
        FieldDescriptor.builder("cloudDocumentTextDetectionLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(11);
    cloudImagePropertiesDetectionLogEvent =
        FieldDescriptor.builder("cloudImagePropertiesDetectionLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(12);
    cloudImageLabelDetectionLogEvent =
        FieldDescriptor.builder("cloudImageLabelDetectionLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(13);
    cloudLandmarkDetectionLogEvent =
        FieldDescriptor.builder("cloudLandmarkDetectionLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(14);
    cloudLogoDetectionLogEvent =
        FieldDescriptor.builder("cloudLogoDetectionLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(15);
    cloudSafeSearchDetectionLogEvent =
        FieldDescriptor.builder("cloudSafeSearchDetectionLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(16);
    cloudTextDetectionLogEvent =
        FieldDescriptor.builder("cloudTextDetectionLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(17);
    cloudWebSearchDetectionLogEvent =
        FieldDescriptor.builder("cloudWebSearchDetectionLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(23);
    automlImageLabelingCreateLogEvent =
        FieldDescriptor.builder("automlImageLabelingCreateLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(24);
    automlImageLabelingLoadLogEvent =
        FieldDescriptor.builder("automlImageLabelingLoadLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(25);
    automlImageLabelingInferenceLogEvent =
        FieldDescriptor.builder("automlImageLabelingInferenceLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    // No descriptor takes tag 38, so the number sequence jumps from 37 here to 39.
    property.setTag(39);
    isModelDownloadedLogEvent =
        FieldDescriptor.builder("isModelDownloadedLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    // Tag 40 is followed by 42 further down; 41 and 43 are assigned to no descriptor.
    property.setTag(40);
    deleteModelLogEvent =
        FieldDescriptor.builder("deleteModelLogEvent").withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(30);
    aggregatedAutomlImageLabelingInferenceLogEvent =
        FieldDescriptor.builder("aggregatedAutomlImageLabelingInferenceLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(31);
    aggregatedCustomModelInferenceLogEvent =
        FieldDescriptor.builder("aggregatedCustomModelInferenceLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    // Tag 32 pairs with MlStatsEvent.getAggregatedFaceDetection, the only aggregated field that
    // encode fills from the event.
    property.setTag(32);
    aggregatedOnDeviceFaceDetectionLogEvent =
        FieldDescriptor.builder("aggregatedOnDeviceFaceDetectionLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(33);
    aggregatedOnDeviceBarcodeDetectionLogEvent =
        FieldDescriptor.builder("aggregatedOnDeviceBarcodeDetectionLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(34);
    aggregatedOnDeviceImageLabelDetectionLogEvent =
        FieldDescriptor.builder("aggregatedOnDeviceImageLabelDetectionLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(35);
    aggregatedOnDeviceObjectInferenceLogEvent =
        FieldDescriptor.builder("aggregatedOnDeviceObjectInferenceLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(36);
    aggregatedOnDeviceTextDetectionLogEvent =
        FieldDescriptor.builder("aggregatedOnDeviceTextDetectionLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(46);
    aggregatedOnDevicePoseDetectionLogEvent =
        FieldDescriptor.builder("aggregatedOnDevicePoseDetectionLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(47);
    aggregatedOnDeviceSegmentationLogEvent =
        FieldDescriptor.builder("aggregatedOnDeviceSegmentationLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    // Tag 69 is the highest number in this table, though the descriptor is declared well before
    // those tagged 50 to 68.
    property.setTag(69);
    pipelineAccelerationInferenceEvents =
        FieldDescriptor.builder("pipelineAccelerationInferenceEvents")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(42);
    remoteConfigLogEvent =
        FieldDescriptor.builder("remoteConfigLogEvent").withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(50);
    inputImageConstructionLogEvent =
        FieldDescriptor.builder("inputImageConstructionLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(51);
    leakedHandleEvent =
        FieldDescriptor.builder("leakedHandleEvent").withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(52);
    cameraSourceLogEvent =
        FieldDescriptor.builder("cameraSourceLogEvent").withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(53);
    imageLabelOptionalModuleLogEvent =
        FieldDescriptor.builder("imageLabelOptionalModuleLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(54);
    languageIdentificationOptionalModuleLogEvent =
        FieldDescriptor.builder("languageIdentificationOptionalModuleLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    // Tag 60 is declared between tags 54 and 55, another place where source order and tag order
    // diverge.
    property.setTag(60);
    faceDetectionOptionalModuleLogEvent =
        FieldDescriptor.builder("faceDetectionOptionalModuleLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(55);
    nlClassifierOptionalModuleLogEvent =
        FieldDescriptor.builder("nlClassifierOptionalModuleLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(56);
    nlClassifierClientLibraryLogEvent =
        FieldDescriptor.builder("nlClassifierClientLibraryLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(57);
    accelerationAllowlistLogEvent =
        FieldDescriptor.builder("accelerationAllowlistLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(62);
    toxicityDetectionCreateEvent =
        FieldDescriptor.builder("toxicityDetectionCreateEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(63);
    toxicityDetectionLoadEvent =
        FieldDescriptor.builder("toxicityDetectionLoadEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(64);
    toxicityDetectionInferenceEvent =
        FieldDescriptor.builder("toxicityDetectionInferenceEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(65);
    barcodeDetectionOptionalModuleLogEvent =
        FieldDescriptor.builder("barcodeDetectionOptionalModuleLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(66);
    customImageLabelOptionalModuleLogEvent =
        FieldDescriptor.builder("customImageLabelOptionalModuleLogEvent")
            .withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    property.setTag(67);
    codeScannerScanApiEvent =
        FieldDescriptor.builder("codeScannerScanApiEvent").withProperty(property.build()).build();
    property = new ProtobufPropertyBuilder();
    // Tag 68 is the last descriptor built. Once this line runs, every static final field above
    // holds a descriptor, and encode can run.
    property.setTag(68);
    codeScannerOptionalModuleEvent =
        FieldDescriptor.builder("codeScannerOptionalModuleEvent")
            .withProperty(property.build()).build();
  }

  /**
   * Private so that INSTANCE stays the only object of this class.
   */
  private MlStatsEventEncoder() {}

  @Override
  public final void encode(Object obj, Object obj2) throws IOException {
    // Throws ClassCastException if the first argument is not an MlStatsEvent or the second is not
    // an ObjectEncoderContext, before anything is added.
    MlStatsEvent mlStatsEvent = (MlStatsEvent) obj;
    ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
    // The add calls follow the declaration order of the descriptors, not their tags; for example,
    // tag 61 is added fourth, after tags 1, 2 and 37.
    objectEncoderContext.add(systemInfo, mlStatsEvent.getSystemInfo());
    objectEncoderContext.add(eventName, mlStatsEvent.getEventName());
    // The event has no value for this field, so null is passed; the same holds for every add below
    // that passes null.
    objectEncoderContext.add(isThickClient, null);
    // One of the six fields filled from the event. Its descriptor tag 61 equals the getter's
    // FieldTag.
    objectEncoderContext.add(clientType, mlStatsEvent.getClientType());
    objectEncoderContext.add(modelDownloadLogEvent, null);
    objectEncoderContext.add(customModelLoadLogEvent, null);
    objectEncoderContext.add(customModelInferenceLogEvent, null);
    objectEncoderContext.add(customModelCreateLogEvent, null);
    // The getter's FieldTag 5 matches this descriptor's tag, so the face detection value lands
    // under field 5.
    objectEncoderContext.add(onDeviceFaceDetectionLogEvent, mlStatsEvent.getFaceDetection());
    // Filled from getFaceLoad, tag 59 on both sides.
    objectEncoderContext.add(onDeviceFaceLoadLogEvent, mlStatsEvent.getFaceLoad());
    objectEncoderContext.add(onDeviceTextDetectionLogEvent, null);
    objectEncoderContext.add(onDeviceBarcodeDetectionLogEvent, null);
    objectEncoderContext.add(onDeviceBarcodeLoadLogEvent, null);
    objectEncoderContext.add(onDeviceImageLabelCreateLogEvent, null);
    objectEncoderContext.add(onDeviceImageLabelLoadLogEvent, null);
    objectEncoderContext.add(onDeviceImageLabelDetectionLogEvent, null);
    objectEncoderContext.add(onDeviceObjectCreateLogEvent, null);
    objectEncoderContext.add(onDeviceObjectLoadLogEvent, null);
    objectEncoderContext.add(onDeviceObjectInferenceLogEvent, null);
    objectEncoderContext.add(onDevicePoseDetectionLogEvent, null);
    objectEncoderContext.add(onDeviceSegmentationLogEvent, null);
    objectEncoderContext.add(onDeviceSmartReplyLogEvent, null);
    objectEncoderContext.add(onDeviceLanguageIdentificationLogEvent, null);
    objectEncoderContext.add(onDeviceTranslationLogEvent, null);
    objectEncoderContext.add(cloudFaceDetectionLogEvent, null);
    objectEncoderContext.add(cloudCropHintDetectionLogEvent, null);
    objectEncoderContext.add(cloudDocumentTextDetectionLogEvent, null);
    objectEncoderContext.add(cloudImagePropertiesDetectionLogEvent, null);
    objectEncoderContext.add(cloudImageLabelDetectionLogEvent, null);
    objectEncoderContext.add(cloudLandmarkDetectionLogEvent, null);
    objectEncoderContext.add(cloudLogoDetectionLogEvent, null);
    objectEncoderContext.add(cloudSafeSearchDetectionLogEvent, null);
    objectEncoderContext.add(cloudTextDetectionLogEvent, null);
    objectEncoderContext.add(cloudWebSearchDetectionLogEvent, null);
    objectEncoderContext.add(automlImageLabelingCreateLogEvent, null);
    objectEncoderContext.add(automlImageLabelingLoadLogEvent, null);
    objectEncoderContext.add(automlImageLabelingInferenceLogEvent, null);
    objectEncoderContext.add(isModelDownloadedLogEvent, null);
    objectEncoderContext.add(deleteModelLogEvent, null);
    objectEncoderContext.add(aggregatedAutomlImageLabelingInferenceLogEvent, null);
    objectEncoderContext.add(aggregatedCustomModelInferenceLogEvent, null);
    objectEncoderContext
        .add(aggregatedOnDeviceFaceDetectionLogEvent, mlStatsEvent.getAggregatedFaceDetection());
    objectEncoderContext.add(aggregatedOnDeviceBarcodeDetectionLogEvent, null);
    objectEncoderContext.add(aggregatedOnDeviceImageLabelDetectionLogEvent, null);
    objectEncoderContext.add(aggregatedOnDeviceObjectInferenceLogEvent, null);
    objectEncoderContext.add(aggregatedOnDeviceTextDetectionLogEvent, null);
    objectEncoderContext.add(aggregatedOnDevicePoseDetectionLogEvent, null);
    objectEncoderContext.add(aggregatedOnDeviceSegmentationLogEvent, null);
    // The descriptor with tag 69 is added here, in the middle of the sequence, because its
    // declaration sits here.
    objectEncoderContext.add(pipelineAccelerationInferenceEvents, null);
    objectEncoderContext.add(remoteConfigLogEvent, null);
    objectEncoderContext.add(inputImageConstructionLogEvent, null);
    objectEncoderContext.add(leakedHandleEvent, null);
    objectEncoderContext.add(cameraSourceLogEvent, null);
    objectEncoderContext.add(imageLabelOptionalModuleLogEvent, null);
    objectEncoderContext.add(languageIdentificationOptionalModuleLogEvent, null);
    objectEncoderContext.add(faceDetectionOptionalModuleLogEvent, null);
    objectEncoderContext.add(nlClassifierOptionalModuleLogEvent, null);
    objectEncoderContext.add(nlClassifierClientLibraryLogEvent, null);
    objectEncoderContext.add(accelerationAllowlistLogEvent, null);
    objectEncoderContext.add(toxicityDetectionCreateEvent, null);
    objectEncoderContext.add(toxicityDetectionLoadEvent, null);
    objectEncoderContext.add(toxicityDetectionInferenceEvent, null);
    objectEncoderContext.add(barcodeDetectionOptionalModuleLogEvent, null);
    objectEncoderContext.add(customImageLabelOptionalModuleLogEvent, null);
    objectEncoderContext.add(codeScannerScanApiEvent, null);
    // The final add. Once it returns, all 66 descriptors have been passed to the context for this
    // event.
    objectEncoderContext.add(codeScannerOptionalModuleEvent, null);
  }
}
