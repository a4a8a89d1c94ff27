package app.expandable;

/**
 * A view whose expanded state {@link ExpandableStateHelper} keeps and restores. Implementations are
 * Views.
 */
public interface ExpandableView {
}
