package localeconfig

/** The Android-side locale config, as the DI module names it. */
typealias BaseLocaleConfig = LocaleSetter
