/*
 * Runs a screen for writing or editing the note attached to a highlight. start packs the theme
 * name, the highlight's row id, its preview text and the current note into an Intent and launches
 * this activity for a result. onCreate reads those extras back, resolves the theme, wires the
 * views and slides the save bar in. The back key, the up arrow and both buttons each end in
 * saveAndClose or deleteNote, which put the id, the text and an action string into the result
 * before finish. A scroll listener briefly turns off touch focus on the text field and shows or
 * hides the two scroll buttons.
 */
package com.solvirel.app.viewer;

import app.analytics.SolvirelAnalytics;
import annotation.bridge.LocalAnnotation;
import app.navigation.destinations.StateHolder25;
import app.di3.ServiceLocator;
import app.util2.NavigationGraph;
import app.util2.NavigationGraphHost;
import app.resid.ColorUtils;
import app.resid.DrawableIds;
import app.resources.AnimRes;
import app.resources.AppResourceIds;
import resources.LayoutIds;
import app.resources.ResourceIds;
import suppliers.StringUtils;
import app.reader.theme.ReaderColorMappings;
import app.reader.theme.ReaderColors;
import app.reader.theme.ReaderTheme;
import app.reader.theme.ThemeManager;
import app.reader.theme.ThemeViewBindingsKt;
import app.util3.LongHolder;
import app.util3.UiUtils;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.solvirel.app.scranalytics.AnalyticsParams;
import com.solvirel.app.scranalytics.Scranalytics;
import com.solvirel.app.ui.ExposedScrollView;
import com.solvirel.app.ui.GlobalNavActivity;
import com.solvirel.app.ui.TextInputLayout;

import javax.inject.Inject;

public class NoteActivity extends GlobalNavActivity implements NavigationGraphHost {

    /**
     * Both injected fields are filled by ServiceLocator in onCreate, which must happen before
     * themeFactory is used to resolve the theme.
     */
    @Inject ThemeManager themeFactory;
    @Inject StateHolder25 navigationGraph;

    /**
     * Row id taken from the "note_id" extra, 0 when absent; 0 switches the close button to a
     * cancel label, and the id is echoed back in every result.
     */
    private long noteId;

    private View saveContainer;
    private Button saveButton;
    private View closeContainer;
    private Button closeButton;
    private TextView noteHighlight;
    private TextInputLayout inputLayout;
    private EditText editText;

    /**
     * restoreFocusTask turns touch focus back on for the text field; the scroll listener reposts
     * it 600 ms after each scroll event, so it runs only once scrolling has paused that long.
     */
    private Handler handler = new Handler();
    private Runnable restoreFocusTask = new Runnable() {
        @Override
        public void run() {
            editText.setFocusableInTouchMode(true);
        }
    };

    /**
     * Resolved once in onCreate from the theme name extra and read only by applyTheme.
     */
    private ReaderColors theme;

    /**
     * Logs the open event, then launches with request code 6, which the caller's result handling
     * must match to receive the note result.
     */
    public static void start(Fragment fragment, LocalAnnotation highlight, String publicationId, String docId, ReaderColors theme) {
        Scranalytics.logEvent2("NOTE_EDITOR_OPENED",
                SolvirelAnalytics.HighlightAnalytics.buildParams(highlight, publicationId, docId));
        Intent editIntent = new Intent(fragment.getActivity(), NoteActivity.class);
        editIntent.putExtra("note_theme_name", theme.getName());
        editIntent.putExtra("note_id", highlight.getRowId());
        // The key "node_highlight" must match the key read in onCreate, where this preview text
        // becomes the quoted highlight.
        editIntent.putExtra("node_highlight", highlight.getPreviewText());
        editIntent.putExtra("note_content", highlight.getNote());
        fragment.startActivityForResult(editIntent, 6);
    }

    /**
     * The title is chosen by whether the incoming note text was non-empty, not by whether a note
     * id exists.
     */
    protected void configureActionBar(boolean isEditingNote) {
        final ActionBar supportActionBar = getSupportActionBar();

        supportActionBar.setHomeAsUpIndicator(DrawableIds.up_indicator);

        if (isEditingNote) {
            supportActionBar.setTitle(AppResourceIds.edit_note);
        } else {
            supportActionBar.setTitle(AppResourceIds.new_note);
        }
        supportActionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so these animations replace the default exit transition.
        overridePendingTransition(AnimRes.enter, AnimRes.exit);
    }

