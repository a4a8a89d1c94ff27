// Stand-in for the PDF SDK's electronic signature options (no registry serves the SDK): the ink colors the signature dialog offers.
package com.pspdfkit.ui.signatures

import com.pspdfkit.configuration.signatures.SignatureColorOptions

class ElectronicSignatureOptions(val signatureColorOptions: SignatureColorOptions)
