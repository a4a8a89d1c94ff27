package model

/** The survey SDK's user trait (key and value) under the name the survey storage uses. */
typealias UserTrait = com.talsano.surveys.traits.UserTrait
