/*
 * Collects every view of the main screen's content into one object of final fields, filled by a
 * single bind call on the content's root RelativeLayout. bind looks up each required child in turn
 * and casts plain views to their widget types. It hands six included sub-layouts to their own
 * binding classes: DownloadCardBinding, RowBinding twice, MidiControllerBinding,
 * MidiControllerBottomBinding and SettingsBinding. The first missing child ends the walk with a
 * NullPointerException naming its id, so a layout change that drops or renames any of these ids
 * fails when the screen is bound, not later on first use.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.calretro.mezquitechromaticaccordion.R;
import com.calretro.mezquitechromaticaccordion.components.ButtonsView;

import S3.b_2;
import app.binding.MidiControllerBinding;
import app.binding.MidiControllerBottomBinding;
import app.binding.SettingsBinding;
import app.layout.RowBinding;

/**
 * Binding of the main screen's content (content_main, 2131492903): both keyboards, the register
 * rows, the player controls and the panels and cards drawn over the keyboards.
 */
public final class MainLayoutBinding {
    /**
     * The view given to bind, cast to RelativeLayout only once every child has been found.
     */
    public final RelativeLayout root;
    /** Holds the banner ad. */
    public final FrameLayout bannerContainer;
    /** Bass keyboard (MainActivity.bassView). */
    public final ButtonsView bassView;
    /** Player controls; swapped with optionsTable. */
    public final LinearLayout controlsPanel;
    /** Register download progress card. */
    public final DownloadCardBinding downloadCard;
    /** Covers the screen while a register module installs. */
    public final View downloadOverlay;
    /** Bass register row, at the top; slides up out of view. */
    public final RowBinding firstRegisterRow;
    /** Shows or hides infoCard (ButtonClickListener 17). */
    public final Button infoButton;
    /** Info card toggled by ButtonClickListener codes 17 and 19. */
    public final CardView infoCard;
    /** Inside infoCard: hides it and slides the register rows away (19). */
    public final Button infoOkButton;
    /** Area below the bass keyboard holding keysView. */
    public final FrameLayout keyboardArea;
    /** Treble keyboard (MainActivity.keysView). */
    public final ButtonsView keysView;
    /** Shown while a MIDI file loads. */
    public final ProgressBar loadingBar;
    /** Opens the drawer (21). */
    public final Button menuButton;
    /** The included MIDI player bar. */
    public final MidiControllerBinding midiController;
    /** The included loop bar. */
    public final MidiControllerBottomBinding midiControllerBottom;
    /** Auto/Free mode toggle; its text is the mode. */
    public final Button modeButton;
    /** In optionsTable: back to the player controls (10). */
    public final Button optionsBackButton;
    /** Shows optionsTable in place of controlsPanel (9). */
    public final Button optionsButton;
    /** Options; swapped with controlsPanel, hidden in resize mode. */
    public final TableLayout optionsTable;
    /** Shown in resize mode. */
    public final ImageView primaryHandle;
    /** Loop end marker, moved to the seek bar thumb's x. */
    public final ImageView rangeEndMarker;
    /** Loop start marker, moved to the seek bar thumb's x. */
    public final ImageView rangeStartMarker;
    /** In optionsTable: enters resize mode (SettingsClickListener 1). */
    public final Button resizeButton;
    /** Shown in resize mode. */
    public final LinearLayout resizeControls;
    /** Dragged in resize mode to set the bass keyboard's height. */
    public final ImageView resizeHandle;
    /** Side panel with the tools, the player controls and the options. */
    public final LinearLayout secondPanel;
    /** Treble register row, at the bottom; slides down out of view. */
    public final RowBinding secondRegisterRow;
    /** Shown in resize mode. */
    public final ImageView secondaryHandle;
    /** The settings bar inside resizeControls. */
    public final SettingsBinding settingsBar;
    /** Slides both register rows out or back (code 20). */
    public final ImageButton slideToggleButton;
    /** Song position in whole seconds. */
    public final SeekBar songSeekBar;
    /** Slides the side panel in or out, and the loop bar with it (3). */
    public final Button toolsButton;
    /**
     * toolsLabel and toolsRow are bound like every other field and are just as required, so
     * removing either id from the layout makes bind throw.
     */
    public final TextView toolsLabel;
    public final LinearLayout toolsRow;

