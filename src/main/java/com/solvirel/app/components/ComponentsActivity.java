/*
 * Builds a showcase screen that fills one layout with sample data for many custom widgets and
 * wires several of them together. onCreate looks up each widget, gives it fixed sample items and
 * attaches listeners. The shared `options` list feeds both an options toolbar and a list inside a
 * bottom drawer. The toolbar's change callback replaces that field, so later pill lookups see the
 * newest list, and the drawer's apply button copies the drawer list's options back into the
 * toolbar. A second drawer hosts a fragment, a seek bar rescales the text of buttons in one
 * container, and taps on a content state view step through its states.
 */
package com.solvirel.app.components;

import app.resid.ViewIds;
import app.resid.LayoutIds;
import resources.LoginRequest;

import binding.DrawerContentBinding;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import component.Button;
import component.CheckBoxList;
import component.Chip;
import component.ChipScrollView;
import component.CollapsibleLayout;
import component.ContentStateView;
import component.ImageButton;
import component.PillScrollView;
import component.RadioButtonList;
import component.drawer.Drawer;
import component.option.OptionItem;
import component.option.OptionListUtils;
import component.option.OptionsListView;
import component.option.OptionsToolbar;

import java.util.Arrays;
import java.util.List;

/**
 * Extending FragmentActivity provides getSupportFragmentManager, which the right-hand drawer uses
 * to host its fragment.
 */
public class ComponentsActivity extends FragmentActivity {

    /**
     * Shared sample options: one top-level toggle, two multi-select groups and one single-select
     * group. Arrays.asList gives a fixed-size list, so changes go through setOptionList, which
     * swaps the whole reference instead of editing it. The toolbar and the drawer list both
     * receive this list in onCreate, and onPillSelected matches pill ids against it. Ids in the
     * category group run 0 to 8, then jump to 35 to 49.
     */
    private List<OptionItem> options = Arrays.asList(new OptionItem.Toggle("downloaded", "Downloaded", true, false),
        new OptionItem.MultiSelect("language", "Language", Arrays.asList(
            new OptionItem.Toggle("en", "English", true, true),
            new OptionItem.Toggle("es", "Español", true, false),
            new OptionItem.Toggle("fr", "Français", false, false),
            new OptionItem.Toggle("pl", "Ig-pay Atin-lay", false, false),
            new OptionItem.Toggle("ab", "عربى", false, false),
            new OptionItem.Toggle("de", "Deutsch", false, false),
            new OptionItem.Toggle("pt", "Português", false, false),
            new OptionItem.Toggle("kl", "Klingon", false, false),
            new OptionItem.Toggle("ru", "Русский", false, false),
            new OptionItem.Toggle("ro", "Română", false, false),
            new OptionItem.Toggle("pi", "excitedze", false, false)
        ), OptionItem.MultiSelect.Orientation.VERTICAL),
        new OptionItem.MultiSelect("category", "Category", Arrays.asList(
            new OptionItem.Toggle("0", "Action & Adventure Fiction", true, true),
            new OptionItem.Toggle("1", "Art", false, false),
            new OptionItem.Toggle("2", "Biography & Memoir", false, false),
            new OptionItem.Toggle("3", "Business", false, false),
            new OptionItem.Toggle("4", "Career & Growth", false, false),
            new OptionItem.Toggle("5", "Children's", false, false),
            new OptionItem.Toggle("6", "Classics", false, false),
            new OptionItem.Toggle("7", "Comics & Graphic Novels", false, false),
            new OptionItem.Toggle("8", "Computers", false, false),
            new OptionItem.Toggle("35", "Religious Fiction", false, false),
            new OptionItem.Toggle("36", "Romance", false, false),
            new OptionItem.Toggle("37", "Science & Mathematics", false, false),
            new OptionItem.Toggle("38", "Science Fiction & Fantasy", false, false),
            new OptionItem.Toggle("39", "Self-Improvement", false, false),
            new OptionItem.Toggle("40", "Short Stories & Anthologies", false, false),
            new OptionItem.Toggle("41", "Social Science", false, false),
            new OptionItem.Toggle("42", "Sports & Recreation", false, false),
            new OptionItem.Toggle("43", "Study Aids & Test Prep", false, false),
            new OptionItem.Toggle("44", "Teaching Methods & Materials", false, false),
            new OptionItem.Toggle("45", "Technology & Engineering", false, false),
            new OptionItem.Toggle("46", "Travel", false, false),
            new OptionItem.Toggle("47", "True Crime", false, false),
            new OptionItem.Toggle("48", "Wellness", false, false),
            new OptionItem.Toggle("49", "Young Adult", false, false)
        ), OptionItem.MultiSelect.Orientation.HORIZONTAL),
        new OptionItem.SingleSelect("release_date", "Release date", Arrays.asList(
            new OptionItem.Toggle("last_month", "Last month", false, false),
            new OptionItem.Toggle("last_6_months", "Last 6 months", false, false),
            new OptionItem.Toggle("last_year", "Last year", false, false),
            new OptionItem.Toggle("years_ago", "1+ years ago", false, false)
        ))
    );

