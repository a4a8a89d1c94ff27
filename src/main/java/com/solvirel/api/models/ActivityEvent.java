package com.solvirel.api.models;

import com.google.gson.TypeAdapter;
import com.solvirel.dataia.room.model.Collection;
import com.solvirel.dataia.room.model.User;

import db.GsonProvider;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;

/*
 *  This model is modeled after the JSON response of an activity feed request.
 *  The correspoding JSON element only returns a list of event objects and no actual object
 *  container like with other responses. To deal with this, we are slowly walking through the
 *  elements of the returned list and create an ActivityEvent object each time to create the list
 *  of objects directly.
 */
public class ActivityEvent {
    private Collection collection;
    private int created_at;
    private Document document;
    private User from_user;
    private String type;
    /**
     * eventType is not read from JSON. The array adapter sets it from type, and events it cannot
     * map are dropped.
     */
    private EventType eventType;
    private DocumentScore user_rating;

    public ActivityEvent() {
    }

    public ActivityEvent(Collection collection, int created_at, Document document, User from_user, String type, EventType eventType, DocumentScore user_rating) {
        this.collection = collection;
        this.created_at = created_at;
        this.document = document;
        this.from_user = from_user;
        this.type = type;
        this.eventType = eventType;
        this.user_rating = user_rating;
    }

    public Collection getCollection() {
        return collection;
    }

    public int getCreatedAt() {
        return created_at;
    }

    public Document getDocument() {
        return document;
    }

    public EventType getEventType() {
        return eventType;
    }

    public User getFromUser() {
        return from_user;
    }

    public DocumentScore getUserRating() {
        return user_rating;
    }

    public boolean hasCollection() {
        return collection != null;
    }

    public boolean hasDocument() {
        return document != null;
    }

    public enum EventType {

        DocumentCreated("Event::Document::Created"),
        DocumentRated("Event::Document::Rated"),
        DocumentRead("Event::Document::Read"),
        CollectionCreated("Event::DocCollection::Created"),
        CollectionRead("Event::DocCollection::Read"),
        CollectionDocAdded("Event::DocCollection::DocumentAdded");

        private final String title;

        EventType(String _title) {
            this.title = _title;
        }

        /**
         * Matches the exact, case-sensitive title. Unknown or null keys return null.
         */
        public static EventType fromKey(String key) {
            for (EventType et : EventType.values()) {
                if (et.title.equals(key)) {
                    return et;
                }
            }

            return null;
        }
    }

    public static class EventArrayTypeAdapter extends TypeAdapter<ActivityEvent[]> {

        @Override
        public void write(JsonWriter out, ActivityEvent[] value) throws IOException {
            // Deserialization only. Writing an ActivityEvent array through this adapter always
            // throws.
            throw new UnsupportedOperationException("Writing not supported");
        }

        @Override
        public ActivityEvent[] read(JsonReader in) throws IOException {

            final ArrayList<ActivityEvent> activityList = new ArrayList<ActivityEvent>();

            in.beginArray();
            while (in.hasNext()) {
                // Each pass parses one element with the shared Gson instance, then classifies it
                // by its raw type string.
                ActivityEvent as = GsonProvider.getGson().fromJson(in, ActivityEvent.class);
                // Depending on the event type, we will either process it further, our
                // discard it for simplicity
                EventType eventType = EventType.fromKey(as.type);
                // Unmapped types are skipped, so the result can be shorter than the JSON list, or
                // empty.
                if (eventType == null) {
                    // skip unknown types of activity
                    continue;
                }

                as.eventType = eventType;
                activityList.add(as);

            }
            in.endArray();

            // An empty list yields a zero-length array, never null.
            return activityList.toArray(new ActivityEvent[0]);
        }
    }
}
