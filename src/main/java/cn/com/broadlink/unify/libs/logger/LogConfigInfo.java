/*
 * Config bound from JSON by BLLogger.initConfig; level feeds setLoggerLevel, and file saving is on
 * only when saveFile is exactly 1.
 */
package cn.com.broadlink.unify.libs.logger;

public class LogConfigInfo {

    /**
     *
     * default
     */
    public int level = 0;
    public int saveFile = 0;

    public int getLevel() {
        return level;
    }

    public int getSaveFile() {
        return saveFile;
    }

    public boolean isSaveFile(){
        return getSaveFile() == 1;
    }
    public void setLevel(int level) {
        this.level = level;
    }

    public void setSaveFile(int saveFile) {
        this.saveFile = saveFile;
    }
}
