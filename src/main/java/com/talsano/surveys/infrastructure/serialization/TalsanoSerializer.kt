package com.talsano.surveys.infrastructure.serialization

import app.ui.list.ActiveEvent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talsano.surveys.entities.survey.AnsweredSurveyPoint
import com.talsano.surveys.entities.survey.SurveySeenEvent
import model.UserTrait

/**
 * Writes what the surveys keep in preferences as JSON, and reads it back.
 */
class TalsanoSerializer(private val gson: Gson = Gson()) {
    private inline fun <reified T> read(json: String): T = gson.fromJson(json, object : TypeToken<T>() {}.type)

    fun serializeSurveySeenEvents(events: List<SurveySeenEvent>): String = gson.toJson(events)

    fun deserializeSurveySeenEvents(json: String): List<SurveySeenEvent> = read(json)

    fun serializeAnsweredSurveyPoints(points: List<AnsweredSurveyPoint>): String = gson.toJson(points)

    fun deserializeAnsweredSurveyPoints(json: String): List<AnsweredSurveyPoint> = read(json)

    fun serializePresentationTimesMap(times: Map<String, Long>): String = gson.toJson(times)

    /** Survey ids to times; a value stored as null reads as null. */
    fun deserializePresentationTimesMap(json: String): Map<String, Long?> = read(json)

    fun serializeAttributesMap(attributes: Map<String, String>): String = gson.toJson(attributes)

    /** Attribute names to values; a value stored as null reads as null. */
    fun deserializeAttributesMap(json: String): Map<String, String?> = read(json)

    fun serializeEventsHistory(events: List<ActiveEvent>): String = gson.toJson(events)

    fun deserializeEventsHistory(json: String): List<ActiveEvent> = read(json)

    fun serializeTraits(traits: List<UserTrait>): String = gson.toJson(traits)

    fun deserializeUserTraits(json: String): List<UserTrait> = read(json)
}
