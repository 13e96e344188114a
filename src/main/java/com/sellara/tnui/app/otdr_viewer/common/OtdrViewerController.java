/*
 * Declares the OTDR viewer controller: it holds the viewer panel, exposes its component, runs
 * start and stop, and loads a trace from a directory path; Guice binds it to
 * OtdrViewerControllerImpl by default.
 */
package com.sellara.tnui.app.otdr_viewer.common;

import com.sellara.tnui.app.otdr_viewer.client.OtdrViewerControllerImpl;
import com.google.inject.ImplementedBy;

import java.awt.Component;

/**
 * An otdr viewer controller
 */
@ImplementedBy(OtdrViewerControllerImpl.class)
public interface OtdrViewerController {

    void setViewerPanel(OtdrViewerPanel otdrViewerPanel);

    OtdrViewerPanel getViewerPanel();

    Component getPanel();


    void start();

    void stop();

    void loadTrace(String traceDirectoryPath);
}
