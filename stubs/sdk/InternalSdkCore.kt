// Stand-in name for the RUM SDK's internal core, joined to the one stand-in for it (app.featurecore).
package sdk

typealias InternalSdkCore = app.featurecore.InternalSdkCore
