// Stand-in for Apache Cordova's CordovaInterface: the activity that hosts the plugins, as they see it.
package org.apache.cordova;

import android.app.Activity;
import android.content.Context;

public interface CordovaInterface {

    Activity getActivity();

    Context getContext();
}
