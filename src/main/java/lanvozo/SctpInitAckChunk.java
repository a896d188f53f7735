/*
 * Reads and writes an SCTP INIT_ACK chunk. parse reads the fixed header at fixed offsets, then
 * loops over the parameters. It folds recognised ones into fields of a new chunk and collects the
 * others for reporting. serialize writes the fixed header and a subset of the parameters, then
 * patches in the length. The IntHolder passed to parse is shared with SctpParameter.parse, which
 * leaves each parameter's length in it for the loop to advance by; on return it holds the bytes
 * consumed, or 0 on failure. applySupportedChunkTypes expands the supported chunk types into the
 * ECN, ability and address-type fields, which some parameters also fill directly.
 */
package lanvozo;

import java.util.ArrayList;

/**
 * Holds the decoded fields; the optional parameter fields stay null until parse or a setter fills
 * them.
 */
class SctpInitAckChunk extends FlaggedComponent {
    /**
     * Expects buffer to start at the chunk's first byte, since every offset, including the chunk
     * length at 2, is absolute; the type and flag bytes at 0 and 1 are not read here. Returns null
     * with length 0 when a parameter fails to parse or any exception is thrown.
     */
    public static SctpInitAckChunk parse(byte[] buffer, IntHolder length) {
        // Cleared by the first unmatched parameter whose allowsContinuation() is true; from then
        // on every later parameter, even a known type, falls to the final else branch.
        boolean parseOptional = true;

        // try to read an INIT_ACK
        try {
            Log.debug("SCTP manager received INIT_ACK chunk from the other party");

            // read the chunk length
            int chunkLength = BitSerializer.readUInt16(buffer, 2, false);

            // read the initiate tag
            long initiateTag = BitSerializer.readUInt32(buffer, 4, false);
            
            // read the advertised receiver window
            long advertisedReceiverWindow = BitSerializer.readUInt32(buffer, 8, false);
            
            // read the outbound streams
            int outboundStreams = BitSerializer.readUInt16(buffer, 12, false);
            
            // read the inbound streams
            int inboundStreams = BitSerializer.readUInt16(buffer, 14, false);
            
            // read the initial TSN
            long initialTsn = BitSerializer.readUInt32(buffer, 16, false);

            // we may fail later, so for now store in local list and add at the end of parse
            ArrayList<SctpUnrecognizedParam> unrecognizedParams = new ArrayList<SctpUnrecognizedParam>();

            // create the chunk
            SctpInitAckChunk chunk = new SctpInitAckChunk(initiateTag, advertisedReceiverWindow, outboundStreams, inboundStreams, initialTsn, null, null, null);

            // read the parameters
            int offset = 20;
            // Parameters start at 20, right after the fixed fields, and the loop ends once offset
            // reaches or passes the declared chunk length.
            while (offset < chunkLength) {
                // read the parameter
                SctpParameter parameter = SctpParameter.parse(buffer, offset, length);
                // SctpParameter.parse signals failure with null, and the whole chunk is then
                // rejected rather than returned partly filled.
                if (parameter == null) {
                    length.setValue(0);
                    return null;
                }

                // save the optional parameters
                if (parseOptional && parameter.getType() == 7) {
                    // save the state cookie param
                    chunk.setCookieParam((StateCookieChunkParameter)parameter);
                }
                else if (parseOptional && parameter.getType() == 5) {
                    // add the additional IPv4 address
                    Ipv4Parameter[] addressParams = new Ipv4Parameter[1];
                    // Grows the array by one per address parameter: with 2 stored addresses a new
                    // array of 3 is made, indices 0 and 1 are copied and the new one lands at
                    // index 2. On the first address the fresh one-element array is used as it is.
                    if (chunk.getAddressParams() != null) {
                        // create the array of address params and seed with existing address params
                        addressParams = new Ipv4Parameter[ArrayUtil2.length(chunk.getAddressParams()) + 1];
                        for (int i = 0; i < ArrayUtil2.length(chunk.getAddressParams()); i++) {
                            addressParams[i] = chunk.getAddressParams()[i];
                        }
                    }

                    // add the new address
                    addressParams[ArrayUtil2.length(addressParams) - 1] = (Ipv4Parameter)parameter;
                    chunk.setAddressParams(addressParams);
                }
                else if (parseOptional && parameter.getType() == 8) {
                    // store the extension parameter
                    chunk.setExtensionParam((SctpUnrecognizedParameter)parameter);
                }
                else if (parseOptional && parameter.getType() == 11) {
                    // store the host param
                    chunk.setHostParam((HostNameAddressChunkParameter)parameter);
                }
                else if (parseOptional && parameter.getType() == 49152) {
                    // store the ecn param
                    if (chunk.getEcnParam() == null) {
                        // Reuses an existing ECN object, which applySupportedChunkTypes may
                        // already have created from a forward-TSN entry, so both sources end on
                        // the same instance.
                        chunk.setEcnParam(new SctpEcnParam(true));
                    }
                    else {
                        chunk.getEcnParam().setSupported(true);
                    }
                }
                else if (parseOptional && parameter.getType() == 32776) {
                    // store the supported extensions param
                    chunk.setSupportedChunkTypes(((SupportedExtensionsChunk)parameter).getPayload());

                    // apply the supported chunk types to the chunk
                    chunk.applySupportedChunkTypes();
                }
                else if (parseOptional && parameter.getType() == 32770) {
                    // store the supported address types param
                    if (chunk.getSupportedAddressTypes() == null) {
                        // The three parameter types handled from here share one PayloadData, with
                        // constructor slots for enabled, this address value, the algorithms and
                        // the chunk list. Whichever arrives first creates it, and later ones only
                        // set enabled and their own slot.
                        chunk.setSupportedAddressTypes(new PayloadData(true, ((SctpIpv4Param)parameter).getAddress(), null, null));
                    }
                    else {
                        chunk.getSupportedAddressTypes().setEnabled(true);
                        chunk.getSupportedAddressTypes().setTrailer(((SctpIpv4Param)parameter).getAddress());
                    }
                }
                else if (parseOptional && parameter.getType() == 32772) {
                    // store the algorithms param
                    if (chunk.getSupportedAddressTypes() == null) {
                        chunk.setSupportedAddressTypes(new PayloadData(true, null, ((HmacAlgorithmParameter)parameter).getAlgorithms(), null));
                    }
                    else {
                        chunk.getSupportedAddressTypes().setEnabled(true);
                        chunk.getSupportedAddressTypes().setIndices(((HmacAlgorithmParameter)parameter).getAlgorithms());
                    }
                }
                else if (parseOptional && parameter.getType() == 32771) {
                    // store the chunk list param, if it is not empty
                    if (ArrayUtil2.length(((ChunkListParameter)parameter).getData()) > 0) {
                        // An empty chunk list is skipped entirely, so it neither creates the
                        // PayloadData nor enables it.
                        if (chunk.getSupportedAddressTypes() == null) {
                            chunk.setSupportedAddressTypes(new PayloadData(true, null, null, ((ChunkListParameter)parameter).getData()));
                        }
                        else {
                            chunk.getSupportedAddressTypes().setEnabled(true);
                            chunk.getSupportedAddressTypes().setData(((ChunkListParameter)parameter).getData());
                        }
                    }
                }
                else {
                    // stop parsing optional parameters
                    if (parameter.allowsContinuation()) {
                        // Once this is false, no later parameter in this chunk can fill a field.
                        parseOptional = false;
                    }

                    // should this be reported back?                    
                    if (parameter.reportsUnknown()) {
                        // Unknown parameters are queued only when their reportsUnknown() flag asks
                        // for it; otherwise they are dropped.
                        unrecognizedParams.add(SctpUnrecognizedParam.fromParameter(parameter));
                    }
                }

                // if a reserved parameter type, report it
                if (SctpParameter.isReservedType(parameter.getType())) {
                    // Checked for every parameter, independently of which branch above handled it.
                    unrecognizedParams.add(SctpUnrecognizedParam.fromParameter(parameter));
                }

                // advance past the parameter
                offset += length.getValue();
            }

            // The list is attached only at the end, so a failed parse leaves nothing on the
            // discarded chunk; with no entries, unrecognizedParams stays null rather than an empty
            // array.
            if (ListUtil.size(unrecognizedParams) > 0) {
                chunk.setUnrecognizedParams((SctpUnrecognizedParam[])unrecognizedParams.toArray(new SctpUnrecognizedParam[0]));
            }

            // On success, length reports the bytes consumed, which is the final offset measured
            // from the chunk start.
            length.setValue(offset);
            return chunk;
        }
        catch (Exception ex) {
            // An exception, such as a failed cast of a parameter to the class its type expects,
            // gives the same null and 0 result as an unparseable parameter.
            length.setValue(0);
            return null;
        }
    }

