package app.model;

/**
 * Every implementer must supply both getters, since neither has a default.
 */
public interface ContentSource {
    ContentType getContentType();

    DocumentRestriction getSource();
}
