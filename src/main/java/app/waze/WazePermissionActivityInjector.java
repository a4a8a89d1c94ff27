/*
 * Injects a WazePermissionNavigator into a WazePermissionActivity by assigning it to the
 * activity's stateHolder field.
 */
package app.waze;

import app.navigation.destinations.WazePermissionNavigator;

import com.solvirel.app.waze.WazePermissionActivity;

import dagger.MembersInjector;

public abstract class WazePermissionActivityInjector implements MembersInjector {

    public static void injectDependency(WazePermissionActivity instance, WazePermissionNavigator stateHolder) {
        instance.stateHolder = stateHolder;
    }

}