    /**
     * Writes the type, a zero flag byte and the fixed fields, then the cookie body and any
     * address, host and extension parameter bodies, in that order. The cookie body is written
     * unconditionally, so getCookieParam() must be non-null.
     */
    public static byte[] serialize(SctpInitAckChunk chunk) {
        // create the writer
        ByteWriter writer = new ByteWriter();

        // write the type
        writer.write((byte)chunk.getType());

        // write the flags
        writer.write((byte)0);

        // write the initiate tag
        writer.write(BitSerializer.writeUInt32(chunk.getInitiateTag(), false));

        // write the advertised receiver window
        writer.write(BitSerializer.writeUInt32(chunk.getAdvertisedReceiverWindow(), false));

        // write the outbound streams
        writer.write(BitSerializer.writeUInt16(chunk.getOutboundStreams(), false));

        // write the inbound streams
        writer.write(BitSerializer.writeUInt16(chunk.getInboundStreams(), false));

        // write the initial TSN
        writer.write(BitSerializer.writeUInt32(chunk.getInitialTsn(), false));

        // write the state cookie param
        writer.write(chunk.getCookieParam().getBody());

        // write the address params
        if (chunk.getAddressParams() != null) {
            for (int i = 0; i < ArrayUtil2.length(chunk.getAddressParams()); i++) {
                writer.write(chunk.getAddressParams()[i].getBody());
            }
        }

        // write the host param
        if (chunk.getHostParam() != null) {
            writer.write(chunk.getHostParam().getBody());
        }

        // write the extension param
        if (chunk.getExtensionParam() != null) {
            writer.write(chunk.getExtensionParam().getBody());
        }

        // write the length
        writer.insert(2, BitSerializer.writeUInt16(writer.size() + 2, false));

        // The length was inserted at index 2 as writer.size() + 2 because the two length bytes
        // were not yet counted. With only a 12-byte cookie body, 18 header bytes plus 12 give a
        // size of 30 and a length of 32. This matches parse, which reads the length at 2 and the
        // first parameter at 20.
        return writer.toByteArray();
    }

