/*
 * Single injection entry point that fills a BaseModuleApplication's injected members.
 */
package cn.com.broadlink.unify.libs.ui.injection;

import cn.com.broadlink.unify.libs.ui.BaseModuleApplication;

public interface BaseAppComponent {
    void inject(BaseModuleApplication baseModuleApplication);
}
