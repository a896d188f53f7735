/*
 * Models a STUN-style message as a 20-byte header plus an ordered list of attributes, and converts
 * it to and from a DataBuffer. parseFrom checks the header and decodes the class from the low bit
 * of the first byte and bit 0x10 of the second. It then asks createMessage for a subclass matching
 * method and class, and feeds each attribute through StunAttribute.parseAt into putAttribute.
 * encodeAt writes the same header, then every attribute except message integrity and fingerprint,
 * then those two last. All typed add and get methods go through putAttribute and getAttribute,
 * which keep at most one attribute per type code.
 */
package stun;

import lanvozo.ListUtil;

import lanvozo.IntHolder;

import lanvozo.DataBuffer;

import lanvozo.ObjectUtil;


import java.util.ArrayList;

import stun2.LifetimeAttribute;
import stun2.SendRequest;
import stun2.SendResponse;
import stun2.RequestedAddressFamilyAttribute;
import stun2.RequestedTransportAttribute;
import stun2.DataIndication;
import stun2.XorPeerAddressAttribute;
import stun2.XorRelayedAddressAttribute;

public abstract class StunMessage {

    public static int allocateMethod() {
        return 0x003;
    }

    public static int bindingMethod() {
        return 0x001;
    }

    public static int channelBindMethod() {
        return 0x009;
    }

    public static int connectMethod() {
        return 0x00A;
    }

    public static int connectionAttemptMethod() {
        return 0x00C;
    }

    public static int connectionBindMethod() {
        return 0x00B;
    }

    public static int createPermissionMethod() {
        return 0x008;
    }

    public static int dataMethod() {
        return 0x007;
    }

    /**
     * Returns the static array itself, so a write through the result changes the cookie bytes seen
     * by every caller.
     */
    public static byte[] getMagicCookie(){
        return magicCookieBytes;
    }

    public static long magicCookieValue(){
        return 554869826l;
    }

    public static int refreshMethod() {
        return 0x004;
    }

    public static int sendMethod() {
        return 0x006;
    }

    static {
        // Runs once when the class loads, so getMagicCookie returns a non-null array before any
        // caller can reach it.
        setMagicCookie(new byte[] { 0b00100001, 0b00010010, (byte) 0b10100100, 0b01000010 });
    }

