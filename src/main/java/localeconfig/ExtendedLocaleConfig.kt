package localeconfig

/** The API client's config, as the DI module names it. */
typealias ExtendedLocaleConfig = ApiConfig
