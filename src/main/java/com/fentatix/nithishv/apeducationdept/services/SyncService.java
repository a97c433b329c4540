/*
 * Uploads the survey records returned by Database.getAllSurveyRecords and marks each one the
 * server accepts as synced. onStartCommand announces the upload with a broadcast and runs
 * syncSurveyRecords on a new thread. That thread copies each record into a SurveyRecordRequest,
 * turning its photos into Base64 text, and enqueues one Retrofit insertSurvey call per record.
 * Each callback sets SYNC to 1 on acceptance and sends ACTION_SYNC_DONE, and on failure it also
 * stops the service. The fields db, broadcast and survey are shared by the worker thread and these
 * callbacks.
 */
package com.fentatix.nithishv.apeducationdept.services;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.fentatix.nithishv.apeducationdept.api.RestAPI;
import com.fentatix.nithishv.apeducationdept.client.RestClient;
import com.fentatix.nithishv.apeducationdept.database.Database;
import com.fentatix.nithishv.apeducationdept.extra.Common;
import com.fentatix.nithishv.apeducationdept.models.ModelSurveyRecord;
import com.fentatix.nithishv.apeducationdept.models.SurveyRecordRequest;
import com.fentatix.nithishv.apeducationdept.models.SurveyRecordResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SyncService extends Service {

    /**
     * Set on each start and again by the worker thread; the callbacks use it to mark rows synced.
     */
    Database db;
    /**
     * Reassigned by onStartCommand and by every callback, so it holds whichever intent was built
     * last.
     */
    Intent broadcast;
    /**
     * The record the loop is on. Callbacks do not read it, because the loop may have moved to
     * another record before they run.
     */
    ModelSurveyRecord survey;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        db = Database.getInstance(this);
        // Each record's callback sends its own "action.sync.stop", so receivers may get several
        // stops after one start. With nothing to upload, one stop is sent and the service stops.
        broadcast = new Intent(Common.ACTION_SYNC_BROADCAST);
        broadcast.putExtra(Common.MESSAGE, "Uploading to server..");
        sendBroadcast(broadcast);
        // The photos are read and encoded on a thread of their own, not on the main thread that
        // runs onStartCommand.
        new Thread(new Runnable() {
            @Override
            public void run() {
                syncSurveyRecords();
            }
        }).start();
        // START_STICKY asks the system to recreate the service after its process is killed. The
        // intent is never read, so a restart with a null intent runs the same way.
        return START_STICKY;
    }

    /**
     * Builds and enqueues one request per record without waiting for earlier ones, so several
     * uploads can be in flight at once and their callbacks may arrive in any order.
     */
    private void syncSurveyRecords() {
        Log.e("Sync", "Syncing survey records..");
        db = Database.getInstance(this);
        List<ModelSurveyRecord> surveys = db.getAllSurveyRecords();
        if (surveys != null && surveys.size() > 0) {
            for (int i = 0; i < surveys.size(); i++) {
                survey = surveys.get(i);
                SurveyRecordRequest request = new SurveyRecordRequest();
                request.setDise(survey.getDise());
                request.setPower(survey.getPowerAvailability());
                request.setPowerRemark(survey.getPowerRemark());
                // Common.getImageToBase64 turns each photo field into Base64 text; the power,
                // earthing and fan images are also logged in full with their lengths.
                String strPowerImageB64 = Common.getImageToBase64(survey.getPowerImage());
                Log.i("GSPL", strPowerImageB64);
                Log.i("GSPL", "Length "+strPowerImageB64.length());
                request.setPowerImage(strPowerImageB64);
                request.setPlug(survey.getPlugPoint());
                request.setPlugRemark(survey.getPlugRemark());
                request.setPlugImage(Common.getImageToBase64(survey.getPlugImage()));
                request.setEarth(survey.getEarthing());
                request.setEarthRemark(survey.getEarthingRemark());
                String strEarthImageB64 = Common.getImageToBase64(survey.getEarthingImage());
                Log.i("GSPL", strEarthImageB64);
                Log.i("GSPL", "Length "+strEarthImageB64.length());
                request.setEarthImage(strEarthImageB64);
                request.setCeiling(survey.getCeiling());
                request.setCeilingRemark(survey.getCeilingRemark());
                request.setCeilingImage(Common.getImageToBase64(survey.getCeilingImage()));
                request.setDoor(survey.getDoor());
                request.setDoorRemark(survey.getDoorRemark());
                request.setDoorImage(Common.getImageToBase64(survey.getDoorImage()));
                request.setDoorCondition(survey.getDoorStatus());
                request.setWindow(survey.getWindow());
                request.setWindowRemark(survey.getWindowRemark());
                request.setWindowsImage(Common.getImageToBase64(survey.getWindowImage()));
                request.setWindowsCondition(survey.getWindowStatus());
                request.setCurtains(survey.getCurtains());
                request.setCurtainsRemark(survey.getCurtainRemarks());
                request.setCurtainsImage(Common.getImageToBase64(survey.getCurtainImage()));
                request.setWalls(survey.getWalls());
                request.setWallsRemark(survey.getWallsRemark());
                request.setWallsImage(Common.getImageToBase64(survey.getWallsImage()));
                request.setFloor(survey.getFloor());
                request.setFloorRemark(survey.getFloorRemark());
                request.setFloorImage(Common.getImageToBase64(survey.getFloorImage()));
                request.setFloorCondition(survey.getFloorStatus());
                request.setFans(survey.getFans());
                request.setFansCount(survey.getFansCount());
                request.setFansRemark(survey.getFansRemarks());
                String strFanImageB64 = Common.getImageToBase64(survey.getFansImage());
                Log.i("GSPL", strFanImageB64);
                Log.i("GSPL", "Length "+strFanImageB64.length());
                request.setFansImage(strFanImageB64);
                request.setLight(survey.getLights());
                request.setLightsCount(survey.getLightsCount());
                request.setLightRemark(survey.getLightsRemarks());
                request.setLightImage(Common.getImageToBase64(survey.getLightsImage()));
                request.setSeat(survey.getSeats());
                request.setSeatRemark(survey.getSeatsRemark());
                request.setSeatImage(Common.getImageToBase64(survey.getSeatsImage()));
                // The local row id travels inside the request, so the callback marks this exact
                // row whatever record survey points at by then.
                request.setLocalID(survey.getId());

                Retrofit retrofit = RestClient.getClient().getRetrofit();
                RestAPI api = retrofit.create(RestAPI.class);
                // enqueue returns at once. Retrofit runs the call in the background and, on
                // Android, delivers onResponse or onFailure on the main thread, which is where the
                // Toasts below are shown.
                Call<SurveyRecordResponse> call = api.insertSurvey(request);
                call.enqueue(new Callback<SurveyRecordResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<SurveyRecordResponse> call, @NonNull Response<SurveyRecordResponse> response) {
                        // Only HTTP 200 leads to the body being read; any other code, even another
                        // 2xx, takes the failure branch.
                        if (response.code() == 200) {
                            Log.e("Sync", "school response");
                            SurveyRecordResponse res = response.body();
                            // A record counts as uploaded when the body is present, isError is
                            // false and the result flag is 1 or 2. For example, flag 2 with no
                            // error sets SYNC to 1, while flag 0 or an error reply leaves the row
                            // unchanged.
                            if (res != null && !res.isError() && (res.getResult().getFlag() == 1 || res.getResult().getFlag() == 2 )) {
                                ContentValues cv = new ContentValues();
                                // Writing 1 to SYNC for the request's local id marks the row done.
                                // This branch does not call stopSelf, so the service keeps running
                                // after a success.
                                cv.put(Database.SYNC, 1);
                                db.updateSurveyRecord(cv, request.getLocalID());
                                broadcast = new Intent(Common.ACTION_SYNC_DONE);
                                Toast.makeText(SyncService.this, "Sync Successful", Toast.LENGTH_SHORT).show();
                                sendBroadcast(broadcast);

                            } else {
                                broadcast = new Intent(Common.ACTION_SYNC_DONE);
                                sendBroadcast(broadcast);
                                // One rejected record stops the whole service, even while calls
                                // for other records may still be pending.
                                stopSelf();
                                Toast.makeText(SyncService.this, "Sync Failed", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            broadcast = new Intent(Common.ACTION_SYNC_DONE);
                            sendBroadcast(broadcast);
                            stopSelf();
                            Toast.makeText(SyncService.this, "Sync Failed", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<SurveyRecordResponse> call, @NonNull Throwable t) {
                        // Reached when the call could not complete, for example with no network or
                        // a timeout; the toast shows the throwable's message.
                        Toast.makeText(SyncService.this, "Sync Service failure. Try again later. " + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        broadcast = new Intent(Common.ACTION_SYNC_DONE);
                        sendBroadcast(broadcast);
                        stopSelf();
                    }
                });
            }
        } else {
            sendBroadcast(new Intent(Common.ACTION_SYNC_DONE));
            stopSelf();
        }
    }
}