    /**
     * Starts disabled and not last, with the INIT_ACK type; the address, ECN, ability,
     * supported-type and unrecognised fields are left null for parse or the setters to fill.
     */
    public SctpInitAckChunk(long initiateTag, long advertisedReceiverWindow, int outboundStreams, int inboundStreams, long initialTsn, StateCookieChunkParameter cookieParam, HostNameAddressChunkParameter hostParam, SctpUnrecognizedParameter extensionParam) {
        this.setEnabled(false);
        this.setType(SctpChunkType.initAckChunk());
        this.setInitiateTag(initiateTag);
        this.setAdvertisedReceiverWindow(advertisedReceiverWindow);
        this.setOutboundStreams(outboundStreams);
        this.setInboundStreams(inboundStreams);
        this.setInitialTsn(initialTsn);
        this.setCookieParam(cookieParam);
        this.setHostParam(hostParam);
        this.setExtensionParam(extensionParam);
        this.setLast(false);
    }

    private long advertisedReceiverWindow;
    public long getAdvertisedReceiverWindow() {
        return advertisedReceiverWindow;
    }

    /**
     * Shared holder for the address-type, algorithm and chunk-list parameters; its enabled flag is
     * also turned on when ASCONF, ASCONF_ACK and AUTH all appear among the supported chunk types.
     */
    private PayloadData supportedAddressTypes;
    public PayloadData getSupportedAddressTypes() {
        return supportedAddressTypes;
    }

    /**
     * Set only by applySupportedChunkTypes, when a reconfig chunk type is listed.
     */
    private BooleanFlag abilityParam;
    public BooleanFlag getAbilityParam() {
        return abilityParam;
    }

    private HostNameAddressChunkParameter hostParam;
    public HostNameAddressChunkParameter getHostParam() {
        return hostParam;
    }

    private Ipv4Parameter[] addressParams;
    public Ipv4Parameter[] getAddressParams() {
        return addressParams;
    }

    private long initialTsn;
    public long getInitialTsn() {
        return initialTsn;
    }

    private long initiateTag;
    public long getInitiateTag() {
        return initiateTag;
    }

    private int inboundStreams;
    public int getInboundStreams() {
        return inboundStreams;
    }

    private int outboundStreams;
    public int getOutboundStreams() {
        return outboundStreams;
    }

