package app.model;

import java.util.List;

public interface ContentInfo
{

    public abstract boolean isWildcardContent();

    public abstract AccessLimit getCover();

    public abstract DocumentFormat getFileInfo();

    public abstract ContentType getFormat();

    /**
     * Raw List: the element type is not checked at compile time.
     */
    public abstract List getItems();

    public abstract int getId();

    public abstract PlanTier getLanguage();
}
