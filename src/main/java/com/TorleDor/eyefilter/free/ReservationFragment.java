/*
 * Builds the Reservation tab and keeps its list in step with the database. onCreateView wires the
 * switch, the add button and the list listeners, and onResume refills alarms from
 * FilterService.database. The adapter is handed the alarms list itself, so loadAlarms clears and
 * refills that same list and then calls notifyDataSetChanged rather than making a new adapter.
 */
package com.TorleDor.eyefilter.free;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.TorleDor.eyefilter.free.db.EyeFilterDatabase;
import com.TorleDor.eyefilter.free.dialog.AlertConfirmDialog;

import java.util.ArrayList;

/**
 * Reservation tab: the global reservation switch, the list of saved reservations and the way
 * into ReservationAdd and ReservationEdit.
 */
public class ReservationFragment extends Fragment {

    public SwitchCompat reservationSwitch;
    public Button addButton;
    public ListView alarmListView;
    public AlarmListAdapter alarmAdapter;
    /**
     * Shared with alarmAdapter, so this must stay the same list object; loadAlarms refills it in
     * place.
     */
    public ArrayList alarms = new ArrayList();
    public AlertConfirmDialog deleteDialog;
    /**
     * The reservation a long press picked for the delete confirmation.
     */
    public Alarm selectedAlarm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reservation, container, false);
        this.deleteDialog = new AlertConfirmDialog(getActivity());
        // EventReceiver ignores every alarm while this switch is off.
        this.reservationSwitch = (SwitchCompat) view.findViewById(R.id.toggleReservation);
        // Set before the listener is attached, so restoring the stored state does not write it
        // back.
        this.reservationSwitch.setChecked(Main.settings.getReservationSwitch());
        this.reservationSwitch.setOnCheckedChangeListener(new ReservationSwitchListener(this));
        this.addButton = (Button) view.findViewById(R.id.btnAlramAdd);
        this.addButton.setOnClickListener(new AlarmAddClickListener(this));
        this.alarmListView = (ListView) view.findViewById(R.id.lvAlram);
        this.alarmAdapter = new AlarmListAdapter(getActivity(), R.layout.reservation_item, this.alarms);
        this.alarmListView.setAdapter(this.alarmAdapter);
        // The empty view shows in place of the list while alarms has no rows.
        this.alarmListView.setEmptyView(view.findViewById(R.id.txtAlramEmpty));
        this.alarmListView.setOnItemClickListener(new AlarmItemClickListener(this));
        this.alarmListView.setOnItemLongClickListener(new AlarmItemLongClickListener(this));
        return view;
    }

    // The rows change while ReservationAdd or ReservationEdit is open and when a one-time
    // reservation fires, so the list is read again each time the tab comes back.
    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView, so alarmAdapter already exists when loadAlarms notifies it.
        loadAlarms();
    }

    public void loadAlarms() {
        // FilterService opens the database in its onCreate; until it has run, it is opened here.
        if (FilterService.database == null) {
            // Opened on the application context, so the shared connection is not tied to this
            // fragment's activity.
            FilterService.database = new EyeFilterDatabase(getActivity().getApplicationContext()).open();
        }
        // Cleared before reading, so a reload never shows a row twice.
        this.alarms.clear();
        Cursor cursor = FilterService.database.selectAllAlarms();
        // One Alarm per row, in the order selectAllAlarms returns them.
        while (cursor.moveToNext()) {
            this.alarms.add(new Alarm(cursor));
        }
        cursor.close();
        this.alarmAdapter.notifyDataSetChanged();
    }
}
