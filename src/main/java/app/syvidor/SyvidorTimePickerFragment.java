package app.syvidor;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;

import b.j.a.c_2;

import java.util.Calendar;

public class SyvidorTimePickerFragment extends c_2 {
    @Override
    public Dialog a0(Bundle savedInstanceState) {
        // The picker opens at the current local hour and minute.
        final Calendar cal = Calendar.getInstance();
        int hrs = cal.get(Calendar.HOUR_OF_DAY);
        int mins = cal.get(Calendar.MINUTE);
        // The cast throws ClassCastException unless g() returns an OnTimeSetListener. The 24-hour
        // mode follows the device setting.
        return new TimePickerDialog(g(), (TimePickerDialog.OnTimeSetListener) g(), hrs, mins, DateFormat.is24HourFormat(g()));
    }
}
