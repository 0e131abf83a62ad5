/*
 * Screen where a code is typed rather than scanned. On confirm, the trimmed text is returned with
 * RESULT_OK under ActivityPathMain.QrCodeScan.Result.DATA and the screen closes. Leaving by back
 * returns no result, which the scanner ignores.
 */
package cn.com.broadlink.unify.app.main.activity.scans;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.ActivityPathMain;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

/**
 * Typing the code instead of scanning it: the text goes back as INTENT_DATA, as the scanner's does.
 */
public class CommonQrInputActivity extends TitleActivity {

    @BLViewInject(id = R.id.et_qr_code, hintKey = R.string.scan_qr_code_input_hint)
    public EditText mEtCode;
    @BLViewInject(id = R.id.btn_qr_confirm, textKey = R.string.common_confirm)
    public Button   mBtnConfirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_common_qr_input);
        setTitle(R.string.scan_qr_code_input);
        setBackBlackVisible();
        mBtnConfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Surrounding spaces are removed, so "  AB12  " is returned as "AB12".
                String code = mEtCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    // Empty or whitespace-only input does nothing and the screen stays open.
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra(ActivityPathMain.QrCodeScan.Result.DATA, code);
                // The scanner receives this under REQUEST_INPUT and treats it like a scanned code.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
