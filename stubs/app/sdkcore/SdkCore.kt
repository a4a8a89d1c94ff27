// Stand-in for the RUM SDK's public core type (the SDK is not served).
package app.sdkcore

/** An initialized SDK instance, handed to the plug-ins registered with it. */
interface SdkCore
