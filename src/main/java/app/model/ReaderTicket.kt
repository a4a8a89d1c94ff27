package app.model

/** A ticket ReviewRepository.comparableFields keeps in order; no member of it is read. */
class ReaderTicket
