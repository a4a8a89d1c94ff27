/*
 * Signs a PDF signature form field without blocking the caller. It checks the license and converts
 * the signer's certificates and metadata to native objects. For CAdES signatures it can also
 * gather revocation responses. The native creator then prepares the field and yields the bytes to
 * sign, which are signed by a caller-supplied function or a local private key. Optionally a
 * timestamp token is added, the result is wrapped as PKCS#7 and written back through the output
 * data provider. The native calls must run in this order, since each relies on the same creator,
 * field name and data provider set up by the previous one.
 */
package com.pspdfkit.internal.signatures

import android.content.Context
import android.util.Base64
import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException
import com.pspdfkit.internal.LicenseManager
import com.pspdfkit.internal.document.DataProviderShim
import com.pspdfkit.internal.jni.NativeDigitalSignatureCreator
import com.pspdfkit.internal.jni.NativeLicenseFeatures
import com.pspdfkit.internal.jni.NativePKCS7Creator
import com.pspdfkit.internal.jni.NativeX509Certificate
import com.pspdfkit.internal.signatures.ltv.LtvRevocationFetcher
import com.pspdfkit.internal.signatures.timestamps.TimestampService
import com.pspdfkit.internal.utilities.CollectionUtils
import com.pspdfkit.internal.utilities.asInternalDocument
import com.pspdfkit.signatures.DigitalSignatureMetadata
import com.pspdfkit.signatures.DigitalSignatureType
import com.pspdfkit.signatures.SignerOptions
import com.pspdfkit.signatures.TrustedKeyStore
import com.pspdfkit.signatures.getX509Certificates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.Signature
import java.security.SignatureException

/**
 * Holds no state of its own, so separate calls to sign share nothing except the license manager
 * and the trusted key store they read.
 */
object DocumentSigner {