    /** In optionsTable: opens the tuning chooser. */
    public final Button tuningButton;

    /**
     * Takes one parameter per field, in field order, and bind is its only caller, so no field is
     * ever null. Adding a view means adding a field, a parameter, an assignment here and a lookup
     * in bind. The argument order of the call at the end of bind must stay in step, because
     * several parameters share a type and a swap would still compile.
     */
    private MainLayoutBinding(RelativeLayout root, FrameLayout bannerContainer, ButtonsView bassView, LinearLayout controlsPanel, DownloadCardBinding downloadCard, View downloadOverlay, RowBinding firstRegisterRow, Button infoButton, CardView infoCard, Button infoOkButton, FrameLayout keyboardArea, ButtonsView keysView, ProgressBar loadingBar, Button menuButton, MidiControllerBinding midiController, MidiControllerBottomBinding midiControllerBottom, Button modeButton, Button optionsBackButton, Button optionsButton, TableLayout optionsTable, ImageView primaryHandle, ImageView rangeEndMarker, ImageView rangeStartMarker, Button resizeButton, LinearLayout resizeControls, ImageView resizeHandle, LinearLayout secondPanel, RowBinding secondRegisterRow, ImageView secondaryHandle, SettingsBinding settingsBar, ImageButton slideToggleButton, SeekBar songSeekBar, Button toolsButton, TextView toolsLabel, LinearLayout toolsRow, Button tuningButton) {
        this.root = root;
        this.bannerContainer = bannerContainer;
        this.bassView = bassView;
        this.controlsPanel = controlsPanel;
        this.downloadCard = downloadCard;
        this.downloadOverlay = downloadOverlay;
        this.firstRegisterRow = firstRegisterRow;
        this.infoButton = infoButton;
        this.infoCard = infoCard;
        this.infoOkButton = infoOkButton;
        this.keyboardArea = keyboardArea;
        this.keysView = keysView;
        this.loadingBar = loadingBar;
        this.menuButton = menuButton;
        this.midiController = midiController;
        this.midiControllerBottom = midiControllerBottom;
        this.modeButton = modeButton;
        this.optionsBackButton = optionsBackButton;
        this.optionsButton = optionsButton;
        this.optionsTable = optionsTable;
        this.primaryHandle = primaryHandle;
        this.rangeEndMarker = rangeEndMarker;
        this.rangeStartMarker = rangeStartMarker;
        this.resizeButton = resizeButton;
        this.resizeControls = resizeControls;
        this.resizeHandle = resizeHandle;
        this.secondPanel = secondPanel;
        this.secondRegisterRow = secondRegisterRow;
        this.secondaryHandle = secondaryHandle;
        this.settingsBar = settingsBar;
        this.slideToggleButton = slideToggleButton;
        this.songSeekBar = songSeekBar;
        this.toolsButton = toolsButton;
        this.toolsLabel = toolsLabel;
        this.toolsRow = toolsRow;
        this.tuningButton = tuningButton;
    }