    /**
     * Fills the category chip row with ten Chip.ChipItem entries whose int ids run 0 to 9.
     */
    private void loadCategoryChips() {
        final ChipScrollView chipScrollView = findViewById(ViewIds.category_chips);
        chipScrollView.setChips(Arrays.asList(
            new Chip.ChipItem(0, "Action & Adventure Fiction", ""),
            new Chip.ChipItem(1, "Art", ""),
            new Chip.ChipItem(2, "Biography & Memoir", ""),
            new Chip.ChipItem(3, "Business", ""),
            new Chip.ChipItem(4, "Career & Growth", ""),
            new Chip.ChipItem(5, "Children's", ""),
            new Chip.ChipItem(6, "Classics", ""),
            new Chip.ChipItem(7, "Comics & Graphic Novels", ""),
            new Chip.ChipItem(8, "Computers", ""),
            new Chip.ChipItem(9, "Contemporary Fiction", "")
        ));
    }

    /**
     * The genre chips use Chip.Item rather than Chip.ChipItem. Their ids run 10 to 49 and continue
     * after the category chips, so the two rows together cover ids 0 through 49 without overlap.
     */
    private void loadGenreChips() {
        final ChipScrollView chipScrollView = findViewById(ViewIds.genre_chips);
        chipScrollView.setChips(Arrays.asList(
            new Chip.Item(10, "Cooking, Food & Wine", false, ""),
            new Chip.Item(11, "Erotica", false, ""),
            new Chip.Item(12, "Finance & Money Management", false, ""),
            new Chip.Item(13, "Foreign Language Studies", false, ""),
            new Chip.Item(14, "Games & Activities", false, ""),
            new Chip.Item(15, "General Fiction", false, ""),
            new Chip.Item(16, "Historical Fiction", false, ""),
            new Chip.Item(17, "History", false, ""),
            new Chip.Item(18, "Home & Garden", false, ""),
            new Chip.Item(19, "Horror Fiction", false, ""),
            new Chip.Item(20, "Humor & Satire", false, ""),
            new Chip.Item(21, "Identity & Culture Fiction", false, ""),
            new Chip.Item(22, "LGBTQIA+ Fiction", false, ""),
            new Chip.Item(23, "Language Arts & Discipline", false, ""),
            new Chip.Item(24, "Law", false, ""),
            new Chip.Item(25, "Lifestyle", false, ""),
            new Chip.Item(26, "Literary Criticism", false, ""),
            new Chip.Item(27, "Literary Fiction", false, ""),
            new Chip.Item(28, "Mystery, Thriller & Crime Fiction", false, ""),
            new Chip.Item(29, "Pets", false, ""),
            new Chip.Item(30, "Philosophy", false, ""),
            new Chip.Item(31, "Poetry", false, ""),
            new Chip.Item(32, "Politics", false, ""),
            new Chip.Item(33, "Reference", false, ""),
            new Chip.Item(34, "Religion & Spirituality", false, ""),
            new Chip.Item(35, "Religious Fiction", false, ""),
            new Chip.Item(36, "Romance", false, ""),
            new Chip.Item(37, "Science & Mathematics", false, ""),
            new Chip.Item(38, "Science Fiction & Fantasy", false, ""),
            new Chip.Item(39, "Self-Improvement", false, ""),
            new Chip.Item(40, "Short Stories & Anthologies", false, ""),
            new Chip.Item(41, "Social Science", false, ""),
            new Chip.Item(42, "Sports & Recreation", false, ""),
            new Chip.Item(43, "Study Aids & Test Prep", false, ""),
            new Chip.Item(44, "Teaching Methods & Materials", false, ""),
            new Chip.Item(45, "Technology & Engineering", false, ""),
            new Chip.Item(46, "Travel", false, ""),
            new Chip.Item(47, "True Crime", false, ""),
            new Chip.Item(48, "Wellness", false, ""),
            new Chip.Item(49, "Young Adult", false, "")
        ));
    }

