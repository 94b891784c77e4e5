/*
 * Host stand-in, not app code: the device run (DeviceRun) with a plain android.app.Application, used by DeviceStart
 * only while the manifest's application class is not in the build or fails to start, so that `start .Activity` still
 * opens the screens that compile.
 */
package com.solvero.exejia.device;

import android.app.Application;

import org.robolectric.annotation.Config;

@Config(application = Application.class)
public class DeviceRunPlainApp extends DeviceRun {
}
