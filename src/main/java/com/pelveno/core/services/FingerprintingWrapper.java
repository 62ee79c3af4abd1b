/*
 * Drives two device-profiling clients, TrustDefender and MMEController, on a caller-supplied
 * executor. Config must run first. It stores the executor and endpoint, queues TrustDefender
 * initialisation, reads the server keys file and registers with MMEController, whose callback
 * chain refreshes a sigfile and then lists before setting doInAuthProfile. doProfile always queues
 * a TrustDefender profile, and it also queues MMEController log sending once that flag is set.
 * Success of the log sending sets the flag that isInMobileFingerprintReady reports.
 */
package com.pelveno.core.services;

import android.app.Application;
import android.util.Log;

import com.belnevio.MMEController;
import com.belnevio.MMEUtilities;
import com.pelveno.core.interfaces.FingerprintingService;
import com.threatmetrix.TrustDefender.Config;
import com.threatmetrix.TrustDefender.EndNotifier;
import com.threatmetrix.TrustDefender.TrustDefender;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class FingerprintingWrapper implements FingerprintingService {

    /**
     * The doInAuthProfile flag is read once per call and not awaited, so a doProfile made before
     * the MMEController chain completes sends no logs.
     */
    @Override
    public void doProfile(String profileSessionId, final String logsSessionId, EndNotifier notifier) {
        excuter.execute(() ->TrustDefender.getInstance().doProfileRequest(profileSessionId, notifier));
        if (doInAuthProfile) {
            excuter.execute(() -> {
                MMEController.getInstance().sendLogs(logsSessionId, apiEndpoint,
                        (r, e) -> {
                            if (e == null) {
                                Log.d("InAuth", r.toString());
                                isInAuthProfileDone = true;
                            } else {
                                Log.d("InAuth", "SendLogs Failed!");
                            }
                        });
            });
        }
    }

    @Override
    public boolean isInMobileFingerprintReady() {
        return isInAuthProfileDone;
    }

    /**
     * volatile because these flags are written inside MMEController callbacks and read by
     * doProfile and isInMobileFingerprintReady, which may run on other threads.
     */
    private volatile boolean doInAuthProfile = false;
    private volatile boolean isInAuthProfileDone = false;
    /**
     * Set only by Config; doProfile dereferences it, so calling doProfile before Config throws
     * NullPointerException.
     */
    private Executor excuter;
    private String accountGuid;
    private String appId;
    private String apiEndpoint;

    @Override
    public void Config(String orgId, String fpServer, String accountGuid, String serverKeysFileName,
                       String appId, String apiEndpoint, ExecutorService executor, Application application) {

        this.accountGuid = accountGuid;
        this.appId = appId;
        this.apiEndpoint = apiEndpoint;
        this.excuter = executor;
        // TrustDefender initialisation runs on the executor, while the key read and MMEController
        // registration below continue on the calling thread.
        executor.execute(() -> TrustDefender.getInstance().init(new Config()
                .setContext(application)
                .setFPServer(fpServer)
                .setOrgId(orgId)));
        byte[] serverKeysMessage;
        // If the keys file cannot be read, Config returns here. TrustDefender init is already
        // queued, but MMEController is never registered, so doInAuthProfile stays false and
        // doProfile runs only TrustDefender.
        try {
            serverKeysMessage = MMEUtilities.readServerKeysMessage(application, serverKeysFileName);
        } catch (Exception e) {
            Log.d("InAuth", "Read Server Keys Message Failed! Failed!");
            return;
        }

        MMEController.getInstance().initiate(application, accountGuid, serverKeysMessage, appId, apiEndpoint,
                (r, mmeException) -> {
                    if (mmeException == null) {
                        //Sigfile refresh, then list update
                        List<String> sigfileTypes = new ArrayList<>();
                        sigfileTypes.add("MW_SIG");
                        List<String> listTypes = new ArrayList<>();
                        listTypes.add("ROOT_SIG");
                        listTypes.add("LOG_CONFIG");

                        MMEController.getInstance().requestDeltaSigfile(sigfileTypes, null, apiEndpoint,
                                (r1, delt) -> {
                                    // A null error or the up-to-date message both count as
                                    // success; any other error ends the chain before the list
                                    // update.
                                    if (delt == null || "SIGFILE_UP_TO_DATE_WITH_REMOTE_VERSION".equals(delt.getMessage())) {
                                        Log.d("InAuth", "requestDeltaSigfile Completed!");
                                        MMEController.getInstance().requestListUpdate(listTypes, apiEndpoint,
                                                (res, listupdateerr) -> {
                                                    if (listupdateerr == null || "SIGFILE_UP_TO_DATE_WITH_REMOTE_VERSION".equals(listupdateerr.getMessage())) {
                                                        Log.d("InAuth", "requestListUpdate Completed!");
                                                        // MMEController profiling is enabled only after
                                                        // registration, the sigfile refresh and the list
                                                        // update have all succeeded in sequence.
                                                        doInAuthProfile = true;
                                                    } else {
                                                        Log.d("InAuth", "requestListUpdate Failed!");
                                                    }
                                                });
                                    } else {
                                        Log.d("InAuth", "requestDeltaSigfile Failed!");
                                    }
                                });
                    } else {
                        mmeException.printStackTrace();
                        Log.d("InAuth", "Registration Failed!");
                    }
                }
        );
    }
}
