/*
 * Request body for updateSceneAttribute. It holds a list of scenes, each with name/value attribute
 * pairs, so several attributes of several scenes change in one call.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.service.data;

import java.util.ArrayList;
import java.util.List;

public class ParamSceneAttributeUpdate {

    public List<DataSceneAttributeInfo> sceneList = new ArrayList<>();


    public List<DataSceneAttributeInfo> getSceneList() {
        return sceneList;
    }

    public void setSceneList(List<DataSceneAttributeInfo> sceneList) {
        this.sceneList = sceneList;
    }


    /**
     * One scene to update, named by sceneId, with the attributes to change on it.
     */
    public static class DataSceneAttributeInfo {

        public String sceneId;

        public List<Attribute> attributes = new ArrayList<>();

        public List<Attribute> getAttributes() {
            return attributes;
        }

        public String getSceneId() {
            return sceneId;
        }

        public void setAttributes(List<Attribute> attributes) {
            this.attributes = attributes;
        }

        public void setSceneId(String sceneId) {
            this.sceneId = sceneId;
        }

        public static class Attribute {
            public String attributeName;

            /**
             * Typed as Object so a value can be a string, number or nested object. Its JSON form
             * is whatever the request serializer produces for that type.
             */
            public Object attributeValue;

            public String getAttributeName() {
                return attributeName;
            }

            public Object getAttributeValue() {
                return attributeValue;
            }

            public void setAttributeName(String attributeName) {
                this.attributeName = attributeName;
            }

            public void setAttributeValue(Object attributeValue) {
                this.attributeValue = attributeValue;
            }
        }
    }




}
