/*
 * Describes how an MlKitLogEvent is written through the Firebase encoders API. A static block
 * builds one FieldDescriptor per output field, pairing a field name with a protobuf tag number.
 * encode then hands each descriptor, with its value, to the ObjectEncoderContext. The descriptors
 * are built once at class initialization and shared by every call through the single INSTANCE. Of
 * the 66 descriptors, encode reads values from the event for only five: system info, event name,
 * client type and the two segmentation events. It passes null for the other 61. Tags run from 1 to
 * 69 with no repeats, leaving 38, 41 and 43 unassigned.
 */
package mlkit.logging;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

/**
 * The class is package-private and final and has a private constructor, so INSTANCE is the only
 * object of this type. It keeps no per-instance state, which lets one shared instance serve any
 * number of encode calls.
 */
final class MlKitLogEventEncoder implements ObjectEncoder {
    /**
     * Assigned before the static block below, because Java runs static initializers in textual
     * order. This is harmless only while the constructor reads none of the descriptor fields,
     * which are still null at that moment.
     */
    static final MlKitLogEventEncoder INSTANCE = new MlKitLogEventEncoder();
    /**
     * Each descriptor is assigned exactly once in the static block and passed exactly once in
     * encode. Adding a field means editing the declaration, the static block and encode together.
     * The new field's tag must differ from every existing tag.
     */
    private static final FieldDescriptor systemInfoField;
    private static final FieldDescriptor eventNameField;
    /**
     * Declared third but given tag 37. Neither the declaration order nor the order of the add
     * calls in encode follows tag order.
     */
    private static final FieldDescriptor isThickClientField;
    /**
     * Tag 61. clientType is one of the five fields whose value encode reads from the event rather
     * than passing null.
     */
    private static final FieldDescriptor clientTypeField;
    /**
     * From here on, the descriptors name per-feature log events. Their tags are scattered: for
     * example, modelDownloadLogEvent is 3, customModelLoadLogEvent is 20 and
     * customModelInferenceLogEvent is 4.
     */
    private static final FieldDescriptor modelDownloadLogEventField;
    private static final FieldDescriptor customModelLoadLogEventField;
    private static final FieldDescriptor customModelInferenceLogEventField;
    private static final FieldDescriptor customModelCreateLogEventField;
    /**
     * The on-device face descriptors use tags 5 and 59, so events for the same feature can sit far
     * apart in tag space.
     */
    private static final FieldDescriptor onDeviceFaceDetectionLogEventField;
    private static final FieldDescriptor onDeviceFaceLoadLogEventField;
    private static final FieldDescriptor onDeviceTextDetectionLogEventField;
    private static final FieldDescriptor onDeviceBarcodeDetectionLogEventField;
    private static final FieldDescriptor onDeviceBarcodeLoadLogEventField;
    /**
     * The three image label descriptors take 48, 49 and 18. The detection event has the lowest tag
     * even though it is declared last of the three.
     */
    private static final FieldDescriptor onDeviceImageLabelCreateLogEventField;
    private static final FieldDescriptor onDeviceImageLabelLoadLogEventField;
    private static final FieldDescriptor onDeviceImageLabelDetectionLogEventField;
    /**
     * The three object descriptors, for create, load and inference, take consecutive tags 26, 27
     * and 28.
     */
    private static final FieldDescriptor onDeviceObjectCreateLogEventField;
    private static final FieldDescriptor onDeviceObjectLoadLogEventField;
    private static final FieldDescriptor onDeviceObjectInferenceLogEventField;
    private static final FieldDescriptor onDevicePoseDetectionLogEventField;
    /**
     * onDeviceSegmentationLogEvent, tag 45, is one of only two event descriptors that encode fills
     * from the event, through getSegmentationLogEvent.
     */
    private static final FieldDescriptor onDeviceSegmentationLogEventField;
    /**
     * Smart reply, language identification and translation take 19, 21 and 22. Tag 20 between them
     * belongs to customModelLoadLogEvent.
     */
    private static final FieldDescriptor onDeviceSmartReplyLogEventField;
    private static final FieldDescriptor onDeviceLanguageIdentificationLogEventField;
    private static final FieldDescriptor onDeviceTranslationLogEventField;
    /**
     * The ten cloud descriptors are the longest run with consecutive tags, 8 through 17, in
     * declaration order.
     */
    private static final FieldDescriptor cloudFaceDetectionLogEventField;
    private static final FieldDescriptor cloudCropHintDetectionLogEventField;
    private static final FieldDescriptor cloudDocumentTextDetectionLogEventField;
    private static final FieldDescriptor cloudImagePropertiesDetectionLogEventField;
    private static final FieldDescriptor cloudImageLabelDetectionLogEventField;
    private static final FieldDescriptor cloudLandmarkDetectionLogEventField;
    private static final FieldDescriptor cloudLogoDetectionLogEventField;
    private static final FieldDescriptor cloudSafeSearchDetectionLogEventField;
    private static final FieldDescriptor cloudTextDetectionLogEventField;
    private static final FieldDescriptor cloudWebSearchDetectionLogEventField;
    /**
     * The three automl descriptors take tags 23, 24 and 25, in that order.
     */
    private static final FieldDescriptor automlImageLabelingCreateLogEventField;
    private static final FieldDescriptor automlImageLabelingLoadLogEventField;
    private static final FieldDescriptor automlImageLabelingInferenceLogEventField;
    /**
     * isModelDownloadedLogEvent and deleteModelLogEvent use tags 39 and 40. Tag 38, between them
     * and isThickClient's 37, is not used by any descriptor here.
     */
    private static final FieldDescriptor isModelDownloadedLogEventField;
    private static final FieldDescriptor deleteModelLogEventField;
    /**
     * The nine aggregated descriptors take 30 to 36 for the first seven and 46 and 47 for pose
     * detection and segmentation. Only aggregatedOnDeviceSegmentationLogEvent is filled from the
     * event.
     */
    private static final FieldDescriptor aggregatedAutomlImageLabelingInferenceLogEventField;
    private static final FieldDescriptor aggregatedCustomModelInferenceLogEventField;
    private static final FieldDescriptor aggregatedOnDeviceFaceDetectionLogEventField;
    private static final FieldDescriptor aggregatedOnDeviceBarcodeDetectionLogEventField;
    private static final FieldDescriptor aggregatedOnDeviceImageLabelDetectionLogEventField;
    private static final FieldDescriptor aggregatedOnDeviceObjectInferenceLogEventField;
    private static final FieldDescriptor aggregatedOnDeviceTextDetectionLogEventField;
    private static final FieldDescriptor aggregatedOnDevicePoseDetectionLogEventField;
    private static final FieldDescriptor aggregatedOnDeviceSegmentationLogEventField;
    /**
     * pipelineAccelerationInferenceEvents carries tag 69, the highest tag in this class, although
     * it is declared in the middle of the list.
     */
    private static final FieldDescriptor pipelineAccelerationInferenceEventsField;
    /**
     * remoteConfigLogEvent is tag 42. Tags 41 and 43 on either side are not assigned to any
     * descriptor here.
     */
    private static final FieldDescriptor remoteConfigLogEventField;
    private static final FieldDescriptor inputImageConstructionLogEventField;
    private static final FieldDescriptor leakedHandleEventField;
    private static final FieldDescriptor cameraSourceLogEventField;
    /**
     * The optional-module and client-library descriptors run 53 to 57, except that the face
     * detection module takes 60.
     */
    private static final FieldDescriptor imageLabelOptionalModuleLogEventField;
    private static final FieldDescriptor languageIdentificationOptionalModuleLogEventField;
    private static final FieldDescriptor faceDetectionOptionalModuleLogEventField;
    private static final FieldDescriptor nlClassifierOptionalModuleLogEventField;
    private static final FieldDescriptor nlClassifierClientLibraryLogEventField;
    private static final FieldDescriptor accelerationAllowlistLogEventField;
    /**
     * The three toxicity descriptors take tags 62, 63 and 64.
     */
    private static final FieldDescriptor toxicityDetectionCreateEventField;
    private static final FieldDescriptor toxicityDetectionLoadEventField;
    private static final FieldDescriptor toxicityDetectionInferenceEventField;
    private static final FieldDescriptor barcodeDetectionOptionalModuleLogEventField;
    private static final FieldDescriptor customImageLabelOptionalModuleLogEventField;
    /**
     * The last two descriptors take 67 and 68, so the final fields in declaration order do not
     * hold the highest tag.
     */
    private static final FieldDescriptor codeScannerScanApiEventField;
    private static final FieldDescriptor codeScannerOptionalModuleEventField;

