/*
 * Lets the user pick day or night reading mode with two radio buttons. The choice is stored at
 * once and applied to this screen right away. Tapping the title closes it.
 */
package com.melderen.strokeorder;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.melderen.strokeorder.db.MySPEdit;

/**
 * Reading mode: day or night.
 */
public class SettingActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        titleText = findViewById(R.id.titleText);
        titleText.setOnClickListener(this);
        RadioGroup group = findViewById(R.id.modeRadioGroup);
        // The stored mode is checked before the listener is attached, so this first check does not
        // write the setting back.
        group.check(MySPEdit.getInstance(this).getIsDayMode() ? R.id.modeRadio1 : R.id.modeRadio2);
        group.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than modeRadio1 stores night mode.
        MySPEdit.getInstance(this).setIsDayMode(checkedId == R.id.modeRadio1);
        checkReadMode();
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
