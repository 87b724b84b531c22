/*
 * Checks in the background for a newer app build: it posts to the server's action 12 address,
 * reads update_version from the JSON reply and, when that exceeds the installed versionCode, opens
 * Update_activity with the whole reply. The request is queued before the installed version is
 * read, but Volley delivers the reply through a callback on the main thread after onStartCommand
 * returns, so version is set by the time ParsJson compares it. Both a reply and a failure end with
 * stopSelf.
 */
package com.valtavel.nostalgictv;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class MyService extends Service {
    /**
     * Installed versionCode, set in onStartCommand and compared in ParsJson.
     */
    int version;
    public int onStartCommand(Intent intent, int flags, int startId) {
        Download_Service(SplashActivity.site_address + "?action=12");
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        version = info.versionCode;


        // The service lives until ParsJson calls stopSelf after a response arrives, or the error
        // listener does after a failure.
        return START_STICKY;
    }
    public IBinder onBind(Intent arg0) {
        return null;
    }
    private int Download_Service(final String url) {
        // The queue comes from SplashActivity and is shared with other requests.
        RequestQueue queue = SplashActivity.requestQueue(getApplicationContext());
        StringRequest stringReq = new StringRequest(Request.Method.POST, Uri.parse(url).toString(), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                ParsJson(response);

            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(MyService.this, error.toString(), Toast.LENGTH_SHORT).show();
                        stopSelf();
                    }
                });
        // Clearing here empties the cache for every request on the shared queue, not only this
        // one.
        queue.getCache().clear();
        queue.add(stringReq);
        return 0;

    }
    private int ParsJson(String jsons){

        // stopSelf only asks the system to stop the service, so the rest of this method still runs
        // and can start the update screen.
        stopSelf();

        JSONObject announcement = null;
        try {
            announcement = new JSONObject(jsons);
            // Example: installed versionCode 5 with update_version 6 opens the update screen; 5 or
            // lower does nothing. A missing key or malformed reply is caught and only logged.
            int version_json= announcement.getInt("update_version");
            if (version_json > version){
                Intent i = new Intent();
                i.setClass(MyService.this, Update_activity.class);
                i.putExtra("key_name", jsons);
                // A service has no activity task of its own, so NEW_TASK is needed to start a
                // screen from here.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

}
