package app.model

/** A snapshot of the session ReviewRepository.sessionSnapshot holds; no member of it is read. */
class SessionSnapshot
