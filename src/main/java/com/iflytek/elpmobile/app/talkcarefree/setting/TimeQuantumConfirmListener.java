/*
 * Confirm-button handler of TimeQuantumPicker. It reads both pickers and rejects a window that
 * does not end after it starts. Otherwise it sends the four values to ShellSettingMain and closes
 * the picker.
 */
package com.iflytek.elpmobile.app.talkcarefree.setting;

import com.iflytek.elpmobile.app.talkcarefree.R;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.iflytek.elpmobile.framework.ui.entity.AppModule;

class TimeQuantumConfirmListener implements View.OnClickListener {
    final TimeQuantumPicker picker;
    TimeQuantumConfirmListener(TimeQuantumPicker picker) {
        this.picker = picker;
    }
    @Override
    public void onClick(View v) {
        int sh = picker.startPicker.getCurrentHour();
        int sm = picker.startPicker.getCurrentMinute();
        int eh = picker.endPicker.getCurrentHour();
        int em = picker.endPicker.getCurrentMinute();
        // Compared in minutes since midnight, so a window cannot cross midnight: 22:00-06:00 gives
        // 1320 >= 360 and is rejected, as is a start equal to the end.
        if (sh * 60 + sm >= eh * 60 + em) {
            Toast.makeText(picker, R.string.voice_time_quantum_invalid,
                    Toast.LENGTH_LONG).show();
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("sHour", sh);
            bundle.putInt("sMinute", sm);
            bundle.putInt("eHour", eh);
            bundle.putInt("eMinute", em);
            // handled by ShellSettingMain.onEvent
            AppModule.getInstance().dispatchEventTo(ShellSettingMain.class, picker,
                    6001, bundle);
            picker.finish();
        }

    }

}
