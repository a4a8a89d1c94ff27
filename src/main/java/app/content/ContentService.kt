package app.content

/** The content service the DI graph hands out (ContentModule.provideContentService). */
interface ContentService