    /**
     * Picks a subclass first by method and then by class, and only the classes listed under each
     * method are matched. Any other combination, including an unknown method, returns null, and
     * parseFrom treats that null as an unparseable message. Response branches get transactionId
     * plus a flag: true for SuccessResponse, false for ErrorResponse. Request and indication
     * branches receive no id here.
     */
    public static StunMessage createMessage(int method, MessageClass messageClass, DataBuffer transactionId) {
        if (method == bindingMethod()) {
            if (ObjectUtil.areEqual(messageClass, MessageClass.Request)) {
                return new RequestMessage();
            } else if (ObjectUtil.areEqual(messageClass, MessageClass.Indication)) {
                return new IndicationMessage();
            } else if (ObjectUtil.areEqual(messageClass, MessageClass.SuccessResponse)) {
                return new ResponseMessage(transactionId, true);
            } else if (ObjectUtil.areEqual(messageClass, MessageClass.ErrorResponse)) {
                return new ResponseMessage(transactionId, false);
            }

        } else if (method == allocateMethod()) {
            if (ObjectUtil.areEqual(messageClass, MessageClass.Request)) {
                return new stun2.BindingRequest();
            } else if (ObjectUtil.areEqual(messageClass, MessageClass.SuccessResponse)) {
                return new stun2.BindingResponse(transactionId, true);
            } else if (ObjectUtil.areEqual(messageClass, MessageClass.ErrorResponse)) {
                return new stun2.BindingResponse(transactionId, false);
            }

        } else if (method == refreshMethod()) {
            if (ObjectUtil.areEqual(messageClass, MessageClass.Request)) {
                return new SendRequest();
            } else if (ObjectUtil.areEqual(messageClass, MessageClass.SuccessResponse)) {
                return new SendResponse(transactionId, true);
            } else if (ObjectUtil.areEqual(messageClass, MessageClass.ErrorResponse)) {
                return new SendResponse(transactionId, false);
            }

        } else if (method == sendMethod()) {
            if (ObjectUtil.areEqual(messageClass, MessageClass.Indication)) {
                return new DataIndication();
            }

        } else if (method == dataMethod()) {
            if (ObjectUtil.areEqual(messageClass, MessageClass.Indication)) {
                return new stun2.SendIndication();
            }

        } else if (method == createPermissionMethod()) {
            if (ObjectUtil.areEqual(messageClass, MessageClass.Request)) {
                return new stun2.DataRequest();
            } else if (ObjectUtil.areEqual(messageClass, MessageClass.SuccessResponse)) {
                return new stun2.DataResponse(transactionId, true);
            } else if (ObjectUtil.areEqual(messageClass, MessageClass.ErrorResponse)) {
                return new stun2.DataResponse(transactionId, false);
            }

        } else if (method == channelBindMethod()) {
            if (ObjectUtil.areEqual(messageClass, MessageClass.Request)) {
                return new stun2.AllocateRequest();
            } else if (ObjectUtil.areEqual(messageClass, MessageClass.SuccessResponse)) {
                return new stun2.AllocateResponse(transactionId, true);
            } else if (ObjectUtil.areEqual(messageClass, MessageClass.ErrorResponse)) {
                return new stun2.AllocateResponse(transactionId, false);
            }

        } else if (method == connectMethod()) {
            if (ObjectUtil.areEqual(messageClass, MessageClass.Request)) {
                return new stun2.ChannelBindRequest();
            } else if (ObjectUtil.areEqual(messageClass, MessageClass.SuccessResponse)) {
                return new stun2.ChannelBindResponse(transactionId, true);
            } else if (ObjectUtil.areEqual(messageClass, MessageClass.ErrorResponse)) {
                return new stun2.ChannelBindResponse(transactionId, false);
            }

        } else if (method == connectionBindMethod()) {
            if (ObjectUtil.areEqual(messageClass, MessageClass.Request)) {
                return new stun2.CreatePermissionRequest();
            } else if (ObjectUtil.areEqual(messageClass, MessageClass.SuccessResponse)) {
                return new stun2.CreatePermissionResponse(transactionId, true);
            } else if (ObjectUtil.areEqual(messageClass, MessageClass.ErrorResponse)) {
                return new stun2.CreatePermissionResponse(transactionId, false);
            }

        } else if (method == connectionAttemptMethod()) {
            if (ObjectUtil.areEqual(messageClass, MessageClass.Indication)) {
                return new stun2.ReceiveIndication();
            }
        }

        return null;
    }

	private static void setMagicCookie(byte[] value){
		magicCookieBytes = value;
	}

    /**
     * Takes the first 12 bytes of a fresh GUID, matching the exact length the constructor
     * enforces.
     */
    protected static DataBuffer createTransactionId(){
        return DataBuffer.wrapRange(fm.lanvozo.Guid.newGuid().toBytes(), 0, 12);
    }

    private static byte[] magicCookieBytes;

    /**
     * Walked in order by encodeAt and getAttributesLength; only the constructor and putAttribute
     * change it.
     */
    private ArrayList<StunAttribute> attributes;
    private ArrayList<StunAttribute> getAttributes() {
        return attributes;
    }
    private void setAttributes(ArrayList<StunAttribute> value) {
        attributes = value;
    }

    private MessageClass messageClass;
    public MessageClass getMessageClass() {
        return messageClass;
    }
    private void setMessageClass(MessageClass value) {
        messageClass = value;
    }

