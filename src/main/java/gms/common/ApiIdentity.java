package gms.common;

import android.os.Bundle;

import api.ApiSpec;

/**
 * API identity protocol structure.
 */
public class ApiIdentity implements ApiSpec.Options {

    /**
     * Default identity.
     */
    public static final ApiIdentity DEFAULT_IDENTITY = builder().build();

    /**
     * API identity key.
     */
    private final String api;

    /**
     * Internal identity instantiation.
     *
     * @param api Api identity.
     */
    ApiIdentity(String api, IdentityAccess access) {
        this.api = api;
    }

    /**
     * Create default builder.
     *
     * @return New builder object.
     */
    public static Builder builder() {
        return new Builder(null);
    }

    /**
     * Create bundle structure.
     *
     * @return Bundle.
     */
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        String apiKey = this.api;
        if (apiKey != null) {
            bundle.putString("api", apiKey);
        }
        return bundle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof ApiIdentity))
            return false;
        ApiIdentity other = (ApiIdentity) obj;
        return ObjectUtil.equal(api, other.api);
    }

    @Override
    public final int hashCode() {
        return ObjectUtil.hash(api);
    }

    /**
     * Builder implementation.
     */
    public static class Builder {

        /**
         * API identity key.
         */
        private String api;

        /**
         * Internal builder instantiation.
         *
         * @param access Builder access.
         */
        Builder(BuilderAccess access) {
        }

        /**
         * Build the api identity.
         *
         * @return API identity.
         */
        public ApiIdentity build() {
            return new ApiIdentity(api, null);
        }

        /**
         * Set the API identity key.
         *
         * @param value API identity key.
         */
        public Builder setApi(String value) {
            this.api = value;
            return this;
        }
    }
}
