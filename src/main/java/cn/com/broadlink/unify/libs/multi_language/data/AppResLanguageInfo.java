/*
 * A null language marks the follow-system row, so code that reads getLanguage must allow null;
 * name is the only field with a setter.
 */
package cn.com.broadlink.unify.libs.multi_language.data;

/**
 * A language pack the server offers: its language code (such as "en" or "zh-cn") and its display
 * name. The "follow system" row has a name and no language.
 */
public class AppResLanguageInfo {

    public String language;
    public String name;

    public String getLanguage() {
        return language;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
