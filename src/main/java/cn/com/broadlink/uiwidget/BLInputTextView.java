/*
 * Wraps one EditText that fills the width of this FrameLayout: the constructor applies the XML
 * hint and input type, the getters and setters pass straight through, and the listener methods
 * attach TextWatchers to the inner field.
 */
package cn.com.broadlink.uiwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Single text field. android:inputType and android:hint on the element are passed to the inner
 * EditText; setText and setHint let BLViewTextInjectUtils fill it.
 */
public class BLInputTextView extends FrameLayout {

    /**
     * Told after every edit whether the field now holds any text.
     */
    public interface OnContentChangedListener {
        void onChanged(boolean notEmpty);
    }

    /**
     * TextWatcher whose subclasses need only afterTextChanged.
     */
    public static abstract class TextChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    public EditText mEditText;

    public BLInputTextView(Context context) {
        this(context, null);
    }

    public BLInputTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEditText = new EditText(context);
        // setInputType below decides single-line mode again from the multi-line flag, so an XML
        // inputType carrying textMultiLine lifts this setting.
        mEditText.setSingleLine(true);
        // The array must stay sorted by attribute id: hint comes before inputType.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint, android.R.attr.inputType});
        mEditText.setHint(array.getText(0));
        // Without android:inputType the field takes plain text; an XML value is used as it is,
        // without the class fix that the public setInputType applies.
        mEditText.setInputType(array.getInt(1, InputType.TYPE_CLASS_TEXT));
        array.recycle();
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return mEditText;
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public void setText(String text) {
        mEditText.setText(text);
    }

    public void setHint(String hint) {
        mEditText.setHint(hint);
    }

    /**
     * A variation given without a class, such as TYPE_TEXT_VARIATION_EMAIL_ADDRESS, is taken as
     * text.
     */
    public void setInputType(int type) {
        // Example: TYPE_TEXT_VARIATION_EMAIL_ADDRESS alone has no class bits and becomes
        // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_EMAIL_ADDRESS; TYPE_NULL also becomes plain text,
        // while a type that already has a class, such as TYPE_CLASS_NUMBER, is kept.
        mEditText.setInputType((type & InputType.TYPE_MASK_CLASS) == 0 ? type | InputType.TYPE_CLASS_TEXT : type);
    }

    public void addTextChangedListener(TextChangedListener listener) {
        mEditText.addTextChangedListener(listener);
    }

    public void addContentChangedListener(final OnContentChangedListener listener) {
        mEditText.addTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Watchers also fire for setText, so filling the field from code is reported too;
                // listeners only add up, with no way here to remove one.
                listener.onChanged(!TextUtils.isEmpty(s));
            }
        });
    }
}
