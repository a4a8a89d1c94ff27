// Stand-in: Coil's image results (coil.request) under the names the crossfade strategy uses; each hands on to Coil.
package media

typealias MediaResult = coil.request.ImageResult
typealias MediaSuccess = coil.request.SuccessResult
typealias MediaError = coil.request.ErrorResult
