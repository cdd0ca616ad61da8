/*
 * Activity with two 24-hour time pickers preset from the saved window, or 09:00 to 21:00 when none
 * is stored. The pickers are package-visible so TimeQuantumConfirmListener can read them when
 * confirm is pressed. Saving is done by the settings page, not here.
 */
package com.iflytek.elpmobile.app.talkcarefree.setting;

import com.iflytek.elpmobile.app.talkcarefree.R;
import android.app.Activity;
import android.os.Bundle;
import android.widget.TimePicker;

import com.iflytek.elpmobile.utils.Preferences;

public class TimeQuantumPicker extends Activity {
	
	
	
	TimePicker startPicker;
	TimePicker endPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_time_picker);
        
        startPicker = (TimePicker) findViewById(R.id.voice_time_quantum_picker_start);
        endPicker = (TimePicker) findViewById(R.id.voice_time_quantum_picker_end);
        
        startPicker.setIs24HourView(true);
        endPicker.setIs24HourView(true);
        
        // Same keys and defaults as SettingMainPage.initViews; changing them on one side alone
        // makes the two screens disagree.
        int sh = Preferences.getInt("StartHour", 9);
        int sm = Preferences.getInt("StartMinute", 0);
        int eh = Preferences.getInt("EndHour", 21);
        int em = Preferences.getInt("EndMinute", 0);
        
        startPicker.setCurrentHour(sh);
        startPicker.setCurrentMinute(sm);
        endPicker.setCurrentHour(eh);
        endPicker.setCurrentMinute(em);
        
        findViewById(R.id.voice_time_quantum_confirm).setOnClickListener(new TimeQuantumConfirmListener(this));
        
    }
}
