/*
 * Turns Firebase push data messages into notifications. A message whose "action" equals the daily
 * sign-in action posts a fixed reminder that opens SplashActivity, but only when the "start_app"
 * time in the "health_config" preferences is older than the message's "time" seconds. Any other
 * message is a content item: its "imgUrl" is fetched and decoded through Fresco, and the bitmap
 * goes into small and expanded custom layouts posted under the message's "id". Each path branches
 * on Android O for channel setup, the notificationManager field is filled lazily for the image
 * callback, and refreshed tokens go to AppConfig.pushToken.
 */
package com.health.fit.tools;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.RemoteMessage;
import com.health.fit.tool.R;
import com.health.fit.tools.ui.activites.SplashActivity;

import app.net.AppConfig;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    /**
     * Set lazily inside the image callback and reused by later image notifications; the daily
     * reminder looks up its own manager instead.
     */
    public NotificationManager notificationManager;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Any exception here, such as a missing or non-numeric "id" or "time", ends handling, so
        // that message posts nothing.
        try {
            String action = remoteMessage.getData().get("action");
            if ("com.healthfit.daily_sign_action".equals(action)) {
                String timeDelay = remoteMessage.getData().get("time");
                // The payload gives seconds, converted here to milliseconds; for example "3600"
                // becomes 3,600,000.
                int time = Integer.parseInt(timeDelay) * 1000;
                // If "start_app" was never written, the default 0 makes the elapsed time the whole
                // epoch time, so the reminder is shown.
                long lastStart = getSharedPreferences("health_config",
                        Context.MODE_PRIVATE).getLong("start_app", 0);
                // only remind when the app has not been started within the given number of seconds
                if ((System.currentTimeMillis() - lastStart) > time) {
                    showDailySignInNotification();
                }
            } else {
                FirebaseAnalytics.getInstance(this).logEvent("REMOTE_MSG_RECEIVED", null);
                // The intent has only an action and no component, so it is resolved to whichever
                // activity declares that action when the notification is tapped.
                Intent intent = new Intent("com.healthfit.discovery_detail_action");
                intent.putExtra("text", remoteMessage.getData().get("text"));
                intent.putExtra("id", Integer.parseInt(remoteMessage.getData().get("id")));
                String url = remoteMessage.getData().get("imgUrl");
                String text = remoteMessage.getData().get("text");
                // The id is used both as the notification id and as the PendingIntent request
                // code, so each distinct id gets its own tap target, while a repeated id replaces
                // the earlier one.
                int notificationId = Integer.parseInt(remoteMessage.getData().get("id"));

                showImageNotification(notificationId, text, Uri.parse(url),
                        PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }
        } catch (Exception e) {
        }
    }

    public final void showDailySignInNotification() {
        Intent intent = new Intent(this, SplashActivity.class);
        // Request code 0 with FLAG_CANCEL_CURRENT means each reminder replaces the previous
        // reminder's pending intent.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // From Android O on, notifications need a channel; creating one that already exists with
        // the same id does not add a second.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("daily_signin", "daily_signin", NotificationManager.IMPORTANCE_HIGH);
            // The channel is created without sound; on O and later the channel's settings take
            // precedence over builder defaults.
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);

            Notification.Builder builder = new Notification.Builder(this, "daily_signin");
            builder.setContentTitle(getString(R.string.daily_sign_in))
                    .setContentText(getString(R.string.daily_sign_title))
                    .setContentIntent(contentIntent)
                    .setWhen(System.currentTimeMillis())
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setSmallIcon(R.mipmap.ic_notify_status);

            // The fixed id 10001 makes a new reminder replace any reminder still showing instead
            // of stacking.
            notificationManager.notify(10001, builder.build());
        } else {
            NotificationCompat.Builder compat = new NotificationCompat.Builder(this);
            compat.setContentTitle(getString(R.string.daily_sign_in));
            compat.setContentText(getString(R.string.daily_sign_title));

            compat.setContentIntent(contentIntent);
            compat.setWhen(System.currentTimeMillis());
            compat.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            compat.setAutoCancel(true);
            compat.setOngoing(false);
            compat.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);
            compat.setSmallIcon(R.mipmap.ic_notify_status);

            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.notify(10001, compat.build());
        }
    }

    /**
     * Posting is asynchronous: the notification appears only once the image has been fetched and
     * decoded, in the subscriber below; if the fetch fails, nothing is posted.
     */
    public void showImageNotification(final int notifyId, final String notifyText, Uri imgUri, final PendingIntent pendingIntent) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(imgUri)
                .setProgressiveRenderingEnabled(true)
                .build();

        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(request, this);

        // The bitmap handed to onNewResultImpl is only valid during that call, which is why the
        // whole notification is built inside it.
        BaseBitmapDataSubscriber subscriber = new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                Notification notification = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    FirebaseMessagingService service = FirebaseMessagingService.this;
                    NotificationChannel channel = new NotificationChannel("channel_2020", "channel_name_2020", NotificationManager.IMPORTANCE_HIGH);
                    if (service.notificationManager == null) {
                        // Filled here on first use, so the createNotificationChannel call below
                        // always has a manager.
                        service.notificationManager = (NotificationManager) service.getSystemService(NOTIFICATION_SERVICE);
                    }
                    service.notificationManager.createNotificationChannel(channel);

                    // The collapsed view shows the title beside the image, and the expanded view
                    // below shows the same text with the image in a larger slot.
                    android.widget.RemoteViews smallRemoteViews = new android.widget.RemoteViews(service.getPackageName(), R.layout.notify_small_layout);
                    smallRemoteViews.setTextViewText(R.id.notify_title, notifyText);
                    smallRemoteViews.setImageViewBitmap(R.id.notify_img, bitmap);

                    android.widget.RemoteViews bigRemoteViews = new android.widget.RemoteViews(service.getPackageName(), R.layout.notify_big_layout);
                    bigRemoteViews.setImageViewBitmap(R.id.notify_big_img, bitmap);
                    bigRemoteViews.setTextViewText(R.id.notify_title, notifyText);

                    notification = new Notification.Builder(service, "channel_2020")
                            .setContentIntent(pendingIntent)
                            .setCustomContentView(smallRemoteViews)
                            .setCustomBigContentView(bigRemoteViews)
                            .setSmallIcon(R.drawable.ic_stat)
                            .setNumber(1)
                            .setAutoCancel(true)
                            .build();

                    // In this branch the field was already set above, so this check only repeats
                    // it; the matching check in the other branch is what fills it on older
                    // versions.
                    if (FirebaseMessagingService.this.notificationManager == null) {
                        FirebaseMessagingService.this.notificationManager = (NotificationManager) FirebaseMessagingService.this.getSystemService(NOTIFICATION_SERVICE);
                    }

                } else {
                    FirebaseMessagingService service = FirebaseMessagingService.this;
                    android.widget.RemoteViews smallRemoteViews = new android.widget.RemoteViews(service.getPackageName(), R.layout.notify_small_layout);
                    smallRemoteViews.setTextViewText(R.id.notify_title, notifyText);
                    smallRemoteViews.setImageViewBitmap(R.id.notify_img, bitmap);

                    android.widget.RemoteViews bigRemoteViews = new android.widget.RemoteViews(service.getPackageName(), R.layout.notify_big_layout);
                    bigRemoteViews.setImageViewBitmap(R.id.notify_big_img, bitmap);
                    bigRemoteViews.setTextViewText(R.id.notify_title, notifyText);

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(service);
                    builder.setContentTitle(notifyText);
                    builder.setContentText("");
                    builder.setCustomContentView(smallRemoteViews);
                    builder.setSmallIcon(R.drawable.ic_stat);
                    builder.setContentIntent(pendingIntent);
                    builder.setCustomBigContentView(bigRemoteViews);
                    builder.setAutoCancel(true);
                    notification = builder.build();

                    if (FirebaseMessagingService.this.notificationManager == null) {
                        FirebaseMessagingService.this.notificationManager = (NotificationManager) FirebaseMessagingService.this.getSystemService(NOTIFICATION_SERVICE);
                    }
                }

                // Uses the message id, so a second message with the same id replaces this
                // notification.
                FirebaseMessagingService.this.notificationManager.notify(notifyId, notification);
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {

            }
        };
        // CallerThreadExecutor runs the callback on whatever thread delivers the result, so the
        // notification is built and posted on that thread.
        dataSource.subscribe(subscriber, CallerThreadExecutor.getInstance());

        // A hierarchy and holder are built around the same request and a controller is attached;
        // the notification itself comes only from the subscriber above.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setFadeDuration(300)
                .setProgressBarImage(new ProgressBarDrawable())
                .build();

        DraweeHolder draweeHolder = DraweeHolder.create(hierarchy, this);

        PipelineDraweeController controller =
                (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                        .setOldController(draweeHolder.getController())
                        .setImageRequest(request)
                        .build();

        controller.onClick();
    }

    @Override
    public void onNewToken(String s) {
        // Keeps the refreshed token in the shared AppConfig field, the same field
        // HealthApplication fills at startup.
        AppConfig.pushToken = s;
    }
}
