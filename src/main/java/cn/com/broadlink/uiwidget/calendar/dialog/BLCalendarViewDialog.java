/*
 * Builder fills a new dialog's fields, and builder() fixes the selected day and the month to show.
 * onCreateView builds the week row and a grid whose DayAdapter reads mShowYear and mShowMonth on
 * every call, so showMonth only moves those two and asks for a redraw. Taps on days within the
 * range replace mSelected, and confirm passes it on as a DateBean. All fields but the listener are
 * saved with the instance state and read back when the system recreates the fragment.
 */
package cn.com.broadlink.uiwidget.calendar.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.com.broadlink.uiwidget.R;
import cn.com.broadlink.uiwidget.calendar.bean.DateBean;

import java.util.Calendar;

/**
 * Month grid for picking one day between a start and an end date. Confirm hands the picked day
 * to the listener and closes the dialog. Dates are "yyyy.M.d" strings, leading zeros allowed.
 */
public class BLCalendarViewDialog extends DialogFragment {

    public static final String TAG = "BLCalendarViewDialog";

    public interface OnCalendarDataChooseListener {
        void onChoose(DateBean bean);
    }

    public static class Builder {
        /**
         * Every setter writes straight into this dialog, so builder() has to be called last.
         */
        public BLCalendarViewDialog mDialog = new BLCalendarViewDialog();

        public Builder setTile(String title) {
            mDialog.mTitle = title;
            return this;
        }

        /**
         * A String.format pattern that gets the year and then the month (from 1), e.g. "%1$d.%2$02d".
         */
        public Builder setYearMonthFormat(String format) {
            mDialog.mYearMonthFormat = format;
            return this;
        }

        /**
         * Seven labels, Sunday first.
         */
        public Builder setWeekDay(String[] weekDays) {
            mDialog.mWeekDays = weekDays;
            return this;
        }

        public Builder setSelectTime(String date) {
            mDialog.mSelected = parse(date);
            return this;
        }

        public Builder setStartEndDate(String[] startEnd) {
            // The range has to be set before builder(), which reads mEnd when no day was selected;
            // both ends are inclusive.
            mDialog.mStart = parse(startEnd[0]);
            mDialog.mEnd = parse(startEnd[1]);
            return this;
        }

        public Builder setConfirmText(String text) {
            mDialog.mConfirmText = text;
            return this;
        }

        public Builder setOnCalendarDataChooseListener(OnCalendarDataChooseListener listener) {
            mDialog.mListener = listener;
            return this;
        }

        public BLCalendarViewDialog builder() {
            // Without a selected day the end day is preselected, and the grid opens on its month.
            if (mDialog.mSelected == null) {
                mDialog.mSelected = mDialog.mEnd;
            }
            mDialog.mShowYear = mDialog.mSelected[0];
            mDialog.mShowMonth = mDialog.mSelected[1];
            return mDialog;
        }

        private static int[] parse(String date) {
            // The dot is escaped because split takes a regular expression; parseInt accepts
            // leading zeros, so "05" gives 5, and the month stays counted from 1.
            String[] parts = date.split("\\.");
            return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
        }
    }

    public String   mTitle;
    public String   mYearMonthFormat;
    public String[] mWeekDays;
    public String   mConfirmText;
    public int[]    mStart;
    public int[]    mEnd;
    public int[]    mSelected;
    public int      mShowYear;
    public int      mShowMonth;
    public OnCalendarDataChooseListener mListener;

