/*
 * Interface with two inject methods, one taking the application object and one the home page
 * service.
 */
package cn.com.broadlink.unify.inject;

import cn.com.broadlink.unify.UnifyApplication;
import cn.com.broadlink.unify.app.main.service.HomePageService;

public interface AppComponent {
    void inject(UnifyApplication unifyApplication);

    void inject(HomePageService homePageService);
}
