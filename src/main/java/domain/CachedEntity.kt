package domain

/** The entry ReviewRepository.cachedEntity caches; no member of it is read. */
class CachedEntity