    /**
     * Written into the second header byte. parseFrom reads back only the low four bits of that
     * byte, and every method constant above fits in them.
     */
    public abstract int getMethod();

    private DataBuffer transactionId;
    public DataBuffer getTransactionId() {
        return transactionId;
    }
    private void setTransactionId(DataBuffer value) {
        transactionId = value;
    }

    protected StunMessage(MessageClass messageClass, DataBuffer transactionId) {
        // Any length other than 12 is rejected, and a null transactionId fails on getLength before
        // any field is set.
        if (transactionId.getLength() != 12) {
            throw new RuntimeException(new Exception("transactionId must be exactly 12 bytes."));
        }

        setMessageClass(messageClass);
        setTransactionId(transactionId);
        setAttributes(new ArrayList<StunAttribute>());
    }

    /**
     * Each typed getter returns the attribute with the matching type code, or null when none is
     * present. An attribute with that code but a different class would make the cast throw
     * ClassCastException.
     */
    public LifetimeAttribute getLifetimeAttribute() {
        return (LifetimeAttribute)getAttribute(StunAttribute.lifetimeType());
    }

    /**
     * Each add method delegates to putAttribute, so adding a second attribute of one type replaces
     * the first rather than appending.
     */
    public void addLifetimeAttribute(LifetimeAttribute value) {
        putAttribute(value);
    }

    public void addRequestedAddressFamilyAttribute(RequestedAddressFamilyAttribute value) {
        putAttribute(value);
    }

    public void addRequestedTransportAttribute(RequestedTransportAttribute value) {
        putAttribute(value);
    }

    public OtherAddressAttribute getOtherAddressAttribute() {
        return (OtherAddressAttribute)getAttribute(StunAttribute.otherAddressType());
    }

    public void addOtherAddressAttribute(OtherAddressAttribute value) {
        putAttribute(value);
    }

    public UnknownAttributes getUnknownAttributes() {
        return (UnknownAttributes)getAttribute(StunAttribute.unknownAttributesType());
    }

    public UsernameAttribute getUsernameAttribute() {
        return (UsernameAttribute)getAttribute(StunAttribute.usernameType());
    }

    public RealmAttribute getRealmAttribute() {
        return (RealmAttribute)getAttribute(StunAttribute.realmType());
    }

    public NonceAttribute getErrorCodeAttribute2() {
        return (NonceAttribute)getAttribute(StunAttribute.nonceType());
    }

    public stun3.PriorityAttribute getPriorityAttribute() {
        return (stun3.PriorityAttribute)getAttribute(StunAttribute.priorityType());
    }

    public MappedAddressAttribute getMappedAddressAttribute() {
        return (MappedAddressAttribute)getAttribute(StunAttribute.mappedAddressType());
    }

    public XorMappedAddressAttribute getXorMappedAddressAttribute() {
        return (XorMappedAddressAttribute)getAttribute(StunAttribute.xorMappedAddressType());
    }

    public ErrorCodeAttribute getErrorCodeAttribute() {
        return (ErrorCodeAttribute)getAttribute(StunAttribute.errorCodeType());
    }

    public FingerprintAttribute getFingerprintAttribute() {
        return (FingerprintAttribute)getAttribute(StunAttribute.fingerprintType());
    }

    public MessageIntegrityAttribute getMessageIntegrityAttribute() {
        return (MessageIntegrityAttribute)getAttribute(StunAttribute.messageIntegrityType());
    }

    public XorRelayedAddressAttribute getXorRelayedAddressAttribute() {
        return (XorRelayedAddressAttribute)getAttribute(StunAttribute.xorRelayedAddressType());
    }

    public XorPeerAddressAttribute getXorPeerAddressAttribute() {
        return (XorPeerAddressAttribute)getAttribute(StunAttribute.xorPeerAddressType());
    }

    public stun2.DataAttribute getDataAttribute() {
        return (stun2.DataAttribute)getAttribute(StunAttribute.dataType());
    }

