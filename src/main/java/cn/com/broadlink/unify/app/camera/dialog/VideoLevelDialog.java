/*
 * Bottom sheet offering four video quality levels and a cancel button. Each level button stores
 * its EZVideoLevel constant as its view tag. onClick reads that tag back, posts an
 * OnLevelChangeEvent with the level on the default EventBus and dismisses the sheet. Cancel has no
 * tag, so it only dismisses.
 */
package cn.com.broadlink.unify.app.camera.dialog;

import android.view.View;
import android.widget.Button;

import cn.com.broadlink.uiwidget.dialog.BaseBottomSheetDialogFragment;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.camera.event.OnLevelChangeEvent;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.videogo.openapi.EZConstants;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 修改视频清晰度
 */
public class VideoLevelDialog extends BaseBottomSheetDialogFragment implements View.OnClickListener{

    @Override
    public int getInflateResourceId() {
        return R.layout.dialog_choice_video_level;
    }

    public static VideoLevelDialog getInstance(){
        return new VideoLevelDialog();
    }

    @Override
    public void initView(View view){
        //超清
        Button superClear = (Button) view.findViewById(R.id.btn_level_super_claer);
        superClear.setText(BLMultiResourceFactory.text(R.string.camera_hd_super));
        superClear.setOnClickListener(this);
        // onClick casts this tag to EZVideoLevel, so any tag set on these buttons must be of that
        // type.
        superClear.setTag(EZConstants.EZVideoLevel.VIDEO_LEVEL_SUPERCLEAR);

        //高清
        Button hd = (Button) view.findViewById(R.id.btn_level_HD);
        hd.setText(BLMultiResourceFactory.text(R.string.camera_hd));
        hd.setOnClickListener(this);
        hd.setTag(EZConstants.EZVideoLevel.VIDEO_LEVEL_HD);

        //标清
        Button standard = (Button) view.findViewById(R.id.btn_level_standard);
        standard.setText(BLMultiResourceFactory.text(R.string.camera_sd));
        standard.setOnClickListener(this);
        standard.setTag(EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED);

        // 流畅
        Button smooth = (Button) view.findViewById(R.id.btn_level_smooth);
        smooth.setText(BLMultiResourceFactory.text(R.string.camera_eco));
        smooth.setOnClickListener(this);
        smooth.setTag(EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET);

        Button cancel = (Button) view.findViewById(R.id.btn_cancel_choice);
        cancel.setText(BLMultiResourceFactory.text(R.string.common_cancel));
        // Left without a tag, so onClick skips the event and just closes the dialog.
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v){
        Object tag = v.getTag();
        if (tag != null){
            EZConstants.EZVideoLevel levelType = (EZConstants.EZVideoLevel) tag;
            OnLevelChangeEvent event = new OnLevelChangeEvent();
            event.levelType = levelType;
            EventBus.getDefault().post(event);
        }
        // Runs for every button, whether or not a level was posted.
        dismiss();
    }
}
