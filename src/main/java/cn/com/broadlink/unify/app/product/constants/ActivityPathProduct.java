/*
 * Route path strings for the product module's screens, each built by appending a segment to the
 * shared "/product" prefix. For example, ProductAdd.PATH is "/product/add" and
 * AddDeviceGuide1.PATH is "/product/guide1".
 */
package cn.com.broadlink.unify.app.product.constants;

/**
 * 产品模块路径
 */
public class ActivityPathProduct {

    /**
     * Every nested PATH is concatenated from this prefix, so changing it moves all product routes
     * together.
     */
    public static final String PATH                   = "/product";

    public final class ProductAdd{
        public static final String PATH                   = ActivityPathProduct.PATH+"/add";
        /**
         * Keys for the extras sent along with the ProductAdd route.
         */
        public final class Params{
            public static final String DEVICE                  = "device";
            public static final String PRODUCT                 = "product";
        }
    }

    public final class AddDevice{
        public static final String PATH                   = ActivityPathProduct.PATH+"/adddevice";
    }

    public final class AddDeviceGuide1{
        public static final String PATH                   = ActivityPathProduct.PATH+"/guide1";
    }

    public final class AddDeviceGuide2{
        public static final String PATH                   = ActivityPathProduct.PATH+"/guide2";
    }
}