    public AlternateServerAttribute getAlternateServerAttribute() {
        return (AlternateServerAttribute)getAttribute(StunAttribute.alternateServerType());
    }

    public stun3.IceControlledAttribute getIceControlledAttribute() {
        return (stun3.IceControlledAttribute)getAttribute(StunAttribute.iceControlledType());
    }

    public stun3.IceControllingAttribute getIceControllingAttribute() {
        return (stun3.IceControllingAttribute)getAttribute(StunAttribute.iceControllingType());
    }

    public SoftwareAttribute getSoftwareAttribute() {
        return (SoftwareAttribute)getAttribute(StunAttribute.softwareType());
    }

    public int getMessageLength() {
        // The 20 header bytes plus every attribute's total length; for example, attributes of 12
        // and 8 bytes give 40.
        return getAttributesLength() + 20;
    }

    public void addXorMappedAddressAttribute(XorMappedAddressAttribute value) {
        putAttribute(value);
    }

    public void addErrorCodeAttribute(ErrorCodeAttribute value) {
        putAttribute(value);
    }

    public void addFingerprintAttribute(FingerprintAttribute value) {
        putAttribute(value);
    }

    public void addMessageIntegrityAttribute(MessageIntegrityAttribute value) {
        putAttribute(value);
    }

    public void addChannelNumberAttribute(stun2.ChannelNumberAttribute value) {
        putAttribute(value);
    }

    public void addXorPeerAddressAttribute(XorPeerAddressAttribute value) {
        putAttribute(value);
    }

    public void addDataAttribute(stun2.DataAttribute value) {
        putAttribute(value);
    }

    public void addRealmAttribute(RealmAttribute value) {
        putAttribute(value);
    }

    public void addIceControlledAttribute(stun3.IceControlledAttribute value) {
        putAttribute(value);
    }

    public void addIceControllingAttribute(stun3.IceControllingAttribute value) {
        putAttribute(value);
    }

    public void addSoftwareAttribute(SoftwareAttribute value) {
        putAttribute(value);
    }

    public void addPriorityAttribute(stun3.PriorityAttribute value) {
        putAttribute(value);
    }

    public void addUsernameAttribute(UsernameAttribute value) {
        putAttribute(value);
    }

    public void addErrorCodeAttribute2(NonceAttribute value) {
        putAttribute(value);
    }

    public void encode(DataBuffer writer) {
        encodeAt(writer, 0);
    }

