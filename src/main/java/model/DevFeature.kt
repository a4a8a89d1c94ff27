package model

/** The dev features under the name the promo callers use. */
typealias DevFeature = app.model.JalmeZa