    public TextView    mMonthView;
    public DayAdapter  mDayAdapter;

    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog itself is created, for the title bar to
        // be dropped.
        setStyle(STYLE_NO_TITLE, 0);
        // Restoring only when mWeekDays is null keeps fields still set on this instance; a
        // fragment rebuilt by the system through its no-argument constructor has them all empty.
        if (savedInstanceState != null && mWeekDays == null) {
            mTitle = savedInstanceState.getString("title");
            mYearMonthFormat = savedInstanceState.getString("yearMonthFormat");
            mWeekDays = savedInstanceState.getStringArray("weekDays");
            mConfirmText = savedInstanceState.getString("confirmText");
            mStart = savedInstanceState.getIntArray("start");
            mEnd = savedInstanceState.getIntArray("end");
            mSelected = savedInstanceState.getIntArray("selected");
            mShowYear = savedInstanceState.getInt("showYear");
            mShowMonth = savedInstanceState.getInt("showMonth");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mListener is not saved, so after a recreation confirm only closes the dialog.
        outState.putString("title", mTitle);
        outState.putString("yearMonthFormat", mYearMonthFormat);
        outState.putStringArray("weekDays", mWeekDays);
        outState.putString("confirmText", mConfirmText);
        outState.putIntArray("start", mStart);
        outState.putIntArray("end", mEnd);
        outState.putIntArray("selected", mSelected);
        outState.putInt("showYear", mShowYear);
        outState.putInt("showMonth", mShowMonth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_bl_calendar_view_dialog, container, false);
        ((TextView) view.findViewById(R.id.tv_bl_calendar_title)).setText(mTitle);
        mMonthView = (TextView) view.findViewById(R.id.tv_bl_calendar_month);

        LinearLayout weekLayout = (LinearLayout) view.findViewById(R.id.ll_bl_calendar_week);
        // The week labels reuse the day-cell layout, and each takes an equal share of the row's
        // width.
        for (String weekDay : mWeekDays) {
            TextView tvWeek = (TextView) inflater.inflate(R.layout.item_bl_calendar_day, weekLayout, false);
            tvWeek.setText(weekDay);
            tvWeek.setTextColor(getResources().getColor(R.color.text_hint));
            weekLayout.addView(tvWeek, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        GridView gridView = (GridView) view.findViewById(R.id.gv_bl_calendar_days);
        mDayAdapter = new DayAdapter();
        gridView.setAdapter(mDayAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                int day = mDayAdapter.getItem(position);
                // Blank cells (day 0) and days outside the range are ignored; a valid tap selects
                // that day in the shown month and redraws the grid.
                if (day > 0 && inRange(mShowYear, mShowMonth, day)) {
                    mSelected = new int[]{mShowYear, mShowMonth, day};
                    mDayAdapter.notifyDataSetChanged();
                }
            }
        });

        view.findViewById(R.id.tv_bl_calendar_prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(-1);
            }
        });
        view.findViewById(R.id.tv_bl_calendar_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(1);
            }
        });

        TextView confirmView = (TextView) view.findViewById(R.id.btn_bl_calendar_confirm);
        confirmView.setText(mConfirmText);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // mSelected is always set by builder(), so confirming without a tap returns
                    // the preselected day.
                    mListener.onChoose(new DateBean(mSelected[0], mSelected[1], mSelected[2]));
                }
                dismiss();
            }
        });
        // showMonth(0) moves nothing but writes the month label and fills the grid for the first
        // time; it needs mMonthView and mDayAdapter, both set above.
        showMonth(0);
        return view;
    }

    /**
     * Moves the grid by the given number of months; it does not go past the months of the start
     * and end dates.
     */
    private void showMonth(int offset) {
        // Months are counted as year * 12 + month - 1. Example: shown month Y.1 with offset -1
        // gives Y * 12 - 1, so the year becomes Y - 1 and the month 12.
        int month = mShowYear * 12 + mShowMonth - 1 + offset;
        // Only months are compared, so the start and end months can always be shown and day limits
        // are left to inRange; for a target outside the range nothing changes, the label included.
        if (month < mStart[0] * 12 + mStart[1] - 1 || month > mEnd[0] * 12 + mEnd[1] - 1) {
            return;
        }
        mShowYear = month / 12;
        mShowMonth = month % 12 + 1;
        mMonthView.setText(String.format(mYearMonthFormat, mShowYear, mShowMonth));
        mDayAdapter.notifyDataSetChanged();
    }

    private boolean inRange(int year, int month, int day) {
        // (year * 100 + month) * 100 + day puts year, month and day in their own decimal digit
        // groups, so integer order is date order while months and days stay below 100.
        int date = (year * 100 + month) * 100 + day;
        return date >= (mStart[0] * 100 + mStart[1]) * 100 + mStart[2]
                && date <= (mEnd[0] * 100 + mEnd[1]) * 100 + mEnd[2];
    }

    /**
     * Cells of the shown month, Sunday first; the cells before the 1st hold day 0 and stay blank.
     */
    public class DayAdapter extends BaseAdapter {

        private Calendar firstDay() {
            Calendar calendar = Calendar.getInstance();
            // clear() drops the current time of day and other fields so only the set date counts;
            // Calendar months start at 0, hence mShowMonth - 1.
            calendar.clear();
            calendar.set(mShowYear, mShowMonth - 1, 1);
            return calendar;
        }

        private int firstCell() {
            // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so this is the number of blank
            // cells, 0 to 6, whatever the locale's first weekday.
            return firstDay().get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        }

        @Override
        public int getCount() {
            // Example: a 31-day month whose 1st is a Wednesday has 3 blank cells and 34 cells in
            // all; no blanks are added after the last day.
            return firstCell() + firstDay().getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        @Override
        public Integer getItem(int position) {
            // Position firstCell() maps to day 1; earlier positions give 0 or less and are clamped
            // to 0.
            return Math.max(0, position - firstCell() + 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells come back as convertView, so every property below is set again on
            // each call.
            TextView tvDay = (TextView) convertView;
            if (tvDay == null) {
                tvDay = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bl_calendar_day, parent, false);
            }
            int day = getItem(position);
            tvDay.setText(day > 0 ? String.valueOf(day) : "");
            // A cell matches only in the selected day's own month; an unselected cell gets
            // background 0, transparent, so a recycled cell drops an old highlight, and blank
            // cells have no text, so their colour does not show.
            boolean selected = mShowYear == mSelected[0] && mShowMonth == mSelected[1] && day == mSelected[2];
            // The picked day is white on the theme colour; days outside the range are greyed.
            tvDay.setBackgroundColor(selected ? getResources().getColor(R.color.theme_normal) : 0);
            tvDay.setTextColor(getResources().getColor(selected ? R.color.common_white
                    : inRange(mShowYear, mShowMonth, day) ? R.color.text_normal : R.color.text_disable));
            return tvDay;
        }
    }
}