    /**
     * When customSigning is null, the data is signed locally with the private key from
     * signerOptions. Otherwise it receives the bytes to sign and the hash algorithm name, and must
     * return the raw signature bytes.
     */
    fun sign(
        context: Context,
        signerOptions: SignerOptions,
        customSigning: (suspend (ByteArray, String /* hashAlgorithm name */) -> ByteArray)?,
        onFailure: (Throwable) -> Unit,
        onSuccess: () -> Unit
    ) {
        // The work runs in a coroutine on the main dispatcher, so sign returns at once and
        // onSuccess and onFailure are invoked on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                checkLicense()
                // An explicit certificate list takes priority. The private key entry's chain is
                // used only when that list is empty, and having neither ends in onFailure.
                val x509Certificates = signerOptions.certificates.ifEmpty {
                    signerOptions.privateKeyEntry?.getX509Certificates()
                        ?: throw RuntimeException("please provide either X509Certificate list or private key to proceed")
                }
                val nativeCertificates = ApiResponse.toNativeCertificates(CollectionUtils.toArrayList(x509Certificates), true)
                val nativeCaCertificates: MutableList<NativeX509Certificate> = ArrayList()
                // Only CA certificates are collected here; they seed the trusted key store for the
                // revocation lookup below.
                for (certificate in nativeCertificates) {
                    if (certificate.isCACertificate) {
                        nativeCaCertificates.add(certificate)
                    }
                }
                val nativeMetadata = ApiResponse.toNativeMetadata(context, signerOptions.metadata ?: DigitalSignatureMetadata())
                nativeMetadata.type = ApiResponse.toNativeType(signerOptions.type)

                // LTV: fetch revocation responses for the CA certificates.
                if (signerOptions.enableLtv && nativeCaCertificates.isNotEmpty() && signerOptions.type === DigitalSignatureType.CADES) {
                    nativeMetadata.trustedKeyStore = TrustedKeyStore.toNativeKeystore()
                    nativeMetadata.trustedKeyStore.addCertificates(CollectionUtils.toArrayList(nativeCaCertificates))

                    // The fetch runs on the default dispatcher; the main coroutine suspends on
                    // await rather than blocking the main thread.
                    nativeMetadata.httpRevocationResponses = CoroutineScope(Dispatchers.Default).async {
                        LtvRevocationFetcher.fetch(
                            signerOptions.signatureFormField.signatureInfo
                                .document
                                .asInternalDocument()
                                .nativeDocument,
                            nativeCertificates,
                            nativeMetadata.trustedKeyStore
                        )
                    }.await()
                }

                // Create a digital signature object
                val digitalSignatureCreatorResult = NativeDigitalSignatureCreator.create(
                    CollectionUtils.toArrayList(nativeCertificates),
                    nativeMetadata
                )
                // Native results report failure through hasError, which is turned into an
                // exception so the outer catch routes it to onFailure.
                if (digitalSignatureCreatorResult.hasError) {
                    throw RuntimeException(digitalSignatureCreatorResult.error?.errorMessage)
                }
                val digitalSignatureCreator = digitalSignatureCreatorResult.value ?: return@launch
                // This one shim is passed to prepareSignature, getDataToSign and finishSignature,
                // so all three native steps work on the same output.
                val dataProvider = DataProviderShim(signerOptions.outputDataProvider)
                val nativeFormField = signerOptions.signatureFormField.internal.nativeFormField
                // Prepare the signature creator.
                var nativeError = digitalSignatureCreator.prepareSignature(nativeFormField, dataProvider)
                if (nativeError.hasError) {
                    throw RuntimeException(nativeError.error?.errorMessage)
                }


                // Get the data to sign.
                var dtsResult = digitalSignatureCreator.getDataToSign(nativeFormField.name, dataProvider)

                if (dtsResult.hasError) {
                    throw RuntimeException(dtsResult.error?.errorMessage)
                }
                val dataToSign = dtsResult.value ?: throw RuntimeException("Data to sign is null")
                // The hash algorithm comes from the native side. For example, a name of SHA256
                // with an RSA key yields the JCA algorithm SHA256withRSA at the local signing
                // step.
                val hashAlgorithm = dataToSign.signerOptions.hashAlgorithm.name

                var signature: ByteArray? = null
                // A custom signer always returns a non-null array, so the local private key branch
                // below runs only when customSigning is null.
                customSigning?.let { customSigner ->
                    signature = CoroutineScope(Dispatchers.Default).async {
                        customSigner.invoke(dataToSign.data, hashAlgorithm)
                    }.await()
                }

                // Sign data
                val finalSignature = signature ?: try {
                    // A bare private key is preferred over the one inside the private key entry.
                    val privateKey = signerOptions.privateKey
                        ?: signerOptions.privateKeyEntry?.privateKey
                        ?: throw RuntimeException("Private key in needed for signing")

                    val signatureAlgorithm = "${hashAlgorithm}with${privateKey.algorithm}"

                    val sig = Signature.getInstance(signatureAlgorithm)
                    sig.initSign(privateKey)
                    sig.update(dataToSign.data)
                    sig.sign()
                } catch (e: NoSuchAlgorithmException) {
                    throw RuntimeException("No appropriate signature algorithm available.", e)
                } catch (e: SignatureException) {
                    throw RuntimeException("Error while signing data.", e)
                } catch (e: InvalidKeyException) {
                    throw RuntimeException("Error accessing private key.", e)
                }

                // Fetch timestamp
                val timestampToken = CoroutineScope(Dispatchers.Default).async {
                    val timestampData = signerOptions.metadata?.timestampData
                    timestampData?.let { data ->
                        val tsRequest = TimestampService.createRequest(
                            data, finalSignature
                        )
                        // The request is written to a fixed file name in the app cache directory,
                        // and that file is what execute sends.
                        val timestampRequestFile = TimestampService.createFile(
                            "timestamp_request.tsq",
                            cacheDir = context.cacheDir
                        )
                        TimestampService.writeRequest(
                            tsRequest,
                            timestampRequestFile
                        )
                        val timestampResponse = TimestampService.execute(
                            pspdfKitTSA = tsRequest,
                            timestampRequestFile = timestampRequestFile
                        )
                        // The raw response body is Base64 encoded before parsing, together with
                        // the HTTP status code.
                        val encodedResponse = String(Base64.encode(timestampResponse.body?.bytes(), Base64.DEFAULT))
                        val tsResponse = TimestampService.parseResponse(
                            pspdfkitTSA = tsRequest,
                            responseCode = timestampResponse.code,
                            encodedResponse = encodedResponse
                        )
                        // A failed timestamp parse aborts the whole signing instead of continuing
                        // without a token.
                        if (tsResponse.hasError) {
                            throw RuntimeException(tsResponse.error?.errorMessage)
                        }
                        tsResponse.value
                    }
                }.await()

                // Create PKCS#7 bytes.
                val sigResult = NativePKCS7Creator.createSignature(
                    nativeMetadata.type, finalSignature, dataToSign.data,
                    CollectionUtils.toArrayList(nativeCertificates), timestampToken, dataToSign.signerOptions.hashAlgorithm
                )
                if (sigResult.hasError) {
                    throw RuntimeException(sigResult.error?.errorMessage)
                }

                // finishSignature embeds the PKCS#7 bytes into the prepared field and writes the
                // result through the shared data provider.
                nativeError = digitalSignatureCreator.finishSignature(
                    nativeFormField.name,
                    sigResult.value ?: return@launch,
                    dataProvider
                )
                if (nativeError.hasError) {
                    throw RuntimeException(nativeError.error?.errorMessage)
                }
                // Reached only after every native step reported no error.
                onSuccess()
            } catch (e: Exception) {
                onFailure(e)
            }
        }
    }

    /**
     * Runs first in sign, so nothing is converted or fetched without the digital signatures
     * feature. The thrown exception is caught there and passed to onFailure.
     */
    private fun checkLicense() {
        if (!LicenseManager.getInstance().isFeatureEnabled(NativeLicenseFeatures.DIGITAL_SIGNATURES)) {
            throw InvalidPSPDFKitLicenseException("Signing form fields requires digital signature feature in your license!")
        }
    }
}
