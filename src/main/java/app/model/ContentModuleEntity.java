package app.model;

public interface ContentModuleEntity
    extends AnalyticsEvent
{

    public abstract String getAuthorName();

    /**
     * A boxed Integer may be null; unboxing a null throws NullPointerException.
     */
    public abstract Integer getPriority();

    public abstract String getSubtitle();
}
