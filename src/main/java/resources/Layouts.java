package resources;

/**
 * Layout resource ids, each field named for the resource it holds.
 */
public abstract class Layouts {
    public static int baseTooltip = R.layout.base_tooltip;
    public static int bookPageButtons = R.layout.book_page_buttons;
    public static int bugReport = R.layout.bug_report;
    public static int fragment_library = R.layout.fragment_library;
    public static int readingHistoryIntroModule = R.layout.reading_history_intro_module;
    public static int selectionListItem = R.layout.selection_list_item;
}