    private SctpEcnParam ecnParam;
    public SctpEcnParam getEcnParam() {
        return ecnParam;
    }

    private StateCookieChunkParameter cookieParam;
    public StateCookieChunkParameter getCookieParam() {
        return cookieParam;
    }

    private SctpUnrecognizedParameter extensionParam;
    public SctpUnrecognizedParameter getExtensionParam() {
        return extensionParam;
    }

    /**
     * Raw chunk-type bytes; the setter is private, so only parse sets them, and it calls
     * applySupportedChunkTypes after each one.
     */
    private byte[] supportedChunkTypes;
    public byte[] getSupportedChunkTypes() {
        return supportedChunkTypes;
    }

    private SctpUnrecognizedParam[] unrecognizedParams;
    public SctpUnrecognizedParam[] getUnrecognizedParams() {
        return unrecognizedParams;
    }

    public void setAdvertisedReceiverWindow(long value) {
        advertisedReceiverWindow = value;
    }

    public void setSupportedAddressTypes(PayloadData value) {
        supportedAddressTypes = value;
    }

    public void setAbilityParam(BooleanFlag value) {
        abilityParam = value;
    }

    public void setHostParam(HostNameAddressChunkParameter value) {
        hostParam = value;
    }

    public void setAddressParams(Ipv4Parameter[] value) {
        addressParams = value;
    }

    public void setInitialTsn(long value) {
        initialTsn = value;
    }

    public void setInitiateTag(long value) {
        initiateTag = value;
    }

    public void setInboundStreams(int value) {
        inboundStreams = value;
    }

    public void setOutboundStreams(int value) {
        outboundStreams = value;
    }

    public void setEcnParam(SctpEcnParam value) {
        ecnParam = value;
    }

    public void setCookieParam(StateCookieChunkParameter value) {
        cookieParam = value;
    }

    public void setExtensionParam(SctpUnrecognizedParameter value) {
        extensionParam = value;
    }

    private void setSupportedChunkTypes(byte[] value) {
        supportedChunkTypes = value;
    }

    public void setUnrecognizedParams(SctpUnrecognizedParam[] value) {
        unrecognizedParams = value;
    }

    @Override
    public byte[] toBytes() {
        return serialize(this);
    }

    /**
     * Flags here are only ever turned on, so a second supported-extensions parameter replaces the
     * byte list but adds to the earlier results. A forward-TSN entry enables the ECN object and a
     * reconfig entry sets the ability flag; any byte not matched is only logged.
     */
    private void applySupportedChunkTypes() {
        // track special chunk permutations
        boolean msidSupported = false;
        boolean msidAckSupported = false;
        boolean authSupported = false;

        for (int i = 0; i < ArrayUtil2.length(this.getSupportedChunkTypes()); i++) {
            // track FORWARD_TSNs
            if (this.getSupportedChunkTypes()[i] == SctpChunkType.forwardTsnChunk()) {
                if (this.getEcnParam() == null) {
                    this.setEcnParam(new SctpEcnParam(true));
                }
                else {
                    this.getEcnParam().setSupported(true);
                }
            }
            else if (this.getSupportedChunkTypes()[i] == SctpChunkType.reconfigChunk()) {
                // track reconfig calls
                if (this.getAbilityParam() == null) {
                    this.setAbilityParam(new BooleanFlag(true));
                }
                else {
                    this.getAbilityParam().setFlag(true);
                }
            }
            else if (this.getSupportedChunkTypes()[i] == SctpChunkType.asconfChunk()) {
                // track ASCONFs
                msidSupported = true;
            }
            else if (this.getSupportedChunkTypes()[i] == SctpChunkType.asconfAckChunk()) {
                // track ASCONF_ACKs
                msidAckSupported = true;
            }
            else if (this.getSupportedChunkTypes()[i] == SctpChunkType.authChunk()) {
                // track AUTHs
                authSupported = true;
            }
            else {
                // log the unknown chunk
                Log.debug(StringUtil.format("Remote party declared ability to send an unknow optional SCTP chunk: {0}", ByteFormatter.byteToString(this.getSupportedChunkTypes()[i])));
            }
        }

        // enable ASCONF support
        if (msidSupported && msidAckSupported && authSupported) {
            if (this.getSupportedAddressTypes() == null) {
                this.setSupportedAddressTypes(new PayloadData(true, null, null, null));
            }
            else {
                this.getSupportedAddressTypes().setEnabled(true);
            }
        }
    }
}
