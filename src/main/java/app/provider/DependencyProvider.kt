package app.provider

/** The app's bundle of repositories, handed out by the DI graph. */
interface DependencyProvider
