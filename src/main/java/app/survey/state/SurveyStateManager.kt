/*
 * Keeps survey state across three stores and mirrors part of it into observable values. Each write
 * method updates its store first and then pushes the stored result to the matching FlowValue, so
 * observers see what was persisted. At construction the migrations are set, the synchronization
 * store is cleared on a version mismatch, and each FlowValue is loaded asynchronously from its
 * store. recordSurveySeen and putAnsweredPoint append seen events and answered points to queues,
 * and the onSurveySeen and onAnsweredPoint callbacks remove them again. reset clears every store
 * and republishes the emptied state.
 */
package app.survey.state

import app.survey3.normalizeAttributes
import app.ui.list.ActiveEvent
import com.talsano.surveys.entities.models.ActiveEventHistory
import com.talsano.surveys.entities.models.updatedWithNewOccurrence
import com.talsano.surveys.entities.survey.AnsweredSurveyPoint
import com.talsano.surveys.entities.survey.SurveySeenEvent
import com.talsano.surveys.entities.survey.Workspace
import tracking.AccessLevel
import tracking.ControllerComponent
import tracking.SurveyEventSink
import com.talsano.surveys.traits.UserTrait as Trait
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import storage.PreferencesMigrations.Companion.copyLastToFirstMigration
import storage.SurveyPreferences
import storage.SurveyStateHolder
import storage.SynchronizationStore
import observable.FlowValue
import observable.OrientationNotifier
import repository.SurveyStateRepository
import java.util.Date

