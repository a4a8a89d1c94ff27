// Stand-in for the PDF SDK's localization hook (no registry serves the SDK); nothing in the code calls a member of it.
package com.pspdfkit.listeners

interface LocalizationListener
