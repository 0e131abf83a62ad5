// Stand-in for dagger-android-support's HasSupportFragmentInjector, typed on androidx Fragment (no
// served release has this interface on androidx types).
package dagger.android.support;

import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjector;

public interface HasSupportFragmentInjector {
    AndroidInjector<Fragment> supportFragmentInjector();
}
