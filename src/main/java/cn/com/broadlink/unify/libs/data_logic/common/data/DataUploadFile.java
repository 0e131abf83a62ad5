/*
 * Only filepath is read from the response, and getFilepath returns it unchanged.
 */
package cn.com.broadlink.unify.libs.data_logic.common.data;

/**
 * Data of an upload response: the path under which the server stored the file.
 */
public class DataUploadFile {

    public String filepath;

    public String getFilepath() {
        return filepath;
    }
}
