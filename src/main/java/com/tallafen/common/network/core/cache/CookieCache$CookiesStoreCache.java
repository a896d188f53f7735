package com.tallafen.common.network.core.cache;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class CookieCache$CookiesStoreCache extends GeneratedMessageLite<CookieCache$CookiesStoreCache, CookieCache$CookiesStoreCache.Builder> implements MessageLiteOrBuilder {
    public static final int DOMAINCOOKIES_FIELD_NUMBER = 1;
    private static final CookieCache$CookiesStoreCache DEFAULT_INSTANCE;
    private static volatile Parser<CookieCache$CookiesStoreCache> PARSER;
    private MapFieldLite<String, CookiesData> domainCookies_ = MapFieldLite.emptyMapField();

    static {
        CookieCache$CookiesStoreCache defaultInstance = new CookieCache$CookiesStoreCache();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(CookieCache$CookiesStoreCache.class, defaultInstance);
    }

    private CookieCache$CookiesStoreCache() {
    }

    public static CookieCache$CookiesStoreCache getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private Map<String, CookiesData> getMutableDomainCookiesMap() {
        return this.internalGetMutableDomainCookies();
    }

    private MapFieldLite<String, CookiesData> internalGetDomainCookies() {
        return this.domainCookies_;
    }

    // Copies the map on first write so the shared default map is never modified.
    private MapFieldLite<String, CookiesData> internalGetMutableDomainCookies() {
        if (!this.domainCookies_.isMutable()) {
            this.domainCookies_ = this.domainCookies_.mutableCopy();
        }

        return this.domainCookies_;
    }

    public static CookieCache$CookiesStoreCache.Builder newBuilder() {
        return (CookieCache$CookiesStoreCache.Builder)DEFAULT_INSTANCE.createBuilder();
    }

    public static CookieCache$CookiesStoreCache parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static CookieCache$CookiesStoreCache parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<CookieCache$CookiesStoreCache> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public boolean containsDomainCookies(String key) {
        key.getClass();
        return this.internalGetDomainCookies().containsKey(key);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch(method) {
            case NEW_MUTABLE_INSTANCE:
                return new CookieCache$CookiesStoreCache();
            case NEW_BUILDER:
                return new CookieCache$CookiesStoreCache.Builder();
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{"domainCookies_", CookieCache$CookiesStoreCache.DomainCookiesEntryHolder.defaultEntry};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\u0001\0\0\u00012", objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<CookieCache$CookiesStoreCache> parser = PARSER;
                if (parser == null) {
                    synchronized(CookieCache$CookiesStoreCache.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }

                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte)1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Deprecated
    public Map<String, CookiesData> getDomainCookies() {
        return this.getDomainCookiesMap();
    }

    public int getDomainCookiesCount() {
        return this.internalGetDomainCookies().size();
    }

    public Map<String, CookiesData> getDomainCookiesMap() {
        return Collections.unmodifiableMap(this.internalGetDomainCookies());
    }

    public CookiesData getDomainCookiesOrDefault(String key, CookiesData defaultValue) {
        key.getClass();
        Map<String, CookiesData> map = this.internalGetDomainCookies();
        CookiesData result;
        if (map.containsKey(key)) {
            result = map.get(key);
        } else {
            result = defaultValue;
        }

        return result;
    }

    public CookiesData getDomainCookiesOrThrow(String key) {
        key.getClass();
        Map<String, CookiesData> map = this.internalGetDomainCookies();
        if (map.containsKey(key)) {
            return map.get(key);
        } else {
            throw new IllegalArgumentException();
        }
    }

    public static CookieCache$CookiesStoreCache.Builder newBuilder(CookieCache$CookiesStoreCache prototype) {
        return (CookieCache$CookiesStoreCache.Builder)DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static CookieCache$CookiesStoreCache parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static CookieCache$CookiesStoreCache parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static CookieCache$CookiesStoreCache parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static CookieCache$CookiesStoreCache parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static CookieCache$CookiesStoreCache parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static CookieCache$CookiesStoreCache parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static CookieCache$CookiesStoreCache parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static CookieCache$CookiesStoreCache parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static CookieCache$CookiesStoreCache parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static CookieCache$CookiesStoreCache parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static final class CookiesData extends GeneratedMessageLite<CookiesData, CookiesData.Builder> implements MessageLiteOrBuilder {
        public static final int DATA_FIELD_NUMBER = 1;
        private static final CookiesData DEFAULT_INSTANCE;
        private static volatile Parser<CookiesData> PARSER;
        private Internal.ProtobufList<CookieData> data_ = GeneratedMessageLite.emptyProtobufList();

        static {
            CookiesData defaultInstance = new CookiesData();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(CookiesData.class, defaultInstance);
        }

        private CookiesData() {
        }

        private void addAllData(Iterable<? extends CookieData> values) {
            this.ensureDataIsMutable();
            AbstractMessageLite.addAll(values, this.data_);
        }

        private void addData(CookieData value) {
            value.getClass();
            this.ensureDataIsMutable();
            this.data_.add(value);
        }

        private void clearData() {
            this.data_ = GeneratedMessageLite.emptyProtobufList();
        }

        // Copies the list on first write so the shared empty list is never modified.
        private void ensureDataIsMutable() {
            Internal.ProtobufList<CookieData> current = this.data_;
            if (!current.isModifiable()) {
                this.data_ = GeneratedMessageLite.mutableCopy(current);
            }

        }

        public static CookiesData getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static CookiesData.Builder newBuilder() {
            return (CookiesData.Builder)DEFAULT_INSTANCE.createBuilder();
        }

        public static CookiesData parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static CookiesData parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Parser<CookiesData> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void removeData(int index) {
            this.ensureDataIsMutable();
            this.data_.remove(index);
        }

        private void setData(int index, CookieData value) {
            value.getClass();
            this.ensureDataIsMutable();
            this.data_.set(index, value);
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch(method) {
                case NEW_MUTABLE_INSTANCE:
                    return new CookiesData();
                case NEW_BUILDER:
                    return new CookiesData.Builder();
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{"data_", CookieData.class};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\u0001\0\u0001\u001b", objects);
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    Parser<CookiesData> parser = PARSER;
                    if (parser == null) {
                        synchronized(CookiesData.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }

                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte)1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public CookieData getData(int index) {
            return this.data_.get(index);
        }

        public int getDataCount() {
            return this.data_.size();
        }

        public List<CookieData> getDataList() {
            return this.data_;
        }

        public CookieCache$CookiesStoreCache.CookieDataOrBuilder getDataOrBuilder(int index) {
            return this.data_.get(index);
        }

        public List<? extends CookieCache$CookiesStoreCache.CookieDataOrBuilder> getDataOrBuilderList() {
            return this.data_;
        }

        public static CookiesData.Builder newBuilder(CookiesData prototype) {
            return (CookiesData.Builder)DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static CookiesData parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CookiesData parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CookiesData parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        private void addData(int index, CookieData value) {
            value.getClass();
            this.ensureDataIsMutable();
            this.data_.add(index, value);
        }

        public static CookiesData parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CookiesData parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CookiesData parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CookiesData parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CookiesData parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CookiesData parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CookiesData parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<CookiesData, CookiesData.Builder> implements MessageLiteOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public CookiesData.Builder addAllData(Iterable<? extends CookieData> values) {
                this.copyOnWrite();
                this.instance.addAllData(values);
                return this;
            }

            public List<CookieData> getDataList() {
                return Collections.unmodifiableList(this.instance.getDataList());
            }
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<CookieCache$CookiesStoreCache, CookieCache$CookiesStoreCache.Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Map<String, CookiesData> getDomainCookies() {
            return Collections.unmodifiableMap(this.instance.getDomainCookiesMap());
        }

        public CookieCache$CookiesStoreCache.Builder putAllDomainCookies(Map<String, CookiesData> values) {
            this.copyOnWrite();
            this.instance.getMutableDomainCookiesMap().putAll(values);
            return this;
        }
    }

    // Default entry describing the key and value types of the domainCookies_ map.
    private static final class DomainCookiesEntryHolder {
        static final MapEntryLite<String, CookiesData> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, CookieCache$CookiesStoreCache.CookiesData.getDefaultInstance());
    }

    public static final class CookieData extends GeneratedMessageLite<CookieData, CookieData.Builder> implements CookieCache$CookiesStoreCache.CookieDataOrBuilder {
        public static final int DOMAIN_FIELD_NUMBER = 4;
        public static final int EXPIRESAT_FIELD_NUMBER = 3;
        private static final CookieData DEFAULT_INSTANCE;
        public static final int HOSTONLY_FIELD_NUMBER = 9;
        public static final int HTTPONLY_FIELD_NUMBER = 7;
        public static final int NAME_FIELD_NUMBER = 1;
        private static volatile Parser<CookieData> PARSER;
        public static final int PATH_FIELD_NUMBER = 5;
        public static final int PERSISTENT_FIELD_NUMBER = 8;
        public static final int SECURE_FIELD_NUMBER = 6;
        public static final int VALUE_FIELD_NUMBER = 2;
        private long expiresAt_;
        private boolean hostOnly_;
        private boolean httpOnly_;
        private String name_ = "";
        private boolean persistent_;
        private boolean secure_;
        private String value_ = "";
        private String domain_ = "";
        private String path_ = "";

        static {
            CookieData defaultInstance = new CookieData();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(CookieData.class, defaultInstance);
        }

        private CookieData() {
        }

        private void clearDomain() {
            this.domain_ = getDefaultInstance().getDomain();
        }

        private void clearExpiresAt() {
            this.expiresAt_ = 0L;
        }

        private void clearHostOnly() {
            this.hostOnly_ = false;
        }

        private void clearHttpOnly() {
            this.httpOnly_ = false;
        }

        private void clearName() {
            this.name_ = getDefaultInstance().getName();
        }

        private void clearPath() {
            this.path_ = getDefaultInstance().getPath();
        }

        private void clearPersistent() {
            this.persistent_ = false;
        }

        private void clearSecure() {
            this.secure_ = false;
        }

        private void clearValue() {
            this.value_ = getDefaultInstance().getValue();
        }

        public static CookieData getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static CookieData.Builder newBuilder() {
            return (CookieData.Builder)DEFAULT_INSTANCE.createBuilder();
        }

        public static CookieData parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static CookieData parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Parser<CookieData> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setDomain(String value) {
            value.getClass();
            this.domain_ = value;
        }

        private void setDomainBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.domain_ = value.toStringUtf8();
        }

        private void setExpiresAt(long value) {
            this.expiresAt_ = value;
        }

        private void setHostOnly(boolean value) {
            this.hostOnly_ = value;
        }

        private void setHttpOnly(boolean value) {
            this.httpOnly_ = value;
        }

        private void setName(String value) {
            value.getClass();
            this.name_ = value;
        }

        private void setNameBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.name_ = value.toStringUtf8();
        }

        private void setPath(String value) {
            value.getClass();
            this.path_ = value;
        }

        private void setPathBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.path_ = value.toStringUtf8();
        }

        private void setPersistent(boolean value) {
            this.persistent_ = value;
        }

        private void setSecure(boolean value) {
            this.secure_ = value;
        }

        private void setValue(String value) {
            value.getClass();
            this.value_ = value;
        }

        private void setValueBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.value_ = value.toStringUtf8();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch(method) {
                case NEW_MUTABLE_INSTANCE:
                    return new CookieData();
                case NEW_BUILDER:
                    return new CookieData.Builder();
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{"name_", "value_", "expiresAt_", "domain_", "path_", "secure_", "httpOnly_", "persistent_", "hostOnly_"};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\t\0\0\u0001\t\t\0\0\0\u0001\u0208\u0002\u0208\u0003\u0002\u0004\u0208\u0005\u0208\u0006\u0007\u0007\u0007\b\u0007\t\u0007", objects);
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    Parser<CookieData> parser = PARSER;
                    if (parser == null) {
                        synchronized(CookieData.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }

                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte)1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public String getDomain() {
            return this.domain_;
        }

        public ByteString getDomainBytes() {
            return ByteString.copyFromUtf8(this.domain_);
        }

        public long getExpiresAt() {
            return this.expiresAt_;
        }

        public boolean getHostOnly() {
            return this.hostOnly_;
        }

        public boolean getHttpOnly() {
            return this.httpOnly_;
        }

        public String getName() {
            return this.name_;
        }

        public ByteString getNameBytes() {
            return ByteString.copyFromUtf8(this.name_);
        }

        public String getPath() {
            return this.path_;
        }

        public ByteString getPathBytes() {
            return ByteString.copyFromUtf8(this.path_);
        }

        public boolean getPersistent() {
            return this.persistent_;
        }

        public boolean getSecure() {
            return this.secure_;
        }

        public String getValue() {
            return this.value_;
        }

        public ByteString getValueBytes() {
            return ByteString.copyFromUtf8(this.value_);
        }

        public static CookieData.Builder newBuilder(CookieData prototype) {
            return (CookieData.Builder)DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static CookieData parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CookieData parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CookieData parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CookieData parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CookieData parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CookieData parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CookieData parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CookieData parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CookieData parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CookieData parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<CookieData, CookieData.Builder> implements CookieCache$CookiesStoreCache.CookieDataOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public CookieData.Builder setDomain(String value) {
                this.copyOnWrite();
                this.instance.setDomain(value);
                return this;
            }

            public CookieData.Builder setExpiresAt(long value) {
                this.copyOnWrite();
                this.instance.setExpiresAt(value);
                return this;
            }

            public CookieData.Builder setHostOnly(boolean value) {
                this.copyOnWrite();
                this.instance.setHostOnly(value);
                return this;
            }

            public CookieData.Builder setHttpOnly(boolean value) {
                this.copyOnWrite();
                this.instance.setHttpOnly(value);
                return this;
            }

            public CookieData.Builder setName(String value) {
                this.copyOnWrite();
                this.instance.setName(value);
                return this;
            }

            public CookieData.Builder setPath(String value) {
                this.copyOnWrite();
                this.instance.setPath(value);
                return this;
            }

            public CookieData.Builder setPersistent(boolean value) {
                this.copyOnWrite();
                this.instance.setPersistent(value);
                return this;
            }

            public CookieData.Builder setSecure(boolean value) {
                this.copyOnWrite();
                this.instance.setSecure(value);
                return this;
            }

            public CookieData.Builder setValue(String value) {
                this.copyOnWrite();
                this.instance.setValue(value);
                return this;
            }
        }
    }

    public interface CookieDataOrBuilder extends MessageLiteOrBuilder {
    }
}
