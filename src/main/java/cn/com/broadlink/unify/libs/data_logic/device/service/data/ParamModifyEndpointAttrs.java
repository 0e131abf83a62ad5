/*
 * Carries a list of EndpointInfo entries, each naming an endpointId and holding a list of
 * Attribute name/value pairs. Both lists start empty, so entries and attributes can be appended
 * right after construction. Attribute is generic in its value, but the lists use the raw Attribute
 * type, so one endpoint can mix values of different types.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service.data;

import java.util.ArrayList;
import java.util.List;

public class ParamModifyEndpointAttrs {

    /**
     * Starts as an empty ArrayList; setEndpoints replaces the whole list and can leave it null.
     */
    public List<EndpointInfo> endpoints = new ArrayList<EndpointInfo>();

    public List<EndpointInfo> getEndpoints() {
        return endpoints;
    }

    public void setEndpoints(List<EndpointInfo> endpoints) {
        this.endpoints = endpoints;
    }

    public static class EndpointInfo {
        /**
         * Declared with the raw Attribute type, so the type parameter is erased here and
         * getAttributeValue on these elements returns Object; callers must cast values they read
         * back.
         */
        public List<Attribute> attributes   = new ArrayList<Attribute>();
        public String          endpointId;

        /**
         * T fixes the value type only where an Attribute is used with a type argument; in the raw
         * lists above it gives no compile-time check.
         */
        public static class Attribute<T> {
            public String attributeName;
            public T      attributeValue;

            public String getAttributeName() {
                return attributeName;
            }

            public T getAttributeValue() {
                return attributeValue;
            }

            public void setAttributeName(String attributeName) {
                this.attributeName = attributeName;
            }

            public void setAttributeValue(T attributeValue) {
                this.attributeValue = attributeValue;
            }
        }

        public java.util.List<Attribute> getAttributes() {
            return attributes;
        }

        public String getEndpointId() {
            return endpointId;
        }

        public void setAttributes(java.util.List<Attribute> attributes) {
            this.attributes = attributes;
        }

        public void setEndpointId(String endpointId) {
            this.endpointId = endpointId;
        }
    }
}
