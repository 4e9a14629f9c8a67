/*
 * Callback that receives each firmware update progress report as an UpdateProgress.
 */
package com.melvelia.oaf.device;

/**
 * 升级进度。
 */
public interface IProcess {
    void updateProgress(UpdateProgress progress);
}
