package com.mt.qualanex.utils.blur;

import android.content.Context;
import android.graphics.Bitmap;

import rx.Observable;
import rx.Subscriber;

/**
 * Blurring as an Observable, so it can run on a worker thread.
 */
public class RxBlurEffective {

    private RxBlurEffective() {
    }

    /**
     * Emits a blurred copy of bitmap, then completes. When 0 &lt; scale &lt; 1 the bitmap is first
     * shrunk by that factor (faster, and the blur looks wider); otherwise it is blurred at full
     * size.
     */
    public static Observable<Bitmap> bestBlur(final Context context, final Bitmap bitmap, final int radius, final float scale) {
        // Nothing runs until subscription, and then on whatever thread subscribes (see
        // subscribeOn).
        return Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                try {
                    Bitmap source = bitmap;
                    if (scale > 0f && scale < 1f) {
                        // At least 1 pixel, because createScaledBitmap rejects a size of 0. For
                        // example, 300 × 200 at 0.1 gives 30 × 20.
                        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
                        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
                        source = Bitmap.createScaledBitmap(bitmap, width, height, true);
                    }
                    Bitmap blurred = new BestBlur(context).blur(source, radius);
                    // createScaledBitmap may hand back the source itself when the size does not
                    // change. The identity check keeps the caller's bitmap from being recycled.
                    if (source != bitmap) {
                        source.recycle();
                    }
                    // After unsubscription the blurred bitmap is neither emitted nor completed.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(blurred);
                        subscriber.onCompleted();
                    }
                } catch (RuntimeException e) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                }
            }
        });
    }
}
