// Stand-in for the makeup kit's VtoSetting (the kit is bundled with the app; no registry serves it):
// one product and shade (SKU) to try on, made with its builder.
package com.renvivel.perfectlib;

public final class VtoSetting {

    private final String productGuid;
    private final String skuGuid;

    private VtoSetting(Builder builder) {
        productGuid = builder.productGuid;
        skuGuid = builder.skuGuid;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getProductGuid() {
        return productGuid;
    }

    public String getSkuGuid() {
        return skuGuid;
    }

    @Override
    public String toString() {
        return "VtoSetting{productGuid=" + productGuid + ", skuGuid=" + skuGuid + "}";
    }

    public static final class Builder {
        private String productGuid;
        private String skuGuid;

        public Builder setProductGuid(String productGuid) {
            this.productGuid = productGuid;
            return this;
        }

        public Builder setSkuGuid(String skuGuid) {
            this.skuGuid = skuGuid;
            return this;
        }

        public VtoSetting build() {
            return new VtoSetting(this);
        }
    }
}