    public void encodeAt(DataBuffer writer, int writeOffset) {
        int offset = writeOffset;
        // The first header byte is 1 for either response class and 0 otherwise; this is the bit
        // parseFrom reads back as rfc.
        if (ObjectUtil.areEqual(getMessageClass(), MessageClass.Request) || ObjectUtil.areEqual(getMessageClass(), MessageClass.Indication)) {
            IntHolder ref0 = new IntHolder(offset);
            writer.writeUInt8(0, offset, ref0);
            offset = ref0.getValue();
        } else {
            IntHolder ref0 = new IntHolder(offset);
            writer.writeUInt8(1, offset, ref0);
            offset = ref0.getValue();
        }

        // Error responses and indications carry the 0x10 class bit in the second byte.
        if (ObjectUtil.areEqual(getMessageClass(), MessageClass.Request) || ObjectUtil.areEqual(getMessageClass(), MessageClass.SuccessResponse)) {
            IntHolder ref1 = new IntHolder(offset);
            writer.writeUInt8(getMethod(), offset, ref1);
            offset = ref1.getValue();
        } else {
            IntHolder ref1 = new IntHolder(offset);
            writer.writeUInt8(getMethod() | 0x10, offset, ref1);
            offset = ref1.getValue();
        }

        IntHolder ref2 = new IntHolder(offset);
        // The length field sums every attribute, including message integrity and fingerprint, so
        // it already counts bytes that are only written after the loop.
        writer.writeUInt16(getAttributesLength(), offset, ref2);
        offset = ref2.getValue();
        IntHolder ref3 = new IntHolder(offset);
        // The cookie and the 12-byte transaction id complete 1 + 1 + 2 + 4 + 12 = 20 header bytes,
        // the constant used by getMessageLength and parseFrom.
        writer.writeUInt32(magicCookieValue(), offset, ref3);
        offset = ref3.getValue();
        IntHolder ref4 = new IntHolder(offset);
        writer.ensureCopy(getTransactionId(), offset, ref4);
        offset = ref4.getValue();

        // Looked up before the loop so those two attributes can be skipped there and written at
        // the end.
        MessageIntegrityAttribute messageIntegrityAttribute = getMessageIntegrityAttribute();
        FingerprintAttribute fingerprintAttribute = getFingerprintAttribute();

        for (StunAttribute attribute : getAttributes()) {
            if (ObjectUtil.areEqual(attribute, messageIntegrityAttribute) || ObjectUtil.areEqual(attribute, fingerprintAttribute)) {
                continue;
            }

            IntHolder ref = new IntHolder(offset);
            attribute.encodeAt(writer, offset, ref);
            offset = ref.getValue();
        }

        // Message integrity and fingerprint are written last, each over the bytes written before it.
        if (messageIntegrityAttribute != null) {
            // setValue changes the stored attribute, so each encode recomputes its value from the
            // buffer contents at that moment.
            messageIntegrityAttribute.setValue(writer.subBuffer(writeOffset, offset));
            IntHolder ref = new IntHolder(offset);
            messageIntegrityAttribute.encodeAt(writer, offset, ref);
            offset = ref.getValue();
        }

        if (fingerprintAttribute != null) {
            // This runs after integrity is encoded, so the fingerprint input covers the integrity
            // attribute. offset is not advanced because nothing is written after it.
            fingerprintAttribute.setValue(writer.subBuffer(writeOffset, offset));
            IntHolder ref = new IntHolder(offset);
            fingerprintAttribute.encodeAt(writer, offset, ref);
        }
    }

    public int getAttributesLength() {
        // An empty message gives 0 here, so its encoding is only the 20-byte header.
        int length = 0;

        for (StunAttribute attribute : getAttributes()) {
            length += attribute.totalLength();
        }

        return length;
    }

    /**
     * Returns the first match; putAttribute leaves at most one attribute per type code, so that is
     * the only one.
     */
    private StunAttribute getAttribute(int type) {
        for (StunAttribute attribute : getAttributes()){
            if (attribute.typeCode() == type) {
                return attribute;
            }
        }

        return null;
    }

    // Replaces any attribute of the same type before adding the new one.
    private void putAttribute(StunAttribute value) {
        for (int i = 0; i < ListUtil.size(getAttributes()); i++) {
            if (((StunAttribute) ListUtil.asList(getAttributes()).get(i)).typeCode() == value.typeCode()) {
                ListUtil.removeAt(getAttributes(), (i));
                // Steps back after a removal so the element shifted into index i is also checked.
                i--;
            }
        }

        // The new attribute always goes to the end, so replacing an attribute also moves it after
        // the others in encoding order.
        getAttributes().add(value);
    }

    public static StunMessage parse(DataBuffer message) {
        return parseAt(message, 0);
    }

    /**
     * The byte count is discarded, so a caller that needs to know how much of the buffer was
     * consumed must call parseFrom.
     */
    public static StunMessage parseAt(DataBuffer message, int readOffset) {
        IntHolder bytesRead = new IntHolder(0);
        StunMessage stunMessage = parseFrom(message, readOffset, bytesRead);
        bytesRead.getValue();
        return stunMessage;
    }

