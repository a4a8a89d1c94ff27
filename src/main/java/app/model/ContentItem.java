package app.model;

/**
 * Read-only contract: every member is a getter without parameters.
 */
public interface ContentItem
{

    public abstract ProductType getDetails();

    public abstract int getPosition();

    public abstract String getTitle();
}
