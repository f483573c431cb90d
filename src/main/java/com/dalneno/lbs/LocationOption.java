/*
 * Location request settings built through Builder: which provider to use, whether an address is
 * wanted, and a scan span. There are no setters after building.
 */
package com.dalneno.lbs;

public class LocationOption {
    private boolean needAddress;
    private int provider;
    private int scanSpan;

    /**
     * The defaults assigned first are replaced right away by the builder's values.
     */
    private LocationOption(Builder builder) {
        this.provider = -1;
        this.needAddress = false;
        this.scanSpan = 0;
        this.provider = builder.provider;
        this.needAddress = builder.needAddress;
        this.scanSpan = builder.scanSpan;
    }

    public int getProvider() {
        return this.provider;
    }

    public boolean isNeedAddress() {
        return this.needAddress;
    }

    public int getScanSpan() {
        return this.scanSpan;
    }

    public static final class Builder {
        boolean needAddress;
        int provider;
        int scanSpan;

        public Builder() {
            // -1 matches no case in ProviderFactory, which then falls back to BaiduProvider.
            this.provider = -1;
            this.needAddress = false;
            this.scanSpan = 0;
        }

        public Builder setProvider(int provider) {
            this.provider = provider;
            return this;
        }

        public Builder setNeedAddress(boolean flag) {
            this.needAddress = flag;
            return this;
        }

        public Builder setScanSpan(int span) {
            this.scanSpan = span;
            return this;
        }

        /**
         * Each build copies the current builder values, so later setter calls do not change an
         * option already built.
         */
        public LocationOption build() {
            return new LocationOption(this);
        }
    }
}