    @Override
    public NavigationGraph getNavigationGraph() {
        return navigationGraph;
    }
    @Override
    public void onBackPressed() {
        Scranalytics.logEvent2("NOTE_EDITOR_CLOSED",
                AnalyticsParams.createParams(
                        "method", "back_pressed",
                        "reader_version", "1.0"));
        // saveAndClose logs its own close event, so one back press records both a back_pressed and
        // a save_pressed event.
        saveAndClose();
    }

    @Override
    protected void lockToPortrait() {
        // Allow the device a toggle out of portrait mode while in the Note screen
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceLocator.get().inject(this);

        setContentView(LayoutIds.note_editor);

        overridePendingTransition(AnimRes.enter, AnimRes.exit);

        saveContainer = findViewById(ResourceIds.save_container);
        saveButton = (Button)findViewById(ResourceIds.save_button);
        closeContainer = findViewById(ResourceIds.close_container);
        closeButton = (Button)findViewById(ResourceIds.close_button);
        noteHighlight = (TextView)findViewById(ResourceIds.note_highlight);
        inputLayout = (TextInputLayout) findViewById(ResourceIds.note_input_layout);
        editText = (EditText)findViewById(ResourceIds.note_edit_text);

        Intent intent = getIntent();
        noteId = intent.getLongExtra("note_id", 0);

        final ReaderTheme.NamedReaderTheme namedReaderTheme = new ReaderTheme.NamedReaderTheme(intent.getStringExtra("note_theme_name"));
        theme = themeFactory.themeFor(namedReaderTheme).getTheme();

        // A missing extra becomes "", so a new note starts with empty text and a "new note" title.
        final String noteContent = intent.hasExtra("note_content") ? intent.getStringExtra("note_content") : "";
        final boolean isEditingNote = !StringUtils.isEmpty(noteContent);
        configureActionBar(isEditingNote);

        // Saving is only enabled while the note has text
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text at all enables saving; e.g. deleting the last character leaves length 0
                // and disables the save button.
                boolean isTextRequired = s.toString().length() > 0;
                saveButton.setEnabled(isTextRequired);
            }
        });
        // Set after the watcher above is registered, so the initial content sets the save button's
        // enabled state.
        editText.setText(noteContent);

        // Same view id as noteHighlight; it is made visible even when no highlight extra was
        // passed, in which case its text stays as the layout set it.
        TextView note = (TextView)findViewById(ResourceIds.note_highlight);
        note.setVisibility(View.VISIBLE);
        if (getIntent().hasExtra("node_highlight")) {
            note.setText("\u201c" + getIntent().getStringExtra("node_highlight") + "\u201d");
        }

        // 300 dp in pixels, used as the starting upward offset of the save bar's slide-in
        // animation.
        int moveUpDistance = UiUtils.dpToPx(300.0F, this);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndClose();
            }
        });

        // With no existing note the close button reads as cancel, though it still runs deleteNote.
        if (noteId == 0) {
            closeButton.setText(AppResourceIds.cancel);
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteNote();
            }
        });

        final View topScrollButton = findViewById(ResourceIds.scroll_top_button);
        final View botScrollButton = findViewById(ResourceIds.scroll_bottom_button);

        // A mutable holder lets the anonymous text watcher write a time that the scroll listener
        // reads, since captured locals must be effectively final.
        final LongHolder editTypedTimestamp = new LongHolder(0);
        editText.setLongClickable(false);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Stamped before every edit, so the scroll listener can tell whether a scroll came
                // right after typing.
                editTypedTimestamp.value = System.currentTimeMillis();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) { }
        });
        ((ExposedScrollView)findViewById(ResourceIds.note_scroll_view)).setOnScrollListener(new ExposedScrollView.OnScrollListener() {
            boolean mBottomBtnGone = false;
            @Override
            public void onScrolled(int t, int visibleHeight, int contentHeight) {
                long now = System.currentTimeMillis();
            // if there has been a scroll event 500msec+ after typing a character then where user pressed cannot be known
                if(now - editTypedTimestamp.value > 500) {
                    editText.clearFocus();
                }
                editText.setFocusableInTouchMode(false);  // kill any outstanding edit that might implicitly give it focus

                // Removing the pending task first means only the most recent scroll schedules the
                // focus restore.
                handler.removeCallbacks(restoreFocusTask);
                handler.postDelayed(restoreFocusTask, 600);

                topScrollButton.setVisibility(t > 0 ? View.VISIBLE : View.GONE);
                // True while content lies below the visible area; e.g. t=200, visibleHeight=800,
                // contentHeight=1200 gives 1000 < 1200, so the bottom button shows.
                mBottomBtnGone = (t + visibleHeight) < contentHeight;
                botScrollButton.setVisibility(mBottomBtnGone ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onScrollableChanged(boolean scrollable) {
                // Uses the last value from onScrolled; before any scroll it is false, so the
                // bottom button stays hidden.
                botScrollButton.setVisibility(scrollable && mBottomBtnGone ? View.VISIBLE : View.GONE);
            }
        });

        applyTheme();
        // Moves the save bar from moveUpDistance above its place down to its laid-out position
        // over 300 ms.
        ObjectAnimator anim = ObjectAnimator.ofFloat(saveContainer, "translationY", -moveUpDistance, 0);
        anim.setDuration(300);
        anim.start();
    }

    private void deleteNote() {
        Scranalytics.logEvent2("NOTE_EDITOR_CLOSED",
                AnalyticsParams.createParams(
                        "method", "delete_pressed",
                        "reader_version", "1.0"));
        // The result still carries the current text, and the action "delete_pressed" tells the
        // caller to remove the note.
        setNoteResult("delete_pressed");
        finish();
    }

    private void saveAndClose() {
        Scranalytics.logEvent2("NOTE_EDITOR_CLOSED",
                AnalyticsParams.createParams(
                        "method", "save_pressed",
                        "reader_version", "1.0"));
        // Clearing all the text turns a save into a delete, so deleteNote also logs a
        // delete_pressed close event.
        if (editText.getText().toString().length() == 0) {
            deleteNote();
        } else {
            setNoteResult("close_pressed");
            finish();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        saveAndClose();
        return true;
    }

    private void setNoteResult(String result) {
        Intent data = new Intent();
        data.putExtra("note_id", noteId);
        data.putExtra("note_content", editText.getText().toString());
        data.putExtra("note_action", result);
        // Always RESULT_OK; the caller tells save from delete only by the "note_action" extra.
        setResult(Activity.RESULT_OK, data);
    }

    /**
     * Fill and progress colors are cast to ResourceColor below, so this requires the theme to
     * supply both as that type; any other subtype throws ClassCastException.
     */
    private void applyTheme() {
        final ReaderColors.ReaderColor background = theme.getBackground();
        final ReaderColors.ReaderColor progressColor = theme.getProgressColor();
        ThemeViewBindingsKt.applyToToolbar(getToolbar(),
                progressColor,
                progressColor,
                background);

        ThemeViewBindingsKt.applyToView(closeContainer, background);
        ThemeViewBindingsKt.applyToView(saveContainer, background);

        ThemeViewBindingsKt.applyToTextView(noteHighlight, ReaderColorMappings.asResourceColor(progressColor), null);
        ThemeViewBindingsKt.applyToTextView(editText, ReaderColorMappings.asResourceColor(progressColor), null);

        final ReaderColors.ReaderColor fillColor = theme.getFillColor();
        final int backgroundColor = ((ReaderColors.ReaderColor.ResourceColor) fillColor).getColor();
        final int textColor = ((ReaderColors.ReaderColor.ResourceColor) progressColor).getColor();

        // The fill color is passed as every one of the three colors, so the box stroke uses that
        // single color in each state it covers.
        final ColorStateList states = ColorUtils.createStateList(backgroundColor, backgroundColor, backgroundColor);
        final ColorStateList accentColor = ReaderColorMappings.toColorStateList((ReaderColors.ReaderColor.ResourceColor) progressColor).getColorStateList();
        inputLayout.setDefaultHintTextColor(accentColor);
        inputLayout.setBoxStrokeColorStateList(states);

        editText.setTextColor(textColor);
        editText.setBackgroundTintList(ReaderColorMappings.toColorStateList(ReaderColorMappings.asResourceColor(fillColor)).getColorStateList());

        ThemeViewBindingsKt.applyToButton(saveButton, ReaderColorMappings.toSelectedStateList(theme), ReaderColorMappings.toTintStateList(theme));
        ThemeViewBindingsKt.applyToButton(closeButton, fillColor, null);
    }

}
