package logging

/** The logger under the name most callers inject; LoggerAdapter implements it. */
interface Logger2 : Logger
