// Stand-in for the Juspay payment SDK's MerchantViewType (in.juspay:hypersdk, not served): where a
// merchant view would sit in the SDK's screens.
package in.juspay.hypersdk.core;

public enum MerchantViewType {
    HEADER,
    FOOTER
}