    private MlKitLogEventEncoder() {
    }

    static {
        // Every descriptor is built the same way. A new ProtoPropertyBuilder receives the tag
        // number, its build() result is attached with withProperty, and the name string is the one
        // passed to FieldDescriptor.builder. Because each field gets its own builder, no tag set
        // for one descriptor carries over to the next. systemInfo receives tag 1 this way.
        ProtoPropertyBuilder property1 = new ProtoPropertyBuilder();
        property1.tag(1);
        systemInfoField = FieldDescriptor.builder("systemInfo").withProperty(property1.build()).build();
        ProtoPropertyBuilder property2 = new ProtoPropertyBuilder();
        property2.tag(2);
        eventNameField = FieldDescriptor.builder("eventName").withProperty(property2.build()).build();
        ProtoPropertyBuilder property3 = new ProtoPropertyBuilder();
        // The tag is the only thing that differs between the property objects. Changing 37 here
        // changes the field number used for isThickClient without any other edit.
        property3.tag(37);
        isThickClientField = FieldDescriptor.builder("isThickClient").withProperty(property3.build()).build();
        ProtoPropertyBuilder property4 = new ProtoPropertyBuilder();
        // clientType gets 61, well outside the 1 to 37 range used by the fields declared around
        // it.
        property4.tag(61);
        clientTypeField = FieldDescriptor.builder("clientType").withProperty(property4.build()).build();
        ProtoPropertyBuilder property5 = new ProtoPropertyBuilder();
        property5.tag(3);
        modelDownloadLogEventField = FieldDescriptor.builder("modelDownloadLogEvent").withProperty(property5.build()).build();
        ProtoPropertyBuilder property6 = new ProtoPropertyBuilder();
        property6.tag(20);
        // customModelLoadLogEvent takes 20 while the custom model inference descriptor built next
        // takes 4. Tags are chosen per field, not from position in this block.
        customModelLoadLogEventField = FieldDescriptor.builder("customModelLoadLogEvent").withProperty(property6.build()).build();
        ProtoPropertyBuilder property7 = new ProtoPropertyBuilder();
        property7.tag(4);
        customModelInferenceLogEventField = FieldDescriptor.builder("customModelInferenceLogEvent").withProperty(property7.build()).build();
        ProtoPropertyBuilder property8 = new ProtoPropertyBuilder();
        property8.tag(29);
        customModelCreateLogEventField = FieldDescriptor.builder("customModelCreateLogEvent").withProperty(property8.build()).build();
        ProtoPropertyBuilder property9 = new ProtoPropertyBuilder();
        property9.tag(5);
        onDeviceFaceDetectionLogEventField = FieldDescriptor.builder("onDeviceFaceDetectionLogEvent").withProperty(property9.build()).build();
        ProtoPropertyBuilder property10 = new ProtoPropertyBuilder();
        property10.tag(59);
        onDeviceFaceLoadLogEventField = FieldDescriptor.builder("onDeviceFaceLoadLogEvent").withProperty(property10.build()).build();
        ProtoPropertyBuilder property11 = new ProtoPropertyBuilder();
        property11.tag(6);
        onDeviceTextDetectionLogEventField = FieldDescriptor.builder("onDeviceTextDetectionLogEvent").withProperty(property11.build()).build();
        ProtoPropertyBuilder property12 = new ProtoPropertyBuilder();
        property12.tag(7);
        onDeviceBarcodeDetectionLogEventField = FieldDescriptor.builder("onDeviceBarcodeDetectionLogEvent").withProperty(property12.build()).build();
        ProtoPropertyBuilder property13 = new ProtoPropertyBuilder();
        property13.tag(58);
        onDeviceBarcodeLoadLogEventField = FieldDescriptor.builder("onDeviceBarcodeLoadLogEvent").withProperty(property13.build()).build();
        ProtoPropertyBuilder property14 = new ProtoPropertyBuilder();
        property14.tag(48);
        onDeviceImageLabelCreateLogEventField = FieldDescriptor.builder("onDeviceImageLabelCreateLogEvent").withProperty(property14.build()).build();
        ProtoPropertyBuilder property15 = new ProtoPropertyBuilder();
        property15.tag(49);
        onDeviceImageLabelLoadLogEventField = FieldDescriptor.builder("onDeviceImageLabelLoadLogEvent").withProperty(property15.build()).build();
        ProtoPropertyBuilder property16 = new ProtoPropertyBuilder();
        property16.tag(18);
        onDeviceImageLabelDetectionLogEventField = FieldDescriptor.builder("onDeviceImageLabelDetectionLogEvent").withProperty(property16.build()).build();
        ProtoPropertyBuilder property17 = new ProtoPropertyBuilder();
        property17.tag(26);
        onDeviceObjectCreateLogEventField = FieldDescriptor.builder("onDeviceObjectCreateLogEvent").withProperty(property17.build()).build();
        ProtoPropertyBuilder property18 = new ProtoPropertyBuilder();
        property18.tag(27);
        onDeviceObjectLoadLogEventField = FieldDescriptor.builder("onDeviceObjectLoadLogEvent").withProperty(property18.build()).build();
        ProtoPropertyBuilder property19 = new ProtoPropertyBuilder();
        property19.tag(28);
        onDeviceObjectInferenceLogEventField = FieldDescriptor.builder("onDeviceObjectInferenceLogEvent").withProperty(property19.build()).build();
        ProtoPropertyBuilder property20 = new ProtoPropertyBuilder();
        property20.tag(44);
        onDevicePoseDetectionLogEventField = FieldDescriptor.builder("onDevicePoseDetectionLogEvent").withProperty(property20.build()).build();
        ProtoPropertyBuilder property21 = new ProtoPropertyBuilder();
        // The event's segmentation value is passed under this descriptor, so tag 45 is one of the
        // few numbers that can carry a non-null value from encode.
        property21.tag(45);
        onDeviceSegmentationLogEventField = FieldDescriptor.builder("onDeviceSegmentationLogEvent").withProperty(property21.build()).build();
        ProtoPropertyBuilder property22 = new ProtoPropertyBuilder();
        property22.tag(19);
        onDeviceSmartReplyLogEventField = FieldDescriptor.builder("onDeviceSmartReplyLogEvent").withProperty(property22.build()).build();
        ProtoPropertyBuilder property23 = new ProtoPropertyBuilder();
        property23.tag(21);
        onDeviceLanguageIdentificationLogEventField = FieldDescriptor.builder("onDeviceLanguageIdentificationLogEvent").withProperty(property23.build()).build();
        ProtoPropertyBuilder property24 = new ProtoPropertyBuilder();
        property24.tag(22);
        onDeviceTranslationLogEventField = FieldDescriptor.builder("onDeviceTranslationLogEvent").withProperty(property24.build()).build();
        ProtoPropertyBuilder property25 = new ProtoPropertyBuilder();
        property25.tag(8);
        cloudFaceDetectionLogEventField = FieldDescriptor.builder("cloudFaceDetectionLogEvent").withProperty(property25.build()).build();
        ProtoPropertyBuilder property26 = new ProtoPropertyBuilder();
        property26.tag(9);
        cloudCropHintDetectionLogEventField = FieldDescriptor.builder("cloudCropHintDetectionLogEvent").withProperty(property26.build()).build();
        ProtoPropertyBuilder property27 = new ProtoPropertyBuilder();
        property27.tag(10);
        cloudDocumentTextDetectionLogEventField = FieldDescriptor.builder("cloudDocumentTextDetectionLogEvent").withProperty(property27.build()).build();
        ProtoPropertyBuilder property28 = new ProtoPropertyBuilder();
        property28.tag(11);
        cloudImagePropertiesDetectionLogEventField = FieldDescriptor.builder("cloudImagePropertiesDetectionLogEvent").withProperty(property28.build()).build();
        ProtoPropertyBuilder property29 = new ProtoPropertyBuilder();
        property29.tag(12);
        cloudImageLabelDetectionLogEventField = FieldDescriptor.builder("cloudImageLabelDetectionLogEvent").withProperty(property29.build()).build();
        ProtoPropertyBuilder property30 = new ProtoPropertyBuilder();
        property30.tag(13);
        cloudLandmarkDetectionLogEventField = FieldDescriptor.builder("cloudLandmarkDetectionLogEvent").withProperty(property30.build()).build();
        ProtoPropertyBuilder property31 = new ProtoPropertyBuilder();
        property31.tag(14);
        cloudLogoDetectionLogEventField = FieldDescriptor.builder("cloudLogoDetectionLogEvent").withProperty(property31.build()).build();
        ProtoPropertyBuilder property32 = new ProtoPropertyBuilder();
        property32.tag(15);
        cloudSafeSearchDetectionLogEventField = FieldDescriptor.builder("cloudSafeSearchDetectionLogEvent").withProperty(property32.build()).build();
        ProtoPropertyBuilder property33 = new ProtoPropertyBuilder();
        property33.tag(16);
        cloudTextDetectionLogEventField = FieldDescriptor.builder("cloudTextDetectionLogEvent").withProperty(property33.build()).build();
        ProtoPropertyBuilder property34 = new ProtoPropertyBuilder();
        property34.tag(17);
        cloudWebSearchDetectionLogEventField = FieldDescriptor.builder("cloudWebSearchDetectionLogEvent").withProperty(property34.build()).build();
        ProtoPropertyBuilder property35 = new ProtoPropertyBuilder();
        property35.tag(23);
        automlImageLabelingCreateLogEventField = FieldDescriptor.builder("automlImageLabelingCreateLogEvent").withProperty(property35.build()).build();
        ProtoPropertyBuilder property36 = new ProtoPropertyBuilder();
        property36.tag(24);
        automlImageLabelingLoadLogEventField = FieldDescriptor.builder("automlImageLabelingLoadLogEvent").withProperty(property36.build()).build();
        ProtoPropertyBuilder property37 = new ProtoPropertyBuilder();
        property37.tag(25);
        automlImageLabelingInferenceLogEventField = FieldDescriptor.builder("automlImageLabelingInferenceLogEvent").withProperty(property37.build()).build();
        ProtoPropertyBuilder property38 = new ProtoPropertyBuilder();
        property38.tag(39);
        isModelDownloadedLogEventField = FieldDescriptor.builder("isModelDownloadedLogEvent").withProperty(property38.build()).build();
        ProtoPropertyBuilder property39 = new ProtoPropertyBuilder();
        property39.tag(40);
        deleteModelLogEventField = FieldDescriptor.builder("deleteModelLogEvent").withProperty(property39.build()).build();
        ProtoPropertyBuilder property40 = new ProtoPropertyBuilder();
        property40.tag(30);
        aggregatedAutomlImageLabelingInferenceLogEventField = FieldDescriptor.builder("aggregatedAutomlImageLabelingInferenceLogEvent").withProperty(property40.build()).build();
        ProtoPropertyBuilder property41 = new ProtoPropertyBuilder();
        property41.tag(31);
        aggregatedCustomModelInferenceLogEventField = FieldDescriptor.builder("aggregatedCustomModelInferenceLogEvent").withProperty(property41.build()).build();
        ProtoPropertyBuilder property42 = new ProtoPropertyBuilder();
        property42.tag(32);
        aggregatedOnDeviceFaceDetectionLogEventField = FieldDescriptor.builder("aggregatedOnDeviceFaceDetectionLogEvent").withProperty(property42.build()).build();
        ProtoPropertyBuilder property43 = new ProtoPropertyBuilder();
        property43.tag(33);
        aggregatedOnDeviceBarcodeDetectionLogEventField = FieldDescriptor.builder("aggregatedOnDeviceBarcodeDetectionLogEvent").withProperty(property43.build()).build();
        ProtoPropertyBuilder property44 = new ProtoPropertyBuilder();
        property44.tag(34);
        aggregatedOnDeviceImageLabelDetectionLogEventField = FieldDescriptor.builder("aggregatedOnDeviceImageLabelDetectionLogEvent").withProperty(property44.build()).build();
        ProtoPropertyBuilder property45 = new ProtoPropertyBuilder();
        property45.tag(35);
        aggregatedOnDeviceObjectInferenceLogEventField = FieldDescriptor.builder("aggregatedOnDeviceObjectInferenceLogEvent").withProperty(property45.build()).build();
        ProtoPropertyBuilder property46 = new ProtoPropertyBuilder();
        property46.tag(36);
        aggregatedOnDeviceTextDetectionLogEventField = FieldDescriptor.builder("aggregatedOnDeviceTextDetectionLogEvent").withProperty(property46.build()).build();
        ProtoPropertyBuilder property47 = new ProtoPropertyBuilder();
        property47.tag(46);
        aggregatedOnDevicePoseDetectionLogEventField = FieldDescriptor.builder("aggregatedOnDevicePoseDetectionLogEvent").withProperty(property47.build()).build();
        ProtoPropertyBuilder property48 = new ProtoPropertyBuilder();
        property48.tag(47);
        // Tag 47 pairs with the event's aggregated segmentation value. With tag 45 above, these
        // are the only per-feature event tags that encode supplies from the event.
        aggregatedOnDeviceSegmentationLogEventField = FieldDescriptor.builder("aggregatedOnDeviceSegmentationLogEvent").withProperty(property48.build()).build();
        ProtoPropertyBuilder property49 = new ProtoPropertyBuilder();
        property49.tag(69);
        pipelineAccelerationInferenceEventsField = FieldDescriptor.builder("pipelineAccelerationInferenceEvents").withProperty(property49.build()).build();
        ProtoPropertyBuilder property50 = new ProtoPropertyBuilder();
        property50.tag(42);
        remoteConfigLogEventField = FieldDescriptor.builder("remoteConfigLogEvent").withProperty(property50.build()).build();
        ProtoPropertyBuilder property51 = new ProtoPropertyBuilder();
        property51.tag(50);
        inputImageConstructionLogEventField = FieldDescriptor.builder("inputImageConstructionLogEvent").withProperty(property51.build()).build();
        ProtoPropertyBuilder property52 = new ProtoPropertyBuilder();
        property52.tag(51);
        leakedHandleEventField = FieldDescriptor.builder("leakedHandleEvent").withProperty(property52.build()).build();
        ProtoPropertyBuilder property53 = new ProtoPropertyBuilder();
        property53.tag(52);
        cameraSourceLogEventField = FieldDescriptor.builder("cameraSourceLogEvent").withProperty(property53.build()).build();
        ProtoPropertyBuilder property54 = new ProtoPropertyBuilder();
        property54.tag(53);
        imageLabelOptionalModuleLogEventField = FieldDescriptor.builder("imageLabelOptionalModuleLogEvent").withProperty(property54.build()).build();
        ProtoPropertyBuilder property55 = new ProtoPropertyBuilder();
        property55.tag(54);
        languageIdentificationOptionalModuleLogEventField = FieldDescriptor.builder("languageIdentificationOptionalModuleLogEvent").withProperty(property55.build()).build();
        ProtoPropertyBuilder property56 = new ProtoPropertyBuilder();
        property56.tag(60);
        // faceDetectionOptionalModuleLogEvent takes tag 60, though it is declared between
        // descriptors with tags 54 and 55.
        faceDetectionOptionalModuleLogEventField = FieldDescriptor.builder("faceDetectionOptionalModuleLogEvent").withProperty(property56.build()).build();
        ProtoPropertyBuilder property57 = new ProtoPropertyBuilder();
        property57.tag(55);
        nlClassifierOptionalModuleLogEventField = FieldDescriptor.builder("nlClassifierOptionalModuleLogEvent").withProperty(property57.build()).build();
        ProtoPropertyBuilder property58 = new ProtoPropertyBuilder();
        property58.tag(56);
        nlClassifierClientLibraryLogEventField = FieldDescriptor.builder("nlClassifierClientLibraryLogEvent").withProperty(property58.build()).build();
        ProtoPropertyBuilder property59 = new ProtoPropertyBuilder();
        property59.tag(57);
        accelerationAllowlistLogEventField = FieldDescriptor.builder("accelerationAllowlistLogEvent").withProperty(property59.build()).build();
        ProtoPropertyBuilder property60 = new ProtoPropertyBuilder();
        property60.tag(62);
        toxicityDetectionCreateEventField = FieldDescriptor.builder("toxicityDetectionCreateEvent").withProperty(property60.build()).build();
        ProtoPropertyBuilder property61 = new ProtoPropertyBuilder();
        property61.tag(63);
        toxicityDetectionLoadEventField = FieldDescriptor.builder("toxicityDetectionLoadEvent").withProperty(property61.build()).build();
        ProtoPropertyBuilder property62 = new ProtoPropertyBuilder();
        property62.tag(64);
        toxicityDetectionInferenceEventField = FieldDescriptor.builder("toxicityDetectionInferenceEvent").withProperty(property62.build()).build();
        ProtoPropertyBuilder property63 = new ProtoPropertyBuilder();
        property63.tag(65);
        barcodeDetectionOptionalModuleLogEventField = FieldDescriptor.builder("barcodeDetectionOptionalModuleLogEvent").withProperty(property63.build()).build();
        ProtoPropertyBuilder property64 = new ProtoPropertyBuilder();
        property64.tag(66);
        customImageLabelOptionalModuleLogEventField = FieldDescriptor.builder("customImageLabelOptionalModuleLogEvent").withProperty(property64.build()).build();
        ProtoPropertyBuilder property65 = new ProtoPropertyBuilder();
        property65.tag(67);
        codeScannerScanApiEventField = FieldDescriptor.builder("codeScannerScanApiEvent").withProperty(property65.build()).build();
        ProtoPropertyBuilder property66 = new ProtoPropertyBuilder();
        property66.tag(68);
        // After this last assignment, all 66 descriptors are set. Class initialization finishes
        // before encode can run, so encode never sees a null descriptor.
        codeScannerOptionalModuleEventField = FieldDescriptor.builder("codeScannerOptionalModuleEvent").withProperty(property66.build()).build();
    }

