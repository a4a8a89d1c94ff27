package entities

/** The dev features under the name the repository's callers use. */
typealias DevFeature = app.model.JalmeZa
