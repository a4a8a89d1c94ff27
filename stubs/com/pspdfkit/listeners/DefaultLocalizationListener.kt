// Stand-in for the PDF SDK's default localization hook (no registry serves the SDK): keeps the app's own strings.
package com.pspdfkit.listeners

class DefaultLocalizationListener : LocalizationListener
