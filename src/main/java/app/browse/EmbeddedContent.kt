package app.browse

/**
 * The embedded content of a hero header; HeroContentViewModel2 holds it, the header gives none yet.
 */
class EmbeddedContent
