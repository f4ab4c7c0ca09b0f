/*
 * Background service that, for each start request, launches its own thread to push pending
 * shipment deliveries to the server every five seconds while the device is online. The threads
 * share the destroyed flag with onDestroy, and each thread stops the service with its own start id
 * when its loop ends.
 */
package vn.welrivel.airlinesystems.webservices;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.widget.Toast;

import vn.welrivel.airlinesystems.controllers.CMSUtils;
import vn.welrivel.airlinesystems.models.tables.ShipmentDelivery;

public class AutoUpdateService extends Service {
    Notification n = new Notification();
    /** Set at destroy; each polling loop ends at its next round. */
    private volatile boolean destroyed = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command adds another thread, so repeated starts run several loops side by
        // side.
        Thread thread = new Thread(new UploadLoop(startId, this));
        thread.start();
        // START_STICKY asks the system to recreate the service if it is killed.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        Toast.makeText(this, "Service Stopped", Toast.LENGTH_LONG).show();
    }

    final class UploadLoop implements Runnable {
        int service_id;
        Context mContext;

        UploadLoop(int service_id, Context context) {
            this.service_id = service_id;
            mContext = context;
        }

        @Override
        public void run() {
            synchronized (this) {
                // 17280 rounds of 5 s is 86,400 s, so the loop runs for 24 hours before stopping,
                // or until the service is destroyed.
                int i = 0;
                // Poll every 5 seconds, pushing pending deliveries while online
                while (i < 17280) {
                    try {
                        // The timed wait acts as a pause; an interrupt jumps to the catch, so that
                        // round is not counted.
                        this.wait(5 * 1000);
                        if (destroyed) break;
                        i++;
                        if (CMSUtils.isNetworkConnected(mContext)) {
                            new ShipmentDelivery().updateToService(mContext);
                        }

                    } catch (InterruptedException e) {
                    }


                }
                // stopSelf with this id stops the service only if no later start request has
                // arrived.
                stopSelf(service_id);
            }
        }
    }
}
