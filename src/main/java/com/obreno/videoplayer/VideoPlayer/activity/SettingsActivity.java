/*
 * Lets the user change four playback preferences held by AppSettings: orientation, resume
 * behaviour, auto-play and battery lock. onCreate binds the rows, routes their clicks to onClick,
 * and fills the summary texts and switches from the stored values. Orientation and resume each
 * open a three-choice dialog built from the same layout; the chosen button's text is mapped to 0,
 * 1 or 2, saved and shown, and the dialog closes. Auto-play and battery lock flip their switch and
 * write the new boolean straight to the shared preferences under fixed keys that default to true
 * when unset.
 */
package com.obreno.videoplayer.VideoPlayer.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.obreno.videoplayer.R;

import unnamed.AppSettings;

public class SettingsActivity extends ThemeListActivity implements OnClickListener {

    public ImageView backButton;
    public LinearLayout orientationLayout, autoPlayLayout, batteryLayout, resumeLayout;
    public TextView orientationText, resumeText;
    public Switch autoPlaySwitch, batterySwitch;

    @Override
    public void onClick(View v) {
        // Each row id is tested in its own if, and the ids differ, so a click runs only the block
        // for its row.
        if (v.getId() == R.id.orientationLayout) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            // The second argument false places the custom layout in the dialog without wrapping it
            // in a scroll view.
            builder.customView(R.layout.item_orientation, false);
            final MaterialDialog dialog = builder.build();

            RadioGroup rdgrp = dialog.getCustomView().findViewById(R.id.radioGroup);

            RadioButton radioButton = dialog.getCustomView().findViewById(R.id.radioButtonSensor);
            RadioButton radioButton2 = dialog.getCustomView().findViewById(R.id.radioButtonLandscape);
            RadioButton radioButton3 = dialog.getCustomView().findViewById(R.id.radioButtonPortrait);

            // 0 is sensor and 1 is landscape; any other stored value is treated as portrait, both
            // here and in the summary shown by onCreate.
            int orientationInt = AppSettings.getInstance(this).getOrientation();

            if (orientationInt == 0) {
                orientationText.setText("Sensor");

                // The stored choice is checked before the listener is attached below, so
                // pre-selecting it neither saves nor closes the dialog.
                radioButton.setChecked(true);
                radioButton2.setChecked(false);
                radioButton3.setChecked(false);

            } else if (orientationInt == 1) {
                orientationText.setText("Landscape");

                radioButton.setChecked(false);
                radioButton2.setChecked(true);
                radioButton3.setChecked(false);
            } else {
                orientationText.setText("Portrait");

                radioButton.setChecked(false);
                radioButton2.setChecked(false);
                radioButton3.setChecked(true);
            }

            rdgrp.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @SuppressLint("ResourceType")
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The choice is recognised by the button's text, ignoring case, not by its id:
                    // Sensor saves 0, Landscape saves 1, and any other text saves 2.
                    RadioButton rb = group.findViewById(checkedId);
                    // checkedId is -1 when the group is cleared; the dialog closes in every case,
                    // even when nothing is saved.
                    if (null != rb && checkedId > -1) {
                        Log.e("rb.getText() ", new StringBuilder(" : ").append(rb.getText()).toString());
                        if (rb.getText().toString().equalsIgnoreCase("Sensor")) {
                            orientationText.setText("Sensor");
                            AppSettings.getInstance(SettingsActivity.this).setOrientation(0);
                        } else if (rb.getText().toString().equalsIgnoreCase("Landscape")) {
                            orientationText.setText("Landscape");
                            AppSettings.getInstance(SettingsActivity.this).setOrientation(1);
                        } else {
                            orientationText.setText("Portrait");
                            AppSettings.getInstance(SettingsActivity.this).setOrientation(2);
                        }
                    }
                    dialog.dismiss();
                }
            });

            // Cancel closes the dialog without writing anything.
            dialog.getCustomView().findViewById(R.id.txtCancel).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }


        if (v.getId() == R.id.resumeLayout) {


            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.customView(R.layout.item_orientation, false);
            final MaterialDialog dialog = builder.build();

            // Uses the same layout and radio ids as the orientation dialog; the new button texts
            // set below are what the listener later matches.
            RadioGroup rdgrp = dialog.getCustomView().findViewById(R.id.radioGroup);
            RadioButton radioButton = dialog.getCustomView().findViewById(R.id.radioButtonSensor);
            RadioButton radioButton2 = dialog.getCustomView().findViewById(R.id.radioButtonLandscape);
            RadioButton radioButton3 = dialog.getCustomView().findViewById(R.id.radioButtonPortrait);
            TextView title = dialog.getCustomView().findViewById(R.id.txtTitle);

            // The orientation layout is reused for the resume choices
            title.setText("Resume Video");
            radioButton.setText("Yes");
            radioButton2.setText("No");
            radioButton3.setText("Ask at Startup");

            // 0 means yes and 1 means no; any other stored value is shown as ask at startup.
            int resumeValueInt = AppSettings.getInstance(this).getResumeMode();

            if (resumeValueInt == 0) {
                resumeText.setText("Yes");

                // As in the orientation dialog, the checks are set before the listener exists, so
                // they save nothing.
                radioButton.setChecked(true);
                radioButton2.setChecked(false);
                radioButton3.setChecked(false);

            } else if (resumeValueInt == 1) {
                resumeText.setText("No");

                radioButton.setChecked(false);
                radioButton2.setChecked(true);
                radioButton3.setChecked(false);
            } else {
                resumeText.setText("Ask at Startup");

                radioButton.setChecked(false);
                radioButton2.setChecked(false);
                radioButton3.setChecked(true);
            }

            rdgrp.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @SuppressLint("ResourceType")
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton rb = group.findViewById(checkedId);
                    if (null != rb && checkedId > -1) {
                        Log.e("rbsumdfe ", new StringBuilder(" : ").append(rb.getText()).toString());
                        // Matching by text: Yes saves 0, No saves 1, and any other text, here Ask
                        // at Startup, saves 2.
                        if (rb.getText().toString().equalsIgnoreCase("Yes")) {
                            resumeText.setText("Yes");
                            AppSettings.getInstance(SettingsActivity.this).setResumeMode(0);
                        } else if (rb.getText().toString().equalsIgnoreCase("No")) {
                            resumeText.setText("No");
                            AppSettings.getInstance(SettingsActivity.this).setResumeMode(1);
                        } else {
                            resumeText.setText("Ask at Startup");
                            AppSettings.getInstance(SettingsActivity.this).setResumeMode(2);
                        }
                    }
                    dialog.dismiss();
                }
            });

            dialog.getCustomView().findViewById(R.id.txtCancel).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }

        if (v.getId() == R.id.autoPlayLayout) {
            // A click anywhere on the row toggles the switch, and the new state is written under
            // autoplayon with apply, which saves asynchronously.
            if (!autoPlaySwitch.isChecked()) {
                autoPlaySwitch.setChecked(true);
                AppSettings.getInstance(this).preferences.edit().putBoolean("autoplayon", true).apply();
            } else {
                autoPlaySwitch.setChecked(false);
                AppSettings.getInstance(this).preferences.edit().putBoolean("autoplayon", false).apply();
            }

        }
        if (v.getId() == R.id.batteryLayout) {
            // Same toggle pattern as auto-play, stored under batterylock.
            if (!batterySwitch.isChecked()) {
                batterySwitch.setChecked(true);
                AppSettings.getInstance(this).preferences.edit().putBoolean("batterylock", true).apply();
            } else {
                batterySwitch.setChecked(false);
                AppSettings.getInstance(this).preferences.edit().putBoolean("batterylock", false).apply();
            }

        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_setting);

        orientationLayout = findViewById(R.id.orientationLayout);
        resumeLayout = findViewById(R.id.resumeLayout);
        autoPlayLayout = findViewById(R.id.autoPlayLayout);
        batteryLayout = findViewById(R.id.batteryLayout);
        orientationText = findViewById(R.id.tvOrientation);
        resumeText = findViewById(R.id.tvResume);
        autoPlaySwitch = findViewById(R.id.autoPlaySwitch);
        batterySwitch = findViewById(R.id.batterySwitch);

        backButton = findViewById(R.id.ic_back);
        // The back icon closes the screen without saving anything further, since each change is
        // already stored when made.
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // All four rows share the activity's onClick, which picks the action by view id.
        orientationLayout.setOnClickListener(this::onClick);
        resumeLayout.setOnClickListener(this::onClick);
        autoPlayLayout.setOnClickListener(this::onClick);
        batteryLayout.setOnClickListener(this::onClick);

        // The summaries use the same value-to-text mapping as the dialogs, so each row shows the
        // stored choice before any dialog opens.
        int resumeValueInt = AppSettings.getInstance(this).getResumeMode();

        if (resumeValueInt == 0) {
            resumeText.setText("Yes");
        } else if (resumeValueInt == 1) {
            resumeText.setText("No");
        } else {
            resumeText.setText("Ask at Startup");
        }

        int orientationInt = AppSettings.getInstance(this).getOrientation();

        if (orientationInt == 0) {
            orientationText.setText("Sensor");
        } else if (orientationInt == 1) {
            orientationText.setText("Landscape");
        } else {
            orientationText.setText("Portrait");
        }

        // Both switches read true when their key was never written, so they start switched on
        // until the user turns them off.
        batterySwitch.setChecked(AppSettings.getInstance(this).preferences.getBoolean("batterylock", true));
        autoPlaySwitch.setChecked(AppSettings.getInstance(this).preferences.getBoolean("autoplayon", true));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The action bar's home arrow closes the screen just like the back icon; other items go to
        // the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }
}
