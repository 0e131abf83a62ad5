/*
 * Builds shortcut buttons from a device UI package's config file. It reads the file at the given
 * path, base64-decodes it and parses a JSON array of ShortcutConfig, making one button per entry.
 * Each button also gets the device's shortcut translation JSON, when that file exists, and its day
 * and night icon paths, all derived from the device ID. Any failure while reading or parsing is
 * logged and the list built so far is returned.
 */
package cn.com.broadlink.unify.app.main.activity.shortcut.data;

import cn.com.broadlink.tool.libs.common.tools.BLEncryptUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileIOUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.app.main.common.data.RmShortcutBtnInfo;
import cn.com.broadlink.unify.app.main.common.data.ShortcutConfig;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointResPathProvider;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class UIDataBuilder extends DataBuilder<RmShortcutBtnInfo> {

    @Override
    public List<RmShortcutBtnInfo> build(String... args) {
        List<RmShortcutBtnInfo> list = new ArrayList<>();
        // The exactly-two-arguments check runs before the try block, so its
        // IllegalArgumentException reaches the caller instead of being logged.
        if (args.length != 2) {
            throw new IllegalArgumentException("参数错误");
        }
        // args: config file path, device id
        String configPath = args[0];
        String desID = args[1];
        try {
            List<ShortcutConfig> configList = JSON.parseArray(BLEncryptUtils.base64decode(BLFileIOUtils.readFile2String(configPath)), ShortcutConfig.class);
            if (configList != null && !configList.isEmpty()) {
                for (ShortcutConfig config : configList) {
                    RmShortcutBtnInfo btnInfo = new RmShortcutBtnInfo();
                    // config
                    btnInfo.mShortcutConfig = config;
                    // intl
                    String shortcutFilepath = EndpointResPathProvider.shortcutIntlFilepath(desID);
                    if (BLFileUtils.isFileExists(shortcutFilepath)) {
                        btnInfo.mIntlJsonObj = JSON.parseObject(BLEncryptUtils.base64decode(BLFileIOUtils.readFile2String(shortcutFilepath)));
                    }
                    // icon
                    btnInfo.mIconDayFilepath = EndpointResPathProvider.shortcutIconFilepath(desID, true);
                    btnInfo.mIconNightFilepath = EndpointResPathProvider.shortcutIconFilepath(desID, false);
                    // add
                    list.add(btnInfo);
                }
            }
        } catch (Exception e) {
            // Because the list is filled inside the try, an exception partway through still
            // returns the buttons already added. An empty or unparsable file yields an empty list.
            BLLogUtils.e(UIDataBuilder.class.getSimpleName(), "UI包快捷控制配置文件解析错误！");
            e.printStackTrace();
        }
        return list;
    }

}
