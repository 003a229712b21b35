/*
 * Exercises the settings screen under Robolectric. Choosing an option in the orientation or resume
 * dialog must close the dialog and store the value in AppSettings, and clicking each switch row
 * must toggle its switch. A new screen must show the stored choices, cancel must store nothing,
 * and stored values outside the known ranges must display as the last option.
 */
package com.obreno.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obreno.videoplayer.VideoPlayer.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppSettings;

/** Settings: orientation and resume dialogs, auto play and battery lock switches. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static Dialog openDialog(SettingsActivity screen, int row) {
        // Clicking the row opens its dialog; ShadowDialog returns the newest dialog shown, which
        // must still be visible.
        screen.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static AppSettings settings() {
        return AppSettings.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void choicesAndSwitchesAreStoredAndKept() {
        SettingsActivity screen = open();
        assertEquals("Sensor", screen.orientationText.getText().toString());
        Dialog dialog = openDialog(screen, R.id.orientationLayout);
        // With nothing stored, orientation reads 0, so Sensor is pre-checked.
        assertTrue(((RadioButton) dialog.findViewById(R.id.radioButtonSensor)).isChecked());
        dialog.findViewById(R.id.radioButtonLandscape).performClick();
        assertFalse(dialog.isShowing());
        // Choosing Landscape stores 1.
        assertEquals(1, settings().getOrientation());

        dialog = openDialog(screen, R.id.resumeLayout);
        assertEquals("Resume Video", ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString());
        // The resume dialog reuses the orientation dialog's radio buttons under other labels. The
        // second button, radioButtonLandscape, reads No and stores 1.
        RadioButton no = dialog.findViewById(R.id.radioButtonLandscape);
        assertEquals("No", no.getText().toString());
        no.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, settings().getResumeMode());

        // Both switches start on when nothing is stored, and clicking each row turns its switch
        // off.
        assertTrue(screen.autoPlaySwitch.isChecked());
        assertTrue(screen.batterySwitch.isChecked());
        screen.autoPlayLayout.performClick();
        screen.batteryLayout.performClick();

        // A fresh screen reads back what the first one stored, which shows the choices persist.
        SettingsActivity again = open();
        assertEquals("Landscape", again.orientationText.getText().toString());
        assertEquals("No", again.resumeText.getText().toString());
        assertFalse(again.autoPlaySwitch.isChecked());
        assertFalse(again.batterySwitch.isChecked());
        again.backButton.performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void cancelClosesTheDialogAndStoresNothing() {
        SettingsActivity screen = open();
        Dialog dialog = openDialog(screen, R.id.orientationLayout);
        dialog.findViewById(R.id.txtCancel).performClick();
        assertFalse(dialog.isShowing());
        // contains stays false only if no setter ran, so cancelling must write nothing at all, not
        // even the default.
        assertFalse(settings().preferences.contains("orientation"));
        assertEquals("Sensor", screen.orientationText.getText().toString());
    }

    @Test
    public void unknownStoredValuesShowAsPortraitAndAskAtStartup() {
        // Both 7 and 9 lie outside the documented range of 0 to 2.
        settings().setOrientation(7);
        settings().setResumeMode(9);
        SettingsActivity screen = open();
        assertEquals("Portrait", screen.orientationText.getText().toString());
        assertEquals("Ask at Startup", screen.resumeText.getText().toString());
        Dialog dialog = openDialog(screen, R.id.resumeLayout);
        // An unknown resume mode checks the third button, the one for Ask at Startup.
        assertTrue(((RadioButton) dialog.findViewById(R.id.radioButtonPortrait)).isChecked());
    }
}
