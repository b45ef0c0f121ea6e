/*
 * Runs a started service that, below API 26, puts itself in the foreground under notification id
 * 3010. On API 18 to 25 it also starts InnerService, which takes the same id in the foreground and
 * then, from a background thread, leaves the foreground, cancels that id and stops itself. On
 * every API level onCreate also starts a Handler loop that increments the static counter handeInt
 * every five seconds, and nothing in this class cancels that loop. Neither service can be bound:
 * MainService throws, and InnerService returns null.
 */
package com.video.lizhi.future.main.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.video.lizhi.R;

public class MainService extends Service {
    private static final String TAG = MainService.class.getSimpleName();
    /**
     * Notification id shared by MainService and InnerService; startForeground requires a non-zero
     * id.
     */
    private static final int GRAY_SERVICE_ID = 3010;
    /**
     * Static, so any class can read how many five-second ticks have run; it is only incremented
     * inside handleMessage, on the handler's thread.
     */
    public static int handeInt = 0;

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the service, which is the main thread for a service the system creates.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 120) {
                // Removing pending 120 messages before posting the next one keeps at most one tick
                // queued. The first tick comes 1 s after onCreate, and later ones follow at 6 s,
                // 11 s and so on.
                handler.removeMessages(120);
                handeInt++;
                handler.sendEmptyMessageDelayed(120, 5000);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // A bindService call that reaches this method throws, so the service can only be used by
        // starting it.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //提高service的优先级
        if (Build.VERSION.SDK_INT < 18) {
            //Android4.3以下 ，隐藏Notification
            startForeground(GRAY_SERVICE_ID, new Notification());
        } else if (Build.VERSION.SDK_INT < 26) {//Android4.3 - Android7.1
            //Android4.3 - Android7.1，隐藏Notification上的图标
            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(R.mipmap.logo);
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                fanqieChannel = new NotificationChannel(GRAY_SERVICE_ID + "", "", NotificationManager.IMPORTANCE_HIGH);
                manager.createNotificationChannel(fanqieChannel);
                Notification notification1 = new Notification.Builder(getApplicationContext(), GRAY_SERVICE_ID + "").build();
                startForeground(GRAY_SERVICE_ID, notification1);
            } else {
                // On API 18 to 25, the notification built here, whose only setting is the logo as
                // small icon, is passed to startForeground with the shared id.
                Notification notification = builder.build();
                startForeground(GRAY_SERVICE_ID, notification);
            }
            //开启Inner Service
            startService(new Intent(this, InnerService.class));

        }
        // This runs on every API level, including 26 and above, where onCreate makes no foreground
        // call.
        handler.sendEmptyMessageDelayed(120, 1000);
    }

    NotificationChannel fanqieChannel;

    /**
     * 与 MainService 使用同一通知 ID 启动为前台的内部服务
     */
    public static class InnerService extends Service {
        NotificationChannel fanqieChannel;

        @Override
        public void onCreate() {
            super.onCreate();
            // Uses the same version branches as MainService; below API 18 it only enters the
            // foreground and never starts the teardown thread.
            if (Build.VERSION.SDK_INT < 18) {
                //Android4.3以下 ，隐藏Notification
                startForeground(GRAY_SERVICE_ID, new Notification());
            } else if (Build.VERSION.SDK_INT < 26) {//Android4.3 - Android7.1
                //Android4.3 - Android7.1，隐藏Notification上的图标
                Notification.Builder builder = new Notification.Builder(this);
                builder.setSmallIcon(R.mipmap.logo);
                if (Build.VERSION.SDK_INT >= 26) {
                    NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    fanqieChannel = new NotificationChannel(GRAY_SERVICE_ID + "", "", NotificationManager.IMPORTANCE_HIGH);
                    manager.createNotificationChannel(fanqieChannel);
                    Notification notification1 = new Notification.Builder(getApplicationContext(), GRAY_SERVICE_ID + "").build();
                    startForeground(GRAY_SERVICE_ID, notification1);
                } else {
                    Notification notification = builder.build();
                    startForeground(GRAY_SERVICE_ID, notification);
                }

                // The teardown runs on a new thread right after startForeground with MainService's
                // id. stopForeground(true) removes this service's notification, cancel clears id
                // 3010, and stopSelf ends InnerService.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        stopForeground(true);
                        NotificationManager mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        mManager.cancel(GRAY_SERVICE_ID);
                        stopSelf();
                    }
                }).start();
            }
        }

        @Override
        public IBinder onBind(Intent intent) {
            // Returning null means clients cannot bind to InnerService.
            return null;
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Returns the base Service restart mode unchanged.
        return super.onStartCommand(intent, flags, startId);
    }


}
