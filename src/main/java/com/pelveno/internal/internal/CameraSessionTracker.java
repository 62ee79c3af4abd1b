/*
 * Keeps a camera's capture sessions in active, closing and configured sets under one lock and
 * supplies the CameraDevice.StateCallback for the device. On disconnect, error or close, the
 * callback snapshots the closing and active sessions and queues closed notices on the executor,
 * adding error notices on error. It then calls finishClose on every tracked session and empties
 * the three sets. Making a session active, or finishing a closing one, calls finishClose on each
 * session listed ahead of it.
 */
package com.pelveno.internal.internal;

import android.hardware.camera2.CameraDevice;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

class CameraSessionTracker {
    /**
     * LinkedHashSet keeps insertion order, which getAllSessions and closeSessionsBefore rely on to
     * decide which sessions come earlier.
     */
    final Set activeSessions = new LinkedHashSet();

    /**
     * Sessions asked to close but not finished; finishClosing and addActiveSession take them out.
     */
    final Set closingSessions = new LinkedHashSet();

    final Object lock = new Object();

    final Set configuredSessions = new LinkedHashSet();

    final Executor executor;

    private final CameraDevice.StateCallback stateCallback =
            new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    // The snapshot is taken before teardown clears the sets, so every active and
                    // closing session still receives the closed notice.
                    notifySessionsClosed();
                    closeCameraDeviceAndSessions();
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    notifySessionsClosed();
                    // Error notices are queued after the closed ones, each built from its own
                    // snapshot.
                    notifySessionsCameraDeviceError(error);
                    closeCameraDeviceAndSessions();
                }

                @Override
                public void onClosed(CameraDevice device) {
                    notifySessionsClosed();
                    closeCameraDeviceAndSessions();
                }

                private void notifySessionsCameraDeviceError(int error) {
                    // Copying under the lock lets the executor task iterate a private set while
                    // the tracker's sets are cleared or changed.
                    Set<CaptureSession> sessions = new LinkedHashSet<>();
                    synchronized (lock) {
                        sessions.addAll(closingSessions);
                        sessions.addAll(activeSessions);
                    }
                    executor.execute(
                            () -> {
                                for (CaptureSession session : sessions) {
                                    session.onCameraDeviceError(error);
                                }
                            });
                }

                private void notifySessionsClosed() {
                    Set<CaptureSession> sessions = new LinkedHashSet<>();
                    synchronized (lock) {
                        sessions.addAll(closingSessions);
                        sessions.addAll(activeSessions);
                    }
                    executor.execute(() -> CameraSessionTracker.notifySessionsClosed(sessions));
                }

                private void closeCameraDeviceAndSessions() {
                    List<CaptureSession> closingSessionsList;
                    synchronized (lock) {
                        // The list is taken and the sets emptied in one locked step, and
                        // finishClose then runs outside the lock.
                        closingSessionsList = getAllSessions();
                        closingSessions.clear();
                        activeSessions.clear();
                        configuredSessions.clear();
                    }
                    for (CaptureSession session : closingSessionsList) {
                        session.finishClose();
                    }
                }
            };

    CameraSessionTracker(Executor executor) {
        this.executor = executor;
    }

    private void closeSessionsBefore(CaptureSession session) {
        // getAllSessions lists active sessions first, then closing ones, each in insertion order.
        // Every entry before the target gets finishClose, and all of them do if the target is
        // absent. Nothing is removed from the sets here.
        for (CaptureSession s : (List<CaptureSession>) getAllSessions()) {
            if (s == session) {
                break;
            }
            s.finishClose();
        }
    }

    static void notifySessionsClosed(Set<CaptureSession> sessions) {
        for (CaptureSession session : sessions) {
            session.getCallback().onSessionClosed(session);
        }
    }

    CameraDevice.StateCallback getStateCallback() {
        return stateCallback;
    }

    List getActiveSessions() {
        synchronized (lock) {
            return new ArrayList<>(activeSessions);
        }
    }

    List getClosingSessions() {
        synchronized (lock) {
            return new ArrayList<>(closingSessions);
        }
    }

    /**
     * Java monitors are reentrant, so the getters may take the same lock again; holding it across
     * both copies keeps the two halves consistent.
     */
    List getAllSessions() {
        synchronized (lock) {
            List<CaptureSession> sessions = new ArrayList<>();
            sessions.addAll(getActiveSessions());
            sessions.addAll(getClosingSessions());
            return sessions;
        }
    }

    void removeSession(CaptureSession session) {
        synchronized (lock) {
            activeSessions.remove(session);
            configuredSessions.remove(session);
        }
    }

    void addConfiguredSession(CaptureSession session) {
        synchronized (lock) {
            configuredSessions.add(session);
        }
    }

    /**
     * Finishes every session listed ahead of this one before dropping it from the closing set.
     */
    void finishClosing(CaptureSession session) {
        closeSessionsBefore(session);
        synchronized (lock) {
            closingSessions.remove(session);
        }
    }

    /**
     * The session moves from closing to active; with active sessions listed first, the ones
     * finished afterwards are the active sessions added before it.
     */
    void addActiveSession(CaptureSession session) {
        synchronized (lock) {
            activeSessions.add(session);
            closingSessions.remove(session);
        }
        closeSessionsBefore(session);
    }

    void addClosingSession(CaptureSession session) {
        synchronized (lock) {
            closingSessions.add(session);
        }
    }
}
