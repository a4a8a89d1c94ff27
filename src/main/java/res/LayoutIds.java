package res;

/**
 * Layout resource ids, each field named for the resource it holds.
 */
public abstract class LayoutIds {
    public static int aiAssistantTooltip = R.layout.ai_assistant_tooltip;
}