    /**
     * The lookups follow the alphabetical order of the field names, and only the first missing
     * view is reported. For example, if both infoCard and tuningButton were absent, the walk stops
     * at infoCard and the message names only infoCard. A fixed layout may then fail again at
     * tuningButton.
     */
    public static MainLayoutBinding bind(View rootView) {
        // Holds the id of the lookup in progress; it is read only after a break, to name the view
        // that was not found.
        int id;
        // Every failed lookup breaks out of this labelled block to the shared throw below it. The
        // block itself always ends in return, so the throw is reached only through a break.
        missingId: {
            id = R.id.bannerContainer;
            FrameLayout bannerContainer = (FrameLayout) b_2.findChildViewById(rootView, id);
            if (bannerContainer == null) {
                break missingId;
            }
            // The field bassView is bound from the id bassButtons, not from an id of its own name,
            // so renaming the field does not touch the layout.
            id = R.id.bassButtons;
            ButtonsView bassView = (ButtonsView) b_2.findChildViewById(rootView, id);
            if (bassView == null) {
                break missingId;
            }
            id = R.id.controlsPanel;
            LinearLayout controlsPanel = (LinearLayout) b_2.findChildViewById(rootView, id);
            if (controlsPanel == null) {
                break missingId;
            }
            id = R.id.downloadCard;
            // Found as a plain View because the included card is bound by DownloadCardBinding,
            // which checks and casts its own four children.
            View downloadCardView = b_2.findChildViewById(rootView, id);
            if (downloadCardView == null) {
                break missingId;
            }
            // A card that lacks one of its own children throws from DownloadCardBinding.bind with
            // that child's id, not downloadCard's, and the lookups after this point never run.
            DownloadCardBinding downloadCard = DownloadCardBinding.bind(downloadCardView);
            id = R.id.downloadOverlay;
            View downloadOverlay = b_2.findChildViewById(rootView, id);
            if (downloadOverlay == null) {
                break missingId;
            }
            id = R.id.firstRegisterRow;
            // The included row must be a HorizontalScrollView with a buttonRow child, because
            // RowBinding.bind requires both; the same holds for secondRegisterRow.
            View firstRegisterRowView = b_2.findChildViewById(rootView, id);
            if (firstRegisterRowView == null) {
                break missingId;
            }
            RowBinding firstRegisterRow = RowBinding.bind(firstRegisterRowView);
            id = R.id.infoButton;
            Button infoButton = (Button) b_2.findChildViewById(rootView, id);
            if (infoButton == null) {
                break missingId;
            }
            id = R.id.infoCard;
            CardView infoCard = (CardView) b_2.findChildViewById(rootView, id);
            if (infoCard == null) {
                break missingId;
            }
            id = R.id.infoOkButton;
            Button infoOkButton = (Button) b_2.findChildViewById(rootView, id);
            if (infoOkButton == null) {
                break missingId;
            }
            id = R.id.keyboardArea;
            FrameLayout keyboardArea = (FrameLayout) b_2.findChildViewById(rootView, id);
            if (keyboardArea == null) {
                break missingId;
            }
            // keysView comes from the id activity_main_buttons, the same id Showcase.start uses
            // for its treble-keys step, so changing this id also affects that tutorial step.
            id = R.id.activity_main_buttons;
            ButtonsView keysView = (ButtonsView) b_2.findChildViewById(rootView, id);
            if (keysView == null) {
                break missingId;
            }
            id = R.id.loadingBar;
            ProgressBar loadingBar = (ProgressBar) b_2.findChildViewById(rootView, id);
            if (loadingBar == null) {
                break missingId;
            }
            id = R.id.menuButton;
            Button menuButton = (Button) b_2.findChildViewById(rootView, id);
            if (menuButton == null) {
                break missingId;
            }
            id = R.id.midiController;
            // midiController and midiControllerBottom are includes: only their roots are checked
            // here, and their own binding classes take the found views.
            View midiControllerView = b_2.findChildViewById(rootView, id);
            if (midiControllerView == null) {
                break missingId;
            }
            MidiControllerBinding midiController = MidiControllerBinding.bind(midiControllerView);
            id = R.id.midiControllerBottom;
            View midiControllerBottomView = b_2.findChildViewById(rootView, id);
            if (midiControllerBottomView == null) {
                break missingId;
            }
            MidiControllerBottomBinding midiControllerBottom = MidiControllerBottomBinding.bind(midiControllerBottomView);
            id = R.id.modeButton;
            // modeButton's id is also one of the main tutorial's targets in Showcase.start.
            Button modeButton = (Button) b_2.findChildViewById(rootView, id);
            if (modeButton == null) {
                break missingId;
            }
            id = R.id.optionsBackButton;
            Button optionsBackButton = (Button) b_2.findChildViewById(rootView, id);
            if (optionsBackButton == null) {
                break missingId;
            }
            id = R.id.optionsButton;
            Button optionsButton = (Button) b_2.findChildViewById(rootView, id);
            if (optionsButton == null) {
                break missingId;
            }
            id = R.id.optionsTable;
            TableLayout optionsTable = (TableLayout) b_2.findChildViewById(rootView, id);
            if (optionsTable == null) {
                break missingId;
            }
            id = R.id.primaryHandle;
            ImageView primaryHandle = (ImageView) b_2.findChildViewById(rootView, id);
            if (primaryHandle == null) {
                break missingId;
            }
            // rangeEndMarker is looked up before rangeStartMarker only because of the alphabetical
            // order; the order decides nothing but which missing view is reported first.
            id = R.id.rangeEndMarker;
            ImageView rangeEndMarker = (ImageView) b_2.findChildViewById(rootView, id);
            if (rangeEndMarker == null) {
                break missingId;
            }
            id = R.id.rangeStartMarker;
            ImageView rangeStartMarker = (ImageView) b_2.findChildViewById(rootView, id);
            if (rangeStartMarker == null) {
                break missingId;
            }
            id = R.id.resizeButton;
            Button resizeButton = (Button) b_2.findChildViewById(rootView, id);
            if (resizeButton == null) {
                break missingId;
            }
            id = R.id.resizeControls;
            LinearLayout resizeControls = (LinearLayout) b_2.findChildViewById(rootView, id);
            if (resizeControls == null) {
                break missingId;
            }
            id = R.id.resizeHandle;
            ImageView resizeHandle = (ImageView) b_2.findChildViewById(rootView, id);
            if (resizeHandle == null) {
                break missingId;
            }
            id = R.id.secondPanel;
            LinearLayout secondPanel = (LinearLayout) b_2.findChildViewById(rootView, id);
            if (secondPanel == null) {
                break missingId;
            }
            id = R.id.secondRegisterRow;
            View secondRegisterRowView = b_2.findChildViewById(rootView, id);
            if (secondRegisterRowView == null) {
                break missingId;
            }
            // A second RowBinding, separate from firstRegisterRow's, so each row keeps its own
            // buttonRow.
            RowBinding secondRegisterRow = RowBinding.bind(secondRegisterRowView);
            id = R.id.secondaryHandle;
            ImageView secondaryHandle = (ImageView) b_2.findChildViewById(rootView, id);
            if (secondaryHandle == null) {
                break missingId;
            }
            id = R.id.settingsBar;
            View settingsBarView = b_2.findChildViewById(rootView, id);
            if (settingsBarView == null) {
                break missingId;
            }
            // The settings bar is an include too, bound from the view found just above.
            SettingsBinding settingsBar = SettingsBinding.bind(settingsBarView);
            id = R.id.slideToggleButton;
            ImageButton slideToggleButton = (ImageButton) b_2.findChildViewById(rootView, id);
            if (slideToggleButton == null) {
                break missingId;
            }
            id = R.id.songSeekBar;
            SeekBar songSeekBar = (SeekBar) b_2.findChildViewById(rootView, id);
            if (songSeekBar == null) {
                break missingId;
            }
            id = R.id.toolsButton;
            Button toolsButton = (Button) b_2.findChildViewById(rootView, id);
            if (toolsButton == null) {
                break missingId;
            }
            id = R.id.toolsLabel;
            TextView toolsLabel = (TextView) b_2.findChildViewById(rootView, id);
            if (toolsLabel == null) {
                break missingId;
            }
            id = R.id.toolsRow;
            LinearLayout toolsRow = (LinearLayout) b_2.findChildViewById(rootView, id);
            if (toolsRow == null) {
                break missingId;
            }
            id = R.id.tuningButton;
            Button tuningButton = (Button) b_2.findChildViewById(rootView, id);
            if (tuningButton == null) {
                break missingId;
            }
            // Reached only when every lookup succeeded. The root cast throws ClassCastException if
            // bind is given anything other than a RelativeLayout, even though all the children
            // were already found.
            return new MainLayoutBinding((RelativeLayout) rootView, bannerContainer, bassView, controlsPanel, downloadCard, downloadOverlay, firstRegisterRow, infoButton, infoCard, infoOkButton, keyboardArea, keysView, loadingBar, menuButton, midiController, midiControllerBottom, modeButton, optionsBackButton, optionsButton, optionsTable, primaryHandle, rangeEndMarker, rangeStartMarker, resizeButton, resizeControls, resizeHandle, secondPanel, secondRegisterRow, secondaryHandle, settingsBar, slideToggleButton, songSeekBar, toolsButton, toolsLabel, toolsRow, tuningButton);
        }
        // getResourceName gives the full name in package:type/entry form, so the message shows
        // exactly which layout id was not found.
        String resourceName = rootView.getResources().getResourceName(id);
        // An unchecked exception, so it passes through BindingWrapper.bind to whoever binds the
        // screen without any try or throws clause on the way.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