internal class SurveyStateManager @JvmOverloads constructor(
    private val store: SurveyPreferences,
    private val synchronizationStore: SynchronizationStore,
    private val sessionStore: SurveyStateHolder,
    versionProvider: AnnotationItemViewHolder,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : SurveyStateReader, SurveyEventSink, AccessLevel, ControllerComponent, SurveyStateRepository {

    /**
     * Scope used only for the initial loads started in init, so those store reads run on the IO
     * dispatcher.
     */
    private val ioScope = CoroutineScope(ioDispatcher)

    // Observable state, loaded from the stores and updated on every write
    private val workspaceValue: FlowValue<Workspace> = FlowValue()
    private val traitsValue: FlowValue<List<Trait>> = FlowValue()
    private val seenEventsValue: FlowValue<List<SurveySeenEvent>> = FlowValue()
    private val answeredPointsValue: FlowValue<List<AnsweredSurveyPoint>> = FlowValue()

    val workspaceFlow: OrientationNotifier<Workspace> get() = workspaceValue
    val traitsFlow: OrientationNotifier<List<Trait>> get() = traitsValue
    override val seenEventsFlow: OrientationNotifier<List<SurveySeenEvent>> get() = seenEventsValue
    override val answeredPointsFlow: OrientationNotifier<List<AnsweredSurveyPoint>> get() = answeredPointsValue

    // Simple delegated properties
    override val shownSurveyTimes: Map<String, Date> get() = store.shownSurveyTimes
    override val surveyRecordTimes: Map<String, Date> get() = store.surveyRecordTimes
    override val surveyIds: Set<String> get() = store.surveyIds
    val lastSentAttributes: Map<String, Any?> get() = store.attributes

    // Property with customized setter to notify observers
    var workspace: Workspace?
        get() = sessionStore.workspace
        set(value) {
            // The session store is written before observers are notified, so a collector that
            // reads workspace back gets the new value.
            sessionStore.workspace = value
            workspaceValue.value = value
        }

    // Property for derived state
    override val activeTraits: List<Trait> get() = traits
    val traits: List<Trait>
        get() = store.traits

    // Simple delegated property
    val visitorUuid: String
        get() = store.visitorUuid

    init {
        // Assigned before the first read of the store in this block.
        store.migrations = listOf(copyLastToFirstMigration)

        // When the stored SDK version doesn't match, pending seen events and answered points are
        // discarded and the new version is recorded. This happens before the loads below, so they
        // read the cleared store.
        if (!versionProvider.matches(store.sdkVersion)) {
            synchronizationStore.clear()
            store.sdkVersion = versionProvider.sdkVersion
        }

        // Each load is asynchronous, so these flows can still be null right after construction.
        loadInto(workspaceValue) { sessionStore.workspace }
        loadInto(traitsValue) { store.traits }
        loadInto(seenEventsValue) { synchronizationStore.seenEvents }
        loadInto(answeredPointsValue) { synchronizationStore.answeredPoints }
    }

    private fun <T> loadInto(flow: FlowValue<T>, source: () -> T?) {
        // The source is read on the IO dispatcher and the result is published on mainDispatcher.
        ioScope.launch {
            val value = source()
            withContext(mainDispatcher) {
                initializeIfEmpty(flow, value)
            }
        }
    }

    /** Sets the flow value only if it hasn't been initialized yet. */
    private fun <T> initializeIfEmpty(flow: FlowValue<T>, value: T?) {
        // A write method may set the flow before this load finishes, and this check keeps that
        // newer value from being overwritten by the one read at start-up.
        if (flow.value == null) {
            flow.value = value
        }
    }

    private fun addSurveyId(surveyId: String) {
        // Works on a copy and assigns it back, so the change reaches the store through its setter.
        // An id already present causes no write.
        val surveys = HashSet(store.surveyIds)
        if (surveys.contains(surveyId)) return
        surveys.add(surveyId)
        store.surveyIds = surveys
    }

    private fun putShowTimeIfAbsent(surveyId: String, showTime: Date) {
        val showTimes = HashMap(store.shownSurveyTimes)
        // Store if not present (idempotent)
        if (showTimes.containsKey(surveyId)) return
        // Keeps the first show time: after shows at T1 and then T2, this map still holds T1.
        showTimes[surveyId] = showTime
        store.shownSurveyTimes = showTimes
    }

    private fun updateShowTime(surveyId: String, showTime: Date) {
        val showTimes = HashMap(store.surveyRecordTimes)
        // Overwritten on every call: after shows at T1 and then T2, this map holds T2.
        showTimes[surveyId] = showTime
        store.surveyRecordTimes = showTimes
    }

    /** Returns a new list with newTraits merged into currentTraits, replacing by key. */
    private fun mergeTraits(currentTraits: List<Trait>, newTraits: List<Trait>): List<Trait> {
        // Existing order is kept: a key already present is replaced in place and a new key is
        // appended. For example, current [a=1, b=2] with new [b=3, c=4] gives [a=1, b=3, c=4]. A
        // key repeated in newTraits ends with its last value.
        val updated = currentTraits.toMutableList()
        newTraits.forEach { newTrait ->
            val index = updated.indexOfFirst { it.key == newTrait.key }
            if (index != -1) {
                updated[index] = newTrait
            } else {
                updated.add(newTrait)
            }
        }
        return updated
    }

    // Write methods

    fun putAnsweredPoint(answeredPoint: AnsweredSurveyPoint) {
        // Appends to the persisted queue. The same point also goes to the session store, which is
        // where findAnsweredPoint looks it up.
        val updated = synchronizationStore.answeredPoints + answeredPoint
        sessionStore.putAnsweredPoint(answeredPoint)
        synchronizationStore.answeredPoints = updated
        answeredPointsValue.value = updated
    }

    fun markSurveyShown(surveyId: String, showTime: Date) {
        addSurveyId(surveyId)
        putShowTimeIfAbsent(surveyId, showTime)  // Only sets if not present (idempotent)
        updateShowTime(surveyId, showTime)
    }

    fun recordSurveySeen(seenEvent: SurveySeenEvent) {
        val updated = synchronizationStore.seenEvents + seenEvent
        synchronizationStore.seenEvents = updated
        // Observers get the list as read back from the store after the write.
        seenEventsValue.value = synchronizationStore.seenEvents
    }

    fun updateTraits(newTraits: List<Trait>) {
        val merged = mergeTraits(store.traits, newTraits)
        // Expired traits are dropped from the whole merged list, including ones already stored,
        // not only from newTraits.
        val filtered = merged.filterNot(Trait::isExpired)
        store.traits = filtered
        traitsValue.value = filtered
    }

    fun setVisitorUuid(visitorUuid: String) {
        store.visitorUuid = visitorUuid
    }

    // Read helpers

    fun isSurveyShown(surveyId: String): Boolean = store.surveyIds.contains(surveyId)

    fun findAnsweredPoint(pointId: Long): AnsweredSurveyPoint? = sessionStore.getAnsweredPoint(pointId)

    fun findTrait(attribute: String): Trait? = store.findTrait(attribute)

    override fun saveAttributes(lastSentAttributes: Map<String, Any?>) {
        // New values are merged over those saved before, so a key present in both takes the new
        // value. The merged map then passes through normalizeAttributes before it is saved.
        val current = HashMap(store.attributes)
        current.putAll(lastSentAttributes)
        store.attributes = normalizeAttributes(current)
    }

    override fun findActiveEvent(eventName: String): ActiveEventHistory? = store.eventHistories
        .firstOrNull { it.eventName == eventName }

    override fun recordActiveEvent(activeEvent: ActiveEvent) {
        val updated = store.eventHistories.toMutableList()
        // Histories are matched by event name. A match gets invokeTimeMs added through
        // updatedWithNewOccurrence; otherwise a new history is built from the event.
        val index = updated.indexOfFirst { it.eventName == activeEvent.name }
        if (index != -1) {
            updated[index] = updated[index].updatedWithNewOccurrence(activeEvent.invokeTimeMs)
        } else {
            updated.add(ActiveEventHistory.fromActiveEvent(activeEvent))
        }
        store.eventHistories = updated
    }

    /** Removes the seen event from the synchronization store. */
    override fun onSurveySeen(seenEvent: SurveySeenEvent) {
        // List minus removes only the first element equal to seenEvent.
        val updated = synchronizationStore.seenEvents - seenEvent
        synchronizationStore.seenEvents = updated
        seenEventsValue.value = synchronizationStore.seenEvents
    }

    /** Removes the answered point from the synchronization store. */
    override fun onAnsweredPoint(answeredPoint: AnsweredSurveyPoint) {
        // Works the same way as onSurveySeen for answered points. The session store's copy is left
        // untouched.
        val updated = synchronizationStore.answeredPoints - answeredPoint
        synchronizationStore.answeredPoints = updated
        answeredPointsValue.value = updated
    }

    // Lifecycle

    fun reset() {
        // All three stores are cleared before anything is published.
        store.clear()
        synchronizationStore.clear()
        sessionStore.reset()

        // Push the cleared state to observers
        workspaceValue.value = sessionStore.workspace
        traitsValue.value = store.traits
        seenEventsValue.value = synchronizationStore.seenEvents
        answeredPointsValue.value = synchronizationStore.answeredPoints
    }
}
