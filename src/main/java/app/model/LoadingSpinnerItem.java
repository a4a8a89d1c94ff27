/*
 * Module entity singleton with a null name and the fixed type ModuleType.CLIENT_SPINNER;
 * ClientSpinnerListType puts this INSTANCE in its single-item list.
 */
package app.model;

public final class LoadingSpinnerItem
    implements ModuleEntity
{

    public static final LoadingSpinnerItem INSTANCE;
    private static final String label = null;
    private static final ModuleType type = ModuleType.CLIENT_SPINNER;

    private LoadingSpinnerItem()
    {
    }

    public String getName()
    {
        return label;
    }

    public ModuleType getType()
    {
        return type;
    }

    static 
    {
        INSTANCE = new LoadingSpinnerItem();
    }
}