    /**
     * The pills reuse OptionItem.Toggle with string ids "0" to "49", the same numbering as the two
     * chip rows combined. Only the first entry is created with both boolean flags true.
     */
    private void loadCategoryPills() {
        final PillScrollView pillScrollView = findViewById(ViewIds.my_category_pills);
        pillScrollView.setPills(Arrays.asList(
            new OptionItem.Toggle("0", "Action & Adventure Fiction", true, true),
            new OptionItem.Toggle("1", "Art", false, false),
            new OptionItem.Toggle("2", "Biography & Memoir", false, false),
            new OptionItem.Toggle("3", "Business", false, false),
            new OptionItem.Toggle("4", "Career & Growth", false, false),
            new OptionItem.Toggle("5", "Children's", false, false),
            new OptionItem.Toggle("6", "Classics", false, false),
            new OptionItem.Toggle("7", "Comics & Graphic Novels", false, false),
            new OptionItem.Toggle("8", "Computers", false, false),
            new OptionItem.Toggle("9", "Contemporary Fiction", false, false),
            new OptionItem.Toggle("10", "Cooking, Food & Wine", false, false),
            new OptionItem.Toggle("11", "Erotica", false, false),
            new OptionItem.Toggle("12", "Finance & Money Management", false, false),
            new OptionItem.Toggle("13", "Foreign Language Studies", false, false),
            new OptionItem.Toggle("14", "Games & Activities", false, false),
            new OptionItem.Toggle("15", "General Fiction", false, false),
            new OptionItem.Toggle("16", "Historical Fiction", false, false),
            new OptionItem.Toggle("17", "History", false, false),
            new OptionItem.Toggle("18", "Home & Garden", false, false),
            new OptionItem.Toggle("19", "Horror Fiction", false, false),
            new OptionItem.Toggle("20", "Humor & Satire", false, false),
            new OptionItem.Toggle("21", "Identity & Culture Fiction", false, false),
            new OptionItem.Toggle("22", "LGBTQIA+ Fiction", false, false),
            new OptionItem.Toggle("23", "Language Arts & Discipline", false, false),
            new OptionItem.Toggle("24", "Law", false, false),
            new OptionItem.Toggle("25", "Lifestyle", false, false),
            new OptionItem.Toggle("26", "Literary Criticism", false, false),
            new OptionItem.Toggle("27", "Literary Fiction", false, false),
            new OptionItem.Toggle("28", "Mystery, Thriller & Crime Fiction", false, false),
            new OptionItem.Toggle("29", "Pets", false, false),
            new OptionItem.Toggle("30", "Philosophy", false, false),
            new OptionItem.Toggle("31", "Poetry", false, false),
            new OptionItem.Toggle("32", "Politics", false, false),
            new OptionItem.Toggle("33", "Reference", false, false),
            new OptionItem.Toggle("34", "Religion & Spirituality", false, false),
            new OptionItem.Toggle("35", "Religious Fiction", false, false),
            new OptionItem.Toggle("36", "Romance", false, false),
            new OptionItem.Toggle("37", "Science & Mathematics", false, false),
            new OptionItem.Toggle("38", "Science Fiction & Fantasy", false, false),
            new OptionItem.Toggle("39", "Self-Improvement", false, false),
            new OptionItem.Toggle("40", "Short Stories & Anthologies", false, false),
            new OptionItem.Toggle("41", "Social Science", false, false),
            new OptionItem.Toggle("42", "Sports & Recreation", false, false),
            new OptionItem.Toggle("43", "Study Aids & Test Prep", false, false),
            new OptionItem.Toggle("44", "Teaching Methods & Materials", false, false),
            new OptionItem.Toggle("45", "Technology & Engineering", false, false),
            new OptionItem.Toggle("46", "Travel", false, false),
            new OptionItem.Toggle("47", "True Crime", false, false),
            new OptionItem.Toggle("48", "Wellness", false, false),
            new OptionItem.Toggle("49", "Young Adult", false, false)
        ));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(LayoutIds.activity_components);

        // On seekbar progress change, update the text size of all buttons
        final TextView seekBarTextView = findViewById(ViewIds.text_size_info);
        // The seek bar listener resizes only the direct children of this group.
        final ViewGroup container = findViewById(ViewIds.vertical_container);
        final SeekBar seekBar = findViewById(ViewIds.seekbar);
        // Text size goes from 18sp to 28sp in 0.1sp steps
        seekBar.setMax(100);
        // Progress is set here before the listener is attached, so no callback runs for the
        // starting value and the label is filled in by hand further down.
        seekBar.setProgress(0);

        final OptionsToolbar toolbarPills = findViewById(ViewIds.options_toolbar);
        // The toolbar gets the same list reference that the drawer list receives later.
        toolbarPills.setOptions(options);

        final TextView selectText = findViewById(ViewIds.select_text);
        selectText.setSelected(true);

        final TextView selectRadio = findViewById(ViewIds.select_radio);
        selectRadio.setSelected(true);

        final ImageButton imageButton = findViewById(ViewIds.notification_button);
        imageButton.setBadgeNumber(5);

        // Each loader looks up its own view id, so all three need only the content view set above
        // and can run in any order.
        loadCategoryPills();
        loadCategoryChips();
        loadGenreChips();

        final CollapsibleLayout collapsibleLayout = findViewById(ViewIds.trustedDeviceLayout);
        // Inflating with a non-null root attaches the inflated layout to the collapsible's content
        // view, so no addView call is needed.
        LayoutInflater.from(this).inflate(
            LayoutIds.layout_collapsible_trusted_device, collapsibleLayout.getContentView());
        collapsibleLayout.setBadgeText("1");

        final RadioButtonList radioButtonList = findViewById(ViewIds.radio_list);
        // These four radio ids match the release_date single-select group in options, but the two
        // widgets are not connected here.
        radioButtonList.addButtons(Arrays.asList(
            new RadioButtonList.RadioButtonItem("last_month", "Last month", false),
            new RadioButtonList.RadioButtonItem("last_6_months", "Last 6 months", false),
            new RadioButtonList.RadioButtonItem("last_year", "Last year", false),
            new RadioButtonList.RadioButtonItem("years_ago", "1+ years ago", false)
        ));

        final CheckBoxList checkBoxList = findViewById(ViewIds.checkbox_list);
        // Only the first check box, "1", starts checked.
        checkBoxList.setItems(Arrays.asList(
            new CheckBoxList.CheckBoxItem("1", "English", true),
            new CheckBoxList.CheckBoxItem("2", "Español", false),
            new CheckBoxList.CheckBoxItem("3", "Français", false),
            new CheckBoxList.CheckBoxItem("4", "Português", false)
        ));

        final Drawer drawer = findViewById(ViewIds.drawer);
        final ViewGroup drawerContainer = drawer.contentContainer;
        // contentContainer is read as a field straight off the drawer. Clearing it first means the
        // drawer holds only the binding's views.
        drawerContainer.removeAllViews();
        // Passing true attaches the inflated root to drawerContainer, which is why the result is
        // not added again.
        final DrawerContentBinding drawerContentBinding =
            DrawerContentBinding.inflate(LayoutInflater.from(ComponentsActivity.this), drawerContainer, true);
        final OptionsListView drawerList = drawerContentBinding.optionsList;
        // The drawer list and the toolbar start from the same options. After that they stay
        // aligned only through updateOptions (toolbar to drawer) and applyOptions (drawer to
        // toolbar).
        drawerList.setOptions(options);
        // Apply pushes the drawer's edited options into the toolbar and then closes the drawer.
        drawerContentBinding.applyButton.setOnClickListener(v -> applyOptions(toolbarPills, drawerList, drawer, v));

        // Tapping a toolbar pill can narrow the drawer list to a single option; see
        // onPillSelected.
        toolbarPills.setOnPillClickListener(pillId -> onPillSelected(drawerList, drawer, pillId));
        // The lambda parameter shadows the field. updateOptions stores the received list and
        // refreshes the drawer list with it.
        toolbarPills.setOnChangeListener(options -> updateOptions(drawerList, options));
        drawerContentBinding.closeButton.setOnClickListener(view -> closeDrawer(drawer, view));

        final Drawer drawer2 = findViewById(ViewIds.right_drawer);
        // The container is cleared before the fragment is added, so the fragment's view is its
        // only content.
        drawer2.contentContainer.removeAllViews();
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The fragment is placed by the container's view id, so that container needs a valid id
        // for the fragment manager to find it.
        fragmentTransaction.add(drawer2.contentContainer.getId(), new LoginRequest());
        // commit schedules the transaction instead of running it at once, so the fragment's view
        // may not exist yet when the listener below is set.
        fragmentTransaction.commit();
        // The toasts show that the drawer's show and hide callbacks fire.
        drawer2.setListener(new Drawer.DrawerListener() {
            @Override
            public void onShown() {
                Toast.makeText(getBaseContext(), "Drawer shown", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onHidden() {
                Toast.makeText(getBaseContext(), "Drawer dismissed", Toast.LENGTH_SHORT).show();
            }
        });
        final Button openButton = findViewById(ViewIds.open_drawer_button);
        // This button opens the right-hand fragment drawer, not the options drawer.
        openButton.setOnClickListener(view -> openDrawer(drawer2, view));

        // This label covers progress 0, where 18 + 0 / 10 = 18.0sp.
        seekBarTextView.setText("Text size: 18.0sp (1x)");
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                // Dividing by 10f keeps the fraction; integer division would snap sizes to whole
                // sp values. For example, progress 25 gives 18 + 2.5 = 20.5sp, and progress 100
                // gives 28sp.
                final float size = 18 + progress / 10f;
                // The ratio is taken against the 18sp base: progress 25 gives 20.5 / 18 ≈ 1.139.
                // It is only displayed and never applied to a view.
                final float ratio = size / 18f;

                seekBarTextView.setText("Text size: " + size + "sp (" + ratio + ")");

                // The loop walks direct children only, so buttons nested inside child groups keep
                // their size.
                for (int i = 0; i < container.getChildCount(); i++) {
                    final View childAt = container.getChildAt(i);
                    // The check matches the imported component Button, so every other view type in
                    // the container is skipped.
                    if (childAt instanceof Button) {
                        ((Button) childAt).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {

            }
        });

        final ContentStateView contentStateView = findViewById(ViewIds.my_content_state_view);
        contentStateView.setOnClickListener(new View.OnClickListener() {
            // Holds the ordinal of the next state to show. It is a field of the anonymous
            // listener, so it persists across clicks.
            int state = ContentStateView.ViewState.EMPTY.ordinal();

            @Override
            public void onClick(final View v) {
                // The post-increment shows the current state and then advances, so the first click
                // shows EMPTY.
                contentStateView.setState(ContentStateView.ViewState.values()[state++]);
                // Once the index passes the last constant, it restarts at LOADING rather than
                // EMPTY. Constants declared before LOADING are not revisited after the first wrap,
                // and EMPTY reappears only if it is declared after LOADING.
                if (state >= ContentStateView.ViewState.values().length) {
                    state = ContentStateView.ViewState.LOADING.ordinal();
                }
            }
        });

        // This listener is registered separately from the state-cycling click listener above and
        // only shows a toast.
        contentStateView.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Toast.makeText(ComponentsActivity.this, "Boom!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Receives the pill id from the toolbar. When the id is null, or the option found under that
     * id in the current options field is an OptionItem.HasItems, the drawer list switches to
     * single-option mode for that id and the drawer is set to content height. Any other pill
     * leaves the drawer untouched.
     */
    private void onPillSelected(final OptionsListView listView, final Drawer drawer, final String id) {
        if (id == null || OptionListUtils.findOptionById(options, id) instanceof OptionItem.HasItems) {
            listView.setSingleOptionMode(id);
            drawer.setHeightConfig(Drawer.HeightConfig.MATCH_CONTENT);
        }
    }

    /**
     * Keeps the activity's field and the drawer list in step with the toolbar, so later
     * onPillSelected lookups search the toolbar's latest options.
     */
    private void updateOptions(final OptionsListView drawerList, final List<OptionItem> options) {
        // This must run first so that onPillSelected can find ids that exist only in the new list.
        setOptionList(options);
        drawerList.setOptions(options);
    }

    /**
     * The view argument is unused; it is there to fit the click-listener lambda.
     */
    private static void closeDrawer(final Drawer drawer, final View view) {
        drawer.hideDrawer();
    }

    /**
     * Setting the height config is what shows the drawer here; no other open call is made.
     */
    private static void openDrawer(final Drawer drawer, final View view) {
        drawer.setHeightConfig(Drawer.HeightConfig.MATCH_CONTENT);
    }

    /**
     * Copies options from the drawer list to the toolbar only; the options field is not written
     * here directly. The method is static and acts only on the objects passed in.
     */
    private static void applyOptions(final OptionsToolbar toolbarPills, final OptionsListView listView, final Drawer drawer,
                              final View v) {
        toolbarPills.setOptions(listView.getOptions());
        drawer.hideDrawer();
    }

    /**
     * Replaces the reference rather than the contents, so the fixed-size list from Arrays.asList
     * is never mutated.
     */
    private void setOptionList(final List<OptionItem> options) {
        this.options = options;
    }
}
