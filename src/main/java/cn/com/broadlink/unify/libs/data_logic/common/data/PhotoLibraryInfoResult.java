/*
 * getImages returns the list itself, not a copy, so changes a caller makes show in this result.
 */
package cn.com.broadlink.unify.libs.data_logic.common.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Icon library response: the image URLs of the library. The list starts empty, not null.
 */
public class PhotoLibraryInfoResult extends BaseResult {

    public List<String> images = new ArrayList<>();

    public List<String> getImages() {
        return images;
    }
}
