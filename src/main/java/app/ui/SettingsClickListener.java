/*
 * Click handler shared by three kinds of control, with the branch chosen by $id. Each branch casts
 * the two untyped fields to what it needs: ids 0 and 1 expect a MainActivity as receiver and a
 * Kotlin Ref.BooleanRef as argument, and any other id expects a List of strings as receiver and a
 * ButtonsView as argument. The BooleanRef is shared with whoever built the listener, so flipping
 * its element is how the current mode is carried from one click to the next. Wrong types fail with
 * ClassCastException at the cast. Missing lateinit fields throw Kotlin's uninitialized-property
 * exception rather than being skipped.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.Toast;

import app.databinding.ActivityMainBinding;
import com.google.android.gms.internal.measurement.UiHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calretro.mezquitechromaticaccordion.R;
import com.calretro.mezquitechromaticaccordion.activities.MainActivity;
import com.calretro.mezquitechromaticaccordion.components.ButtonsView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.analytics.SettingsEventLogger;
import app.midi.TrackData;
import app.databinding.MainLayoutBinding;
import app.binding.SettingsBinding;
import app.layout.BindingWrapper;
import app.player.MidiPlayerController;
import app.showcase.Showcase;
import app.compat.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SettingsClickListener implements View.OnClickListener {
    public final int $id;
    public final Object receiver;
    public final Object argument;

    public SettingsClickListener(Object obj, int i8, Object obj2) {
        this.$id = i8;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.argument;
        Object obj2 = this.receiver;
        switch (this.$id) {
            // Auto/Free toggle, refused entirely while MidiPlayerController.tracksLocked (a song is
            // loaded). Entering Auto is also refused while AppUtils.autoModeEnabled (the MIDI
            // dialog's auto switch, which steps the guide from a MIDI keyboard), but returning to
            // Free always works.
            case 0:
                String str = MainActivity.pendingMidiUri;
                boolean locked = MidiPlayerController.tracksLocked;
                MainActivity mainActivity = (MainActivity) obj2;
                if (locked) {
                    Toast.makeText(mainActivity, mainActivity.getString(R.string.mode_locked), 0).show();
                    return;
                }
                ActivityMainBinding activityBinding = mainActivity.binding;
                if (activityBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The button label is the mode state. Text exactly "Free" means Free mode is
                // active now; any other text, "Auto" included, counts as Auto and switches to
                // Free.
                boolean isFree = Intrinsics.areEqual(((MainLayoutBinding) ((BindingWrapper) activityBinding.C).content).modeButton.getText(), "Free");
                Ref.BooleanRef autoMode = (Ref.BooleanRef) obj;
                if (isFree) {
                    if (AppUtils.autoModeEnabled) {
                        Toast.makeText(mainActivity, mainActivity.getString(R.string.auto_mode_unavailable), 0).show();
                        return;
                    }
                    // The new mode is stored in the shared BooleanRef, and both the analytics
                    // bundle and keysView.autoPlay below read it from there.
                    autoMode.element = true;
                    ActivityMainBinding activityBinding2 = mainActivity.binding;
                    if (activityBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((MainLayoutBinding) ((BindingWrapper) activityBinding2.C).content).modeButton.setText("Auto");
                } else {
                    autoMode.element = false;
                    ActivityMainBinding activityBinding3 = mainActivity.binding;
                    if (activityBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((MainLayoutBinding) ((BindingWrapper) activityBinding3.C).content).modeButton.setText("Free");
                }
                FirebaseAnalytics firebaseAnalytics = mainActivity.getFirebaseAnalytics();
                boolean enabled = autoMode.element;
                Bundle bundle = new Bundle();
                // Logs a "settings" event whose "player" parameter is "ON" for Auto and "OFF" for
                // Free.
                bundle.putString("player", enabled ? "ON" : "OFF");
                firebaseAnalytics.logEvent("settings", bundle);
                ButtonsView keysView = mainActivity.keysView;
                if (keysView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("keysView");
                    throw null;
                }
                keysView.autoPlay = autoMode.element;
                // invalidate() makes Android redraw the keys view, so the autoPlay change shows on
                // the next frame.
                keysView.invalidate();
                return;
            case 1:
                MainActivity mainActivity2 = (MainActivity) obj2;
                // Any drag in progress is cancelled, and both register rows animate back to
                // translationY 0 before the mode flips.
                mainActivity2.isDragging = false;
                ActivityMainBinding activityBinding4 = mainActivity2.binding;
                if (activityBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((HorizontalScrollView) ((MainLayoutBinding) ((BindingWrapper) activityBinding4.C).content).firstRegisterRow.root).animate().translationY(0.0f);
                ActivityMainBinding activityBinding5 = mainActivity2.binding;
                if (activityBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((HorizontalScrollView) ((MainLayoutBinding) ((BindingWrapper) activityBinding5.C).content).secondRegisterRow.root).animate().translationY(0.0f);
                Ref.BooleanRef resizing = (Ref.BooleanRef) obj;
                // Flips the shared flag and branches on its old value. true means resize mode is
                // ending, so the layout is logged and saved. false means it is starting, so the
                // controls and the first-time tutorial appear.
                boolean wasResizing = resizing.element;
                resizing.element = !wasResizing;
                if (wasResizing) {
                    FirebaseAnalytics firebaseAnalytics1 = mainActivity2.getFirebaseAnalytics();
                    ButtonsView bassView1 = mainActivity2.bassView;
                    if (bassView1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bassView");
                        throw null;
                    }
                    // Each logSetting call reports one current value of bassView under its own
                    // name. They are sent only when resize mode is left.
                    SettingsEventLogger.logSetting(firebaseAnalytics1, "bass_x_sep", bassView1.getSeparationX());
                    FirebaseAnalytics firebaseAnalytics2 = mainActivity2.getFirebaseAnalytics();
                    ButtonsView bassView2 = mainActivity2.bassView;
                    if (bassView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bassView");
                        throw null;
                    }
                    SettingsEventLogger.logSetting(firebaseAnalytics2, "bass_y_sep", bassView2.getSeparationY());
                    FirebaseAnalytics firebaseAnalytics3 = mainActivity2.getFirebaseAnalytics();
                    ButtonsView bassView3 = mainActivity2.bassView;
                    if (bassView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bassView");
                        throw null;
                    }
                    SettingsEventLogger.logSetting(firebaseAnalytics3, "inclination", bassView3.getInclinationVal());
                    FirebaseAnalytics firebaseAnalytics4 = mainActivity2.getFirebaseAnalytics();
                    SettingsBinding settingsBinding = mainActivity2.bindingSettings;
                    if (settingsBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bindingSettings");
                        throw null;
                    }
                    // The bass count is read back from the button's label. Integer.parseInt throws
                    // NumberFormatException if that text is not a plain integer, and this ends the
                    // click before the controls are hidden and the positions are saved.
                    SettingsEventLogger.logSetting(firebaseAnalytics4, "number_of_buttons", Integer.parseInt(((Button) settingsBinding.bassesButton).getText().toString()));
                    ActivityMainBinding activityBinding6 = mainActivity2.binding;
                    if (activityBinding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((MainLayoutBinding) ((BindingWrapper) activityBinding6.C).content).resizeControls.setVisibility(8);
                    // The pan and zoom of both keyboards are kept for the next start, under the
                    // names getFloatSetting reads: "posX" + false for the treble, + true for the bass.
                    SharedPreferences.Editor positions = mainActivity2.getAppPreferences().edit();
                    // Both keyboards go through one editor and a single apply(), so all six floats
                    // are stored together.
                    for (ButtonsView side : new ButtonsView[]{mainActivity2.keysView, bassView1}) {
                        positions.putFloat("posX" + side.bass, side.offsetX);
                        positions.putFloat("posY" + side.bass, side.offsetY);
                        positions.putFloat("scale" + side.bass, side.scale);
                    }
                    positions.apply();
                } else {
                    ActivityMainBinding activityBinding7 = mainActivity2.binding;
                    if (activityBinding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((MainLayoutBinding) ((BindingWrapper) activityBinding7.C).content).resizeControls.setVisibility(0);
                    Showcase showcase = mainActivity2.showcase;
                    if (showcase == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("showcase");
                        throw null;
                    }
                    MainActivity showcaseActivity = (MainActivity) showcase.activity;
                    // Shown only the first time. "firstResize" is stored before showTutorial, so
                    // the tutorial never repeats, even if it is left part way through.
                    if (!showcaseActivity.getAppPreferences().getBoolean("firstResize", false)) {
                        ButtonsView resizeView = (ButtonsView) showcaseActivity.findViewById(R.id.activity_main_buttons);
                        SharedPreferences.Editor edit = showcaseActivity.getAppPreferences().edit();
                        edit.putBoolean("firstResize", true);
                        edit.apply();
                        edit.apply();
                        // The two targets are the view with id activity_main_buttons and the
                        // showcase layout's resize handle, with titles and texts matched to them
                        // by position. DeferredTask(1) is passed as the callback.
                        UiHelper.showTutorial(showcaseActivity, new DeferredTask(1), new View[]{resizeView, ((MainLayoutBinding) showcase.layout).resizeHandle}, new String[]{showcaseActivity.getString(R.string.tutorial_resize_keys_title), showcaseActivity.getString(R.string.tutorial_resize_handle_title)}, new String[]{showcaseActivity.getString(R.string.tutorial_resize_keys_text), showcaseActivity.getString(R.string.tutorial_resize_handle_text)});
                    }
                }
                ButtonsView bassView4 = mainActivity2.bassView;
                if (bassView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bassView");
                    throw null;
                }
                // Each keyboard flips its own translating flag. The three handles below follow
                // bassView's new flag only, so keysView's flag does not affect them.
                bassView4.setTranslating(!bassView4.translating);
                ButtonsView keysView2 = mainActivity2.keysView;
                if (keysView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("keysView");
                    throw null;
                }
                keysView2.setTranslating(!keysView2.translating);
                ActivityMainBinding activityBinding8 = mainActivity2.binding;
                if (activityBinding8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ImageView primaryHandle = ((MainLayoutBinding) ((BindingWrapper) activityBinding8.C).content).primaryHandle;
                ButtonsView bassView5 = mainActivity2.bassView;
                if (bassView5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bassView");
                    throw null;
                }
                // 8 is View.GONE and 0 is View.VISIBLE, so each handle shows only while bassView
                // is translating.
                primaryHandle.setVisibility(!bassView5.translating ? 8 : 0);
                ActivityMainBinding activityBinding9 = mainActivity2.binding;
                if (activityBinding9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ImageView secondaryHandle = ((MainLayoutBinding) ((BindingWrapper) activityBinding9.C).content).secondaryHandle;
                ButtonsView bassView6 = mainActivity2.bassView;
                if (bassView6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bassView");
                    throw null;
                }
                secondaryHandle.setVisibility(!bassView6.translating ? 8 : 0);
                ActivityMainBinding activityBinding10 = mainActivity2.binding;
                if (activityBinding10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View resizeHandle = ((MainLayoutBinding) ((BindingWrapper) activityBinding10.C).content).resizeHandle;
                ButtonsView bassView7 = mainActivity2.bassView;
                if (bassView7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bassView");
                    throw null;
                }
                resizeHandle.setVisibility(!bassView7.translating ? 8 : 0);
                ActivityMainBinding activityBinding11 = mainActivity2.binding;
                if (activityBinding11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((TableLayout) ((MainLayoutBinding) ((BindingWrapper) activityBinding11.C).content).optionsTable).setVisibility(8);
                return;
            default:
                TrackData channel = MidiPlayerController.leftTrack;
                // The first string of the receiver list becomes
                // MidiPlayerController.selectedValue. An empty list throws
                // IndexOutOfBoundsException, and non-numeric text throws NumberFormatException,
                // both before any entry is reset.
                MidiPlayerController.selectedValue = Integer.parseInt((String) ((List) obj2).get(0));
                ButtonsView buttonsView = (ButtonsView) obj;
                ArrayList pushes = buttonsView.getPushes();
                Boolean bool = Boolean.TRUE;
                Boolean bool2 = Boolean.FALSE;
                // Collections.replaceAll swaps every TRUE for FALSE in place in the pushes list
                // and then in the showPushes list, without changing their sizes.
                Collections.replaceAll(pushes, bool, bool2);
                Collections.replaceAll(buttonsView.getShowPushes(), bool, bool2);
                return;
        }
    }
}
