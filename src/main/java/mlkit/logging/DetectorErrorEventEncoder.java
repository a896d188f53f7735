/*
 * Holds the field layout for a DetectorErrorEvent under the Firebase encoders API. A static block
 * builds four FieldDescriptors, named errorCode, isColdCall, imageInfo and detectorOptions, with
 * protobuf tags 1 to 4. The single shared INSTANCE exposes them to encode, which casts its
 * arguments to DetectorErrorEvent and ObjectEncoderContext.
 */
package mlkit.logging;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

final class DetectorErrorEventEncoder implements ObjectEncoder {
    /**
     * Created before the static block runs; this works only because the empty constructor reads no
     * descriptor.
     */
    static final DetectorErrorEventEncoder INSTANCE = new DetectorErrorEventEncoder();
    private static final FieldDescriptor errorCodeField;
    private static final FieldDescriptor isColdCallField;
    private static final FieldDescriptor imageInfoField;
    private static final FieldDescriptor detectorOptionsField;

    private DetectorErrorEventEncoder() {
    }

    static {
        // Each descriptor gets a fresh ProtoPropertyBuilder, and here the tags follow declaration
        // order, 1 through 4.
        ProtoPropertyBuilder property1 = new ProtoPropertyBuilder();
        property1.tag(1);
        errorCodeField = FieldDescriptor.builder("errorCode").withProperty(property1.build()).build();
        ProtoPropertyBuilder property2 = new ProtoPropertyBuilder();
        property2.tag(2);
        isColdCallField = FieldDescriptor.builder("isColdCall").withProperty(property2.build()).build();
        ProtoPropertyBuilder property3 = new ProtoPropertyBuilder();
        property3.tag(3);
        imageInfoField = FieldDescriptor.builder("imageInfo").withProperty(property3.build()).build();
        ProtoPropertyBuilder property4 = new ProtoPropertyBuilder();
        property4.tag(4);
        detectorOptionsField = FieldDescriptor.builder("detectorOptions").withProperty(property4.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        DetectorErrorEvent event = (DetectorErrorEvent) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