    /**
     * bytesRead is 0 for null, short or bad-first-byte input. Once the length field is read it is
     * messageLength + 20, even when a later check returns null.
     */
    public static StunMessage parseFrom(DataBuffer message, int readOffset, IntHolder bytesRead) {
        if (message == null) {
            bytesRead.setValue(0);
            return null;
        }

        // This checks the whole buffer rather than the bytes after readOffset; the check after the
        // length field covers those.
        if (message.getLength() < 20) {
            bytesRead.setValue(0);
            return null;
        }

        // encodeAt writes only 0 or 1 in this byte, so any larger value is not a message this
        // class produces.
        if (message.readUInt8(readOffset) > 1) {
            bytesRead.setValue(0);
            return null;
        }

        IntHolder ref0 = new IntHolder(readOffset);
        int msb = message.readUInt8(readOffset, ref0);
        int offset = ref0.getValue();
        int rfc = msb & 0b00000001;

        // msb now holds the method, taken from the low four bits of the second byte; the same byte
        // is read again below with a holder to move past it.
        msb = message.readUInt8(offset) & 0b00001111;

        IntHolder ref1 = new IntHolder(offset);
        int lsb = message.readUInt8(offset, ref1);
        offset = ref1.getValue();
        int classspecific = (lsb & 0b00010000);

        // Example: first byte 1 and second byte 0x11 give rfc 1 and classspecific 0x10, so
        // ErrorResponse with method 1. First byte 0 and second byte 0x01 stay Request.
        MessageClass messageClass = MessageClass.Request;
        if (rfc == 1 && classspecific == 0) {
            messageClass = MessageClass.SuccessResponse;
        } else if (rfc == 1 && classspecific == 0b00010000) {
            messageClass = MessageClass.ErrorResponse;
        } else if (rfc == 0 && classspecific == 0b00010000) {
            messageClass = MessageClass.Indication;
        }
        
        IntHolder ref2 = new IntHolder(offset);
        int messageLength = message.readUInt16(offset, ref2);
        offset = ref2.getValue();

        // Example: a length field of 8 sets bytesRead to 28. If only 24 bytes remain after
        // readOffset, the method returns null, but the caller still sees 28.
        bytesRead.setValue(messageLength + 20);
        if (bytesRead.getValue() > message.getLength() - readOffset) {
            return null;
        }

        IntHolder ref3 = new IntHolder(offset);
        long magic = message.readUInt32(offset, ref3);
        offset = ref3.getValue();

        if (magic != magicCookieValue()) {
            return null;
        }

        // The 12 bytes after the cookie become the transaction id, which is handed to
        // createMessage and to each attribute parse.
        DataBuffer transactionId = message.subBuffer(offset, 12);
        offset += 12;

        StunMessage stunMessage = createMessage(msb, messageClass, transactionId);
        if (stunMessage == null) {
            return null;
        }
        // Set again after construction so the message carries the parsed id, whatever id its
        // constructor assigned.
        stunMessage.setTransactionId(transactionId);
        StunAttribute attribute;
        do {
            // The loop ends when exactly messageLength + 20 bytes from readOffset are consumed, or
            // when paddedLength reports -1 at offset.
            if (offset - readOffset == bytesRead.getValue()) {
                break;
            }
            else if (StunAttribute.paddedLength(message, offset) == -1) {
                break;
            }

            IntHolder ref4 = new IntHolder(offset);
            // Each attribute receives the transaction id and a sub-buffer of the message that
            // starts at readOffset. ref4 moves offset past the attribute, and a null result is
            // skipped rather than ending the loop.
            attribute = StunAttribute.parseAt(message, offset, ref4, transactionId, message.subBuffer(readOffset, offset));
            offset = ref4.getValue();

            if (attribute != null) {
                // Through putAttribute, a repeated type keeps only its last occurrence, placed at
                // the end of the list.
                stunMessage.putAttribute(attribute);
            }
        } while (true);

        // The message is returned even when paddedLength stopped the loop early, so it can hold
        // fewer attributes than the length field covers.
        return stunMessage;
    }
}
