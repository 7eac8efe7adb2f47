// Stand-in for the Juspay payment SDK's JuspayResponseHandler (in.juspay:hypersdk, not served): the
// handle an event may answer through; the stand-in's events need no answer.
package in.juspay.hypersdk.data;

public interface JuspayResponseHandler {
}
