// Stand-in name for the RUM SDK's internal core, joined to the one stand-in for it (app.featurecore).
package core

typealias InternalSdkCore = app.featurecore.InternalSdkCore
