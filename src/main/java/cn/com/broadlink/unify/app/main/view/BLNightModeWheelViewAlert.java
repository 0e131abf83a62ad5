/*
 * Shows a dialog anchored at the bottom of the screen with two NumberPickers for hours and
 * minutes, pre-filled from a duration in milliseconds. The confirm button reports the chosen
 * duration back in milliseconds through OnValueSelectListener and closes the dialog. Cancel or a
 * touch outside closes it without calling the listener. Two static helpers restyle each picker's
 * selection divider by writing NumberPicker's private fields through reflection.
 */
package cn.com.broadlink.unify.app.main.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.lang.reflect.Field;

public class BLNightModeWheelViewAlert {

    public interface OnValueSelectListener {
        /**
         * millis is hours * 3,600,000 plus minutes * 60,000, matching the confirm handler below.
         */
        void onSelect(int millis);
    }

    /**
     * Scans NumberPicker's declared fields for the private divider drawable and replaces it with a
     * plain ColorDrawable. If no field has that name the loop ends and the picker keeps its
     * default look. Reflection errors are printed and swallowed, so a failure never reaches the
     * caller.
     */
    public static void setNumberPickerDividerColor(NumberPicker numberPicker, int color) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(numberPicker, new ColorDrawable(color));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Same reflective lookup for the divider thickness, given in pixels. A missing field or a
     * failed set leaves the default height.
     */
    public static void setNumberPickerDividerHeight(NumberPicker picker, int height) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field field : pickerFields) {
            if (field.getName().equals("mSelectionDividerHeight")) {
                field.setAccessible(true);
                try {
                    field.set(picker, height);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    public static Dialog showAlert(Context context, int time, String title, final OnValueSelectListener listener) {

        final Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.bl_alert_wheel_view_layout, null);
        // A very large minimum width makes the layout take the full width the dialog window
        // allows.
        layout.setMinimumWidth(10000);

        Button cancel = (Button) layout.findViewById(R.id.btn_cancel);
        Button sure = (Button) layout.findViewById(R.id.btn_sure);
        TextView title_view = (TextView) layout.findViewById(R.id.title_view);
        // The picker with id wheel_min and the unit view min_unit_view serve as the hour wheel;
        // the wheel_second pair serves as the minute wheel.
        final NumberPicker hourView = (NumberPicker) layout.findViewById(R.id.wheel_min);
        TextView hourUnitView = (TextView) layout.findViewById(R.id.min_unit_view);
        final NumberPicker minuteView = (NumberPicker) layout.findViewById(R.id.wheel_second);
        TextView minuteUnitView = (TextView) layout.findViewById(R.id.second_unit_view);

        cancel.setText(BLMultiResourceFactory.text(R.string.common_cancel));
        sure.setText(BLMultiResourceFactory.text(R.string.common_confirm));
        hourUnitView.setText(BLMultiResourceFactory.text(R.string.set_darkmode_time_hour));
        minuteUnitView.setText(BLMultiResourceFactory.text(R.string.set_darkmode_time_minute));

        title_view.setText(title);

        // Splits the incoming milliseconds into whole hours and the leftover whole minutes,
        // dropping seconds. Example: time = 5,400,000 gives hour = 5,400,000 / 60 / 60 / 1000 = 1,
        // and minute = 5400 % 3600 / 60 = 30.
        int hour = time / 60 / 60 / 1000;
        int minute = (time / 1000) % 3600 / 60;

        hourView.setMaxValue(24);
        hourView.setMinValue(0);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values are picked by scrolling rather than typed.
        hourView.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        hourView.setValue(hour);
        setNumberPickerDividerColor(hourView, context.getResources().getColor(R.color.listDivideLine));
        setNumberPickerDividerHeight(hourView, BLConvertUtils.dip2px(context, 1));

        minuteView.setMaxValue(59);
        minuteView.setMinValue(0);
        minuteView.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        minuteView.setValue(minute);
        setNumberPickerDividerColor(minuteView, context.getResources().getColor(R.color.listDivideLine));
        setNumberPickerDividerHeight(minuteView, BLConvertUtils.dip2px(context, 1));

        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Converts back to milliseconds. Example: 1 h and 30 min give 3,600,000 +
                // 1,800,000 = 5,400,000. The largest value, 24 h, is 86,400,000, which fits in an
                // int.
                int hour = hourView.getValue() * 3600 * 1000;
                int minute = minuteView.getValue() * 60 * 1000;
                listener.onSelect(hour + minute);
                dlg.dismiss();
            }
        });

        // The window attributes are changed in place and applied with onWindowAttributesChanged,
        // anchoring the dialog to the bottom edge before the content is set and shown.
        WindowManager.LayoutParams params = dlg.getWindow().getAttributes();
        params.x = 0;
        params.y = -1000;
        params.gravity = Gravity.BOTTOM;

        dlg.onWindowAttributesChanged(params);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout);
        dlg.show();
        return dlg;
    }
}