    /**
     * Casts the value to MlKitLogEvent and the context to ObjectEncoderContext, so arguments of
     * any other type fail with ClassCastException before anything is added. It then makes one add
     * call per descriptor, in declaration order. An IOException from the context propagates to the
     * caller and skips the remaining adds.
     */
    @Override
    public final void encode(Object value, Object context) throws IOException {
        MlKitLogEvent event = (MlKitLogEvent) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        // Five of the 66 calls pass a getter result: getSystemInfo, getEventName, getClientType,
        // getSegmentationLogEvent and getAggregatedSegmentationLogEvent. The other 61 pass a
        // literal null, so, for example, no custom model event value ever reaches the context from
        // this method.
        objectEncoderContext.add(systemInfoField, event.getSystemInfo());
        objectEncoderContext.add(eventNameField, event.getEventName());
        // isThickClient receives null even though it is declared among the leading top-level
        // fields; no getter on the event is consulted for it.
        objectEncoderContext.add(isThickClientField, null);
        // clientType is read from the event. Together with systemInfo and eventName, it makes up
        // the three top-level values this method forwards.
        objectEncoderContext.add(clientTypeField, event.getClientType());
        // From here on, each null is passed for a field this encoder does not populate. How a null
        // value is handled is left to the ObjectEncoderContext implementation.
        objectEncoderContext.add(modelDownloadLogEventField, null);
        objectEncoderContext.add(customModelLoadLogEventField, null);
        objectEncoderContext.add(customModelInferenceLogEventField, null);
        objectEncoderContext.add(customModelCreateLogEventField, null);
        objectEncoderContext.add(onDeviceFaceDetectionLogEventField, null);
        objectEncoderContext.add(onDeviceFaceLoadLogEventField, null);
        objectEncoderContext.add(onDeviceTextDetectionLogEventField, null);
        objectEncoderContext.add(onDeviceBarcodeDetectionLogEventField, null);
        objectEncoderContext.add(onDeviceBarcodeLoadLogEventField, null);
        objectEncoderContext.add(onDeviceImageLabelCreateLogEventField, null);
        objectEncoderContext.add(onDeviceImageLabelLoadLogEventField, null);
        objectEncoderContext.add(onDeviceImageLabelDetectionLogEventField, null);
        objectEncoderContext.add(onDeviceObjectCreateLogEventField, null);
        objectEncoderContext.add(onDeviceObjectLoadLogEventField, null);
        objectEncoderContext.add(onDeviceObjectInferenceLogEventField, null);
        objectEncoderContext.add(onDevicePoseDetectionLogEventField, null);
        // Among the non-aggregated per-feature descriptors, the segmentation event is the only one
        // whose value comes from the event object.
        objectEncoderContext.add(onDeviceSegmentationLogEventField, event.getSegmentationLogEvent());
        objectEncoderContext.add(onDeviceSmartReplyLogEventField, null);
        objectEncoderContext.add(onDeviceLanguageIdentificationLogEventField, null);
        objectEncoderContext.add(onDeviceTranslationLogEventField, null);
        objectEncoderContext.add(cloudFaceDetectionLogEventField, null);
        objectEncoderContext.add(cloudCropHintDetectionLogEventField, null);
        objectEncoderContext.add(cloudDocumentTextDetectionLogEventField, null);
        objectEncoderContext.add(cloudImagePropertiesDetectionLogEventField, null);
        objectEncoderContext.add(cloudImageLabelDetectionLogEventField, null);
        objectEncoderContext.add(cloudLandmarkDetectionLogEventField, null);
        objectEncoderContext.add(cloudLogoDetectionLogEventField, null);
        objectEncoderContext.add(cloudSafeSearchDetectionLogEventField, null);
        objectEncoderContext.add(cloudTextDetectionLogEventField, null);
        objectEncoderContext.add(cloudWebSearchDetectionLogEventField, null);
        objectEncoderContext.add(automlImageLabelingCreateLogEventField, null);
        objectEncoderContext.add(automlImageLabelingLoadLogEventField, null);
        objectEncoderContext.add(automlImageLabelingInferenceLogEventField, null);
        objectEncoderContext.add(isModelDownloadedLogEventField, null);
        objectEncoderContext.add(deleteModelLogEventField, null);
        objectEncoderContext.add(aggregatedAutomlImageLabelingInferenceLogEventField, null);
        objectEncoderContext.add(aggregatedCustomModelInferenceLogEventField, null);
        objectEncoderContext.add(aggregatedOnDeviceFaceDetectionLogEventField, null);
        objectEncoderContext.add(aggregatedOnDeviceBarcodeDetectionLogEventField, null);
        objectEncoderContext.add(aggregatedOnDeviceImageLabelDetectionLogEventField, null);
        objectEncoderContext.add(aggregatedOnDeviceObjectInferenceLogEventField, null);
        objectEncoderContext.add(aggregatedOnDeviceTextDetectionLogEventField, null);
        objectEncoderContext.add(aggregatedOnDevicePoseDetectionLogEventField, null);
        // The aggregated segmentation value goes under tag 47. It is the second and last
        // per-feature value taken from the event in this method.
        objectEncoderContext.add(aggregatedOnDeviceSegmentationLogEventField, event.getAggregatedSegmentationLogEvent());
        objectEncoderContext.add(pipelineAccelerationInferenceEventsField, null);
        objectEncoderContext.add(remoteConfigLogEventField, null);
        objectEncoderContext.add(inputImageConstructionLogEventField, null);
        objectEncoderContext.add(leakedHandleEventField, null);
        objectEncoderContext.add(cameraSourceLogEventField, null);
        objectEncoderContext.add(imageLabelOptionalModuleLogEventField, null);
        objectEncoderContext.add(languageIdentificationOptionalModuleLogEventField, null);
        objectEncoderContext.add(faceDetectionOptionalModuleLogEventField, null);
        objectEncoderContext.add(nlClassifierOptionalModuleLogEventField, null);
        objectEncoderContext.add(nlClassifierClientLibraryLogEventField, null);
        objectEncoderContext.add(accelerationAllowlistLogEventField, null);
        objectEncoderContext.add(toxicityDetectionCreateEventField, null);
        objectEncoderContext.add(toxicityDetectionLoadEventField, null);
        objectEncoderContext.add(toxicityDetectionInferenceEventField, null);
        objectEncoderContext.add(barcodeDetectionOptionalModuleLogEventField, null);
        objectEncoderContext.add(customImageLabelOptionalModuleLogEventField, null);
        objectEncoderContext.add(codeScannerScanApiEventField, null);
        // The last add call matches the last declared descriptor, keeping encode's order identical
        // to the field declarations. A new descriptor needs its own add here, or no value is ever
        // supplied for it.
        objectEncoderContext.add(codeScannerOptionalModuleEventField, null);
    }
}
